/*
 * Shows one web page in a WebView created in code: initData reads the url extra, builds a
 * ProgressWebView with a JavaScript bridge and title callbacks, puts it in web_container, installs
 * a chrome client and loads the page. The bridge gives page script the stored access token only
 * while the current page's host ends in .example, and pageUrl tracks that page from the start
 * callback. Links inside the page open a new screen, and a video's full-screen request moves it
 * into a black overlay on the decor view until the page exits.
 */
package com.lorvilor.app.commom.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.ProgressWebView;

import java.net.URLDecoder;

/**
 * 简单页面，只有标题，没有tab
 */
public class WebUrlActivity extends BaseActivity {

    @BindView(R.id.web_container)
    FrameLayout web_container;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private String url;
    // the page the web view shows now; the bridge hands the token to the app's own pages only
    private volatile String pageUrl;
    private ProgressWebView webView;

    //全屏用的
    View        customView;
    FrameLayout fullscreenContainer;
    WebChromeClient.CustomViewCallback customViewCallback;
    protected static final FrameLayout.LayoutParams FULL_SCREEN_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Left empty: nothing is injected into this activity, so it has no presenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.bgWhite), 0);
        return R.layout.act_web;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The page stops loading before the view is destroyed and then detached from the
            // container; any exception is only printed, so super.onDestroy still runs.
            try {
                webView.stopLoading();
                webView.destroy();
                web_container.removeAllViews();
                webView = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rl_back) {
            // Back steps through the page history first and closes the screen only when there is
            // no earlier page.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // This is null when the extra is missing, and loadUrl then loads nothing.
        url = getIntent().getStringExtra("url");


        webView = new ProgressWebView(this);
        // Page script reaches the bridge as window.native, for example native.getAppInfo().
        webView.addJavascriptInterface(new AppInfoBridge(), "native");
        webView.setWebViewClientListener(new ProgressWebView.WebViewClientListener() {
            @Override
            public void onStart(String url) {
                // Records the page that is loading now, so the bridge checks the token against
                // this page rather than the first url.
                pageUrl = url;
                if (url.startsWith("http") || url.startsWith("www.")) {
                    tvTitle.setText("加载中");
                }
            }

            @Override
            public void onFinished(String title, String url) {
                if (!url.startsWith("http") && !url.startsWith("www.")) return;
                if (tvTitle != null) tvTitle.setText(title);
            }

            @Override
            public boolean onOverrideUrlLoad(WebView webView, String url) {
                // Every navigation inside the page opens a new screen with an empty title;
                // returning true stops this web view from loading the address itself.
                ActivityNavigator.openWebUrl(WebUrlActivity.this, url, "");
                return true;
            }
        });
        // The view is in the layout and the chrome client is set before the first load, so
        // full-screen and alert handling apply from the start.
        web_container.addView(webView);
        setupWebChromeClient();
        loadUrl();
    }

    private class AppInfoBridge {

        @JavascriptInterface
        public String getAppInfo() {
            JSONObject jsonObj = new JSONObject();
            // Returns JSON with a single token key: the stored access_token when the page is an
            // app page and an empty string otherwise. For example, a page on news.example gets the
            // token and a page on example.org gets "".
            jsonObj.put("token", isAppPage(pageUrl) ? SpUtils.getInstance().getString("access_token", "") : "");
            return jsonObj.toJSONString();
        }
    }

    /**
     * Whether url is a page of the app's own servers (the hosts under .example).
     */
    private static boolean isAppPage(String url) {
        // A null url, or one where Uri.parse finds no host (such as a relative path), does not
        // count as an app page.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.endsWith(".example");
    }

    /**
     * 加载URL
     */
    private void loadUrl() {
        LogUtils.debugInfo("url", url);
        if (url != null && (url.startsWith("http") || url.startsWith("www."))) {
            try {
                webView.loadUrl(URLDecoder.decode(url, "UTF-8"));
            } catch (Exception e) {
                webView.loadUrl(url);
                e.printStackTrace();
            }
        }
    }


    private void setupWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Nullable
            @Override
            public View getVideoLoadingProgressView() {
                FrameLayout frameLayout = new FrameLayout(WebUrlActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                exitFullscreen();
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String alertText, JsResult jsResult) {
                // Alerts are shown as short toasts and confirmed at once, so page script waiting
                // on alert() carries on without a dialog.
                Toast.makeText(WebUrlActivity.this, alertText, Toast.LENGTH_SHORT).show();
                jsResult.confirm();
                return true;
            }
        });
    }


    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            // Telling the new callback that its view is hidden lets the page leave its full-screen
            // state while the current view stays.
            callback.onCustomViewHidden();
            return;
        }
        // The status bar is hidden, the screen turns to landscape and the page is hidden before
        // the video view covers the whole window.
        setFullscreenFlag(false);
        // Set the orientation to landscape
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        web_container.setVisibility(View.INVISIBLE);
        FrameLayout decorView   = (FrameLayout) this.getWindow().getDecorView();
        // The container is black and swallows touches, so taps do not reach the hidden page
        // underneath.
        fullscreenContainer = new FullscreenContainer(this);
        fullscreenContainer.addView(view, FULL_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, FULL_SCREEN_PARAMS);
        customView = view;
        customViewCallback = callback;
    }

    private void exitFullscreen() {
        if (customView == null) return;
        setFullscreenFlag(true);
        // Set the orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        // The page is told the view is gone only after the overlay is removed and the fields are
        // cleared.
        customViewCallback.onCustomViewHidden();
        web_container.setVisibility(View.VISIBLE);
    }


    // true clears the fullscreen flag, false sets it
    private void setFullscreenFlag(boolean showStatusBar) {
        if (showStatusBar) {
            // A value of zero under the FLAG_FULLSCREEN mask clears only that flag and leaves the
            // other window flags alone.
            getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    static class FullscreenContainer extends FrameLayout {
        public FullscreenContainer(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        /**
         * Returning true consumes every touch that the video view leaves unhandled.
         */
        public boolean onTouchEvent(MotionEvent motionEvent) {
            return true;
        }
    }

}
