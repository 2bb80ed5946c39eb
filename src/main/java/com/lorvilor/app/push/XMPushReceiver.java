/*
 * Receives Xiaomi push SDK callbacks and forwards each one, with the same context and message, to
 * JPush's PluginXiaomiPlatformsReceiver. JPush thereby handles Xiaomi-channel registration,
 * command results, pass-through messages and notification arrivals and clicks.
 */
package com.lorvilor.app.push;

import android.content.Context;

import cn.jpush.android.service.PluginXiaomiPlatformsReceiver;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XMPushReceiver extends PushMessageReceiver {
    /**
     * One plugin instance per receiver object, shared by all five overrides; each passes its
     * arguments through without inspecting them.
     */
    final PluginXiaomiPlatformsReceiver pluginReceiver = new PluginXiaomiPlatformsReceiver();

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        pluginReceiver.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        pluginReceiver.onNotificationMessageArrived(context, message);

    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        pluginReceiver.onNotificationMessageClicked(context, message);

    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        pluginReceiver.onReceivePassThroughMessage(context, message);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        pluginReceiver.onReceiveRegisterResult(context, message);
    }
}
