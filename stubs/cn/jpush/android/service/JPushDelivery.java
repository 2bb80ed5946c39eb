// Stand-in entry point for JPush's delivery (the SDK's own, not served): calls a callback on every receiver the manifest declares for cn.jpush.android.intent.RECEIVE_MESSAGE, as a push arrives or is tapped.
package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.NotificationMessage;

import java.util.function.Consumer;

public final class JPushDelivery {
    public static final String RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private JPushDelivery() {
    }

    public static void notificationArrived(Context context, String msgId, String extras) {
        NotificationMessage message = new NotificationMessage(msgId, extras);
        deliver(context, r -> r.onNotifyMessageArrived(context, message));
    }

    public static void notificationOpened(Context context, String msgId, String extras) {
        NotificationMessage message = new NotificationMessage(msgId, extras);
        deliver(context, r -> r.onNotifyMessageOpened(context, message));
    }

    /** A vendor channel's token, as onCommandResult; platform 1 Xiaomi, 2 Huawei. */
    public static void tokenReceived(Context context, String token, int platform) {
        Bundle extra = new Bundle();
        extra.putString("token", token);
        extra.putInt("platform", platform);
        CmdMessage message = new CmdMessage(extra);
        deliver(context, r -> r.onCommandResult(context, message));
    }

    public static void deliver(Context context, Consumer<JPushMessageReceiver> callback) {
        Intent intent = new Intent(RECEIVE_MESSAGE).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            try {
                Object receiver = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance();
                if (receiver instanceof JPushMessageReceiver) {
                    callback.accept((JPushMessageReceiver) receiver);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + info.activityInfo.name, e);
            }
        }
    }
}
