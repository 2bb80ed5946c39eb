// Stand-in for WeChat sign-in (the WeChat app and its open SDK, a sign-in service): hands back the signed-in WeChat user's union id and nickname.
package com.tencent.mm.opensdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Replies with the static unionId and nickname on the main thread.
 */
public final class WechatSignIn {
    public interface Callback {
        void onSignedIn(String unionId, String nickname);
    }

    /** The WeChat user signed in on this device. */
    public static String unionId = "wx-union-0001";
    public static String nickname = "微信用户";

    private WechatSignIn() {
    }

    /** Asks WeChat to sign in; the answer comes back on the main thread, as WeChat's would. */
    public static void authorize(Callback callback) {
        String id = unionId, nick = nickname;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSignedIn(id, nick));
    }
}
