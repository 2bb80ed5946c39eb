/*
 * Receives HMS push callbacks and forwards each one, with the same arguments, to JPush's
 * PluginHuaweiPlatformsService. JPush thereby handles Huawei-channel tokens and messages.
 */
package com.lorvilor.app.push;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuaweiPushService extends HmsMessageService {
    /**
     * One plugin instance per service object, shared by all five overrides; none of them adds any
     * logic of its own.
     */
    final PluginHuaweiPlatformsService pluginService = new PluginHuaweiPlatformsService();

    @Override
    public void onDeletedMessages() {
        pluginService.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        pluginService.onMessageReceived(message);
    }

    @Override
    public void onMessageSent(String mId) {
        pluginService.onMessageSent(mId);
    }

    @Override
    public void onNewToken(String token) {
        pluginService.onNewToken(token);
    }

    @Override
    public void onSendError(String mId, Exception exception) {
        pluginService.onSendError(mId, exception);
    }
}
