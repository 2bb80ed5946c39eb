package com.lorvilor.app.utils;

import android.content.Context;

/**
 * Holds the application context for the utils that are called without one.
 */
public class AppUtils {

    static Context context;

    public static void init(Context context) {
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
}
