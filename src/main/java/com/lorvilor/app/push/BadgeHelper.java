/*
 * Keeps the launcher badge count in step with push traffic and routes notification taps.
 * handleNotifyClick reports the tapped message as read to the push server and lowers the stored
 * "badgeCount" by one. It redraws the badge through updateBadge, then opens a MainActivity tab, a
 * web page or NotifyListActivity, chosen by the "url" in the extras. updateBadge picks a mechanism
 * by device brand: a counted notification for "xiaomi", a launcher content-provider call for
 * "huawei", and nothing for any other brand. The count lives in DataHelper storage shared with
 * JPushReceiver, which raises it.
 */
package com.lorvilor.app.push;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.lorvilor.app.api.ServerAddress;
import com.lorvilor.app.utils.LogUtils;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.DataHelper;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.manager.ActivityNavigator;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class BadgeHelper {

    private static String logTag = "JPushReceiver--->";


    /**
     * Sends a Volley GET, after ServerAddress.rewrite, with this device's JPush registration id
     * and the message id as query parameters. Response and error are only logged, and each call
     * builds a new request queue.
     */
    private static void markNotifyRead(String pushMessageId, Context context) {
        String requestUrl = "https://app.pushserver.example/home/api/v1/circle/push/saveReadInfo?registrationId="
                + JPushInterface.getRegistrationID(context) + "&pushMessageId="
                + pushMessageId;
        LogUtils.d("setNotifyRead-->", "url:" + requestUrl);
        StringRequest request = new StringRequest(ServerAddress.rewrite(requestUrl),
                response -> {
                    LogUtils.d("setNotifyRead-->", "response:" + response);
                }, (error) -> {
            LogUtils.d("setNotifyRead-->", "error:" + error.toString());

        });
        Volley.newRequestQueue(context).add(request);
    }

    public static void handleNotifyClick(String extra, Context context) {
        // Reads the static messageId, which onNotifyMessageOpened sets just before calling here.
        markNotifyRead(JPushReceiver.messageId, context);
        int badgeCount = DataHelper.getIntergerSF(context, "badgeCount");
        // Clamped at zero, e.g. a stored 0 stays 0 instead of becoming -1.
        badgeCount = Math.max(0, badgeCount - 1);
        DataHelper.setIntergerSF(context, "badgeCount", badgeCount);
        LogUtils.d("setNotifyRead-->", "badgeCount:" + badgeCount);
        updateBadge(context, badgeCount);

        LogUtils.d(logTag, "context:" + context.toString() + ",extra:" + extra);
        try {
            JSONObject extraObject = new JSONObject(extra);
            String url = extraObject.optString("url");
            LogUtils.d(logTag, "url:" + url);
            Activity activity = AppManager.getAppManager().getTopActivity();

            if (url.contains("homepage")) {
                LogUtils.d(logTag, "activity:" + activity.toString());
                // The tab index is the second "_"-separated piece, e.g. "homepage_2" gives 2.
                String[] arr = url.split("_");
                int index = Integer.parseInt(arr[1]);
                LogUtils.d(logTag, "index:" + index);
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).selectTab(index);
                } else {
                    // When MainActivity is not on top, the top activity is finished and
                    // MainActivity is opened at that index instead.
                    activity.finish();
                    ActivityNavigator.openMainAtPosition(activity, index);
                }
            } else if (url.startsWith("<") || url.startsWith("http") || url.startsWith("https")
                    ) {// 内部网页地址
                // Urls starting with "<" or "http" open in the in-app web view with an empty
                // title.
                ActivityNavigator.openWebUrl(activity, url, "");
            } else {
                // Any other url, including the empty string optString returns when "url" is
                // absent, opens the notification list for the current message. NEW_TASK is set
                // because the context may not be an activity.
                Intent intent = new Intent(context, NotifyListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("msgId", JPushReceiver.messageId);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Bad extra JSON or a non-numeric index is printed and swallowed, after the read
            // report and badge update have already run.
            e.printStackTrace();
        }
    }

    /**
     * Incremented on each posted badge notification, so every one gets a new id instead of
     * replacing the previous one.
     */
    private static int notificationId;

    public static void updateBadge(Context context, int count) {

        // Brand is matched in lower case; any brand besides the two cases gets no badge update at
        // all.
        switch (Build.BRAND.toLowerCase()) {
            case "xiaomi":
                showBadgeNotification(count, context);
                break;
            case "huawei":
                updateHuaweiBadge(count, context);
                break;
        }
    }

    /**
     * 更新华为的角标
     */
    private static void updateHuaweiBadge(int badgeNumber, Context ctx) {
        try {
            // Without a launch activity there is no icon to badge, so it returns before calling
            // the launcher's badge provider with package, class and count.
            String launcherClassName = getLauncherClassName(ctx);
            if (TextUtils.isEmpty(launcherClassName)) return;

            Bundle localBundle = new Bundle();
            localBundle.putString("package", ctx.getPackageName());
            localBundle.putString("class", launcherClassName);
            localBundle.putInt("badgenumber", badgeNumber);
            ctx.getContentResolver().call(Uri.parse("content://com.huawei" +
                    ".android.launcher.settings/badge/"), "change_badge", null, localBundle);
        } catch (Exception e) {
            // Failures of the provider call are only printed; the count stays saved either way.
            e.printStackTrace();
        }
    }

    /**
     * 获取 主Activity 类名
     */
    private static String getLauncherClassName(Context context) {
        ComponentName componentName = getLaunchComponent(context);
        // Returns "" rather than null, so the caller's isEmpty check covers both cases.
        return componentName == null ? "" : componentName.getClassName();
    }

    /**
     * 获取启动 Activity 的 ComponentName
     */
    private static ComponentName getLaunchComponent(Context context) {
        Intent intent = context.getPackageManager().
                getLaunchIntentForPackage(context.getPackageName());
        // Null when the package manager finds no launchable activity for this package.
        return intent == null ? null : intent.getComponent();
    }

    /**
     * 显示角标
     */
    public static boolean showBadgeNotification(int count, Context context) {
        NotificationManager manager;
        Notification notification;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns false only when the notification service is unavailable, and true otherwise,
        // even if the reflective count below fails.
        if (manager == null) {
            return false;
        }

        // From Android 8 a notification needs a channel; re-creating the "badge" channel on each
        // call does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "badge", "badge", android.app.NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setShowBadge(true);
            manager.createNotificationChannel(channel);
        }
        //前往的Activity
        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the badge notification opens MainActivity; Android 12 and later require a
        // mutability flag on PendingIntents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notification = new NotificationCompat.Builder(context, "badge")
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(contentIntent)
                .setChannelId("badge")
                //设置角标
                .setNumber(count)
                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                .build();

        // MIUI：通过反射设置消息数量
        try {
            // Finds a field "extraNotification" on the built Notification and calls its
            // setMessageCount(int). Where that is missing the exception is printed and the
            // notification still posts with setNumber only.
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.
                    class);
            method.invoke(extraNotification, count);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Post-increment: the first call posts id 0, the next id 1, and so on.
        manager.notify(notificationId++, notification);
        return true;
    }

}
