/*
 * Shows short centered toasts from any thread through one shared instance built on the application
 * context. init must run before getInstance, which otherwise returns null.
 */
package com.lorvilor.app.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short messages in the middle of the screen; init(Context) runs at application start.
 */
public class ToastIos {

    private static ToastIos instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ToastIos(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        // The application context keeps the shared instance from holding on to an activity.
        instance = new ToastIos(context.getApplicationContext());
    }

    public static ToastIos getInstance() {
        return instance;
    }

    public void show(String message) {
        // Null or empty messages are dropped without a toast.
        if (TextUtils.isEmpty(message)) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else {
            // Off the main thread the call is posted to the main looper and repeated there, where
            // the first branch shows it.
            handler.post(() -> show(message));
        }
    }
}
