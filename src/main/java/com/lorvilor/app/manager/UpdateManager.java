/*
 * Checks for a newer app version, downloads the package and starts installation. checkUpdate is
 * the entry point: it posts the given UpdateInfo to a local handler, which builds an UpdateDialog,
 * looks for an already-downloaded package, and then waits for the user or auto-downloads on Wi-Fi.
 * The download runs on OkHttp's callback thread, writes a .tmp file, renames it to .apk when done,
 * and reports progress through the class handler on the Looper thread. The singleton's fields
 * (activity reference, paths, progress values, cancelled flag) are shared by all these steps, so
 * checkUpdate must run before the download or install methods.
 */
package com.lorvilor.app.manager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.jess.arms.utils.NetworkUtils;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.ui.dialog.UpdateDialog;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.view.ToastIos;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateManager {

    /**
     * Created lazily and not synchronized, so getInstance should be called from one thread.
     */
    private static UpdateManager instance;

    /**
     * Weak so the singleton does not keep an activity alive. Each checkUpdate replaces it.
     */
    private WeakReference<Activity> activityRef;
    private ProgressDialog progressDialog;
    UpdateDialog updateDialog;
    private boolean manualCheck;
    private String apkUrl = "";
    private String downloadDir = "";//文件夹地址
    private String apkPath = "";//文件地址
    private String tempPath = "";
    private String versionName = "";
    private int versionCode;
    private UpdateInfo updateInfo;
    /**
     * Set by the dialog's cancel button and cleared on each checkUpdate. It blocks writing and
     * installing and mutes the failure toast.
     */
    private boolean cancelled;
    ExecutorService executor;
    OkHttpClient httpClient;
    Call downloadCall;

    File tempFile;
    File apkFile;

    /**
     * Codes for the class handler. They overlap in value with MSG_DEFAULT and MSG_UPDATE_INFO,
     * which is harmless because those go only to the separate handler in checkUpdate.
     */
    private static final int MSG_SD_CARD_ERROR = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_INSTALL_READY = 2;
    private static final int MSG_DOWNLOAD_FAILED = 3;

    private static final int MSG_DEFAULT = 0;
    private static final int MSG_UPDATE_INFO = 1;

    /**
     * The network thread writes these progress values and the handler reads them when MSG_PROGRESS
     * arrives.
     */
    private int progressPercent;
    private String totalSize;
    private String downloadedSize;

    /**
     * Set by checkLocalApk. When true, the download task returns at once and the Wi-Fi
     * auto-download is skipped.
     */
    private boolean apkExists;

    public interface UpdateCallback {
        void onNoUpdate();
    }

    UpdateCallback callback;

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    /**
     * Handler(Callback) binds to the Looper of the thread that creates the singleton.
     * Network-thread results are marshalled here so the dialog is only touched on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SD_CARD_ERROR:
                    ToastIos.getInstance().show("无法下载安装文件，请检查SD卡是否挂载");
                    break;
                case MSG_PROGRESS:
                    // Each chunk read causes one update, so the button shows values such as "37%"
                    // as it climbs.
                    updateDialog.setProgress(progressPercent);
                    updateDialog.setButtonText(progressPercent + "%");
                    break;
                case MSG_INSTALL_READY:
                    // Re-shows the dialog when a background download finishes while it is hidden,
                    // unless the activity is finishing.
                    if (!updateDialog.isShowing()&&!(activityRef.get().isFinishing())) {
                        updateDialog.show();
                    }
                    updateDialog.setButtonText("马上安装");
                    // The install button keeps this listener. After granting the install
                    // permission in settings, the user taps it again to continue.
                    updateDialog.setOnInstallClickListener(() -> {
                        if (!cancelled) {
                            installOrRequestPermission();
                        }
                    });
                    break;
                case MSG_DOWNLOAD_FAILED:
                    // Silent while the dialog is hidden, so a background Wi-Fi download that fails
                    // shows no toast. It is also silent after a cancel.
                    if (!cancelled && updateDialog.isShowing()) {
                        ToastIos.getInstance().show("下载失败，请稍后重试");
                    }
                    break;
                default:
                    break;

            }
            return false;
        }
    });

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            try {

                // A package from an earlier run is reused without downloading.
                if (apkExists) {
                    return;
                }

                tempFile = new File(tempPath);

                URL url = new URL(apkUrl);
                Request request = new Request.Builder()
                        .url(url)
                        .build();

                // The executor thread only enqueues the call. OkHttp's own thread does the reading
                // and writing below.
                downloadCall = httpClient.newCall(request);

                downloadCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        // Opening the stream creates or truncates the .tmp file, even if the
                        // download was cancelled.
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        try {
                            if (!cancelled) {
                                // A non-2xx status goes to the catch block and is reported as
                                // MSG_DOWNLOAD_FAILED.
                                if (!response.isSuccessful()) {
                                    throw new IOException("HTTP " + response.code());
                                }
                                is = response.body().byteStream();
                                long total = response.body().contentLength();
                                long sum = 0;
                                while ((len = is.read(buf)) != -1) {
                                    fos.write(buf, 0, len);
                                    sum += len;
                                    DecimalFormat format = new DecimalFormat("0.00");
                                    totalSize = format.format(total / 1024f / 1024f) + "M";
                                    downloadedSize = format.format(sum / 1024f / 1024f) + "M";
                                    // For example, total 5,242,880 bytes and sum 2,621,440 bytes
                                    // give 50, with sizes "5.00M" and "2.50M". An unknown length
                                    // (contentLength() -1) keeps the percent at 0.
                                    progressPercent = total > 0 ? (int) (sum / (float) total * 100) : 0;
                                    handler.sendEmptyMessage(MSG_PROGRESS);
                                }

                                // After the loop len is -1, so this always runs. Only a successful
                                // rename from .tmp to .apk signals that the package is ready to
                                // install.
                                if (len <= 0) {
                                    if (tempFile.renameTo(apkFile)) {
                                        handler.sendEmptyMessage(MSG_INSTALL_READY);
                                    }
                                }
                            }

                            fos.flush();

                            // 下载完成
                        } catch (Exception e) {
                            handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                        } finally {
                            try {
                                if (is != null)
                                    is.close();
                            } catch (IOException e) {
                            }
                            // The response is closed even when the body stream was never opened.
                            response.close();
                            try {
                                if (fos != null)
                                    fos.close();
                            } catch (IOException e) {
                            }
                        }

                    }
                });

            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

        }
    };

    private boolean checkLocalApk() {
        // The version string names the files. Version "2.1.0" gives "lorvilor2.1.0.apk" and
        // "lorvilor2.1.0.tmp" in FileUtils.getApkDir(), which must end with a separator because
        // the names are appended directly.
        String apkName = "lorvilor" + updateInfo.getVersion() + ".apk";
        String tempName = "lorvilor" + updateInfo.getVersion() + ".tmp";
        //判断本地是否存在安装包   -----本地更新apk路径
        downloadDir = FileUtils.getApkDir();
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        //本地更新apk路径
        apkPath = downloadDir + apkName;
        //本地更新temp路径
        tempPath = downloadDir + tempName;
        apkFile = new File(apkPath);
        // Only existence is checked. Any file with this name counts as a finished download and
        // jumps the dialog to 100%.
        if (apkFile.exists()) {
            //有文件就直接100%
            updateDialog.setProgress(100);
            handler.sendEmptyMessage(MSG_INSTALL_READY);
            apkExists = true;
            return true;
        }
        apkExists = false;
        return false;
    }

    private void startDownload() {
        // The task is queued before the dialog switches to its downloading state. Because the
        // executor has a single thread, repeated taps run one after another.
        executor.execute(downloadTask);
        updateDialog.showDownloading();
    }

    private void loadLocalVersion() {
        PackageManager manager;
        PackageInfo info = null;
        manager = activityRef.get().getPackageManager();
        try {
            // If the lookup fails, versionName and versionCode keep their previous values.
            info = manager.getPackageInfo(activityRef.get().getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
    }

    public static UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void installOrRequestPermission() {
        //适配安卓8.0安装未知来源应用权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later the app must be allowed to install unknown apps before the
            // installer can be started.
            if (activityRef.get().getPackageManager().canRequestPackageInstalls()) {
                installApk();
            } else {
                // This opens this package's "install unknown apps" settings page. Installation
                // does not continue by itself when the user returns.
                Uri packageUri = Uri.parse("package:" + activityRef.get().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                activityRef.get().startActivity(intent);
            }
        } else {
            installApk();
        }
    }

    public void checkUpdate(Activity activity, boolean manual, UpdateInfo info) {
        // A new client is created on every check, and both the download and fetchApkSize use it.
        httpClient = new OkHttpClient();
        instance.cancelled = false;

        activityRef = new WeakReference<>(activity);
        this.manualCheck = manual;
        FileUtils.initDirs();
        loadLocalVersion();
        // For a manual check the progress dialog is shown. If one is already showing, this check
        // stops here so two checks do not overlap.
        if (manualCheck) {
            if (progressDialog == null) {
                // 显示进度对话框
                progressDialog = ProgressDialog.show(activityRef.get(), null,
                        "正在检测，请稍后...", true, true);
            } else {
                if (progressDialog.isShowing()) {
                    return;
                }
            }
        }

        // Bound to the calling thread's Looper, so checkUpdate must be called from a thread that
        // has one, normally the UI thread.
        Handler infoHandler = new Handler(msg -> {
            // The message is handled when no progress dialog exists (automatic check) or it is
            // still showing. A manual check whose dialog was closed by the user is dropped.
            if (null == progressDialog || progressDialog.isShowing()) {
                if (manualCheck) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
                if (msg.what == MSG_UPDATE_INFO) {
                    this.updateInfo = (UpdateInfo) msg.obj;
                    if (this.updateInfo != null) {
                        if (!TextUtils.isEmpty(this.updateInfo.getVersion())) {
                            // One single-thread executor is created and kept across checks.
                            if (executor == null) {
                                executor = Executors.newSingleThreadExecutor();
                            }
                            apkUrl = this.updateInfo.getUrl();

                            updateDialog = new UpdateDialog(activityRef.get());
                            boolean netWifi = false;

                            if (!activityRef.get().isFinishing()) {
                                if (NetworkUtils.NetworkType.NETWORK_WIFI == NetworkUtils.getNetworkType(activityRef.get())) {
                                    netWifi = true;
                                }
                                // An automatic check on Wi-Fi keeps the dialog hidden while the
                                // download runs in the background. The finished download re-shows
                                // it through MSG_INSTALL_READY.
                                if(netWifi&&!manualCheck){
                                    updateDialog.dismiss();
                                }else{
                                    updateDialog.show();
                                }
                                updateDialog.setRemarks(updateInfo.getRemarks());
                                updateDialog.setVersion(updateInfo.getVersion());
                                // checkLocalApk runs only after the dialog exists, because on a
                                // hit it sets the dialog to 100% itself.
                                if (!checkLocalApk()) {
                                    updateDialog.setProgress(0);
                                    updateDialog.setButtonText("马上更新");
                                }
                                // Update type "2" makes the dialog forced. Any other value, or
                                // null, makes it optional.
                                if ("2".equals(this.updateInfo.getUpdateType())) {
                                    showUpdateDialog(true);
                                } else {
                                    showUpdateDialog(false);
                                }
                            }
                        } else {
                            // An empty version means there is no update.
                            if (manualCheck) {
                                showCheckMessage(0);
                            } else {
                                if (this.callback != null) {
                                    this.callback.onNoUpdate();
                                }
                                // On an automatic check with no update, leftover packages are
                                // removed by deleting the whole APK directory.
                                File fileDirectory = new File(FileUtils.getApkDir());
                                if (fileDirectory.exists()) {
                                    FileUtils.delete(fileDirectory);
                                }
                            }
                        }
                    } else {
                        if (manualCheck) {
                            showCheckMessage(0);
                        }
                    }
                } else {
                    if (manualCheck) {
                        showCheckMessage(0);
                    }
                }
            }
            return false;
        });

        // With null info no message is posted, so no dialog or toast follows.
        if (info != null) {
            Message message = new Message();
            message.what = MSG_UPDATE_INFO;
            message.obj = info;
            infoHandler.sendMessage(message);
        }
    }

    private void showCheckMessage(int type) {
        String message = "";
        // Type 0 shows the up-to-date text and type 1 the fetch-failure text. Any other value
        // shows an empty toast.
        if (type == 0) {
            message = "您当前已经是最新版本";
        } else if (type == 1) {
            message = "无法获取版本更新信息";
        }
        ToastIos.getInstance().show(message);
    }

    private void showUpdateDialog(boolean force) {
        updateDialog.setForce(force);
        // Cancel stops an in-flight call. The failure message it posts is muted by cancelled being
        // true. It then tells the callback that no update will happen.
        updateDialog.setOnCancelClickListener(() -> {
            cancelled = true;
            if (downloadCall != null && downloadCall.isExecuted()) {
                downloadCall.cancel();
                handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
            }
            if (callback != null) {
                callback.onNoUpdate();
            }
        });
        updateDialog.setOnDownloadClickListener(() -> startDownload());
        boolean netWifi = false;
        if (NetworkUtils.NetworkType.NETWORK_WIFI == NetworkUtils.getNetworkType(activityRef.get())) {
            netWifi = true;
        }
        // Auto-download happens only on Wi-Fi, only for automatic checks, and only when no package
        // is already on disk.
        if((netWifi&&!manualCheck&&!apkExists)){
            startDownload();
        }
    }

    int installRequested = 0;

    public void installApk() {
        // The flag is set before the existence check, so it records the attempt even when the file
        // is missing.
        installRequested = 1;
        final File file = new File(apkPath);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri;
            // The authority is the package name plus ".fileProvider". It must match the provider
            // declared in the manifest, or getUriForFile throws.
            contentUri = FileProvider.getUriForFile(activityRef.get(), activityRef.get().getPackageName() + ".fileProvider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activityRef.get().startActivity(intent);
    }

    private String fetchApkSize(String apkUrl) {
        Call call = null;
        Request request = null;
        try {
            request = new Request.Builder()
                    .url(apkUrl).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            call = httpClient.newCall(request);
            // execute() blocks, so this must not run on the main thread, where the platform
            // rejects network access. It also overwrites the shared totalSize field.
            Response response = call.execute();
            if (response != null && response.isSuccessful()) {
                DecimalFormat format = new DecimalFormat("0.00");
                long total = response.body().contentLength();
                totalSize = format.format(total / 1024f / 1024f) + "M";
                response.close();
                if (!call.isCanceled()) {
                    call.cancel();
                }
                return totalSize;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A single space is returned on any failure or non-2xx response.
        return " ";
    }


}
