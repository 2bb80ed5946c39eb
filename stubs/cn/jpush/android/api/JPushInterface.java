// Stand-in for JPush's JPushInterface (not served): init registers once with a generated, stored registration id (delivered to onRegister); the alias is stored.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.service.JPushDelivery;

import java.util.UUID;

public class JPushInterface {
    static boolean debug;
    private static Context appContext;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        SharedPreferences sp = prefs();
        String id = sp.getString("registrationId", null);
        if (id == null) {
            String newId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registrationId", newId).apply();
            JPushDelivery.deliver(appContext, r -> r.onRegister(appContext, newId));
        }
        if (debug) Log.d("JPush", "init, registrationId " + getRegistrationID(context));
    }

    /** "" until init ran. */
    public static String getRegistrationID(Context context) {
        return appContext == null ? "" : prefs().getString("registrationId", "");
    }

    /**
     * This stub only stores the alias in local preferences and calls nothing back, whereas JPush
     * sends it to its server and reports the result through the receiver's onAliasOperatorResult.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        if (appContext != null) {
            prefs().edit().putString("alias", alias).apply();
            if (debug) Log.d("JPush", "setAlias " + sequence + " " + alias);
        }
    }

    /** The application context once init ran, else null. */
    public static Context getContext() {
        return appContext;
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences("jpush", Context.MODE_PRIVATE);
    }
}
