package com.lorvilor.app.commom.activity;

import android.os.Build;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.jess.arms.utils.PermissionUtil;

import java.util.List;

/**
 * Handles the permission outcome before saving images. The list is captured at construction and
 * passed unchanged when the grant arrives.
 */
class BigImagesPermissionCallback implements PermissionUtil.RequestPermission {

    final BigImagesActivity activity;

    final List list;

    BigImagesPermissionCallback(BigImagesActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    /**
     * Requires API 24, so callers must guard the Android version.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRequestPermissionSuccess() {
        activity.saveImage(list);
    }

    @Override
    public void onRequestPermissionFailureWithAskNeverAgain(List<String> deniedPermission) {
        // Denied and never-ask results are treated alike, with one short toast and no retry.
        Toast.makeText(activity, "无法使用该功能，请去设置开启存储权限", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionFailure(List<String> neverAskPermission) {
        Toast.makeText(activity, "无法使用该功能，请去设置开启存储权限", Toast.LENGTH_SHORT).show();
    }
}
