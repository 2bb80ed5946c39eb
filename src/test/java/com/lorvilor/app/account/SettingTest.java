/*
 * Tests SettingActivity with a logged-in user: the update row against the server's seeded
 * releases, log out through a confirm dialog, the identity row, cache size and clearing, and a
 * double tap on the title that toasts the push registration id. The seed is edited in place
 * between screens. Each later screen is started fresh, so it reads the changed data.
 */
package com.lorvilor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.activity.UserIdentifyActivity;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.PagerAdapter;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;

/** Settings: update check, log out, identity row, cache, the title's double tap. */
public class SettingTest extends AccountTest {

    /**
     * Waits until a dialog is showing, then returns its decor view, the root clickText and texts
     * search.
     */
    private static View dialogView() {
        waitFor("dialog", () -> latestDialog() != null && latestDialog().isShowing());
        return latestDialog().getWindow().getDecorView();
    }

    @Test
    public void updateDialogWhenTheServerHasANewerVersionElseLatestMessage() throws Exception {
        loginAs("13800000001");
        SettingActivity setting = start(SettingActivity.class);
        waitFor("newer version marker", () -> setting.findViewById(R.id.v_version).isShown());
        click(setting.findViewById(R.id.ll_update));
        waitFor("update dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && texts(latestDialog().getWindow().getDecorView()).contains("马上更新"));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).toString().contains("1.0.1"));
        // fewer parts than the installed 1.0.0, and still newer
        ((JSONObject) state("seed")).getJSONArray("releases").getJSONObject(0).put("version", "1.1");
        // A fresh screen reads the edited seed. Versions compare part by part, so 1.1 beats 1.0.0:
        // the first parts are equal at 1, then 1 beats 0.
        SettingActivity shorter = start(SettingActivity.class);
        waitFor("newer version marker for 1.1", () -> shorter.findViewById(R.id.v_version).isShown());

        ((JSONObject) state("seed")).getJSONArray("releases").clear();
        SettingActivity latest = start(SettingActivity.class);
        // With no releases nothing changes on screen, so a fixed 500 ms settle replaces a
        // condition to wait for before the marker is checked as hidden.
        settle(500);
        assertFalse(latest.findViewById(R.id.v_version).isShown());
        click(latest.findViewById(R.id.ll_update));
        assertEquals("已经是最新版本啦", latestToast());
    }

    @Test
    public void logoutClearsTheUserAndResetsTheTabs() throws Exception {
        loginAs("13800000001");
        MainActivity main = start(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager is left on the me tab, so the reset to tab 0 after logout is visible.
        pager.setCurrentItem(3);
        SettingActivity setting = start(SettingActivity.class);
        click(setting.findViewById(R.id.ll_logout));
        clickText(dialogView(), "确定");
        assertTrue(setting.isFinishing());
        assertFalse(UserInfoManager.getInstance().isLoggedIn());
        // Logout also empties the stored IM token.
        assertEquals("", SpUtils.getInstance().getString("rong_token", ""));
        waitForStart(LoginActivity.class);
        settle(100);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.ll_login).isShown());
        View me = ((PagerAdapter) pager.getAdapter()).getItem(3).getView();
        assertEquals("未认证", ((TextView) me.findViewById(R.id.tv_auth)).getText().toString());
    }

    @Test
    public void identityRowCacheAndTitleDoubleTap() throws Exception {
        loginAs("13800000001");
        // Exactly 2 MiB of zeros shows as 2.00M, so the shown size divides by 1024 twice and keeps
        // two decimals.
        java.nio.file.Files.write(new java.io.File(app().getCacheDir(), "c.bin").toPath(), new byte[2 * 1024 * 1024]);
        SettingActivity setting = start(SettingActivity.class);
        waitFor("cache size", () -> "2.00M".equals(((TextView) setting.findViewById(R.id.tv_cache)).getText().toString()));
        assertEquals("已认证", ((TextView) setting.findViewById(R.id.tv_identify)).getText().toString());
        click(setting.findViewById(R.id.ll_identify));
        waitForStart(UserIdentifyActivity.class);

        click(setting.findViewById(R.id.ll_cache));
        clickText(dialogView(), "确定");
        TextView cache = setting.findViewById(R.id.tv_cache);
        waitFor("cache cleared", () -> "0.00M".equals(cache.getText().toString()));
        // Clearing empties the cache directory itself, not just the shown size.
        assertEquals(0, app().getCacheDir().list().length);

        click(setting.findViewById(R.id.toolbar_title));
        // Two taps in a row, each passing the debounce, count as the double tap.
        click(setting.findViewById(R.id.toolbar_title));
        assertEquals(JPushInterface.getRegistrationID(setting), latestToast());

        // Logging in as a different member within the same test; the new screen started for that
        // member must hide the identity row.
        loginAs("13800000003");
        SettingActivity staff = start(SettingActivity.class);
        assertFalse(staff.findViewById(R.id.ll_identify).isShown());
    }
}
