/*
 * Reads density and screen width from the system display metrics.
 */
package com.lorvilor.app.utils;

import android.content.res.Resources;

/**
 * Screen sizes from the system display metrics, so no Context is needed.
 */
public class ScreenUtils {

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
     * 0.5, so 5px.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
