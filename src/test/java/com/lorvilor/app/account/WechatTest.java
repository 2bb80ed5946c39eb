/*
 * Drives WeChat sign-in through WechatSignIn's static unionId and nickname, which the test sets
 * before tapping the login screen's WeChat row. A first sign-in opens WechatBindActivity with the
 * nickname, where a phone and SMS code bind the account on the server. After the local user is
 * cleared, a second tap signs in at once and starts no other screen.
 */
package com.lorvilor.app.account;

import static com.lorvilor.app.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.WechatBindActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.tencent.mm.opensdk.WechatSignIn;

import org.junit.Test;

import java.util.Map;

/** WeChat sign-in: an unbound WeChat account binds a phone and signs in; once bound it signs in at once. */
public class WechatTest extends AccountTest {

    @Test
    public void unboundWechatBindsAPhoneThenSignsInDirectly() {
        WechatSignIn.unionId = "wx-union-77";
        WechatSignIn.nickname = "小王";
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.ll_wechat));
        Intent bindIntent = waitForStart(WechatBindActivity.class);
        assertEquals("小王", bindIntent.getStringExtra("nick"));

        WechatBindActivity bind = start(WechatBindActivity.class, bindIntent);
        type(bind, R.id.et_phone, "13900000009");
        click(bind.findViewById(R.id.tv_send_code));
        waitFor("code sent", () -> toastShown("发送验证码成功"));
        // A wrong code is refused without signing in, and the same screen then takes the right
        // code.
        type(bind, R.id.et_code, "000000");
        click(bind.findViewById(R.id.tv_login));
        waitFor("wrong code", () -> toastShown("验证码错误"));
        assertFalse(UserInfoManager.getInstance().isLoggedIn());

        type(bind, R.id.et_code, server.store.codeFor("13900000009"));
        click(bind.findViewById(R.id.tv_login));
        waitFor("bound and signed in", bind::isFinishing);
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        assertEquals("小王", user.getUsername());
        Map<String, JSONObject> members = state("members");
        // The server's member created for this phone carries the union id, which is what lets the
        // later tap sign in directly.
        assertEquals("wx-union-77", members.get(user.getUuid()).getString("unionId"));

        // Replaces the stored user with an empty one, so the next WeChat tap must sign in from the
        // server's binding alone.
        UserInfoManager.getInstance().saveUserInfo(new UserInfo());
        LoginActivity again = start(LoginActivity.class);
        click(again.findViewById(R.id.ll_wechat));
        waitFor("signed in", again::isFinishing);
        assertEquals(user.getUuid(), UserInfoManager.getInstance().getUserInfo().getUuid());
        // No further screen was started, so the bind step is skipped once the account is bound.
        assertEquals(null, nextStarted());
    }
}
