/*
 * Checks the chat search screen reached from the messages tab. A keyword typed into et_search
 * lists the conversations holding a text message that contains it, newest match first, with the
 * keyword coloured red, and a result opens its conversation. A blank or unmatched keyword empties
 * the list. openSearch seeds three messages from two members before opening the screen, and the
 * @After method clears them.
 */
package com.lorvilor.app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SearchConversationActivity;
import com.lorvilor.app.commom.adapter.SearchConversationAdapter;
import com.lorvilor.app.testing.AppTest;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.SearchConversationResult;
import io.rong.imlib.model.UserInfo;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/** Chat search: a keyword finds the conversations whose text messages contain it. */
public class SearchConversationTest extends AppTest {

    /**
     * The seed: m1002 has one message with 铸铁, and m1003 has one with 铸铁 at now-30000 and a later
     * one without it. So 铸铁 finds both members, and 开会 finds only m1003.
     */
    private SearchConversationActivity openSearch() throws Exception {
        loginAs("13800000001");
        IM.clear();
        long now = System.currentTimeMillis();
        IM.receive("m1002", "华铸铸造", "球墨铸铁件还有货吗？", now - 60000);
        IM.receive("m1003", "李工", "灰铸铁件出现气孔", now - 30000);
        IM.receive("m1003", "李工", "明天开会", now);
        MainActivity main = start(MainActivity.class);
        IM.find(IM.tab(main), R.id.ll_search).performClick();
        // The click only requests the screen; waitForStart hands back its intent, which is then
        // used to start the activity.
        return start(SearchConversationActivity.class, waitForStart(SearchConversationActivity.class));
    }

    /** Leaves no messages in the IM stand-in for the tests after. */
    @After
    public void clearMessages() {
        IM.clear();
    }

    @Test
    public void keywordFindsConversationsMarkedRedAndOpensOne() throws Exception {
        SearchConversationActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        ((EditText) search.findViewById(R.id.et_search)).setText("铸铁");
        waitFor("two results", () -> list.getChildCount() == 2);

        // latest match first, each showing its sender and the matching message with the keyword in red
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("李工", "灰铸铁件出现气孔")));
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("华铸铸造", "球墨铸铁件还有货吗？")));
        Spanned content = (Spanned) ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText();
        ForegroundColorSpan[] red = content.getSpans(0, content.length(), ForegroundColorSpan.class);
        // The keyword occurs once in this message, so exactly one span, covering 铸铁, is expected.
        assertEquals(1, red.length);
        assertEquals(Color.RED, red[0].getForegroundColor());
        assertEquals("铸铁", content.subSequence(content.getSpanStart(red[0]), content.getSpanEnd(red[0])).toString());

        // Row 1 is m1002, so the conversation intent carries that target and its title.
        list.getChildAt(1).performClick();
        Uri conversation = IM.waitForConversation();
        assertEquals("m1002", conversation.getQueryParameter("targetId"));
        assertEquals("华铸铸造", conversation.getQueryParameter("title"));
    }

    /** A picture message: no words to search or show. */
    @MessageTag("RC:ImgMsg")
    static class Picture extends MessageContent {
    }

    @Test
    public void aMatchWhoseLatestMessageIsAPictureShowsItsSenderWithoutText() throws Exception {
        SearchConversationActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        Picture picture = new Picture();
        picture.setUserInfo(new UserInfo("m1003", "李工", Uri.parse(System.getProperty("lorvilor.server") + "/img/m1003.png")));
        // The picture message is built by hand and passed to the adapter directly with keyword 铸铁,
        // bypassing the search itself.
        Message latest = Message.obtain("m1003", Conversation.ConversationType.PRIVATE, picture);
        latest.setSentTime(System.currentTimeMillis());
        ((SearchConversationAdapter) list.getAdapter()).updateResults(
                Collections.singletonList(new SearchConversationResult(Conversation.obtain(latest, 0), 1)), "铸铁");
        waitFor("one result", () -> list.getChildCount() == 1);
        assertTrue(texts(list.getChildAt(0)).contains("李工"));
        // A message with no text leaves tv_content empty, while the sender's name still shows.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void noMatchOrABlankKeywordLeavesNoResults() throws Exception {
        SearchConversationActivity search = openSearch();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        EditText box = search.findViewById(R.id.et_search);
        // The searches alternate so that each empty list follows a filled one. 开会 matches m1003's
        // latest message, 铝合金 matches nothing, and three spaces count as blank and clear the list.
        box.setText("开会");
        waitFor("one result", () -> list.getChildCount() == 1);
        box.setText("铝合金");
        waitFor("no result", () -> list.getChildCount() == 0);
        box.setText("开会");
        waitFor("one result", () -> list.getChildCount() == 1);
        box.setText("   ");
        waitFor("cleared", () -> list.getChildCount() == 0);
    }
}
