// Stand-in for JsBridge (com.github.lzyzsd:jsbridge, not served): a WebView whose page calls native handlers by name with data and a callback.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page uses window.WebViewJavascriptBridge: callHandler(name, data, callback), registerHandler(name,
 * handler), init(defaultHandler), send(data, callback), and the WebViewJavascriptBridgeReady event. Its calls
 * arrive through the JavaScript interface "JsBridgeNative" and are run by {@link #dispatch} on the UI thread.
 */
public class BridgeWebView extends WebView {
    static final String PAGE_SIDE = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var cbs={},hs={},n=0,b=window.WebViewJavascriptBridge={"
            + "callHandler:function(h,d,cb){var id='';if(cb){id='cb_'+(++n);cbs[id]=cb;}"
            + "JsBridgeNative.call(h||'',d==null?null:typeof d=='string'?d:JSON.stringify(d),id);},"
            + "send:function(d,cb){b.callHandler('',d,cb);},"
            + "registerHandler:function(h,f){hs[h]=f;},init:function(f){b._default=f;},"
            + "_callback:function(id,d){var c=cbs[id];delete cbs[id];if(c)c(d);},"
            + "_handle:function(h,d,id){var f=hs[h]||b._default;if(f)f(d,function(r){"
            + "JsBridgeNative.respond(id,r==null?null:typeof r=='string'?r:JSON.stringify(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');e.bridge=b;"
            + "document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responses = new HashMap<>();
    private BridgeHandler defaultHandler;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private int lastId;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativeSide(), "JsBridgeNative");
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Runs the handler registered as handlerName (the default one for an empty name) as the page's call would. */
    public void dispatch(String handlerName, String data, CallBackFunction function) {
        BridgeHandler handler = handlerName == null || handlerName.isEmpty() ? defaultHandler : handlers.get(handlerName);
        if (handler != null) handler.handler(data, function);
    }

    /** Calls the page's handler handlerName; its answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String id = "";
        if (callBack != null) {
            id = "native_" + (++lastId);
            responses.put(id, callBack);
        }
        // This stub sends the call to the page at once, so a call made before PAGE_SIDE is
        // installed finds no bridge. JsBridge instead queues such startup messages until the page
        // has loaded.
        loadUrl("javascript:WebViewJavascriptBridge._handle(" + quote(handlerName) + "," + quote(data) + "," + quote(id) + ")");
    }

    private static String quote(String s) {
        return s == null ? "null" : JSONObject.quote(s);
    }

    public class NativeSide {
        @JavascriptInterface
        public void call(String handlerName, String data, String callbackId) {
            mainThread.post(() -> dispatch(handlerName, data, response -> {
                if (!callbackId.isEmpty()) {
                    loadUrl("javascript:WebViewJavascriptBridge._callback(" + quote(callbackId) + "," + quote(response) + ")");
                }
            }));
        }

        @JavascriptInterface
        public void respond(String callbackId, String data) {
            mainThread.post(() -> {
                CallBackFunction callBack = responses.remove(callbackId);
                if (callBack != null) callBack.onCallBack(data);
            });
        }
    }
}
