/*
 * Exercises the circle feed against the test server. It covers paging with pull-to-refresh and
 * load-more, and how each kind of post row is drawn. It also covers the collapsing header under a
 * comma decimal locale, liking, commenting, replying and deleting comments, and copying text.
 * Finally it checks the screens a row opens and how offline and server refusals are reported.
 * Posts are seeded with post, using extra keys for the video and link posts in videoAndLinkPosts.
 * Rows are found by text, and server checks go through onServer with ids taken from the adapter
 * data.
 */
package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps2d.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.BigImagesActivity;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.activity.MapActivity;
import com.lorvilor.app.commom.activity.VideoPlayActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

/** The feed, its pages and rows; like, comment, copy and the row's links. */
public class FeedTest extends CircleTestBase {

    /**
     * Two posts by m1002: fileType 2 with a video URL in images, and fileType 3 with share fields
     * for a link card; two tests use them.
     */
    private void videoAndLinkPosts() throws Exception {
        post("m1002", "视频帖", null, "fileType", 2, "images", Arrays.asList(server.getBaseUrl() + "/img/v.mp4"));
        post("m1002", "链接帖", null, "fileType", 3, "shareFrom", "info", "shareTitle", "铸造年会", "shareLinkUrl", "newsDetail?uuid=n101");
    }

    @Test
    public void firstPagePullToRefreshLoadMoreUntilTheLast() throws Exception {
        loginAs("13800000001");
        // Eleven own posts push the older posts past a first page of 10.
        for (int i = 1; i <= 11; i++) post("m1001", "帖子" + i, null);
        FriendCircleFragment f = feed();
        RecyclerView rv = list(f);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.swipeRefresh);
        // The first page holds 10 rows, so the oldest of the eleven waits for page two.
        assertEquals(10, rv.getAdapter().getItemCount());
        assertEquals("帖子11", text(row(rv, 0), R.id.txt_content));
        assertFalse(noMoreData(refresh));

        post("m1002", "刚发的", null);
        refresh.autoRefresh();
        waitFor("refreshed", () -> indexOf(rv, "刚发的") == 0 && !refresh.isRefreshing());

        loadMore(refresh);
        // The second page brings the remaining 4: 12 posts added here plus 2 already on the server
        // make 14.
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 14);
        // With the last page in, the footer's no-more-data flag is set.
        assertTrue(noMoreData(refresh));
        // The seed post is the oldest, so it is last at index 13.
        assertEquals(SEED, text(row(rv, 13), R.id.txt_content));
    }

    @Test
    public void rowsShowPicturesVideoLinkLocationTopicAndFoldLongText() throws Exception {
        loginAs("13800000001");
        // Twelve copies of a six-character phrase make 72 characters, long enough to be folded.
        String longText = String.join("", java.util.Collections.nCopies(12, "长文字内容，"));
        post("m1002", longText, null);
        videoAndLinkPosts();
        RecyclerView rv = list(feed());
        View pics = row(rv, SEED);
        // The seed post's grid holds two pictures.
        assertEquals(2, ((ViewGroup) pics.findViewById(R.id.nine_grid_view)).getChildCount());
        assertEquals("杭州", text(pics, R.id.txt_location));
        assertEquals("#铸件供应#", text(pics, R.id.txt_state));
        assertTrue(row(rv, "视频帖").findViewById(R.id.layout_video).isShown());
        assertEquals("铸造年会", text(row(rv, "链接帖"), R.id.tv_share_body_content));

        View longRow = row(rv, longText);
        TextView showAll = longRow.findViewById(R.id.txt_showAll);
        assertEquals("全文", showAll.getText().toString());
        showAll.performClick();
        settle(50);
        assertEquals("收起", showAll.getText().toString());
        // Unfolding raises the text's max lines to 100.
        assertEquals(100, ((TextView) longRow.findViewById(R.id.txt_content)).getMaxLines());
        showAll.performClick();
        settle(50);
        assertEquals("全文", showAll.getText().toString());
    }

    @Test
    public void commaLocaleCollapseAndARowOfTypeNineShownAsText() throws Exception {
        loginAs("13800000001");
        post("m1002", "第九类", null, "fileType", 9);
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY); // "0,50"
        try {
            // Opened inside try so the default locale is restored even when an assertion fails.
            FriendCircleFragment f = feed();
            // A post with the unknown fileType 9 still shows its text.
            assertEquals("第九类", text(row(list(f), "第九类"), R.id.txt_content));
            ((AppBarLayout) f.getView().findViewById(R.id.appbar)).setExpanded(false, false);
            settle(100);
            // The title's alpha must reach exactly 1 with the comma locale in force.
            assertEquals(1f, f.getView().findViewById(R.id.fl_title).getAlpha(), 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void likeThenUnlikeFromThePopup() throws Exception {
        loginAs("13800000001");
        RecyclerView rv = list(feed());
        popupItem(row(rv, SEED), "赞");
        waitFor("like line", () -> row(rv, SEED).findViewById(R.id.praise_content).isShown());
        assertEquals("♥ 张工", text(row(rv, SEED), R.id.praise_content));
        // The server's likeList now holds the one like.
        assertEquals(1, onServer(idOf(rv, SEED)).getJSONArray("likeList").size());

        popupItem(row(rv, SEED), "取消");
        // With no likes and no comments, the whole like-and-comment block is hidden.
        waitFor("like gone", () -> !row(rv, SEED).findViewById(R.id.layout_praise_and_comment).isShown());
        assertEquals(0, onServer(idOf(rv, SEED)).getJSONArray("likeList").size());
    }

    @Test
    public void commentReplyDeleteOwnAndEmptyRefused() throws Exception {
        loginAs("13800000001");
        // Index 1 of the unpaged query is the seed post, behind one newer post already on the
        // server.
        String id = call("GET", C + "/query?pageNo=1", null).getJSONObject("data").getJSONArray("result").getJSONObject(1).getString("id");
        JSONObject other = new JSONObject();
        other.put("circleId", id);
        other.put("memberId", "m1002");
        other.put("content", "欢迎来厂参观");
        // A comment by another member gives the post one comment before the user's own.
        call("POST", C + "/addCircleComment", other.toJSONString());
        RecyclerView rv = list(feed());

        popupItem(row(rv, SEED), "评论");
        // A blank comment is refused: the dialog stays open and the server keeps one comment.
        sendComment("   ");
        assertTrue(latestDialog().isShowing());
        // settle gives a wrongly sent request time to arrive before the count is checked.
        settle(200);
        assertEquals(1, onServer(id).getJSONArray("commentList").size());
        sendComment("价格多少？");
        waitFor("comment shown", () -> texts(row(rv, SEED)).contains("张工: 价格多少？"));

        ViewGroup comments = row(rv, SEED).findViewById(R.id.vertical_comment_widget);
        comments.getChildAt(0).performClick();
        // Clicking the other member's comment at child 0 opens a reply dialog whose hint names
        // that author.
        assertEquals("回复华铸铸造", find(latestDialog().getWindow().getDecorView(), EditText.class).getHint().toString());
        sendComment("周一可以吗");
        waitFor("reply shown", () -> texts(row(rv, SEED)).contains("张工 回复 华铸铸造: 周一可以吗"));
        // Index 2 is the reply, after the other member's comment and the user's own; its
        // replyMemberId is the other member.
        assertEquals("m1002", onServer(id).getJSONArray("commentList").getJSONObject(2).getString("replyMemberId"));

        comments = row(rv, SEED).findViewById(R.id.vertical_comment_widget);
        // A long press on another member's comment is not handled, so only the user's own comment
        // at child 1 opens the delete menu.
        assertFalse(comments.getChildAt(0).performLongClick());
        assertTrue(comments.getChildAt(1).performLongClick());
        pickMenu("删除");
        waitFor("comment gone", () -> !texts(row(rv, SEED)).contains("张工: 价格多少？"));
        // Two remain: the other member's comment and the reply.
        assertEquals(2, onServer(id).getJSONArray("commentList").size());
    }

    @Test
    public void longPressCopiesThePostText() throws Exception {
        loginAs("13800000001");
        // The long press on the post text opens a PopupMenu, from which pickMenu chooses copy.
        row(list(feed()), SEED).findViewById(R.id.txt_content).performLongClick();
        pickMenu("复制");
        assertEquals("复制成功", latestToast());
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip holds the full post text.
        assertEquals(SEED, cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rowOpensPicturesVideoLinkMapTopicAndAuthor() throws Exception {
        loginAs("13800000001");
        videoAndLinkPosts();
        RecyclerView rv = list(feed());
        ((ViewGroup) row(rv, SEED).findViewById(R.id.nine_grid_view)).getChildAt(1).performClick();
        Intent i = waitForStart(BigImagesActivity.class);
        // The second cell opens the image viewer at index 1 with both picture URLs.
        assertEquals(1, i.getIntExtra("image_index", -1));
        assertEquals(2, i.getStringArrayListExtra("image_urls").size());

        row(rv, "视频帖").findViewById(R.id.layout_video).performClick();
        assertEquals(server.getBaseUrl() + "/img/v.mp4", waitForStart(VideoPlayActivity.class).getStringExtra("url"));

        File info = new File(WebUrls.getSolutionIndexUrl().replace("file://", "")); // the info module is installed
        info.getParentFile().mkdirs();
        info.createNewFile();
        row(rv, "链接帖").findViewById(R.id.ll_share_link).performClick();
        i = waitForStart(WebUrl2Activity.class);
        assertEquals("info", i.getStringExtra("type"));
        // The link path is appended after #/ to the local index URL.
        assertEquals(WebUrls.getSolutionIndexUrl() + "#/newsDetail?uuid=n101", i.getStringExtra("url"));

        row(rv, SEED).findViewById(R.id.txt_location).performClick();
        i = waitForStart(MapActivity.class);
        assertEquals("杭州", i.getStringExtra("locTitle"));
        // Only the latitude of the seed post's place is checked.
        assertEquals(30.27, i.<LatLng>getParcelableExtra("latLng").latitude, 1e-6);

        row(rv, SEED).findViewById(R.id.txt_state).performClick();
        i = waitForStart(CircleThemeActivity.class);
        // The topic extra carries the topic without the # marks shown in the row.
        assertEquals("铸件供应", i.getStringExtra("theme"));

        row(rv, SEED).findViewById(R.id.img_avatar).performClick();
        // The avatar opens the author's home page with the author's id.
        assertEquals("m1002", waitForStart(CircleHomeActivity.class).getStringExtra("userId"));
    }

    @Test
    public void offlineRefreshAndServerRefusalAreTold() throws Exception {
        loginAs("13800000001");
        FriendCircleFragment f = feed();
        RecyclerView rv = list(f);
        call("POST", C + "/removeCircle/" + idOf(rv, SEED), "{}"); // its author deletes it meanwhile
        // The like targets a post the server no longer has, so a refusal toast comes back and the
        // row stays unliked.
        popupItem(row(rv, SEED), "赞");
        waitFor("refusal", () -> "帖子不存在".equals(latestToast()));
        assertFalse(row(rv, SEED).findViewById(R.id.praise_content).isShown());

        // With no active network in Robolectric's connectivity shadow, the refresh below is
        // expected to be refused.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        post("m1002", "离线时发的", null);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.swipeRefresh);
        refresh.autoRefresh();
        waitFor("offline told", () -> "网络连接已断开，请检查网络重试".equals(latestToast()));
        // After the toast, settle lets any late load finish before the offline post is checked
        // absent and the refresh stopped.
        settle(300);
        assertEquals(-1, indexOf(rv, "离线时发的"));
        assertFalse(refresh.isRefreshing());
    }
}
