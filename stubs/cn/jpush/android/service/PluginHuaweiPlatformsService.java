// Stand-in for JPush's Huawei plugin service (not served): passes the HMS token and data messages on to the JPush receivers (once JPushInterface.init ran).
package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class PluginHuaweiPlatformsService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        Context context = JPushInterface.getContext();
        if (context != null) {
            JPushDelivery.tokenReceived(context, token, 2);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Context context = JPushInterface.getContext();
        if (context != null) {
            CustomMessage custom = new CustomMessage(message.getMessageId(), message.getData());
            JPushDelivery.deliver(context, r -> r.onMessage(context, custom));
        }
    }
}
