/*
 * Tests publishing from PutCircleActivity and sharing a web page from ShareCircleActivity. Media
 * is picked through the upload grid, then a place and a topic are chosen. Empty content and
 * unfinished uploads are refused. The results are checked in the feed and in the server's newest
 * post. For each batch pick, uploaded and publish run in that order. pick hands the picker's
 * answer to the activity and uploaded waits for the grid to settle. publish clears old toasts
 * before tapping the title bar's publish text, so latestToast shows only its answer.
 */
package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post, and sharing a web page into the circle. */
public class PostTest extends CircleTestBase {

    /** Taps the grid's add cell and hands back the picker's answer. */
    static void pick(Activity a, Intent data) {
        // settle first so the grid has laid out its cells.
        settle(20);
        ViewGroup grid = a.findViewById(R.id.gv_upload);
        // The add cell is the grid's last child and shows a plus; a grid of nine pictures has
        // none.
        View add = grid.getChildAt(grid.getChildCount() - 1);
        assertTrue(texts(add).contains("+"));
        // the picker opens once per 800 ms at most
        waitFor("picker", () -> add.performClick() && shadowOf(a).peekNextStartedActivityForResult() != null);
        IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        // 188 is the picker's request code, the same code FeedHeaderTest gives the fragment.
        assertEquals(188, r.requestCode);
        // receiveResult delivers the answer as if the picker had returned RESULT_OK.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    static void publish(Activity a) {
        // Resetting keeps a toast from an earlier step from being read as this publish's answer.
        ShadowToast.reset();
        clickText(a.findViewById(R.id.titlebar), "发布");
    }

    /** Waits until the grid shows cells and no upload percentage. */
    static void uploaded(Activity a, int cells) {
        ViewGroup grid = a.findViewById(R.id.gv_upload);
        // Done when the cell count matches and no cell's text ends in %, the upload progress;
        // cells includes the add cell, so two pictures give 3.
        waitFor("uploads", () -> grid.getChildCount() == cells && texts(grid).stream().noneMatch(s -> s.endsWith("%")));
    }

    @Test
    public void publishTextPicturesTopicAndPlaceThenItLeadsTheFeed() throws Exception {
        loginAs("13800000001");
        FriendCircleFragment f = feed();
        f.getView().findViewById(R.id.iv_put).performClick();
        PutCircleActivity put = start(PutCircleActivity.class, waitForStart(PutCircleActivity.class));
        ((EditText) put.findViewById(R.id.et_content)).setText("新设备到厂");
        pick(put, picked("image/jpeg", "a.jpg", "b.jpg"));
        // Two pictures plus the add cell.
        uploaded(put, 3);

        // Location permissions are granted so the place tap opens the map picker.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        put.findViewById(R.id.tv_loc).performClick();
        waitFor("map", () -> shadowOf(put).peekNextStartedActivityForResult() != null);
        IntentForResult map = shadowOf(put).getNextStartedActivityForResult();
        // 1001 is the map picker's request code.
        assertEquals(1001, map.requestCode);
        // The answer carries title, address, lat and lon.
        shadowOf(put).receiveResult(map.intent, Activity.RESULT_OK, new Intent().putExtra("title", "宁波北仑")
                .putExtra("address", "浙江省宁波市北仑区").putExtra("lat", 29.9).putExtra("lon", 121.8));
        assertEquals("宁波北仑", text(put.getWindow().getDecorView(), R.id.tv_loc));
        ((EditText) put.findViewById(R.id.et_topic)).setText("设备");

        publish(put);
        waitFor("finished", put::isFinishing);
        // The new post must lead the feed once it reloads.
        waitFor("at the top of the feed", () -> indexOf(list(f), "新设备到厂") == 0);
        View row = row(list(f), 0);
        assertEquals("#设备#", text(row, R.id.txt_state));
        assertEquals("宁波北仑", text(row, R.id.txt_location));
        assertEquals(2, ((ViewGroup) row.findViewById(R.id.nine_grid_view)).getChildCount());
        JSONObject p = newest();
        // Pictures give fileType 1, against 2 for a video and 3 for a shared link.
        assertEquals(1, p.getIntValue("fileType"));
        assertTrue(p.getJSONArray("images").getString(1).endsWith("/b.jpg"));
        // The place's latitude is saved as dimension.
        assertEquals(29.9, p.getDoubleValue("dimension"), 1e-6);
    }

    @Test
    public void publishRefusedEmptyOrWhileUploadingAtMostNinePicturesOrOneVideo() throws Exception {
        loginAs("13800000001");
        PutCircleActivity put = start(PutCircleActivity.class);
        publish(put);
        // Empty content is refused first.
        assertEquals("请输入内容...", latestToast());
        pick(put, picked("image/jpeg", "a.jpg", "b.jpg"));
        publish(put);
        // Publishing while pictures are still uploading is refused.
        assertEquals("图片上传中", latestToast());
        uploaded(put, 3);
        // one taken out and another picked: every picture uploads again, no posting until all are back
        clickText(((ViewGroup) put.findViewById(R.id.gv_upload)).getChildAt(1), "×");
        pick(put, picked("image/jpeg", "c.jpg"));
        publish(put);
        assertEquals("图片上传中", latestToast());
        // With b.jpg at child 1 taken out and c.jpg picked, the grid is a.jpg, c.jpg and the add
        // cell.
        uploaded(put, 3);
        // Seven more fill the grid: 2 + 7 = 9 pictures and no add cell, so uploaded waits for 9
        // cells.
        pick(put, picked("image/jpeg", "d.jpg", "e.jpg", "f.jpg", "g.jpg", "h.jpg", "i.jpg", "j.jpg"));
        uploaded(put, 9);
        assertFalse(texts(put.findViewById(R.id.gv_upload)).contains("+"));
        // Taking out child 0 twice removes the first two pictures, leaving 7 to post.
        for (int i = 0; i < 2; i++) clickText(((ViewGroup) put.findViewById(R.id.gv_upload)).getChildAt(0), "×");
        publish(put);
        waitFor("finished", put::isFinishing);
        assertEquals(7, newest().getJSONArray("images").size());

        PutCircleActivity video = start(PutCircleActivity.class);
        // A video uses a fresh activity; its grid then shows one cell and no add cell.
        pick(video, picked("video/mp4", "v.mp4"));
        publish(video);
        assertEquals("视频上传中", latestToast());
        uploaded(video, 1);
        publish(video);
        waitFor("finished", video::isFinishing);
        // The published video post has fileType 2.
        assertEquals(2, newest().getIntValue("fileType"));
    }

    @Test
    public void aPictureTakenOutWhileUploadingIsNotPosted() throws Exception {
        loginAs("13800000001");
        PutCircleActivity put = start(PutCircleActivity.class);
        pick(put, picked("image/jpeg", "a.jpg", "b.jpg", "c.jpg"));
        // the grid is laid out at once, before any upload is back
        ViewGroup grid = put.findViewById(R.id.gv_upload);
        // Measuring and laying out by hand creates the cells before any upload finishes, so a cell
        // can be removed mid-upload.
        grid.measure(View.MeasureSpec.makeMeasureSpec(grid.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getTop() + grid.getMeasuredHeight());
        assertTrue(texts(grid.getChildAt(1)).contains("0%"));
        // b.jpg, at child 1, is taken out while it still shows 0%.
        clickText(grid.getChildAt(1), "×");
        uploaded(put, 3);
        publish(put);
        waitFor("finished", put::isFinishing);
        JSONArray images = newest().getJSONArray("images");
        // Only a.jpg and c.jpg are saved, in that order; the late upload of b.jpg is not added
        // back.
        assertEquals(2, images.size());
        assertTrue(images.getString(0).endsWith("/a.jpg") && images.getString(1).endsWith("/c.jpg"));
    }

    @Test
    public void shareAWebPageWithItsLinkCard() throws Exception {
        loginAs("13800000001");
        String url = "newsDetail?uuid=n101";
        ShareCircleActivity share = start(ShareCircleActivity.class, new Intent(app(), ShareCircleActivity.class)
                .putExtra("title", "铸造行业年会将于下月召开").putExtra("content", "年会聚焦绿色铸造。").putExtra("url", url)
                .putExtra("imgUrl", server.getBaseUrl() + "/img/news1.png").putExtra("from", "info").putExtra("localPath", url));
        // The title extra fills the link card's text.
        assertEquals("铸造行业年会将于下月召开", text(share.getWindow().getDecorView(), R.id.tv_share_body_content));
        assertTrue(share.findViewById(R.id.ll_share_link).isShown());
        ((EditText) share.findViewById(R.id.et_content)).setText("推荐一读");
        publish(share);
        waitFor("finished", share::isFinishing);
        JSONObject p = newest();
        // A shared page gives fileType 3, with shareFrom taken from the from extra and
        // shareLinkUrl from url.
        assertEquals(3, p.getIntValue("fileType"));
        assertEquals("info", p.getString("shareFrom"));
        assertEquals(url, p.getString("shareLinkUrl"));
        // A feed opened afterwards shows the same card on the row found by the post's own text.
        assertEquals("铸造行业年会将于下月召开", text(row(list(feed()), "推荐一读"), R.id.tv_share_body_content));
    }
}
