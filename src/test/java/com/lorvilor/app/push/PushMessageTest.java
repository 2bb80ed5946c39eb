/*
 * Checks what happens as pushes arrive and are tapped, through JPushDelivery's calls into the
 * app's receiver. It covers the launcher badge number posted as a notification, the home bell's
 * unread text, the read report sent to the server, and which screen or tab a tap opens. The url
 * field of the JSON built by extra decides that target. JPushReceiver's static fields are reset
 * around each test. The server starts with three unread messages, so the bell and badge begin at
 * 3.
 */
package com.lorvilor.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.jess.arms.utils.DataHelper;
import com.lorvilor.app.testing.AppTest;

import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.utils.ZipUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.JPushDelivery;

/** Push messages arriving and tapped: the badge, the home bell, the read report and where the app opens. */
public class PushMessageTest extends AppTest {

    @Before
    @After
    public void clearPushState() {
        JPushReceiver.pushExtra = null;
        JPushReceiver.messageId = null;
        JPushReceiver.receivedMessageIds.clear();
    }

    static String extra(String url) {
        JSONObject o = new JSONObject();
        o.put("url", url);
        // The extra is a JSON object with url as its only key; one call below sends a plain
        // non-JSON string instead.
        return o.toJSONString();
    }

    /** The number of the newest badge notification (the highest id), or -1. */
    static int badgeNumber() {
        StatusBarNotification last = null;
        for (StatusBarNotification n : ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getActiveNotifications()) {
            // The newest badge notification is taken to be the one with the highest id; with none
            // posted the result is -1.
            if (last == null || n.getId() > last.getId()) last = n;
        }
        return last == null ? -1 : last.getNotification().number;
    }

    static String bell(MainActivity main) {
        TextView num = main.findViewById(R.id.tv_notify_unreadNum);
        // A hidden bell reads as an empty string.
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    @Test
    public void arrivalRaisesIconBadgeAndHomeBell() {
        // ShadowBuild sets the brand the device reports before MainActivity is built.
        ShadowBuild.setBrand("Xiaomi");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        waitFor("bell", () -> "3".equals(bell(main)));
        assertEquals(3, badgeNumber());

        for (int n = 4; n <= 5; n++) {
            String id = server.store.sendPush("新消息", "内容", "");
            // Each delivered message raises the badge by one, from 3 to 4 and then 5; the bell is
            // only checked after a refresh.
            JPushDelivery.deliver(app(), r -> r.onMessage(app(), new CustomMessage(id, extra(""))));
            assertEquals(n, badgeNumber());
        }
        ((SmartRefreshLayout) main.findViewById(R.id.swipeRefresh)).autoRefresh();
        // The refresh animation needs the looper advanced before the bell can show 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("bell 5", () -> "5".equals(bell(main)));
    }

    @Test
    public void badgeCountsFromNothingAndNeverBelowIt() {
        ShadowBuild.setBrand("Xiaomi");
        // no count kept yet: the first message shows 1
        String first = server.store.sendPush("新消息", "内容", "");
        // With no count kept yet, the first message shows 1.
        JPushDelivery.deliver(app(), r -> r.onMessage(app(), new CustomMessage(first, extra(""))));
        assertEquals(1, badgeNumber());
        // all read (the home bell kept 0), then the notification tapped: still 0, and the next message shows 1
        DataHelper.setIntergerSF(app(), "badgeCount", 0);
        // Tapping with the kept count at 0 leaves the badge at 0, not -1, and the next message
        // counts up from there to 1.
        JPushDelivery.notificationOpened(app(), first, extra("other"));
        assertEquals(0, badgeNumber());
        String second = server.store.sendPush("新消息", "内容", "");
        JPushDelivery.deliver(app(), r -> r.onMessage(app(), new CustomMessage(second, extra(""))));
        assertEquals(1, badgeNumber());
    }

    /** Whether the server holds the message as read for this device. */
    boolean readOnServer(String id) throws Exception {
        String reg = JPushInterface.getRegistrationID(app());
        JSONObject page = call("GET", "/home/api/v1/circle/push/findReadMessageByRegistrationId?registrationId=" + reg + "&offset=1&limit=100", null)
                .getJSONObject("data").getJSONArray("result").getJSONObject(0);
        for (Object o : page.getJSONArray("pushMessageDtoList")) {
            if (id.equals(((JSONObject) o).getString("id"))) return ((JSONObject) o).getIntValue("isRead") == 1;
        }
        // A message missing from the device's list fails the check rather than reading as unread.
        throw new AssertionError("no message " + id);
    }

    @Test
    public void tapReportsReadLowersBadgeAndOpensTab() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        MainActivity main = start(MainActivity.class);
        waitFor("bell", () -> "3".equals(bell(main)));
        String id = server.store.sendPush("新消息", "内容", "homepage_2");
        JPushDelivery.notificationArrived(app(), id, extra("homepage_2"));
        // The homepage_2 url selects ViewPager page 2 of MainActivity, and after the tap the badge
        // is 2 while the bell showed 3.
        JPushDelivery.notificationOpened(app(), id, extra("homepage_2"));
        assertEquals(2, badgeNumber());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor("read on server", () -> {
            try {
                return readOnServer(id);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** The info module's H5 bundle as the app keeps it once downloaded: the server's zip unpacked where WebUrls looks. */
    void installInfoBundle() throws Exception {
        File zip = new File(FileUtils.getRootDir(), "info.zip");
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/h5/info.zip").build()).execute()) {
            Files.write(zip.toPath(), r.body().bytes());
        }
        ZipUtils.unzip(zip.getPath(), WebUrls.infoDir.substring("file://".length()));
    }

    @Test
    public void tapOpensByUrl() throws Exception {
        installInfoBundle();
        NotifyListActivity top = start(NotifyListActivity.class);
        // A url starting with <info> opens from the unpacked bundle: the prefix becomes infoDir +
        // index.html, and the rest is kept.
        JPushDelivery.notificationOpened(app(), "m1", extra("<info>#/newsDetail?uuid=n101"));
        assertEquals(WebUrls.infoDir + "index.html#/newsDetail?uuid=n101",
                waitForStart(WebUrl2Activity.class).getStringExtra("url"));
        JPushDelivery.notificationOpened(app(), "m2", extra("https://www.example/a.html"));
        assertEquals("https://www.example/a.html", waitForStart(WebUrl2Activity.class).getStringExtra("url"));
        // other matches neither the <info> nor the web form, so the tap opens NotifyListActivity
        // for that message id.
        JPushDelivery.notificationOpened(app(), "m3", extra("other"));
        assertEquals("m3", waitForStart(NotifyListActivity.class).getStringExtra("msgId"));
        // The non-JSON extra starts nothing: the next started intent checked below is the one for
        // homepage_1.
        JPushDelivery.notificationOpened(app(), "m4", "not json");
        JPushDelivery.notificationOpened(app(), "m5", extra("homepage_1"));
        // homepage_1 finishes the screen on top and starts MainActivity on tab 1.
        assertTrue(top.isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("position", 0));
    }

    @Test
    public void messageSeenInBackgroundOpensOnceOnResume() {
        ShadowBuild.setBrand("HUAWEI");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        settle(200);
        // The activity is stopped, so the arrival below is seen while the app is in the
        // background.
        c.pause().stop();
        String id = server.store.sendPush("新消息", "内容", "");
        JPushDelivery.notificationArrived(app(), id, extra(""));
        while (nextStarted() != null) ;
        c.restart().resume();
        // Resuming opens the list for the message seen in the background; a second pause and
        // resume opens nothing, so it happens once.
        assertEquals(id, waitForStart(NotifyListActivity.class).getStringExtra("msgId"));
        c.pause().resume();
        settle(200);
        assertEquals(null, nextStarted());
    }
}
