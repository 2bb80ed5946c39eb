/*
 * Drives the app from the splash screen against the backend replacement and checks when the JPush
 * registration id reaches the server and when the alias is set. On the first launch the id is sent
 * only after the privacy dialog is agreed to, and PushIdState becomes 1. A relaunch against a new,
 * empty server sends nothing, so the sent state is kept in the app's preferences, not on the
 * server. The SMS login then stores the phone number as the alias in the jpush preferences that
 * JPushInterface writes.
 */
package com.lorvilor.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.jess.arms.utils.DataHelper;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.SplashActivity;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.server.BackendServer;

import org.junit.Test;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** The push registration id reaches the server once, after the privacy choice; the alias follows the login. */
public class PushRegistrationTest extends AppTest {

    @Test
    public void registrationIdSentOnceAfterPrivacyChoiceAndAliasSetAtLogin() throws Exception {
        // getRegistrationID gives "" until init has run, so a non-empty id here means init already
        // ran when the application was created, before any activity.
        String regId = JPushInterface.getRegistrationID(app());
        assertTrue(regId.length() > 0);
        start(SplashActivity.class);
        waitFor("privacy dialog", () -> latestDialog() != null && latestDialog().isShowing());
        // Gives a request that would go out before the agreement time to land, so the empty check
        // below shows that none was sent.
        settle(200);
        assertTrue(server.store.registrations().isEmpty());

        clickText(latestDialog().getWindow().getDecorView(), "同意并继续");
        // Waits on the app's own flag; the next assertion then requires the server to hold exactly
        // this one id.
        waitFor("registration stored", () -> DataHelper.getIntergerSF(app(), "PushIdState") == 1);
        assertEquals(Collections.singleton(regId), server.store.registrations());

        // the next launch, against a fresh server: the id is not sent again
        server.stop();
        // The new server starts with an empty store on a new free port, so the property must point
        // the app at its base URL, or the app keeps calling the stopped server.
        server = BackendServer.start(0);
        System.setProperty("lorvilor.server", server.getBaseUrl());
        start(SplashActivity.class);
        settle(1000);
        assertTrue(server.store.registrations().isEmpty());

        // Login as a user would do it: phone, then the code the server stored after the send-code
        // click, then the agreement box, then login.
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13900001234");
        login.findViewById(R.id.tv_send_code).performClick();
        waitFor("code", () -> server.store.codeFor("13900001234") != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.store.codeFor("13900001234"));
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        // Reads the alias straight from the jpush preferences, where setAlias stores it.
        waitFor("alias", () -> "13900001234".equals(app().getSharedPreferences("jpush", 0).getString("alias", null)));
    }
}
