/*
 * Keeps one app-wide timestamp, so clicks on different buttons also debounce each other.
 */
package com.lorvilor.app.utils;

import android.os.SystemClock;

/**
 * Click debounce: a click within 1 s of the last accepted one is a fast click.
 */
public class FastClickUtils {
    private static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is unaffected by wall-clock changes.
        if (now - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
