/*
 * Receives JPush callbacks and keeps push state in static fields that BadgeHelper reads. A custom
 * message raises the stored "badgeCount" by one and redraws the badge. An arriving notification
 * only records its id and, on some brands, its extras. An opened notification records its id and
 * hands its extras to BadgeHelper.handleNotifyClick, which lowers the count. Registration and
 * command results are only logged.
 */
package com.lorvilor.app.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lorvilor.app.utils.LogUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.jess.arms.utils.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class JPushReceiver extends JPushMessageReceiver {

    /**
     * Extras of the latest custom or arrived notification message, set only on "huawei", "xiaomi"
     * or "redmi" brands; other devices keep the previous value.
     */
    public static String pushExtra;
    /**
     * Every custom or notification message overwrites this, and so does a tap with the tapped
     * message's id.
     */
    public static String messageId;
    /**
     * Per-instance copy, refreshed from storage on every onMessage, so the stored value is the
     * real count.
     */
    int badgeCount;
    /**
     * Ids of custom messages seen in this process, kept without duplicates; notification messages
     * are never added.
     */
    public static List<String> receivedMessageIds = new ArrayList<>();
    String logTag = "JPushReceiver";

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        // The extras carry a channel code and its token. The switch only turns the code into a
        // name for the log, and an unmatched code logs as "unkown".
        String pushToken = cmdMessage.extra.getString("token");
        String brand = "unkown";
        int platformCode = cmdMessage.extra.getInt("platform");
        // 厂商通道编号 -> 厂商名称
        switch (platformCode) {
            case 2:
                brand = "华为";
                break;
            case 4:
                brand = "OPPO";
                break;
            case 5:
                brand = "VIVO";
                break;
            case 1:
                brand = "小米";
                break;
            case 3:
                brand = "魅族";
                break;
            case 8:
                brand = "FCM";
                break;
            case 6:
                brand = "ASUS";
                break;
        }
        Log.e("TAG", "获取到 " + brand + " 的token:" + pushToken);

    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage message) {
        LogUtils.d(logTag, "onInAppMessageClick");

    }

    @Override
    public void onMessage(Context context, CustomMessage pushMsg) {
        LogUtils.d(logTag, pushMsg.toString());

        // Starts from the stored "badgeCount" (0 when none is stored) and shows one more.
        badgeCount = Math.max(0, DataHelper.getIntergerSF(context, "badgeCount"));
        LogUtils.d(logTag, "saved badgeCount:" + badgeCount);
        // E.g. a stored 3 becomes 4 and is saved before drawing, so a later tap decrements from 4.
        badgeCount++;
        DataHelper.setIntergerSF(context, "badgeCount", badgeCount);
        BadgeHelper.updateBadge(context, badgeCount);

        messageId = pushMsg.messageId;
        if (!receivedMessageIds.contains(messageId)) {
            receivedMessageIds.add(messageId);
        }
        // Brand is compared in lower case; the two checks set the same value, so any other brand
        // leaves pushExtra unchanged.
        if (Build.BRAND.toLowerCase().equals("huawei")) {
            pushExtra = pushMsg.extra;
        }
        if (Build.BRAND.toLowerCase().equals("xiaomi") || Build.BRAND.toLowerCase().equals("redmi")) {
            pushExtra = pushMsg.extra;
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);

        LogUtils.d(logTag, "onNotifyMessageArrived:" + message.toString());
        // The badge count is not changed here; only custom messages raise it.
        messageId = message.msgId;
        if (Build.BRAND.toLowerCase().equals("huawei")) {
            pushExtra = message.notificationExtras;
        }
        if (Build.BRAND.toLowerCase().equals("xiaomi") || Build.BRAND.toLowerCase().equals("redmi")) {
            pushExtra = message.notificationExtras;
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String extra = message.notificationExtras;
        LogUtils.d(logTag, "onNotifyMessageOpened extra:" + extra);
        messageId = message.msgId;

        // messageId is set first because handleNotifyClick reads it for the read report and the
        // notification list.
        BadgeHelper.handleNotifyClick(extra, context);

    }

    @Override
    public void onRegister(Context context, String pushToken) {
        LogUtils.d(logTag, "onRegister:" + pushToken);
    }

}
