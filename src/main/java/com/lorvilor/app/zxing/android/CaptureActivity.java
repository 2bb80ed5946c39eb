/*
 * Decodes a QR code from a still picture every time the screen resumes. The picture at the
 * intent's data URI wins over the static cameraFrame, and ZXing's QRCodeReader reads it. A hit
 * opens CaptureResultActivity through ActivityNavigator and finishes this screen, while a miss
 * shows a toast and leaves the screen open. With no picture at all, nothing happens.
 */
package com.lorvilor.app.zxing.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.view.ToastIos;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * QR scan: the decoded text goes on to CaptureResultActivity. The camera is a stand-in: the frame
 * it sees is the picture at the intent's data URI, or else cameraFrame.
 */
public class CaptureActivity extends BaseActivity {
    /** Camera stand-in: the picture in front of the camera, if any. */
    public static Bitmap cameraFrame;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_capture;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // cameraFrame is read first, so a URI that opens replaces it. A URI that throws on open
        // keeps cameraFrame. A stream BitmapFactory can't decode gives null and so leaves frame
        // null even when cameraFrame was set.
        Bitmap frame = cameraFrame;
        Uri uri = getIntent().getData();
        if (uri != null) {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                frame = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (frame == null) {
            return;
        }
        String text = decode(frame);
        if (text == null) {
            ToastIos.getInstance().show("未识别到二维码");
        } else {
            ActivityNavigator.openCaptureResult(this, text);
            finish();
        }
    }

    /**
     * The QR code's text, or null when the picture holds none.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills ARGB ints row by row with a stride equal to the width, the layout
        // RGBLuminanceSource takes. A 200x200 picture needs 40000 entries.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER makes the reader search more thoroughly at the cost of speed, and the
        // CHARACTER_SET hint makes the encoded text decode as UTF-8.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
