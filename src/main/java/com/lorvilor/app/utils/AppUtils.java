/*
 * Keeps the application context set by init, which must run before any util reads it, and reads
 * the installed version name for update checks.
 */
package com.lorvilor.app.utils;

import android.content.Context;

/**
 * Holds the application context for the utils that are called without one.
 */
public class AppUtils {

    static Context context;

    public static void init(Context context) {
        // Stores the application context rather than the given one, so an activity passed here is
        // not held.
        AppUtils.context = context.getApplicationContext();
    }

    public static String getVersionName() {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Whether version is above the installed one, compared part by part as numbers: "1.10.0" is
     * above "1.9.2" and a missing part counts as 0. A part that is not a number throws
     * NumberFormatException.
     */
    public static boolean isNewerVersion(String version) {
        String[] a = version.split("\\."), b = getVersionName().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Example: "1.2" against an installed "1.2.0" pads the missing part to 0, finds 0 = 0,
            // ends the loop and returns false for equal versions.
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }
}
