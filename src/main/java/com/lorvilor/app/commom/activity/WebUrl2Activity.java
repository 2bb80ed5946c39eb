package com.lorvilor.app.commom.activity;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.pay.PayManager;
import com.lorvilor.app.ui.dialog.ShareWindow;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.AppUtils;
import com.lorvilor.app.utils.LogUtils;


import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebUrl2Activity extends BaseActivity {

    @BindView(R.id.webview)
    BridgeWebView webview;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.rl_title)
    RelativeLayout rl_title;

    /**
     * The same match-parent params place the video inside its container and the container inside
     * the decor view.
     */
    protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
    );
    /**
     * A non-null customView means a fullscreen video is showing; showCustomView and hideCustomView
     * both test it.
     */
    View customView;
    FrameLayout fullscreenContainer;
    WebChromeClient.CustomViewCallback customViewCallback;

    /**
     * Marks image-picker results, so handleActivityResult and deliverFileChooserArray ignore other
     * requests.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    /**
     * Set by onShowFileChooser and answered with an array of URIs; cleared after each delivery.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Set by the openFileChooser overloads and answered with a single URI; it is used only when no
     * array callback is pending.
     */
    private ValueCallback<Uri> uploadMessage;

    /**
     * Holds a page's loginAction reply while the login screen is open. getEvent answers it and
     * clears it once a user id exists.
     */
    CallBackFunction loginCallback;

    String url;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        return R.layout.act_web2;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        // Local file pages get no title bar. A null URL keeps the bar, and loadUrl then loads
        // nothing.
        if (url != null && url.startsWith("file://")) {
            rl_title.setVisibility(View.GONE);
        } else {
            rl_title.setVisibility(View.VISIBLE);
        }
        webview.setHorizontalScrollBarEnabled(false);
        webview.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = webview.getSettings();
        // The user agent gets "/exampleapp " and the app version name appended, so pages can tell
        // they run inside the app.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "/exampleapp " +
                AppUtils.getVersionName());
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // One private directory serves both the geolocation and the web database storage.
        String databasePath = getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setDatabasePath(databasePath);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above an HTTPS page may not load HTTP subresources; older versions
            // skip this call.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSettings.setAppCachePath(getDir("cache", Context.MODE_PRIVATE).getPath());
        webSettings.setAppCacheMaxSize(20 * 1024 * 1024);
        webSettings.setJavaScriptEnabled(true);
        // Every load goes to the network; the HTTP cache is not used.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSaveFormData(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        // The chrome client is installed before any page loads, so fullscreen video and file
        // choosing work from the first page.
        initChromeClient();
        // Each override calls super first, so the bridge's own page handling keeps running.
        webview.setWebViewClient(new BridgeWebViewClient(webview) {
            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The page title falls back to an empty string when the page has none.
                String title = view.getTitle() == null ? "" : view.getTitle();
                if (tvTitle != null) {
                    tvTitle.setText(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                // The title is cleared while the next page loads, so the old title is not shown
                // over the new page.
                tvTitle.setText("");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.d("startWeb-->", "onReceivedError:" + error.toString());
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.d("startWeb-->", "onReceivedError:" + failingUrl);
            }
        });

        // Bridge messages sent without a handler name are accepted and ignored.
        webview.setDefaultHandler((data, function) -> {

        });

        // Expects JSON with a "number" key; a missing key gives an empty number. ACTION_DIAL only
        // opens the dialer with the number filled in. Bad JSON is printed and the page gets no
        // reply.
        webview.registerHandler("dial", (data, function) -> {
            LogUtils.d("Pay-->", "registerHandler");
            try {
                JSONObject jsonObject = new JSONObject(data);
                String phoneNum = jsonObject.optString("number");
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse("tel:" + phoneNum));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        // The raw data string goes straight to PayManager; no reply is sent through function.
        webview.registerHandler("getAppPaying", (data, function) -> {
            LogUtils.d("Pay-->", "registerHandler");
            PayManager.getInstance().startPay(data);
        });

        // Goes through onBackPressed, so web history is walked before the activity closes.
        webview.registerHandler("goBack", (data, function) -> {
            LogUtils.log("调用 goBack");
            onBackPressed();
        });

        webview.registerHandler("goHome", (data, function) -> {
            LogUtils.log("调用 goHome");
            finish();
        });

        // A user with an empty uuid counts as logged out and gets a null reply; otherwise the user
        // info is sent as JSON.
        webview.registerHandler("getUserInfo", (data, function) -> {
            LogUtils.log("调用 getUserInfo");
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUuid())) {
                function.onCallBack(null);
            } else {
                function.onCallBack(JSON.toJSONString(UserInfoManager.getInstance().getUserInfo()));
            }
        });

        // When logged out, the reply is held in loginCallback, replacing any earlier one. The page
        // is answered later from getEvent.
        webview.registerHandler("loginAction", (data, function) -> {
            LogUtils.log("调用 loginAction");
            if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUuid())) {
                loginCallback = function;
                ActivityNavigator.openLogin(this);
            } else {
                function.onCallBack(JSON.toJSONString(UserInfoManager.getInstance().getUserInfo()));
            }
        });

        // Expects uuid, name and head fields. The user cache is refreshed before the private chat
        // opens, so the chat shows that name and avatar. Any failure, such as bad JSON, is printed
        // and the page gets no reply.
        webview.registerHandler("chartAction", (data, function) -> {
            LogUtils.log("调用 chartAction");
            try {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                String uuid = json.getString("uuid");
                String name = json.getString("name");
                String head = json.getString("head");
                UserInfo info = new UserInfo(uuid, name, Uri.parse(head));
                RongIM.getInstance().refreshUserInfoCache(info);
                RongIM.getInstance().startConversation(this,
                        Conversation.ConversationType.PRIVATE,
                        uuid,
                        name,
                        null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        webview.registerHandler("shareAction", (data, function) -> {
            LogUtils.log("调用 shareAction");
            try {
                com.alibaba.fastjson.JSONObject json = JSON.parseObject(data);
                ShareWindow share = ShareWindow.create(this).apply();
                share.setData(json);
                share.showAtLocation(webview, Gravity.BOTTOM, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Returns the request JSON with a "root" URL added for known systems. For example,
        // {"system":"talent"} returns {"system":"talent","root":<talent home URL>}, and an unknown
        // value comes back unchanged. A missing "system" makes the switch on null throw, so
        // nothing is returned.
        webview.registerHandler("getRoot", (data, function) -> {
            LogUtils.log("调用 getRoot");
            try {
                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(data);
                String system = jsonObject.getString("system");
                switch(system) {
                    case "hall":
                        jsonObject.put("root", WebUrls.getHallHomeUrl());
                        break;
                    case "talent":
                        jsonObject.put("root", WebUrls.getTalentHomeUrl());
                        break;
                    case "info":
                        jsonObject.put("root", WebUrls.getSolutionIndexUrl());
                        break;
                    case "eshop":
                        jsonObject.put("root", WebUrls.getEshopHomeUrl());
                        break;
                }
                function.onCallBack(jsonObject.toJSONString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Exposes getAppPaying to page script as "native", a second path to the same payment call
        // besides the bridge handler.
        webview.addJavascriptInterface(new NativeJsInterface(), "native");
        // The web view is given to PayManager before the page loads.
        PayManager.getInstance().registerWebView(webview);
        loadUrl();
    }

    /**
     * Answers a pending loginAction only when the event leaves a non-empty uuid. Otherwise the
     * callback stays held for a later event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LoginEvent event) {
        if (loginCallback != null) {
            if (!TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUuid())) {
                loginCallback.onCallBack(JSON.toJSONString(UserInfoManager.getInstance().getUserInfo()));
                loginCallback = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Web history is used first; the activity closes only when there is no earlier page.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The web view is stopped and destroyed, then detached from its clients and dropped. Any
        // error is printed, so super.onDestroy still runs.
        if (webview != null) {
            try {
                webview.stopLoading();
                webview.destroy();
                webview.setWebChromeClient(null);
                webview.setWebViewClient(null);
                webview = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_back) {
            onBackPressed();
        }
    }

    private void loadUrl() {
        com.jess.arms.utils.LogUtils.debugInfo("lank:url", url);
        if (url != null) {
            try {
                webview.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static, so the object exposed to script holds no reference to the activity.
     */
    private static class NativeJsInterface {

        @JavascriptInterface
        public void getAppPaying(String value) {
            LogUtils.d("Pay-->", "getAppPaying");
            PayManager.getInstance().startPay(value);
        }
    }

    /**
     * The gallery pick is tried first. If starting it throws, for example because no app handles
     * ACTION_PICK, a generic image GET_CONTENT request is tried.
     */
    private void openImagePicker() {
        try {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, null);
            pickPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(pickPhoto, FILE_CHOOSER_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setType("image/*");
                startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
            } catch (Exception e1) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns early when no page is waiting for a file. A cancelled pick or missing data gives a
     * null URI, so the waiting callback is still answered and cleared.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        Uri uri;
        if (requestCode == FILE_CHOOSER_REQUEST_CODE) {// 选择照片的回调
            if (uploadMessage == null && uploadMessageArray == null)
                return;
            if (intent != null && resultCode == RESULT_OK) {
                uri = intent.getData();
            } else {
                uri = null;
            }

            // The array callback takes precedence, so a single-URI callback is answered only when
            // no array callback is pending.
            if (uploadMessageArray != null) {
                deliverFileChooserArray(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(uri);
                uploadMessage = null;
            }
        }
    }

    private void initChromeClient() {
        webview.setWebChromeClient(new FullscreenChromeClient(this));
    }

    /**
     * Only one fullscreen view is allowed; a second request is closed at once through its own
     * callback.
     */
    final void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The container goes on top of the decor view, covering the whole window, title bar and
        // web view included.
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        fullscreenContainer = new TouchBlockLayout(this);
        fullscreenContainer.addView(view, fullscreenParams);
        decor.addView(
                fullscreenContainer,
                fullscreenParams
        );
        customView = view;
        // false sets the fullscreen flag, hiding the status bar while the video plays.
        setFullscreen(false);
        customViewCallback = callback;
    }

    /**
     * Does nothing when no view is showing. It restores the status bar, removes the container, and
     * then tells the web view the custom view is gone.
     */
    final void hideCustomView() {
        if (customView == null) {
            return;
        }
        setFullscreen(true);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webview.setVisibility(View.VISIBLE);
    }

    // true clears the fullscreen window flag, false sets it
    private void setFullscreen(boolean showStatusBar) {
        // The mask limits the change to the fullscreen bit. For example, true passes 0 and clears
        // it, and false passes the flag and sets it.
        int flags = showStatusBar ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Each ClipData item becomes one URI, e.g. three selected images give an array of three. A
     * non-null data string then replaces that with a single URI. A cancelled or empty result sends
     * null.
     */
    public void deliverFileChooserArray(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageArray == null)
            return;

        Uri[] results = null;
        String dataString;
        ClipData clipData;
        if (resultCode == RESULT_OK && data != null) {
            dataString = data.getDataString();
            clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null) {
                results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }


    public class WebChromeHandler extends WebChromeClient {

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
            uploadMessage = uploadFile;
            openImagePicker();
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadMessage = uploadFile;
            openImagePicker();
        }

        @Override
        public boolean onShowFileChooser(WebView webView,
                                         ValueCallback<Uri[]> uploadFile, FileChooserParams fileChooserParams) {
            // Returning true means this handler owns the callback and must answer it, which the
            // activity-result path does.
            uploadMessageArray = uploadFile;
            openImagePicker();
            return true;
        }

        /**
         * 处理地理位置权限，默认同意
         */
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants every origin's geolocation request without retaining the grant.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            super.onPermissionRequest(request);
        }

        //进度回调
        @Override
        public void onProgressChanged(WebView webview, int newProgress) {
            super.onProgressChanged(webview, newProgress);
        }


        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

    }

    // black container for fullscreen video that swallows all touches
    static class TouchBlockLayout extends FrameLayout {

        public TouchBlockLayout(@NonNull Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Child views such as the video still get touches first; only the touches they leave
            // are consumed here instead of reaching the page below.
            return true;
        }
    }
}
