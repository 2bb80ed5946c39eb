/*
 * Checks that messages from the Xiaomi and Huawei push SDKs end in the app's JPushReceiver, and
 * that the Rong IM push broadcasts are logged and open the conversation. Each vendor component is
 * looked up in the manifest by its SDK action and built by reflection, and then its callbacks are
 * called directly. JPushReceiver keeps static state, and the fake launcher writes the static
 * badge, so both are cleared before and after every test. Badge counts are seeded through
 * DataHelper and read back after each message.
 */
package com.lorvilor.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.jess.arms.utils.DataHelper;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.testing.AppTest;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;

/** Xiaomi and Huawei push handed on to the JPush receivers; the IM push receiver. */
public class PushVendorTest extends AppTest {
    /**
     * Extras of the latest change_badge call the fake Huawei launcher received; null when no call
     * came.
     */
    static Bundle badge;

    /** The Huawei launcher's badge provider, as the launcher answers change_badge. */
    public static class HuaweiLauncher extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Other methods are ignored, so badge holds only the extras of the latest change_badge
            // call.
            if ("change_badge".equals(method)) badge = extras;
            return null;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri u) {
            return null;
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Runs both before and after each test, so a test neither sees nor leaves state from another;
     * receivedMessageIds is cleared in place.
     */
    @Before
    @After
    public void clearPushState() {
        JPushReceiver.pushExtra = null;
        JPushReceiver.messageId = null;
        JPushReceiver.receivedMessageIds.clear();
        badge = null;
    }

    /**
     * Message of the latest ShadowLog entry for the tag, or "" when none was written, so a failed
     * assertEquals shows a value instead of throwing.
     */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
    }

    /** The component the manifest declares for a vendor action, made as the vendor SDK makes it. */
    static Object declared(String action, boolean service) throws Exception {
        Intent intent = new Intent(action).setPackage(app().getPackageName());
        List<ResolveInfo> found = service ? app().getPackageManager().queryIntentServices(intent, 0)
                : app().getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one component in the app's package must answer the action; none or two both fail
        // here.
        assertEquals(1, found.size());
        String name = service ? found.get(0).serviceInfo.name : found.get(0).activityInfo.name;
        // Needs a public no-argument constructor; the instance is built without a context, so the
        // callbacks get app() passed in.
        return Class.forName(name).getDeclaredConstructor().newInstance();
    }

    @Test
    public void xiaomiMessagesReachJPushReceiver() throws Exception {
        ShadowBuild.setBrand("Xiaomi");
        // The badge starts at 2: the pass-through message raises it to 3 and the click lowers it
        // back to 2.
        DataHelper.setIntergerSF(app(), "badgeCount", 2);
        PushMessageReceiver mi = (PushMessageReceiver) declared("com.xiaomi.mipush.RECEIVE_MESSAGE", false);
        MiPushCommandMessage reg = new MiPushCommandMessage();
        reg.setCommand("register");
        reg.setCommandArguments(Collections.singletonList("mi-token"));
        mi.onReceiveRegisterResult(app(), reg);
        // The token is logged under the tag "TAG", and lastLog reads that latest entry.
        assertEquals("获取到 小米 的token:mi-token", lastLog("TAG"));

        MiPushMessage msg = new MiPushMessage();
        msg.setMessageId("mi1");
        msg.setContent(PushMessageTest.extra(""));
        mi.onReceivePassThroughMessage(app(), msg);
        assertEquals(3, PushMessageTest.badgeNumber());
        // The content is handed on unchanged as pushExtra, and the message id is recorded in
        // receivedMessageIds.
        assertEquals(msg.getContent(), JPushReceiver.pushExtra);
        assertTrue(JPushReceiver.receivedMessageIds.contains("mi1"));

        mi.onNotificationMessageClicked(app(), msg);
        // The click opens NotifyListActivity with the message id under msgId.
        assertEquals("mi1", waitForStart(NotifyListActivity.class).getStringExtra("msgId"));
        assertEquals(2, PushMessageTest.badgeNumber());
    }

    @Test
    public void huaweiMessagesReachJPushReceiver() throws Exception {
        ShadowBuild.setBrand("HUAWEI");
        // Registered under the authority the app calls for the Huawei badge; its call method
        // records the extras in badge.
        Robolectric.setupContentProvider(HuaweiLauncher.class, "com.huawei.android.launcher.settings");
        DataHelper.setIntergerSF(app(), "badgeCount", 5);
        HmsMessageService hms = (HmsMessageService) declared(HmsMessageService.MESSAGING_EVENT, true);
        hms.onNewToken("hw-token");
        assertEquals("获取到 华为 的token:hw-token", lastLog("TAG"));

        hms.onMessageReceived(new RemoteMessage("hw1", PushMessageTest.extra("homepage_3")));
        // The badge seeded at 5 reaches the launcher as 6, together with the app's package name.
        assertEquals(6, badge.getInt("badgenumber"));
        assertEquals(app().getPackageName(), badge.getString("package"));
        assertEquals(PushMessageTest.extra("homepage_3"), JPushReceiver.pushExtra);
    }

    @Test
    public void imPushLogsAndOpensConversation() {
        PushNotificationMessage msg = new PushNotificationMessage(Conversation.ConversationType.PRIVATE, "m1001", "张三");
        // The broadcast is limited to the app's package, so only its manifest receiver gets it.
        app().sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_ARRIVED").setPackage(app().getPackageName()).putExtra("message", msg));
        settle(100);
        assertEquals("onNotificationMessageArrived", lastLog("JPushReceiver--->"));
        // Arrival only logs; no activity is started.
        assertEquals(null, nextStarted());

        app().sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app().getPackageName()).putExtra("message", msg));
        settle(100);
        assertEquals("onNotifyMessageOpened", lastLog("JPushReceiver--->"));
        Intent open = nextStarted();
        assertEquals("rong://com.lorvilor.app/conversation/private?targetId=m1001&title=%E5%BC%A0%E4%B8%89", open.getDataString());
    }
}
