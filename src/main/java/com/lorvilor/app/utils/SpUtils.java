/*
 * Singleton over one private SharedPreferences file: init builds the instance, getInstance hands
 * it out, callers read typed values with defaults and write through put.
 */
package com.lorvilor.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store (SharedPreferences); init(Context) runs at application start.
 */
public class SpUtils {

    /**
     * Null until init has run, so getInstance called earlier returns null.
     */
    private static SpUtils instance;
    private final SharedPreferences sp;

    private SpUtils(Context context) {
        sp = context.getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Keeps the application context rather than the Context passed in.
        instance = new SpUtils(context.getApplicationContext());
    }

    public static SpUtils getInstance() {
        return instance;
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * Stores an Integer, a Boolean or the text of any other value; null removes the key.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Other types such as Long or Float land here as text, so 5L is stored as "5" and
            // cannot be read back with getInt.
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background, so
        // reads right after see the new value.
        editor.apply();
    }
}
