// Stand-in for JPush's Xiaomi plugin receiver (not served): passes the MiPush token, notifications and pass-through messages on to the JPush receivers.
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class PluginXiaomiPlatformsReceiver extends PushMessageReceiver {
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if ("register".equals(message.getCommand()) && message.getResultCode() == 0
                && message.getCommandArguments() != null && !message.getCommandArguments().isEmpty()) {
            JPushDelivery.tokenReceived(context, message.getCommandArguments().get(0), 1);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        JPushDelivery.notificationArrived(context, message.getMessageId(), message.getContent());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        JPushDelivery.notificationOpened(context, message.getMessageId(), message.getContent());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        CustomMessage custom = new CustomMessage(message.getMessageId(), message.getContent());
        JPushDelivery.deliver(context, r -> r.onMessage(context, custom));
    }
}
