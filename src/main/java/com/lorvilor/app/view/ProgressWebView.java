/*
 * Extends WebView with a 2 dp progress bar across the top and a bridge for page file pickers. The
 * constructor installs its own WebViewClient and WebChromeClient through super. Because
 * setWebChromeClient is overridden, a client set from outside only becomes the target that video
 * and alert calls are forwarded to. Page start, finish and URL overrides go to the listener. A
 * file request starts an activity, and the hosting activity must pass its result to
 * onActivityResult to answer the page.
 */
package com.lorvilor.app.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lorvilor.app.utils.ScreenUtils;

/**
 * WebView with a thin loading bar on top and a file chooser for {@code <input type=file>}; page
 * events go to a {@link WebViewClientListener}. A chrome client set from outside keeps both: the
 * calls it handles are passed on to it.
 */
public class ProgressWebView extends WebView {

    public interface WebViewClientListener {
        void onStart(String url);

        void onFinished(String title, String url);

        boolean onOverrideUrlLoad(WebView webView, String url);
    }

    /**
     * Request code for the chooser activity; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int FILE_CHOOSER = 0x3F1;
    private final ProgressBar progressBar;
    private WebViewClientListener listener;
    /**
     * Starts as a plain WebChromeClient so the forwarding methods have a target before any client
     * is set.
     */
    private WebChromeClient outer = new WebChromeClient();
    /**
     * Callback of the pending file request; it is set when a chooser starts and cleared once a
     * result is handed over.
     */
    private ValueCallback<Uri[]> fileCallback;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        // The bar is a child of the WebView, placed at the top left and spanning its width.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(2), 0, 0));
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setWebViewClient is not overridden, so a client set later replaces this one, and the bar
        // and listener then get no page events.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The bar is shown at each page start and hidden on finish; in between,
                // onProgressChanged fills it.
                progressBar.setVisibility(VISIBLE);
                if (listener != null) {
                    listener.onStart(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(GONE);
                if (listener != null) {
                    listener.onFinished(view.getTitle(), url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // With no listener, or when the listener returns false, the WebView loads the URL
                // itself.
                return listener != null && listener.onOverrideUrlLoad(view, url);
            }
        });
        // super is needed here: the overridden setWebChromeClient would only store this client in
        // outer.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // startActivityForResult needs an Activity; returning false tells the WebView that
                // no chooser is shown.
                if (!(getContext() instanceof Activity)) {
                    return false;
                }
                // Stored before the launch so onActivityResult can answer the page; a second
                // request before the result replaces it.
                fileCallback = callback;
                ((Activity) getContext()).startActivityForResult(params.createIntent(), FILE_CHOOSER);
                return true;
            }

            // These four calls are forwarded to outer, so video full-screen and alerts follow the
            // client set from outside; other chrome callbacks keep the default behavior.
            @Override
            public View getVideoLoadingProgressView() {
                return outer.getVideoLoadingProgressView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                outer.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                outer.onHideCustomView();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return outer.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Null puts back a plain client, so the forwarding calls never reach null.
        outer = client == null ? new WebChromeClient() : client;
    }

    public void setWebViewClientListener(WebViewClientListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the file chooser's result to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CHOOSER && fileCallback != null) {
            // parseResult turns the result code and intent into URIs, or gives null when the pick
            // was cancelled.
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            // Cleared so that a later result with the same request code is not delivered twice.
            fileCallback = null;
        }
    }
}
