/*
 * Singleton that answers payment requests from a BridgeWebView page. It wraps the order JSON
 * together with the paid flag and a code, then calls the page's result function on the view's
 * thread. registerWebView must come before startPay, or the answer is dropped.
 */
package com.lorvilor.app.pay;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.ref.WeakReference;

/**
 * Billing stand-in: no payment provider is built in, so every order the H5 page starts is answered
 * "not paid" to that page (JS {@code window.onAppPayResult}). Only a test may set {@link #paid}.
 */
public class PayManager {
    private static final PayManager INSTANCE = new PayManager();
    /** Answer given to every order; false unless a test sets it. */
    public static boolean paid;
    /**
     * The reference is weak, so the WebView of a closed page can be collected; get() then returns
     * null.
     */
    private WeakReference<BridgeWebView> webView = new WeakReference<>(null);

    public static PayManager getInstance() {
        return INSTANCE;
    }

    public void registerWebView(BridgeWebView view) {
        webView = new WeakReference<>(view);
    }

    /**
     * @param data the order as JSON from the page
     */
    public void startPay(String data) {
        JSONObject order = new JSONObject();
        try {
            // A parse exception keeps the empty order, so the page still gets an answer.
            order = JSONObject.parseObject(data);
        } catch (Exception ignored) {
        }
        JSONObject result = new JSONObject();
        result.put("order", order);
        result.put("paid", paid);
        result.put("code", paid ? 0 : -1);
        BridgeWebView view = webView.get();
        if (view != null) {
            String js = "javascript:window.onAppPayResult&&window.onAppPayResult(" + result.toJSONString() + ")";
            // post runs the loadUrl on the view's own thread, whatever thread called startPay.
            view.post(() -> view.loadUrl(js));
        }
    }
}
