/*
 * Receives callbacks from the push library's PushMessageReceiver and logs notification arrival and
 * click events. It also records, in a static flag, when a Huawei push state report carries one
 * specific result code.
 */
package com.lorvilor.app.commom.receiver;

import android.content.Context;

import com.lorvilor.app.utils.LogUtils;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class JPushReceiver2 extends PushMessageReceiver {

    /**
     * Never reset in this class, so once it becomes true it stays true for the rest of the
     * process.
     */
    public static boolean huaweiPushConfirmed;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message) {
        LogUtils.d("JPushReceiver--->", "onNotificationMessageArrived");
        return true;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message) {
        LogUtils.d("JPushReceiver--->", "onNotifyMessageOpened");
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        super.onThirdPartyPushState(pushType, action, resultCode);

        if(pushType.equals(PushType.HUAWEI) && resultCode == 907135003){
            huaweiPushConfirmed = true;
        }
    }
}
