/*
 * Checks CollectActivity's tabs for each identity and its paged lists against the test server.
 * page, list, rows and tap reach a tab's RecyclerView through the ViewPager adapter and click its
 * rows. animate advances the main looper so pull animations can finish inside waitFor loops.
 * collectJobs writes straight into the server's stored collections before the activity starts,
 * which is what gives the job tab a second page.
 */
package com.lorvilor.app.me;

import com.lorvilor.app.testing.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.CollectActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;

import android.os.Looper;
import java.time.Duration;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Collections: the tabs for the identity, paged lists with refresh and load more, a tap opening the detail. */
public class CollectTest extends AppTest {

    static View page(CollectActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static RecyclerView list(View page) {
        return page.findViewById(R.id.recyclerView);
    }

    static int rows(View page) {
        return list(page).getAdapter().getItemCount();
    }

    /**
     * A RecyclerView only has view holders once it is laid out, so it is measured and laid out on
     * a 720 × 1280 area first. Without that, findViewHolderForAdapterPosition returns null for the
     * row. The method returns the url extra of the WebUrl2Activity the click starts.
     */
    static String tap(View page, int row) {
        RecyclerView rv = list(page);
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        return waitForStart(WebUrl2Activity.class).getStringExtra("url");
    }

    /** Lets the pull animations run on. */
    static boolean animate() {
        // Returns true so it can sit first in a waitFor condition, moving the clock 50 ms on every
        // poll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    /** n more collected jobs for the member, so that the list has two pages. */
    @SuppressWarnings("unchecked")
    void collectJobs(String uuid, int n) throws Exception {
        // Reaches the server store's private collections map by reflection. The map is keyed by
        // member uuid, and each member's object holds a job array, to which n jobs with ids jx0 to
        // jx(n-1) are added. The uuid must already be in the map, or get returns null and the call
        // fails.
        Field f = server.store.getClass().getDeclaredField("collections");
        f.setAccessible(true);
        JSONArray jobs = ((Map<String, JSONObject>) f.get(server.store)).get(uuid).getJSONArray("job");
        for (int i = 0; i < n; i++) {
            JSONObject job = new JSONObject();
            job.put("id", "jx" + i);
            job.put("jobName", "职位" + i);
            job.put("companyName", "企业" + i);
            jobs.add(job);
        }
    }

    @Test
    public void memberTabsPagedListsAndDetails() throws Exception {
        loginAs("13800000001");
        // Eleven added jobs plus the one already collected make twelve. That is a first page of
        // ten and a second page of two, after which the footer says there is nothing more.
        collectJobs("m1001", 11);
        MeTabTest.installModule(WebUrls.talentDir);
        MeTabTest.installModule(WebUrls.hallDir);
        CollectActivity a = start(CollectActivity.class);
        assertTrue(texts(a.findViewById(R.id.xTablayout)).equals(List.of("职位", "招聘企业", "展厅企业")));

        View jobs = page(a, 0);
        SmartRefreshLayout refresh = jobs.findViewById(R.id.swipeRefresh);
        waitFor("first page", () -> animate() && rows(jobs) == 10 && refresh.getState() == RefreshState.None);
        refresh.autoLoadMore();
        waitFor("second page", () -> animate() && rows(jobs) == 12 && refresh.getState() == RefreshState.None);
        assertTrue(texts(jobs).contains(app().getString(com.scwang.smart.refresh.footer.classics.R.string.srl_footer_nothing)));
        assertTrue(texts(jobs).contains("铸造工艺工程师"));
        // A refresh goes back to the first page only, so the rows fall from twelve to ten.
        refresh.autoRefresh();
        waitFor("refreshed", () -> animate() && rows(jobs) == 10);
        // The first row after the refresh is the job collected beforehand, j3001, and its detail
        // url is what the tap opens.
        assertEquals(WebUrls.getJobDetailUrl("j3001"), tap(jobs, 0));

        clickText(a.findViewById(R.id.xTablayout), "招聘企业");
        View companies = page(a, 1);
        waitFor("companies", () -> rows(companies) == 1);
        assertEquals(WebUrls.getEntDetailUrl("c2001"), tap(companies, 0));

        clickText(a.findViewById(R.id.xTablayout), "展厅企业");
        View examples = page(a, 2);
        waitFor("exhibitors", () -> rows(examples) == 1);
        assertEquals(WebUrls.getExhibitionCompanyUrl("e5001", "x6001"), tap(examples, 0));
    }

    @Test
    public void companyTabsAndLoggedOut() throws Exception {
        loginAs("13800000002");
        MeTabTest.installModule(WebUrls.talentDir);
        CollectActivity a = start(CollectActivity.class);
        assertEquals(List.of("简历", "展厅企业"), texts(a.findViewById(R.id.xTablayout)));
        View resumes = page(a, 0);
        waitFor("resumes", () -> rows(resumes) == 1);
        assertTrue(texts(resumes).containsAll(List.of("张三", "铸造工艺工程师")));
        assertEquals(WebUrls.getEnterpriseResumeDelUrl("r4001"), tap(resumes, 0));

        // logged out the screen opens with the default tabs and the server's refusal
        com.lorvilor.app.manager.UserInfoManager.getInstance().saveUserInfo(new com.lorvilor.app.bean.UserInfo());
        CollectActivity out = start(CollectActivity.class);
        assertEquals(List.of("职位", "招聘企业", "展厅企业"), texts(out.findViewById(R.id.xTablayout)));
        waitFor("refusal", () -> "请先登录".equals(latestToast()));
        assertEquals(0, rows(page(out, 0)));
    }
}
