/*
 * Receives Xiaomi push callbacks for pass-through messages and notification clicks and only logs
 * their names under the "JPushReceiver--->" tag. No message content is read or forwarded.
 */
package com.lorvilor.app.push;

import android.content.Context;

import com.lorvilor.app.utils.LogUtils;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiPushReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        LogUtils.d("JPushReceiver--->", "onReceiveMessage");
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        LogUtils.d("JPushReceiver--->", "onNotificationMessageClicked");
    }

}
