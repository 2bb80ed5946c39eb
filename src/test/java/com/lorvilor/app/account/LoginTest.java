/*
 * Exercises LoginActivity and LoginPwdActivity against the server. Each test types into fields by
 * id, taps with the debounce-aware click, and waits for a toast or for the screen to finish. It
 * then checks the stored user, the saved IM token and the codes the server issued. The first test
 * opens MainActivity and the password screen beforehand, so it can see that a successful SMS login
 * closes the waiting screen and hides the main screen's login bar.
 */
package com.lorvilor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.LoginPwdActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;

import io.rong.imlib.RongIMClient;

import org.junit.Test;

/** Signing in with phone and SMS code, and with phone and password. */
public class LoginTest extends AccountTest {
    static final String PHONE = "13800000001";

    /**
     * Sets the text directly, so text listeners on the field fire as they would for typing but no
     * key events are sent.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeLoginStoresUserTellsWaitingScreensAndConnectsIm() {
        MainActivity main = start(MainActivity.class);
        LoginPwdActivity pwd = start(LoginPwdActivity.class);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        TextView send = login.findViewById(R.id.tv_send_code);
        click(send);
        waitFor("code sent", () -> toastShown("发送验证码成功"));
        // Right after a successful send, the button shows a 60-second countdown and stays
        // disabled.
        assertEquals("60s后重发", send.getText().toString());
        assertFalse(send.isEnabled());

        // The code is read from the server's store, the one it issued for this phone, so the test
        // never hard-codes it.
        type(login, R.id.et_code, server.store.codeFor(PHONE));
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        waitFor("login", login::isFinishing);
        assertEquals("m1001", UserInfoManager.getInstance().getUserInfo().getUuid());
        // The IM token saved under rong_token and the IM client's current user id are both
        // rc-m1001 here; the client's id is checked only after settling.
        assertEquals("rc-m1001", SpUtils.getInstance().getString("rong_token", ""));
        assertTrue(pwd.isFinishing());
        settle(100);
        assertEquals("rc-m1001", RongIMClient.getInstance().getCurrentUserId());
        assertFalse(main.findViewById(R.id.ll_login).isShown());
    }

    @Test
    public void smsCodeLoginRefusesBadPhoneUncheckedAgreementAndWrongCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_send_code));
        assertEquals("请输入正确的手机号码", latestToast());
        // A seven-digit number is refused just like an empty field, and the server store holds no
        // code for it.
        type(login, R.id.et_phone, "1380000");
        click(login.findViewById(R.id.tv_send_code));
        assertEquals("请输入正确的手机号码", latestToast());
        assertEquals(null, server.store.codeFor("1380000"));

        type(login, R.id.et_phone, PHONE);
        // The agreement box is still unchecked on the first tap, so the agreement toast appears at
        // once, ahead of any server answer.
        type(login, R.id.et_code, "000000");
        click(login.findViewById(R.id.tv_login));
        assertEquals("请勾选用户协议和隐私政策", latestToast());
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        waitFor("server's answer", () -> toastShown("验证码错误"));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordLoginNeedsBothFieldsAndShowsTheServersMessage() {
        LoginPwdActivity login = start(LoginPwdActivity.class);
        TextView button = login.findViewById(R.id.tv_login);
        // The button stays disabled until both phone and password hold text.
        assertFalse(button.isEnabled());
        type(login, R.id.et_phone, PHONE);
        assertFalse(button.isEnabled());
        type(login, R.id.et_pwd, "wrong123");
        assertTrue(button.isEnabled());
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        click(button);
        waitFor("server's answer", () -> toastShown("账号或密码错误"));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());

        type(login, R.id.et_pwd, "abc12345");
        click(button);
        waitFor("login", login::isFinishing);
        assertEquals("m1001", UserInfoManager.getInstance().getUserInfo().getUuid());
    }
}
