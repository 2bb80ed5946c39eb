/*
 * Drives BigImagesActivity under Robolectric against the shared test server. open builds the
 * three-picture intent, swipeLeft fakes a finger drag on the pager, and each test then checks the
 * page indicator and what the save button leaves in FileUtils.getImageDir().
 * MediaBase.answerPermissions must come after the save tap, because the tap is what starts the
 * permission request.
 */
package com.lorvilor.app.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.BigImagesActivity;
import com.lorvilor.app.utils.FileUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The picture viewer: opened on the tapped picture, swiped on, the shown one saved to the gallery. */
public class BigImagesTest extends MediaBase {

    /**
     * Starts the viewer on picture index of a, b and c from the test server. The indicator shows
     * index + 1 over the list size, so open(1) reads 2/3.
     */
    BigImagesActivity open(int index) {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(server.getBaseUrl() + "/img/a.png",
                server.getBaseUrl() + "/img/b.png", server.getBaseUrl() + "/img/c.png"));
        return start(BigImagesActivity.class, new Intent(app(), BigImagesActivity.class)
                .putExtra("image_index", index).putStringArrayListExtra("image_urls", urls));
    }

    /**
     * Fakes a right-to-left drag across 80% of the view's width at mid-height: down at 90%, eight
     * moves each 10% further left and 40 ms apart, then up at 10% after 400 ms. The pager takes
     * this as one page turn, and settle(300) lets the scroll finish before callers read the
     * current item.
     */
    static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        int y = v.getHeight() / 2, w = v.getWidth();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 40, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        settle(300);
    }

    @Test
    public void swipeFromTappedPictureAndSaveTheShownOne() throws Exception {
        BigImagesActivity big = open(1);
        ViewPager pager = big.findViewById(R.id.view_pager);
        TextView indicator = big.findViewById(R.id.indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", indicator.getText().toString());
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", indicator.getText().toString());

        // The saved picture is found as the one file missing from this snapshot, so files left by
        // earlier tests in the same directory do not matter.
        File[] before = new File(FileUtils.getImageDir()).listFiles();
        big.findViewById(R.id.iv_down).performClick();
        answerPermissions(big, true, true);
        waitFor("saved", () -> "保存成功".equals(latestToast()));
        File saved = null;
        for (File f : new File(FileUtils.getImageDir()).listFiles()) {
            if (!Arrays.asList(before).contains(f)) saved = f;
        }
        assertTrue(saved.getName().endsWith(".jpg"));
        // After the swipe the viewer was on index 2, so the new file must hold c.png's bytes, even
        // though it is stored under a .jpg name.
        try (InputStream in = new URL(server.getBaseUrl() + "/img/c.png").openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
        }
        // The newest broadcast the app sent must ask the media scanner to scan exactly the saved
        // file.
        Intent scan = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
    }

    @Test
    public void storageRefusedShowsItsMessage() {
        BigImagesActivity big = open(0);
        assertEquals("1/3", ((TextView) big.findViewById(R.id.indicator)).getText().toString());
        String[] before = new File(FileUtils.getImageDir()).list();
        // Both refusals, denied once and denied for good, must give the same storage toast. The
        // reset clears the first round's toast so that latestToast reads this round's.
        for (boolean mayAskAgain : new boolean[]{true, false}) {
            ShadowToast.reset();
            big.findViewById(R.id.iv_down).performClick();
            answerPermissions(big, false, mayAskAgain);
            assertEquals("refused " + mayAskAgain, "无法使用该功能，请去设置开启存储权限", latestToast());
        }
        settle(300);
        // Comparing the listings in order proves no file was written. If the directory does not
        // exist, both listings are null and still equal.
        assertArrayEquals(before, new File(FileUtils.getImageDir()).list());
    }
}
