/*
 * Drives MainActivity's messages tab against messages inserted through IM. It checks which
 * conversations are listed and in what order, and how their unread counts add to the server's
 * notice count in the tab badge. It also checks how opening a row clears its count and which
 * activity answers the conversation intent, and how the tab swaps between the login prompt and the
 * conversation list as the user logs in and out. Each test clears the IM store before inserting,
 * and the @After method clears it again.
 */
package com.lorvilor.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.lorvilor.app.R;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.commom.activity.ConversationActivity;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.fragment.IMFragment;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.app.utils.SpUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.PrivateConversationProvider;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

/** The messages tab: conversations under the system-notice row, the tab badge, the login prompt. */
public class MessagesTabTest extends AppTest {

    private MainActivity openTab() {
        // The position extra picks the page to open on; position 1 is where IM.tab finds the
        // IMFragment.
        return start(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("position", 1));
    }

    /** Leaves no messages in the IM stand-in for the tests after. */
    @After
    public void clearMessages() {
        IM.clear();
    }

    @Test
    public void loggedInListsConversationsUnderTheNoticeRowWithTheUnreadTotal() throws Exception {
        loginAs("13800000001");
        IM.clear();
        long now = System.currentTimeMillis();
        IM.receive("m1003", "李工", "明天开会", now - 120000);
        IM.receive("m1002", "华铸铸造", "球墨铸铁件还有货吗？", now - 60000);
        IM.receive("m1002", "华铸铸造", "请报个价", now - 30000);
        MainActivity main = openTab();
        IMFragment im = IM.tab(main);
        ListView list = (ListView) IM.find(im, R.id.rc_list);
        // m1003 and m1002 make two conversations, however many messages each holds.
        waitFor("two named rows", () -> list.getChildCount() == 2 && texts(list).contains("李工"));

        // latest first: name, last message, unread count; portraits from the member service
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("华铸铸造", "请报个价", "2")));
        // m1002 has two unread messages and the newest one (now-30000), so it comes first with 2;
        // m1003's single message at now-120000 gives 1.
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("李工", "明天开会", "1")));
        UIConversation first = (UIConversation) list.getAdapter().getItem(0);
        // The path is /img/head2.png rather than the /img/m1002.png that IM.receive attached, so
        // the portrait comes from the member service.
        assertEquals("/img/head2.png", first.getIconUrl().getPath());
        // the notice row: the latest notice, its time and the server's unread count; the badge adds the chat messages
        View notice = IM.find(im, R.id.rl_notice);
        waitFor("notice row", () -> texts(notice).contains("12"));
        assertEquals(Arrays.asList("系统通知", "2024-12-03 10:00:00", "本周生铁价格小幅上涨。", "12"), texts(notice));
        View badge = main.findViewById(R.id.bb_news);
        // 15 is the notice row's 12 plus the three chat messages.
        assertTrue(texts(badge).contains("15"));

        // a message arriving while the tab is open shows at once
        IM.receive("m1003", "李工", "改到后天", now);
        waitFor("new message", () -> texts(list.getChildAt(0)).containsAll(Arrays.asList("李工", "改到后天", "2")));
        // The new message makes m1003 newest with 2 unread, and the badge becomes 12 + 4 = 16.
        assertTrue(texts(badge).contains("16"));
    }

    @Test
    public void openingAConversationClearsItsUnreadCount() throws Exception {
        loginAs("13800000001");
        IM.clear();
        IM.receive("m1002", "华铸铸造", "球墨铸铁件还有货吗？", System.currentTimeMillis() - 60000);
        IM.receive("m1002", "华铸铸造", "请报个价", System.currentTimeMillis());
        MainActivity main = openTab();
        IMFragment im = IM.tab(main);
        ListView list = (ListView) IM.find(im, R.id.rc_list);
        View badge = main.findViewById(R.id.bb_news);
        // 14 is the 12 notices plus m1002's two unread messages.
        waitFor("row and badge", () -> list.getChildCount() == 1 && texts(badge).contains("14"));

        // performItemClick goes through the ListView's item click handling with the row's position
        // and id, as a tap would.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Uri conversation = IM.waitForConversation();
        assertEquals("/conversation/private", conversation.getPath());
        assertEquals("m1002", conversation.getQueryParameter("targetId"));
        assertEquals("华铸铸造", conversation.getQueryParameter("title"));
        // Reading both messages removes the row's 2 and brings the badge back down to the notice
        // count, 12.
        waitFor("read", () -> !texts(list.getChildAt(0)).contains("2") && texts(badge).contains("12"));

        // the app's conversation screen answers the intent: the title, then the messages oldest first
        Intent view = new Intent(Intent.ACTION_VIEW, conversation).setPackage(app().getPackageName());
        // The intent is resolved through the package manager first, so the check covers the intent
        // filter and not only the activity class.
        assertEquals(ConversationActivity.class.getName(), app().getPackageManager().resolveActivity(view, 0).activityInfo.name);
        View chat = start(ConversationActivity.class, view).getWindow().getDecorView();
        waitFor("messages", () -> texts(chat).size() == 5);
        // The texts are the title, then the sender name and text of each message, oldest first: 1
        // + 2 × 2 = 5.
        assertEquals(Arrays.asList("华铸铸造", "华铸铸造", "球墨铸铁件还有货吗？", "华铸铸造", "请报个价"), texts(chat));
    }

    /** A provider drawing private conversations with the portrait and the unread badge on the right. */
    @ConversationProviderTag(conversationType = "private", portraitPosition = 2)
    public static class RightPortraitProvider extends PrivateConversationProvider {
    }

    @Test
    public void aRightPortraitRowShowsItsCountAndHidesItOnceRead() throws Exception {
        loginAs("13800000001");
        IM.clear();
        // The finally block registers the default PrivateConversationProvider again, so later
        // tests are not left drawing rows with this provider.
        RongIM.registerConversationTemplate(new RightPortraitProvider());
        try {
            IM.receive("m1002", "华铸铸造", "球墨铸铁件还有货吗？", System.currentTimeMillis() - 60000);
            IM.receive("m1002", "华铸铸造", "请报个价", System.currentTimeMillis());
            ListView list = (ListView) IM.find(IM.tab(openTab()), R.id.rc_list);
            waitFor("row", () -> list.getChildCount() == 1);
            // With portraitPosition 2 the count shows in rc_item2, and rc_item1 stays hidden.
            assertEquals(Arrays.asList("2"), texts(list.getChildAt(0).findViewById(R.id.rc_item2)));
            assertFalse(list.getChildAt(0).findViewById(R.id.rc_item1).isShown());

            // read: the same row drawn again shows no badge, neither its number nor its dot
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            waitFor("read", () -> !texts(list.getChildAt(0)).contains("2"));
            assertFalse(list.getChildAt(0).findViewById(R.id.rc_unread_message_icon_right).isShown());
        } finally {
            RongIM.registerConversationTemplate(new PrivateConversationProvider());
        }
    }

    @Test
    public void loggedOutAsksToLogInThenConnectsWithATokenFromTheServer() throws Exception {
        // Saving an empty UserInfo leaves no one logged in, so the tab shows ll_login in place of
        // fl_conversation.
        UserInfoManager.getInstance().saveUserInfo(new UserInfo());
        IM.clear();
        MainActivity main = openTab();
        IMFragment im = IM.tab(main);
        assertTrue(IM.find(im, R.id.ll_login).isShown());
        assertFalse(IM.find(im, R.id.fl_conversation).isShown());
        // Logged out, the badge shows no count at all, not even 0.
        assertFalse(texts(main.findViewById(R.id.bb_news)).contains("0"));
        IM.find(im, R.id.tv_login).performClick();
        waitForStart(LoginActivity.class);

        // signed in without an IM token kept: the tab asks the server for it, then connects
        loginAs("13800000002");
        // With the kept token emptied, the tab must ask the server; the token it gets, rc-m1002,
        // is then saved and becomes the current IM user id.
        SpUtils.getInstance().put("rong_token", "");
        // The tab is already open, and it is this LoginEvent that the wait below expects it to
        // answer.
        EventBus.getDefault().post(new LoginEvent());
        waitFor("conversations", () -> IM.find(im, R.id.rl_notice) != null && IM.find(im, R.id.rl_notice).isShown());
        assertFalse(IM.find(im, R.id.ll_login).isShown());
        assertEquals("rc-m1002", SpUtils.getInstance().getString("rong_token", ""));
        assertEquals("rc-m1002", RongIMClient.getInstance().getCurrentUserId());
        View badge = main.findViewById(R.id.bb_news);
        waitFor("badge", () -> texts(badge).contains("12"));

        // logging out in the settings brings the prompt back and clears the badge
        SettingActivity settings = start(SettingActivity.class);
        settings.findViewById(R.id.ll_logout).performClick();
        // The logout only takes effect once the dialog the settings screen shows is confirmed.
        clickText(latestDialog().getWindow().getDecorView(), "确定");
        waitFor("login prompt", () -> IM.find(im, R.id.ll_login).isShown());
        assertFalse(IM.find(im, R.id.fl_conversation).isShown());
        // After logout the badge holds only its label, and the IM connection is closed.
        assertEquals(Arrays.asList("消息"), texts(badge));
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED, RongIMClient.getInstance().getCurrentConnectionStatus());
    }
}
