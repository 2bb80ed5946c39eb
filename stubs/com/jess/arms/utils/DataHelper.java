// Stand-in for MVPArms (me.jessyan:arms, not served): int values in the "config" SharedPreferences.
package com.jess.arms.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class DataHelper {
    private static final String SP_NAME = "config";

    private DataHelper() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void setIntergerSF(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** -1 when the key was never set. */
    public static int getIntergerSF(Context context, String key) {
        return sp(context).getInt(key, -1);
    }
}
