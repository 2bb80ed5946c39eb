/*
 * Checks the me tab of MainActivity for personal, company and staff members, and for the
 * logged-out state. meTab opens MainActivity on tab 3 and returns the MeFragment's view, and
 * counters joins the posts, follows or fans, and collections numbers as a/b/c. installModule
 * writes a module's index.html so its pages can open. Counters come from the server, so each test
 * waits for them before reading other text.
 */
package com.lorvilor.app.me;

import com.lorvilor.app.testing.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.NetworkDispatcher;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.CollectActivity;
import com.lorvilor.app.commom.activity.CompanyIdentifyActivity;
import com.lorvilor.app.commom.activity.FeedBackActivity;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.commom.fragment.MeFragment;
import com.lorvilor.app.utils.DateUtils;
import com.lorvilor.app.view.PagerAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** The me tab for each identity, its shortcuts and rows, and the logged-out state. */
public class MeTabTest extends AppTest {

    static View meTab() {
        // Position 3 in the intent selects the fourth tab, and getItem(3) of the same PagerAdapter
        // is taken as the MeFragment shown there.
        MainActivity main = start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("position", 3));
        ViewPager pager = main.findViewById(R.id.viewpager);
        return ((MeFragment) ((PagerAdapter) pager.getAdapter()).getItem(3)).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String counters(View me) {
        return text(me, R.id.tv_dt_num) + "/" + text(me, R.id.tv_fs_num) + "/" + text(me, R.id.tv_sc_num);
    }

    /** The H5 module's page as the update unpacks it, so that its pages open. */
    static void installModule(String dir) throws Exception {
        File f = new File(dir.replace("file://", ""), "index.html");
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), "<html></html>".getBytes());
    }

    @Test
    public void personalMemberProfileCountersGridAndRows() throws Exception {
        loginAs("13800000001");
        installModule(WebUrls.talentDir);
        View me = meTab();
        // posts 1, follows 1, collections: one job + one company + one exhibitor
        waitFor("counters", () -> counters(me).equals("1/1/3"));
        waitFor("auth state", () -> text(me, R.id.tv_auth).equals("未认证"));
        List<String> shown = texts(me);
        assertTrue(shown.containsAll(List.of("张工", "个人用户", "关注", "在线简历", "行情订阅")));
        assertFalse(me.findViewById(R.id.tv_company).isShown());
        // The days-since-registration figure is computed from the member's registration time to
        // now with DateUtils, and it must match the number shown.
        long days = DateUtils.daysBetween(DateUtils.parseDate("2024-03-01 09:00:00"), System.currentTimeMillis());
        assertEquals(String.valueOf(days), text(me, R.id.tv_rz_num));
        assertEquals(9, ((GridView) me.findViewById(R.id.gv_icon)).getAdapter().getCount());

        me.findViewById(R.id.ll_zzrc).performClick();
        // The talent shortcut opens the user center page inside the installed talent module.
        assertEquals(WebUrls.talentDir + "index.html#/user/userCenter", waitForStart(WebUrl2Activity.class).getStringExtra("url"));
        GridView grid = me.findViewById(R.id.gv_icon);
        assertEquals("在线简历", text(grid.getChildAt(0), R.id.tv_title));
        grid.getChildAt(0).performClick();
        Intent resume = waitForStart(WebUrl2Activity.class);
        assertEquals(WebUrls.getMyResumeUrl(), resume.getStringExtra("url"));
        // The resume page is opened with type talent as well as its url.
        assertEquals("talent", resume.getStringExtra("type"));
        me.findViewById(R.id.tv_auth).performClick();
        waitForStart(CompanyIdentifyActivity.class);
        me.findViewById(R.id.fl_feedback).performClick();
        waitForStart(FeedBackActivity.class);
        me.findViewById(R.id.ll_sc).performClick();
        waitForStart(CollectActivity.class);
    }

    @Test
    public void companyAndStaffIdentities() throws Exception {
        loginAs("13800000002");
        View company = meTab();
        // posts 1, fans 1 (one follower), collections: one resume and no exhibitor
        waitFor("company counters", () -> counters(company).equals("1/1/1"));
        // This member's company counts as authenticated, unlike the personal member above.
        waitFor("auth state", () -> text(company, R.id.tv_auth).equals("已认证"));
        assertTrue(texts(company).containsAll(List.of("华铸铸造有限公司", "企业用户", "粉丝", "简历管理", "物料收藏")));
        assertFalse(company.findViewById(R.id.tv_company).isShown());

        loginAs("13800000003");
        View staff = meTab();
        // A staff member has no posts, fans or collections, so 0/0/0 alone can't show that loading
        // is done. The wait also needs a non-zero days figure, which shows the profile has
        // arrived.
        waitFor("staff counters", () -> counters(staff).equals("0/0/0") && !text(staff, R.id.tv_rz_num).equals("0"));
        assertTrue(texts(staff).containsAll(List.of("李工", "企业成员", "华铸铸造有限公司", "关注", "服务收藏")));
        assertFalse(staff.findViewById(R.id.tv_auth).isShown());
        // Staff get ten grid cells, one more than the nine a personal member has.
        assertEquals(10, ((GridView) staff.findViewById(R.id.gv_icon)).getAdapter().getCount());
    }

    @Test
    public void logoutPromptsLoginAndZeroesCounters() throws Exception {
        loginAs("13800000001");
        View me = meTab();
        waitFor("counters", () -> counters(me).equals("1/1/3"));

        SettingActivity setting = start(SettingActivity.class);
        setting.findViewById(R.id.ll_logout).performClick();
        // The logout asks for confirmation in a dialog, and only confirming it leads to
        // LoginActivity.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitForStart(LoginActivity.class);
        // The tab that was already open is zeroed on logout without being reopened.
        assertEquals("0/0/0", counters(me));
        assertEquals("0", text(me, R.id.tv_rz_num));
        assertEquals("未认证", text(me, R.id.tv_auth));

        View fresh = meTab();
        settle(500);
        assertEquals("0/0/0", counters(fresh));
        // A tab opened after logout shows no name and no counts.
        assertEquals("", text(fresh, R.id.tv_name));
    }

    @Test
    public void resumesOfTheTabShareOneRequestQueue() throws Exception {
        loginAs("13800000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("position", 3)).setup();
        settle(500);
        // Volley's NetworkDispatcher is a Thread, so live dispatchers are counted among all
        // threads. The count staying equal across three pause and resume rounds shows the resumes
        // reuse one request queue.
        long dispatchers = volleyDispatchers();
        for (int i = 0; i < 3; i++) main.pause().resume();
        settle(500);
        assertEquals(dispatchers, volleyDispatchers());
    }

    private static long volleyDispatchers() {
        // Only live dispatchers are counted, so threads of stopped queues don't change the number.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher && t.isAlive()).count();
    }

    @Test
    public void customerServiceDialsTheNumber() {
        View me = meTab();
        me.findViewById(R.id.fl_kefu).performClick();
        settle(0);
        Dialog dialog = latestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(List.of("客服电话", "4000000000")));
        clickText(dialog.getWindow().getDecorView(), "拨打");
        assertFalse(dialog.isShowing());
        Intent dial = nextStarted();
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) dial = nextStarted();
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
