package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.BigImagesActivity;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.activity.MapActivity;
import com.lorvilor.app.commom.activity.VideoPlayActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.commom.fragment.FriendCircleFrament;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;

import android.content.Intent;

/** Jobs 1-5: the feed, its pages and rows; like, comment, copy and the row's links. */
public class FeedTest extends CircleTestBase {

    static Object field(SmartRefreshLayout l, String name) throws Exception {
        java.lang.reflect.Field f = SmartRefreshLayout.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(l);
    }

    static boolean noMoreData(SmartRefreshLayout l) throws Exception {
        return (Boolean) field(l, "mFooterNoMoreData");
    }

    /** The pull-up at the list's end, as the layout reports it (the layout has no footer to drag here). */
    static void loadMore(SmartRefreshLayout l) throws Exception {
        ((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) field(l, "mLoadMoreListener")).onLoadMore(l);
    }

    @Test
    public void firstPagePullToRefreshLoadMoreUntilTheLast() throws Exception {
        loginAs("13800000001");
        for (int i = 1; i <= 11; i++) post("m1001", "帖子" + i, null);
        FriendCircleFrament f = feed();
        RecyclerView rv = list(f);
        SmartRefreshLayout refresh = f.getView().findViewById(R.id.swipeRefresh);
        assertEquals(10, rv.getAdapter().getItemCount());
        View first = row(rv, 0);
        assertEquals("帖子11", text(first, R.id.txt_content));
        assertEquals("张工", text(first, R.id.txt_user_name));
        assertFalse(noMoreData(refresh));

        post("m1002", "刚发的", null);
        refresh.autoRefresh();
        waitFor("refreshed", () -> indexOf(rv, "刚发的") == 0 && !refresh.isRefreshing());
        assertEquals(10, rv.getAdapter().getItemCount());

        loadMore(refresh);
        waitFor("second page", () -> rv.getAdapter().getItemCount() == 14);
        assertTrue(noMoreData(refresh));
        assertEquals("新到一批球墨铸铁件，欢迎咨询。", text(row(rv, 13), R.id.txt_content));
    }

    @Test
    public void rowsShowPicturesVideoLinkLocationTopicAndFoldLongText() throws Exception {
        loginAs("13800000001");
        StringBuilder longText = new StringBuilder();
        for (int i = 0; i < 12; i++) longText.append("长文字内容，");
        post("m1002", longText.toString(), null);
        post("m1002", "视频帖", null, "fileType", 2, "images", java.util.Arrays.asList(server.getBaseUrl() + "/img/v.mp4"));
        post("m1002", "链接帖", null, "fileType", 3, "shareFrom", "info", "shareTitle", "铸造年会", "shareLinkUrl", "newsDetail?uuid=n101",
                "shareImageUrl", server.getBaseUrl() + "/img/news1.png");
        FriendCircleFrament f = feed();
        RecyclerView rv = list(f);

        View pics = row(rv, "新到一批球墨铸铁件，欢迎咨询。");
        assertEquals(2, ((android.view.ViewGroup) pics.findViewById(R.id.nine_grid_view)).getChildCount());
        assertEquals("杭州", text(pics, R.id.txt_location));
        assertEquals("#铸件供应#", text(pics, R.id.txt_state));
        assertEquals("华铸铸造", text(pics, R.id.txt_user_name));

        assertEquals(View.VISIBLE, row(rv, "视频帖").findViewById(R.id.layout_video).getVisibility());
        View link = row(rv, "链接帖");
        assertEquals("铸造年会", text(link, R.id.tv_share_body_content));

        View longRow = row(rv, longText.toString());
        TextView showAll = longRow.findViewById(R.id.txt_showAll);
        assertEquals("全文", showAll.getText().toString());
        showAll.performClick();
        settle(50);
        assertEquals("收起", showAll.getText().toString());
        assertEquals(100, ((TextView) longRow.findViewById(R.id.txt_content)).getMaxLines());
        showAll.performClick();
        settle(50);
        assertEquals("全文", showAll.getText().toString());
        assertEquals(View.GONE, row(rv, "视频帖").findViewById(R.id.txt_showAll).getVisibility());
    }

    @Test
    public void likeThenUnlikeFromThePopup() throws Exception {
        loginAs("13800000001");
        FriendCircleFrament f = feed();
        RecyclerView rv = list(f);
        String text = "新到一批球墨铸铁件，欢迎咨询。";
        row(rv, text).findViewById(R.id.img_click_praise_or_comment).performClick();
        PopupWindow popup = popup();
        clickText(popup.getContentView(), "赞");
        waitFor("like line", () -> row(rv, text).findViewById(R.id.praise_content).isShown());
        assertTrue(text(row(rv, text), R.id.praise_content).contains("张工"));
        String id = ((com.lorvilor.app.commom.adapter.FriendCircleAdapter) rv.getAdapter()).getData().get(indexOf(rv, text)).getId();
        assertEquals(1, onServer(id).getJSONArray("likeList").size());

        row(rv, text).findViewById(R.id.img_click_praise_or_comment).performClick();
        popup = popup();
        assertTrue(clickText(popup.getContentView(), "取消"));
        waitFor("like gone", () -> !row(rv, text).findViewById(R.id.layout_praise_and_comment).isShown());
        assertEquals(0, onServer(id).getJSONArray("likeList").size());
    }

    @Test
    public void commentReplyDeleteOwnAndEmptyRefused() throws Exception {
        loginAs("13800000001");
        String text = "新到一批球墨铸铁件，欢迎咨询。";
        String id = call("GET", C + "/query?pageNo=1&pageSize=10", null).getJSONObject("data").getJSONArray("result").getJSONObject(1).getString("id");
        JSONObject other = new JSONObject();
        other.put("circleId", id);
        other.put("memberId", "m1002");
        other.put("content", "欢迎来厂参观");
        call("POST", C + "/addCircleComment", other.toJSONString());
        FriendCircleFrament f = feed();
        RecyclerView rv = list(f);

        row(rv, text).findViewById(R.id.img_click_praise_or_comment).performClick();
        clickText(popup().getContentView(), "评论");
        sendComment("   ");
        assertTrue(latestDialog().isShowing());
        settle(200);
        assertEquals(1, onServer(id).getJSONArray("commentList").size());
        sendComment("价格多少？");
        waitFor("comment shown", () -> texts(row(rv, text)).contains("张工: 价格多少？"));
        assertEquals("价格多少？", onServer(id).getJSONArray("commentList").getJSONObject(1).getString("content"));

        ViewGroup comments = row(rv, text).findViewById(R.id.vertical_comment_widget);
        comments.getChildAt(0).performClick();
        assertEquals("回复华铸铸造", find(latestDialog().getWindow().getDecorView(), EditText.class).getHint().toString());
        sendComment("周一可以吗");
        waitFor("reply shown", () -> texts(row(rv, text)).contains("张工 回复 华铸铸造: 周一可以吗"));
        assertEquals("m1002", onServer(id).getJSONArray("commentList").getJSONObject(2).getString("replyMemberId"));

        comments = row(rv, text).findViewById(R.id.vertical_comment_widget);
        assertFalse(comments.getChildAt(0).performLongClick());
        assertTrue(comments.getChildAt(1).performLongClick());
        pickMenu("删除");
        waitFor("comment gone", () -> !texts(row(rv, text)).contains("张工: 价格多少？"));
        assertEquals(2, onServer(id).getJSONArray("commentList").size());
    }

    @Test
    public void longPressCopiesThePostText() throws Exception {
        loginAs("13800000001");
        FriendCircleFrament f = feed();
        RecyclerView rv = list(f);
        String text = "新到一批球墨铸铁件，欢迎咨询。";
        row(rv, text).findViewById(R.id.txt_content).performLongClick();
        pickMenu("复制");
        assertEquals("复制成功", latestToast());
        ClipboardManager cb = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void rowOpensPicturesVideoLinkMapTopicAndAuthor() throws Exception {
        loginAs("13800000001");
        post("m1002", "视频帖", null, "fileType", 2, "images", java.util.Arrays.asList(server.getBaseUrl() + "/img/v.mp4"));
        post("m1002", "链接帖", null, "fileType", 3, "shareFrom", "info", "shareTitle", "铸造年会", "shareLinkUrl", "newsDetail?uuid=n101");
        FriendCircleFrament f = feed();
        RecyclerView rv = list(f);
        String text = "新到一批球墨铸铁件，欢迎咨询。";
        ((ViewGroup) row(rv, text).findViewById(R.id.nine_grid_view)).getChildAt(1).performClick();
        Intent i = waitForStart(BigImagesActivity.class);
        assertEquals(1, i.getIntExtra("image_index", -1));
        assertEquals(server.getBaseUrl() + "/img/cast2.png", i.getStringArrayListExtra("image_urls").get(1));

        row(rv, "视频帖").findViewById(R.id.layout_video).performClick();
        assertEquals(server.getBaseUrl() + "/img/v.mp4", waitForStart(VideoPlayActivity.class).getStringExtra("url"));

        // the info module is installed
        java.io.File info = new java.io.File(com.lorvilor.app.utils.FileUtils.getRootDir(), "info/index.html");
        info.getParentFile().mkdirs();
        info.createNewFile();
        row(rv, "链接帖").findViewById(R.id.ll_share_link).performClick();
        i = waitForStart(WebUrl2Activity.class);
        assertEquals("info", i.getStringExtra("type"));
        assertTrue(i.getStringExtra("url"), i.getStringExtra("url").endsWith("#/newsDetail?uuid=n101"));

        row(rv, text).findViewById(R.id.txt_location).performClick();
        i = waitForStart(MapActivity.class);
        assertEquals("杭州", i.getStringExtra("locTitle"));
        assertEquals(30.27, ((com.amap.api.maps2d.model.LatLng) i.getParcelableExtra("latLng")).latitude, 1e-6);

        row(rv, text).findViewById(R.id.txt_state).performClick();
        i = waitForStart(CircleThemeActivity.class);
        assertEquals("铸件供应", i.getStringExtra("theme"));
        assertTrue(i.getStringExtra("themeId").startsWith("tp"));

        row(rv, text).findViewById(R.id.img_avatar).performClick();
        assertEquals("m1002", waitForStart(CircleHomeActivity.class).getStringExtra("userId"));
    }
}
