// Stand-in for MVPArms (me.jessyan:arms, not served): debug log that skips empty messages.
package com.jess.arms.utils;

import android.text.TextUtils;
import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void debugInfo(String tag, String msg) {
        if (!TextUtils.isEmpty(msg)) Log.d(tag, msg);
    }
}
