/*
 * Helpers shared by the messages tests. clear empties RongIMClient's stored conversations. receive
 * inserts a private text message as if it had just come in. tab and find reach the messages
 * fragment and its views, and waitForConversation drains started intents until one with the rong
 * scheme shows up. Tests call clear before inserting and again afterwards, since the store
 * outlives a single test.
 */
package com.lorvilor.app.messages;

import static com.lorvilor.app.testing.AppTest.nextStarted;
import static com.lorvilor.app.testing.AppTest.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.fragment.IMFragment;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

/** Test helpers: messages put into the IM stand-in as its server would deliver them, and the screens' parts. */
final class IM {
    private IM() {
    }

    /** Empties the stand-in's in-memory store (it lives as long as the test JVM). */
    @SuppressWarnings("unchecked")
    static void clear() {
        RongIMClient c = RongIMClient.getInstance();
        // Each pass deletes only the latest message of every conversation, so the loop repeats
        // until getConversationList returns an empty list; a conversation holding three messages
        // needs three passes.
        while (true) {
            List<Conversation>[] got = new List[1];
            c.getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                @Override
                public void onSuccess(List<Conversation> list) {
                    got[0] = list;
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });
            // got[0] is read right after the call, so this relies on onSuccess having run before
            // getConversationList returns.
            if (got[0].isEmpty()) return;
            for (Conversation conv : got[0]) c.clearMessagesUnreadStatus(conv.getConversationType(), conv.getTargetId(), null);
            int[] ids = new int[got[0].size()];
            for (int i = 0; i < ids.length; i++) ids[i] = got[0].get(i).getLatestMessageId();
            c.deleteMessages(ids, null);
        }
    }

    /** A private text message from a member, carrying the sender's name as the sending app attaches it. */
    static void receive(String from, String name, String text, long time) {
        TextMessage m = TextMessage.obtain(text);
        // The portrait URL is the lorvilor.server system property plus /img/<from>.png; the tab
        // shows the member service's portrait instead, as MessagesTabTest checks.
        m.setUserInfo(new UserInfo(from, name, Uri.parse(System.getProperty("lorvilor.server") + "/img/" + from + ".png")));
        // The sender id is also the target id, so each member gets one private conversation, and
        // time sets its place in the list.
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, from, from, m, time, null);
    }

    static IMFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof IMFragment) return (IMFragment) f;
        }
        throw new AssertionError("no messages tab");
    }

    static View find(Fragment f, int id) {
        // Needs the fragment's view to exist, that is, the activity already started.
        return f.getView().findViewById(id);
    }

    /** Waits for the IM stand-in's conversation intent (rong://<package>/conversation/<type>?targetId=..&title=..). */
    static Uri waitForConversation() {
        Uri[] found = new Uri[1];
        waitFor("a conversation opened", () -> {
            // Every started intent is consumed, not only matching ones, and the last rong-scheme
            // intent found wins.
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getData() != null && "rong".equals(i.getData().getScheme())) found[0] = i.getData();
            }
            return found[0] != null;
        });
        return found[0];
    }
}
