/*
 * Handles the outcome of a storage-permission request for the video player. On success it starts
 * the activity's download; on either kind of denial it shows one short toast asking the user to
 * enable storage permission in settings.
 */
package com.lorvilor.app.commom.activity;

import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.jess.arms.utils.PermissionUtil;

import java.util.List;

class VideoPlayPermissionCallback implements PermissionUtil.RequestPermission {

    final VideoPlayActivity activity;

    VideoPlayPermissionCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * The annotation declares that this method needs API level 24 (Android N) or higher.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRequestPermissionSuccess() {
        activity.startDownload();
    }

    /**
     * The never-ask-again case gets the same toast as a plain denial, and no download starts.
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
