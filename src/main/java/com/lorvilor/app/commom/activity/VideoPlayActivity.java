/*
 * Plays one video URL from the intent in a looping, preloaded player, and lets the user save it to
 * the download directory. Tapping the video or pressing back closes the screen with a fade.
 * Leaving the screen releases every player. Saving reuses a file that is already on disk;
 * otherwise it downloads the file behind a loading dialog. Either way it tells the media scanner
 * about the file, so the video appears in media apps.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorvilor.app.utils.LogUtils;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.PermissionUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lorvilor.app.R;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.video.JZMediaExo;
import com.lorvilor.app.view.video.MyJzvdStd;

import java.io.File;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class VideoPlayActivity extends BaseActivity {

    @BindView(R.id.jzvd)
    MyJzvdStd jzvd;
    /**
     * Comes from the "url" intent extra. It may be null, in which case no playback starts and
     * startDownload returns at once.
     */
    String videoUrl;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);
        return R.layout.act_video_play;
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        videoUrl = getIntent().getStringExtra("url");
        LogUtils.d("VideoPlay-->", "url:" + videoUrl);
        // A tap on the player closes the screen with the same fade that onBackPressed uses.
        jzvd.setOnVideoClickListener(() -> {
            finish();
            overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
        });

        // With an empty or missing URL the player is never set up, so it stays idle.
        if (!TextUtils.isEmpty(videoUrl)) {
            jzvd.setUp(videoUrl, null, 0, JZMediaExo.class);
            // The loop flag is set on the data source after setUp, so the clip restarts when it
            // ends.
            jzvd.jzDataSource.looping = true;
            jzvd.startPreloading();
            jzvd.startVideoAfterPreloading();
        }

        findViewById(R.id.iv_down).setOnClickListener(v -> {
            // The storage-permission request goes through VideoPlayPermissionCallback, which is
            // given this activity. The error listener passed with it is empty, so request errors
            // are ignored here.
            PermissionUtil.externalStorage(new VideoPlayPermissionCallback(this)
                    , new RxPermissions(this)
                    , RxErrorHandler.builder()
                            .with(this)
                            .responseErrorListener((context, t) -> {

                            }).build());
        });
    }


    @Override
    public void onBackPressed() {
        // The player gets the first chance at back, for example to leave its own fullscreen. The
        // activity closes only when the player did not use the press.
        if (Jzvd.backPress()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback stops whenever the screen is paused, not only when it is destroyed.
        Jzvd.releaseAllVideos();
    }


    final void startDownload() {
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        // The file name is the last "/" segment of the URL, e.g. ".../v/a.mp4" gives "a.mp4".
        // Split drops trailing empty segments, so ".../v/a/" gives "a". Any query string stays
        // part of the name.
        String[] arr = videoUrl.split("/");
        String fileName = arr[arr.length - 1];
        LogUtils.d("startDownload-->", "fileName:" + fileName);
        File file = new File(FileUtils.getDownloadDir() + fileName);
        LogUtils.d("startDownload-->", "filePath:" + file.getPath());

        // A file with the same name is treated as already saved; it is not downloaded again, only
        // rescanned.
        if (file.exists()) {
            ToastIos.getInstance().show("保存成功");
            //通知媒体库
            Uri uri = Uri.fromFile(file);
            // The scan broadcast makes the saved file visible to gallery and media apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } else {
            LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            // The downloader is set up with this context before getImpl is used.
            FileDownloader.setup(this);
            FileDownloader.getImpl()
                    .create(videoUrl)
                    .setPath(file.getPath())
                    .addFinishListener(task -> {
                        // The listener is called on errors too; only a completed download is saved.
                        if (task.getStatus() == FileDownloadStatus.completed) {
                            ToastIos.getInstance().show("保存成功");
                            Uri uri = Uri.fromFile(file);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                        } else {
                            ToastIos.getInstance().show("保存失败");
                        }
                        // The dialog is dismissed on both success and failure, so it never stays
                        // on screen after the task finishes.
                        loadingDialog.dismiss();
                    }).start();
        }
    }
}
