/*
 * Tests the post detail screen together with the screens that show the same post. Likes, comments,
 * replies and deletions made in the detail must appear in the feed, the topic feed and the
 * member's own post list, and on the server. Each test signs in, opens the feed through the base
 * class and moves on by clicking rows. Every new screen is caught with waitForStart and started
 * with start, and the earlier screens stay alive so their lists can be checked afterwards. The
 * detail's post id is read from the circle extra of its intent and then checked on the server.
 */
package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.R;
import com.lorvilor.app.bean.FriendCircleBean;
import com.lorvilor.app.commom.adapter.CircleThemeAdapter;
import com.lorvilor.app.commom.activity.CircleDetailActivity;
import com.lorvilor.app.commom.activity.CircleListActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.manager.ActivityNavigator;

import org.junit.Test;

/** The post detail, with the feed, the topic feed and a user's posts kept in step with it. */
public class DetailTest extends CircleTestBase {
    /** The topic feed's row (its rows show no likes or comments). */
    static FriendCircleBean themeItem(RecyclerView rv) {
        // Reads the adapter's data rather than a row view, and takes item 0, so the topic feed
        // must hold just the one post the first test waits for.
        return ((CircleThemeAdapter) rv.getAdapter()).getItems().get(0);
    }

    @Test
    public void detailLikeCommentReplyDeleteCommentShowInFeedAndTopicFeed() throws Exception {
        loginAs("13800000001");
        FriendCircleFragment f = feed();
        // The topic label on the seed row opens the topic feed.
        row(list(f), SEED).findViewById(R.id.txt_state).performClick();
        CircleThemeActivity theme = start(CircleThemeActivity.class, waitForStart(CircleThemeActivity.class));
        RecyclerView themeList = theme.findViewById(R.id.recyclerView);
        // Exactly one row, the seed post, must be listed before its row is tapped.
        waitFor("topic feed", () -> themeList.getAdapter().getItemCount() == 1);
        row(themeList, 0).performClick();
        CircleDetailActivity d = start(CircleDetailActivity.class, waitForStart(CircleDetailActivity.class));
        View root = d.getWindow().getDecorView();
        waitFor("detail", () -> texts(root).contains(SEED));
        assertTrue(texts(root).contains("华铸铸造"));
        // The seed post belongs to another member, so the signed-in user is offered no delete
        // control.
        assertFalse(d.findViewById(R.id.txt_del).isShown());

        // The detail's decor view serves as the row for popupItem, since the popup button is also
        // in the detail layout.
        popupItem(root, "赞");
        waitFor("like line", () -> d.findViewById(R.id.praise_content).isShown());
        assertEquals("♥ 张工", text(root, R.id.praise_content));
        // The feed row behind the detail must show the like without the feed being reloaded here.
        assertEquals("♥ 张工", text(row(list(f), SEED), R.id.praise_content));
        assertTrue(themeItem(themeList).isPraise());

        popupItem(root, "评论");
        sendComment("有现货吗");
        waitFor("comment", () -> texts(root).contains("张工: 有现货吗"));
        assertTrue(texts(row(list(f), SEED)).contains("张工: 有现货吗"));
        assertEquals("有现货吗", themeItem(themeList).getCommentList().get(0).content);

        ViewGroup comments = d.findViewById(R.id.vertical_comment_widget);
        // Clicking the first comment opens a reply dialog, so the user here replies to their own
        // comment.
        comments.getChildAt(0).performClick();
        sendComment("补充一下");
        waitFor("reply", () -> texts(root).contains("张工 回复 张工: 补充一下"));

        // The first child is still the user's own comment, not the reply, so the long-press menu
        // deletes the comment.
        comments.getChildAt(0).performLongClick();
        pickMenu("删除");
        waitFor("deleted", () -> !texts(root).contains("张工: 有现货吗"));
        assertFalse(texts(row(list(f), SEED)).contains("张工: 有现货吗"));
        String id = d.getIntent().<FriendCircleBean>getParcelableExtra("circle").getId();
        // Deleting the comment keeps the reply, leaving one entry on the server.
        assertEquals(1, onServer(id).getJSONArray("commentList").size());

        // Once the post is liked, the popup's like item is replaced by this one, which removes the
        // like.
        popupItem(root, "取消");
        waitFor("unliked", () -> !d.findViewById(R.id.praise_content).isShown());
        assertFalse(row(list(f), SEED).findViewById(R.id.praise_content).isShown());
    }

    @Test
    public void deleteOwnPostFromDetailGoneFromFeedAndMyPosts() throws Exception {
        loginAs("13800000001");
        // A post by the signed-in member, so its detail offers delete.
        post("m1001", "要删除的帖子", null);
        FriendCircleFragment f = feed();
        // Opens the member's own post list from the main activity.
        ActivityNavigator.openCircleList(main, "m1001", "张工", null);
        CircleListActivity mine = start(CircleListActivity.class, waitForStart(CircleListActivity.class));
        RecyclerView rv = mine.findViewById(R.id.recyclerView);
        // Row 0 of the own list is the publish entry, so the newest own post is found at index 1.
        waitFor("my posts", () -> indexOf(rv, "要删除的帖子") == 1);
        assertEquals("[发布生意圈]", texts(row(rv, 0)).toString());
        popupItem(row(rv, 1), "评论");
        sendComment("今天发货");
        waitFor("comment", () -> texts(row(rv, 1)).contains("张工: 今天发货"));
        ((ViewGroup) row(rv, 1).findViewById(R.id.vertical_comment_widget)).getChildAt(0).performClick();
        sendComment("已到");
        waitFor("reply", () -> texts(row(rv, 1)).contains("张工 回复 张工: 已到"));
        ((ViewGroup) row(rv, 1).findViewById(R.id.vertical_comment_widget)).getChildAt(0).performLongClick();
        pickMenu("删除");
        waitFor("comment deleted", () -> !texts(row(rv, 1)).contains("张工: 今天发货"));
        // Opens the detail from the own list after the comment edits there.
        row(rv, 1).performClick();
        CircleDetailActivity d = start(CircleDetailActivity.class, waitForStart(CircleDetailActivity.class));
        waitFor("delete shown", () -> d.findViewById(R.id.txt_del).isShown());
        String id = d.getIntent().<FriendCircleBean>getParcelableExtra("circle").getId();
        d.findViewById(R.id.txt_del).performClick();
        // After a successful delete the detail finishes itself.
        waitFor("closed", d::isFinishing);
        assertEquals("删除成功", latestToast());
        assertEquals(-1, indexOf(list(f), "要删除的帖子"));
        popupItem(row(list(f), 0), "赞"); // the row that moved up likes its own post
        waitFor("liked", () -> row(list(f), 0).findViewById(R.id.praise_content).isShown());
        // The own list drops the post as well, leaving two rows.
        waitFor("gone from my posts", () -> indexOf(rv, "要删除的帖子") == -1 && rv.getAdapter().getItemCount() == 2);
        // The server answers success false for the deleted post's id.
        assertFalse(call("GET", C + "/getCircle/" + id, null).getBooleanValue("success"));
    }
}
