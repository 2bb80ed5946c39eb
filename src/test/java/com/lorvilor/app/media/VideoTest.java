/*
 * Checks VideoPlayActivity with Robolectric's media player shadow. A clip is first uploaded to the
 * test server, its URL is registered with ShadowMediaPlayer, and the screen is started on that
 * URL. Play state is polled while the looper clock runs. Saving goes through FileDownloader after
 * the storage permission is answered and ends in a toast and, on success, a file in
 * FileUtils.getDownloadDir().
 */
package com.lorvilor.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.VideoPlayActivity;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.view.video.MyJzvdStd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** The video screen: plays the video at its URL in a loop; saves it after the storage permission. */
public class VideoTest extends MediaBase {

    /** Each test downloads: the service made for a test takes FileDownloader's receiver, so it is given back (as in HomeBase). */
    @Before
    public void downloadMessagesToTheApp() {
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // With an interval of 0, the downloader posts each update to the UI thread at once.
        FileDownloader.setGlobalPost2UIInterval(0);
    }

    @Test
    public void playsTheUrlAndSavesIt() throws Exception {
        byte[] clip = new byte[40000];
        // A 40000-byte body patterned by i * 31, keeping the low byte, so the saved file can be
        // compared byte for byte.
        for (int i = 0; i < clip.length; i++) clip[i] = (byte) (i * 31);
        String url;
        // Uploaded with an empty path field. The URL in the reply's data is what the screen plays
        // and saves.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(server.getBaseUrl() + "/home/api/v1/upload/file/singleFile")
                .post(new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("path", "")
                        .addFormDataPart("file", "clip.mp4", RequestBody.create(MediaType.get("video/mp4"), clip)).build()).build()).execute()) {
            url = com.alibaba.fastjson.JSON.parseObject(r.body().string()).getJSONObject("data").getString("url");
        }
        // the device's player: the media at this URL runs 5 s and shows its first frame after 40 ms
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(5000, 0);
        media.scheduleInfoAtOffset(40, 3, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), media);

        VideoPlayActivity video = start(VideoPlayActivity.class, new Intent(app(), VideoPlayActivity.class).putExtra("url", url));
        MyJzvdStd player = video.findViewById(R.id.jzvd);
        // Looping is already set on the data source at start, and is checked again below on the
        // device player itself.
        assertTrue(player.jzDataSource.looping);
        // the display hands the video view its surface
        player.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 405);
        // An empty round just lets the clock run until the player reports playing.
        waitWhileTimePasses("playing", () -> { }, () -> player.state == Jzvd.STATE_PLAYING);
        ShadowMediaPlayer engine = shadowOf(((JZMediaSystem) player.mediaInterface).mediaPlayer);
        // The device player must have been given exactly the uploaded URL.
        assertEquals(DataSource.toDataSource(url), engine.getDataSource());
        assertTrue(((JZMediaSystem) player.mediaInterface).mediaPlayer.isLooping());

        video.findViewById(R.id.iv_down).performClick();
        answerPermissions(video, true, true);
        waitFor("saved", () -> "保存成功".equals(latestToast()));
        // The file lands as clip.mp4 in the download directory with the uploaded bytes.
        File saved = new File(FileUtils.getDownloadDir() + "clip.mp4");
        assertArrayEquals(clip, Files.readAllBytes(saved.toPath()));
        // saved before: said at once, no new download
        ShadowToast.reset();
        // No permission answer follows this tap, and the toast is read at once.
        video.findViewById(R.id.iv_down).performClick();
        assertEquals("保存成功", latestToast());

        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void aFailedDownloadIsNotSaid() {
        VideoPlayActivity video = start(VideoPlayActivity.class, new Intent(app(), VideoPlayActivity.class)
                .putExtra("url", server.getBaseUrl() + "/files/up0/gone.mp4"));
        video.findViewById(R.id.iv_down).performClick();
        answerPermissions(video, true, true);
        waitFor("told", () -> latestToast() != null);
        assertEquals("保存失败", latestToast());
        // The failed download leaves no file of that name behind.
        assertFalse(new File(FileUtils.getDownloadDir() + "gone.mp4").exists());
    }
}
