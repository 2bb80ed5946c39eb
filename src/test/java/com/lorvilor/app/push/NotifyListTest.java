/*
 * Checks NotifyListActivity against the push messages the server holds for this device's JPush
 * registration id. It covers newest first in pages of ten, a dot on each unread row, the
 * end-of-list text after the last page, and what opening a row does on screen and on the server.
 * JPushReceiver's static fields carry state between tests, so they are reset before and after each
 * one, which also refreshes reg. serverReads fetches the server's read flags to compare with the
 * dots.
 */
package com.lorvilor.app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.commom.adapter.NotifyListAdapter;
import com.lorvilor.app.testing.AppTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/** The push message list: paged, unread ones marked, opening one reports it read and marks its row. */
public class NotifyListTest extends AppTest {
    /**
     * Registration id of this device, set in clearPushState and used for every read-state query.
     */
    String reg;

    @Before
    @After
    public void clearPushState() {
        JPushReceiver.pushExtra = null;
        JPushReceiver.messageId = null;
        JPushReceiver.receivedMessageIds.clear();
        reg = JPushInterface.getRegistrationID(app());
    }

    /** Read state of every message on the server for this device: id to isRead. */
    Map<String, Integer> serverReads() throws Exception {
        JSONObject page = call("GET", "/home/api/v1/circle/push/findReadMessageByRegistrationId?registrationId=" + reg + "&offset=1&limit=100", null)
                .getJSONObject("data").getJSONArray("result").getJSONObject(0);
        Map<String, Integer> out = new HashMap<>();
        for (Object o : page.getJSONArray("pushMessageDtoList")) {
            out.put(((JSONObject) o).getString("id"), ((JSONObject) o).getIntValue("isRead"));
        }
        return out;
    }

    static RecyclerView rows(NotifyListActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    static NotifyListAdapter adapter(NotifyListActivity a) {
        return (NotifyListAdapter) rows(a).getAdapter();
    }

    static View row(NotifyListActivity a, int i) {
        // A row has a view holder only once its position is laid out, hence the scroll and the
        // short settle first.
        rows(a).scrollToPosition(i);
        settle(50);
        return rows(a).findViewHolderForAdapterPosition(i).itemView;
    }

    static boolean dotShown(NotifyListActivity a, int i) {
        return row(a, i).findViewById(R.id.item_notify_readState).getVisibility() == View.VISIBLE;
    }

    @Test
    public void pagedListMarksUnreadAndOpeningOneReportsIt() throws Exception {
        String[] ids = new String[10];
        // ids[0] stays unused so that ids[i] holds 消息i; message 9 gets an empty url and the others
        // a page url.
        for (int i = 1; i <= 9; i++) ids[i] = server.store.sendPush("消息" + i, "内容" + i, i == 9 ? "" : "https://www.example/p" + i + ".html");
        // Message 8 is reported read on the server before the screen opens.
        call("GET", "/home/api/v1/circle/push/saveReadInfo?registrationId=" + reg + "&pushMessageId=" + ids[8], null);

        NotifyListActivity list = start(NotifyListActivity.class);
        // The first page has ten rows although nine are sent here, so three messages were already
        // on the server; together they make the 12 reached after the second page.
        waitFor("first page", () -> adapter(list).getData().size() == 10);
        assertEquals("消息9", adapter(list).getItem(0).getTitle());
        // Row 0 is 消息9 and row 2 is 消息7, both unread; row 1 is 消息8, reported read above.
        assertTrue(dotShown(list, 0));
        assertFalse(dotShown(list, 1));
        assertTrue(dotShown(list, 2));

        rows(list).scrollToPosition(adapter(list).getItemCount() - 1);
        waitFor("second page", () -> adapter(list).getData().size() == 12);
        rows(list).scrollToPosition(adapter(list).getItemCount() - 1);
        // A second scroll to the end asks for a further page, which brings only the end-of-list
        // text and no rows.
        waitFor("end of list", () -> texts(list.getWindow().getDecorView()).contains("没有更多数据"));
        assertEquals(12, adapter(list).getData().size());

        row(list, 0).performClick();
        // 消息9 has no url, so opening it expands its detail text in place, clears the row's dot and
        // reports it read.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.item_notify_detailContent).getVisibility());
        waitFor("row 0 read", () -> !dotShown(list, 0));
        assertEquals(1, (int) serverReads().get(ids[9]));

        row(list, 2).performClick();
        // 消息7 has a url, so opening it starts WebUrl2Activity with that url.
        assertEquals("https://www.example/p7.html", waitForStart(WebUrl2Activity.class).getStringExtra("url"));
        waitFor("row 2 read", () -> !dotShown(list, 2));
        assertEquals(1, (int) serverReads().get(ids[7]));
    }

    @Test
    public void openedForATappedMessageMarksItRead() throws Exception {
        String tapped = server.store.sendPush("点开的", "内容", "");
        String received = server.store.sendPush("收到的", "内容", "");
        JPushReceiver.receivedMessageIds.add(received);
        // msgId names the message whose notification was tapped.
        NotifyListActivity list = start(NotifyListActivity.class, new Intent(app(), NotifyListActivity.class).putExtra("msgId", tapped));
        // Five rows: the two sent here plus the three already on the server.
        waitFor("list", () -> adapter(list).getData().size() == 5);
        assertFalse(dotShown(list, 1));
        assertEquals("收到的", adapter(list).getItem(0).getTitle());
        // The received id hides row 0's dot although the server keeps it unread, as the last
        // assertion shows; only the tapped message is reported read.
        assertFalse(dotShown(list, 0));
        assertTrue(dotShown(list, 2));
        waitFor("tapped one read on the server", () -> {
            try {
                return serverReads().get(tapped) == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertEquals(0, (int) serverReads().get(received));
    }
}
