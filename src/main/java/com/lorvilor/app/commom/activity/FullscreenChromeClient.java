/*
 * Routes the web view's fullscreen-video and alert callbacks into the owning WebUrl2Activity.
 * Showing a custom view hands it to the activity's fullscreen container and turns the screen to
 * landscape. Hiding it removes that container and returns the screen to portrait. The file chooser
 * and geolocation handling come unchanged from the activity's inner handler.
 */
package com.lorvilor.app.commom.activity;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

class FullscreenChromeClient extends WebUrl2Activity.WebChromeHandler {

    final WebUrl2Activity activity;

    FullscreenChromeClient(WebUrl2Activity activity) {
        // WebChromeHandler is an inner class of WebUrl2Activity, so its constructor needs an
        // enclosing instance, given here by the same activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // An empty frame filling the parent is returned, so nothing is drawn while a video loads.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    @Override
    public void onHideCustomView() {
        activity.hideCustomView();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        activity.showCustomView(view, callback);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Shows JavaScript alerts as a toast and confirms them right away.
     */
    @Override
    public boolean onJsAlert(final WebView view, String url, final String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        result.confirm();
        return true;
    }
}
