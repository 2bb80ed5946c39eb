/*
 * Runs as an Android NotificationListenerService and only logs when the listener connects or a
 * notification is posted, using the same log tag as the push receiver.
 */
package com.lorvilor.app.commom.receiver;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.lorvilor.app.utils.LogUtils;

public class MyNotificationListenerService extends NotificationListenerService {
    @Override
    public void onListenerConnected() {
        LogUtils.d("JPushReceiver--->", "onListenerConnected");
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        LogUtils.d("JPushReceiver--->", "onNotificationPosted");
    }

    /**
     * Both posted overloads log identical text, so the log does not show which one fired.
     */
    @Override
    public void onNotificationPosted(StatusBarNotification sbn, RankingMap rankingMap) {
        LogUtils.d("JPushReceiver--->", "onNotificationPosted");
    }
}
