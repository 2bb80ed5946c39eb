/*
 * Covers scan-to-login. With a logged-in user, the main screen's capture button starts
 * CaptureActivity, which is then run with a QR picture drawn by qr. Its decoded text goes on to
 * CaptureResultActivity, and the confirm tap makes the server record the scanned session against
 * the member. Logged out, the same button leads to LoginActivity instead.
 */
package com.lorvilor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.CaptureResultActivity;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Test;

import java.util.Map;

/** Scan to log in on another device: scan, confirm, the server signs that device in. */
public class ScanLoginTest extends AccountTest {

    /**
     * cameraFrame is static and outlives the test, so it is cleared after each one; otherwise a
     * later CaptureActivity run would decode the leftover picture.
     */
    @After
    public void takeAwayThePicture() {
        CaptureActivity.cameraFrame = null;
    }

    static Bitmap qr(String text) throws Exception {
        // BitMatrix is read as get(x, y), column then row, matching setPixel; set modules become
        // black, the rest white.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        return b;
    }

    @Test
    public void scanConfirmAndTheOtherDeviceIsSignedIn() throws Exception {
        loginAs("13800000001");
        // Camera and storage permissions are granted first, so the capture button goes straight to
        // CaptureActivity.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.iv_capture));
        Intent capture = waitForStart(CaptureActivity.class);

        CaptureActivity.cameraFrame = qr("pc-session-42");
        // The intent the main screen started is reused, so CaptureActivity runs with exactly what
        // the app sent.
        start(CaptureActivity.class, capture);
        Intent result = waitForStart(CaptureResultActivity.class);
        assertEquals("pc-session-42", result.getStringExtra("codedContent"));

        CaptureResultActivity confirm = start(CaptureResultActivity.class, result);
        click(confirm.findViewById(R.id.tv_login));
        waitFor("confirmed", confirm::isFinishing);
        assertTrue(toastShown("登录成功"));
        assertEquals("m1001", ((Map<String, String>) state("scans")).get("pc-session-42"));
    }

    @Test
    public void scanWhileLoggedOutOpensLoginFirst() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.iv_capture));
        waitForStart(LoginActivity.class);
    }
}
