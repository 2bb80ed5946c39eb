/*
 * Checks the system notice screen behind the messages tab's notice row against the server's
 * notices for the logged-in user. It covers the first page of ten, the second page after a pull
 * up, the read marking the server records when the screen opens, and the count the tab shows again
 * on resume. The second test narrows the list to one app through the title bar's filter popup,
 * then shows that a refresh lists every notice again. The helpers read the unread count from the
 * server, count adapter items, advance the main looper and fire the load-more listener directly.
 */
package com.lorvilor.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SystemNoticeActivity;
import com.lorvilor.app.commom.adapter.SystemNoticeAdapter;
import com.lorvilor.app.testing.AppTest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Collectors;

/** System notices: the paged list behind the notice row, its app filter, and the read marking on opening. */
public class SystemNoticeTest extends AppTest {

    private int unread(UserInfo user) throws Exception {
        // The count comes from the server's data field for this user's uuid, apart from anything
        // the screen shows.
        return call("GET", "/home/api/v1/system/message/count?receiveUserId=" + user.getUuid(), null).getIntValue("data");
    }

    private static int rows(RecyclerView list) {
        // Counts adapter items rather than laid-out children, so rows below the visible area are
        // included.
        return list.getAdapter().getItemCount();
    }

    /** Lets SmartRefreshLayout's animations run to their end. */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * What the refresh layout does when the list is pulled up: calls the screen's load-more listener
     * (the kernel alone has no footer to pull, so its autoLoadMore does not get there under the test).
     */
    private static void pullUp(SmartRefreshLayout refresh) throws Exception {
        // The listener is read from the private field by reflection, so the helper depends on
        // SmartRefreshLayout keeping the name mLoadMoreListener.
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        ((OnLoadMoreListener) f.get(refresh)).onLoadMore(refresh);
    }

    @Test
    public void noticeRowOpensThePagedListAndMarksServiceNoticesRead() throws Exception {
        UserInfo user = loginAs("13800000001");
        IM.clear();
        // MainActivity is built through a controller so it can be paused and resumed later, after
        // the notice screen has changed the count.
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("position", 1)).setup();
        View notice = IM.find(IM.tab(mainCtl.get()), R.id.rl_notice);
        waitFor("unread count", () -> texts(notice).contains("12"));

        notice.performClick();
        SystemNoticeActivity screen = start(SystemNoticeActivity.class, waitForStart(SystemNoticeActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_notice);
        // The twelve notices split into a page of ten and a page of two.
        waitFor("first page", () -> rows(list) == 10);
        assertEquals(Arrays.asList("2024-12-03 10:00:00", "铸造数据", "业务消息", "本周生铁价格小幅上涨。"), texts(list.getChildAt(0)).stream().map(String::trim).collect(Collectors.toList()));
        // a tap on a row reaches the adapter's item listener with the row's position
        int[] tapped = {-1};
        ((SystemNoticeAdapter) list.getAdapter()).setListener(position -> tapped[0] = position);
        list.getChildAt(1).performClick();
        assertEquals(1, tapped[0]);
        // opening marks the service notices read: 7 of the 12
        waitFor("marked read", () -> {
            try {
                // 12 unread minus the 7 service notices marked read leaves 5.
                return unread(user) == 5;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        SmartRefreshLayout refresh = screen.findViewById(R.id.swipeRefresh);
        pullUp(refresh);
        waitFor("second page", () -> rows(list) == 12);
        // the last page is reached: the layout takes no more pulls up
        assertFalse(refresh.autoLoadMore());

        // back on the tab the count has dropped
        mainCtl.pause().resume();
        // The notice row and the tab badge both show 5; the badge adds no chat messages, since IM
        // was cleared.
        waitFor("count dropped", () -> texts(notice).contains("5"));
        assertTrue(texts(mainCtl.get().findViewById(R.id.bb_news)).contains("5"));
    }

    @Test
    public void filterNarrowsToOneAppAndRefreshDropsTheFilter() throws Exception {
        loginAs("13800000001");
        SystemNoticeActivity screen = start(SystemNoticeActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_notice);
        waitFor("first page", () -> rows(list) == 10);

        assertTrue(clickText(screen.findViewById(R.id.titleBar), "筛选"));
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(texts(popup.getContentView()).containsAll(Arrays.asList("铸造人才", "铸造展会", "铸造数据", "铸造商城", "供需对接", "取消")));
        clickText(popup.getContentView(), "铸造人才");
        assertFalse(popup.isShowing());
        // Only three notices belong to the chosen app, so they fit on one page.
        waitFor("job notices", () -> rows(list) == 3);
        for (int i = 0; i < 3; i++) assertTrue(texts(list.getChildAt(i)).contains("铸造人才"));

        SmartRefreshLayout refresh = screen.findViewById(R.id.swipeRefresh);
        refresh.autoRefresh();
        // autoRefresh runs through the layout's animation, so the looper is advanced before the
        // list is checked; the refresh reloads without the filter, giving ten rows again.
        animate();
        waitFor("all notices again", () -> rows(list) == 10);
    }
}
