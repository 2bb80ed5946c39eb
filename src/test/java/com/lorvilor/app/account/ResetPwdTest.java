/*
 * Walks ResetPwdActivity's two steps. First, the phone and SMS code are checked by the server,
 * which swaps the account step for the password step. Second, the new password is entered twice.
 * One test then logs in with the new password. The other feeds an unknown phone, a wrong code,
 * mismatched passwords and a digits-only password, each of which must leave the screen open.
 */
package com.lorvilor.app.account;

import static com.lorvilor.app.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.LoginPwdActivity;
import com.lorvilor.app.commom.activity.ResetPwdActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.FastClickUtils;

import org.junit.Test;

import java.lang.reflect.Field;

/** Forgotten password: code, check, the new password twice, then a login with it. */
public class ResetPwdTest extends AccountTest {
    static final String PHONE = "13800000002";

    private void sendCode(ResetPwdActivity reset) throws ReflectiveOperationException {
        // a new test's clock starts near zero: the 1 s guard counts from the start of time
        Field last = FastClickUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Setting lastClickTime to -10000 puts the last click ten seconds before time zero, so
        // even the first send is outside the one-second window. Every call resets it, so a second
        // send within one test also passes.
        last.setLong(null, -10000);
        click(reset.findViewById(R.id.tv_send_code));
    }

    @Test
    public void resetThenLoginWithTheNewPassword() throws Exception {
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.et_phone, PHONE);
        sendCode(reset);
        // The store holds a code for the phone only once the server has handled the send.
        waitFor("code sent", () -> server.store.codeFor(PHONE) != null);
        type(reset, R.id.et_code, server.store.codeFor(PHONE));
        click(reset.findViewById(R.id.tv_reset));
        waitFor("password step", () -> reset.findViewById(R.id.ll_pwd).isShown());
        assertFalse(reset.findViewById(R.id.ll_account).isShown());

        type(reset, R.id.et_pwd, "newpass99");
        type(reset, R.id.et_pwd2, "newpass99");
        click(reset.findViewById(R.id.tv_reset));
        waitFor("reset", reset::isFinishing);
        assertTrue(toastShown("设置成功"));
        // the new password travels in the body, not in the address
        for (String request : server.requests) assertFalse(request, request.contains("newpass99"));

        LoginPwdActivity login = start(LoginPwdActivity.class);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, "newpass99");
        ((CheckBox) login.findViewById(R.id.cb_login_agree)).setChecked(true);
        click(login.findViewById(R.id.tv_login));
        waitFor("login", login::isFinishing);
        // m1002 is the member behind this phone, so signing in with the new password proves the
        // change landed on that account.
        assertEquals("m1002", UserInfoManager.getInstance().getUserInfo().getUuid());
    }

    @Test
    public void wrongCodeAndBadPasswordsAreRefused() throws Exception {
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.et_phone, "13900000000");
        sendCode(reset);
        // For an unregistered phone, the server answers the send with the unknown-account toast.
        waitFor("unknown account", () -> toastShown("账号不存在"));

        type(reset, R.id.et_phone, PHONE);
        sendCode(reset);
        waitFor("code sent", () -> server.store.codeFor(PHONE) != null);
        type(reset, R.id.et_code, "000000");
        click(reset.findViewById(R.id.tv_reset));
        waitFor("wrong code", () -> toastShown("验证码错误"));
        assertFalse(reset.findViewById(R.id.ll_pwd).isShown());

        type(reset, R.id.et_code, server.store.codeFor(PHONE));
        click(reset.findViewById(R.id.tv_reset));
        waitFor("password step", () -> reset.findViewById(R.id.ll_pwd).isShown());
        type(reset, R.id.et_pwd, "newpass99");
        type(reset, R.id.et_pwd2, "newpass98");
        // Mismatched and digits-only passwords are refused on the spot: the toast is read right
        // after the tap, with no wait for a server answer.
        click(reset.findViewById(R.id.tv_reset));
        assertEquals("两次输入密码不一致", latestToast());
        type(reset, R.id.et_pwd, "12345678");
        type(reset, R.id.et_pwd2, "12345678");
        click(reset.findViewById(R.id.tv_reset));
        // 12345678 has a valid length but no letter, so the password rule requires letters and
        // digits together, 8 to 16 characters.
        assertEquals("请输入8-16位数字字母组合密码", latestToast());
        assertFalse(reset.isFinishing());
    }
}
