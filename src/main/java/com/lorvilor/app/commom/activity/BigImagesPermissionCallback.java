/*
 * Handles the outcome of a storage-permission request for the big-image screen. On success it
 * saves the captured image URLs through the activity; on either kind of denial it shows the same
 * short toast asking the user to turn on storage permission in settings.
 */
package com.lorvilor.app.commom.activity;

import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.jess.arms.utils.PermissionUtil;

import java.util.List;

class BigImagesPermissionCallback implements PermissionUtil.RequestPermission {

    final BigImagesActivity activity;

    /**
     * Captured when the request is made and passed unchanged to saveImage once permission is
     * granted.
     */
    final List urls;

    BigImagesPermissionCallback(BigImagesActivity activity, List urls) {
        this.activity = activity;
        this.urls = urls;
    }

    /**
     * The annotation declares that this method needs API level 24 (Android N) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRequestPermissionSuccess() {
        activity.saveImage(urls);
    }

    /**
     * The never-ask-again case gets the same toast as a plain denial, so the user is pointed to
     * settings either way.
     */
    @Override
    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions) {
        Toast.makeText(activity, "无法使用该功能，请去设置开启存储权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionFailure(List<String> permissions) {
        Toast.makeText(activity, "无法使用该功能，请去设置开启存储权限", Toast.LENGTH_SHORT).show();
    }
}
