/*
 * Thin wrappers over android.util.Log: d takes its own tag, while log, debug and error share one
 * fixed tag, and every message goes through String.valueOf, so null prints as "null".
 */
package com.lorvilor.app.utils;

import android.util.Log;

/**
 * The app's debug log. Messages may be null or not Strings: they are logged as String.valueOf.
 */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * log and debug write the same debug-level line.
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
