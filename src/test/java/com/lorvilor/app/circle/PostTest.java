package com.lorvilor.app.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.MapActivity;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFrament;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Jobs 8 and 9: publishing a post, and sharing a web page into the circle. */
public class PostTest extends CircleTestBase {

    /** The media picker's answer for these files, as PictureSelector hands it back. */
    static Intent picked(String mime, String... names) throws Exception {
        ArrayList<LocalMedia> list = new ArrayList<>();
        for (String n : names) {
            File f = new File(app().getCacheDir(), n);
            Files.write(f.toPath(), new byte[]{1, 2, 3});
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setRealPath(f.getPath());
            m.setMimeType(mime);
            m.setFileName(n);
            list.add(m);
        }
        return PictureSelector.putIntentResult(list);
    }

    /** Taps the grid's add cell and hands back the picker's answer. */
    static void pick(Activity a, Intent data) {
        settle(20);
        View add = null;
        android.view.ViewGroup grid = a.findViewById(R.id.gv_upload);
        for (int i = 0; i < grid.getChildCount(); i++) if (texts(grid.getChildAt(i)).contains("+")) add = grid.getChildAt(i);
        add.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, r.requestCode);
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, data);
    }

    static void publish(Activity a) {
        clickText(a.findViewById(R.id.titlebar), "发布");
    }

    static boolean uploading(View grid) {
        return texts(grid).stream().anyMatch(s -> s.endsWith("%"));
    }

    @Test
    public void publishTextPicturesTopicAndPlaceThenItLeadsTheFeed() throws Exception {
        loginAs("13800000001");
        FriendCircleFrament f = feed();
        f.getView().findViewById(R.id.iv_put).performClick();
        PutCircleActivity put = start(PutCircleActivity.class, waitForStart(PutCircleActivity.class));
        ((EditText) put.findViewById(R.id.et_content)).setText("新设备到厂");
        View grid = put.findViewById(R.id.gv_upload);
        pick(put, picked("image/jpeg", "a.jpg", "b.jpg"));
        waitFor("uploads", () -> ((android.view.ViewGroup) grid).getChildCount() == 3 && !uploading(grid));

        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        put.findViewById(R.id.tv_loc).performClick();
        waitFor("map", () -> shadowOf(put).peekNextStartedActivityForResult() != null);
        org.robolectric.shadows.ShadowActivity.IntentForResult map = shadowOf(put).getNextStartedActivityForResult();
        assertEquals(1001, map.requestCode);
        shadowOf(put).receiveResult(map.intent, Activity.RESULT_OK, new Intent(app(), MapActivity.class).putExtra("title", "宁波北仑")
                .putExtra("address", "浙江省宁波市北仑区").putExtra("lat", 29.9).putExtra("lon", 121.8));
        assertEquals("宁波北仑", texts(put.findViewById(R.id.tv_loc)).get(0));
        ((EditText) put.findViewById(R.id.et_topic)).setText("设备");

        publish(put);
        waitFor("finished", put::isFinishing);
        waitFor("at the top of the feed", () -> indexOf(list(f), "新设备到厂") == 0);
        View row = row(list(f), 0);
        assertEquals("#设备#", text(row, R.id.txt_state));
        assertEquals("宁波北仑", text(row, R.id.txt_location));
        assertEquals(2, ((android.view.ViewGroup) row.findViewById(R.id.nine_grid_view)).getChildCount());
        JSONObject p = call("GET", C + "/query?pageNo=1&pageSize=1", null).getJSONObject("data").getJSONArray("result").getJSONObject(0);
        assertEquals(1, p.getIntValue("fileType"));
        assertTrue(p.getJSONArray("images").getString(1).endsWith("/b.jpg"));
        assertEquals(29.9, p.getDoubleValue("dimension"), 1e-6);
    }

    @Test
    public void publishRefusedEmptyOrWhileUploadingAtMostNinePicturesOrOneVideo() throws Exception {
        loginAs("13800000001");
        PutCircleActivity put = start(PutCircleActivity.class);
        View grid = put.findViewById(R.id.gv_upload);
        publish(put);
        assertEquals("请输入内容...", latestToast());

        pick(put, picked("image/jpeg", "a.jpg"));
        publish(put);
        assertEquals("图片上传中", latestToast());
        waitFor("upload", () -> !uploading(grid));
        // a second pick uploads every picture again: no posting until they are all back
        pick(put, picked("image/jpeg", "b.jpg", "c.jpg", "d.jpg", "e.jpg", "f.jpg", "g.jpg", "h.jpg", "i.jpg", "j.jpg"));
        publish(put);
        assertEquals("图片上传中", latestToast());
        waitFor("uploads", () -> !uploading(grid));
        assertEquals(9, ((android.widget.GridView) grid).getAdapter().getCount());
        assertFalse(texts(grid).contains("+"));
        publish(put);
        waitFor("finished", put::isFinishing);
        assertEquals(9, call("GET", C + "/query?pageNo=1&pageSize=1", null).getJSONObject("data").getJSONArray("result").getJSONObject(0).getJSONArray("images").size());

        PutCircleActivity video = start(PutCircleActivity.class);
        View vgrid = video.findViewById(R.id.gv_upload);
        pick(video, picked("video/mp4", "v.mp4"));
        assertEquals(1, ((android.widget.GridView) vgrid).getAdapter().getCount());
        publish(video);
        assertEquals("视频上传中", latestToast());
        waitFor("upload", () -> !uploading(vgrid));
        publish(video);
        waitFor("finished", video::isFinishing);
        assertEquals(2, call("GET", C + "/query?pageNo=1&pageSize=1", null).getJSONObject("data").getJSONArray("result").getJSONObject(0).getIntValue("fileType"));
    }

    @Test
    public void shareAWebPageWithItsLinkCard() throws Exception {
        loginAs("13800000001");
        String url = "newsDetail?uuid=n101";
        Intent i = new Intent(app(), ShareCircleActivity.class).putExtra("title", "铸造行业年会将于下月召开").putExtra("content", "年会聚焦绿色铸造。")
                .putExtra("url", url).putExtra("imgUrl", server.getBaseUrl() + "/img/news1.png").putExtra("from", "info").putExtra("localPath", url);
        ShareCircleActivity share = start(ShareCircleActivity.class, i);
        assertEquals("铸造行业年会将于下月召开", text(share.getWindow().getDecorView(), R.id.tv_share_body_content));
        assertTrue(share.findViewById(R.id.ll_share_link).isShown());
        ((EditText) share.findViewById(R.id.et_content)).setText("推荐一读");
        publish(share);
        waitFor("finished", share::isFinishing);
        JSONObject p = call("GET", C + "/query?pageNo=1&pageSize=1", null).getJSONObject("data").getJSONArray("result").getJSONObject(0);
        assertEquals("推荐一读", p.getString("text"));
        assertEquals(3, p.getIntValue("fileType"));
        assertEquals("info", p.getString("shareFrom"));
        assertEquals(url, p.getString("shareLinkUrl"));

        FriendCircleFrament f = feed();
        assertEquals("铸造行业年会将于下月召开", text(row(list(f), "推荐一读"), R.id.tv_share_body_content));
    }
}
