// Stand-in for Huawei HMS Push's HmsMessaging (not served): turning auto-init on issues a generated token once, handed to the service the manifest declares for com.huawei.push.action.MESSAGING_EVENT.
package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.UUID;

public class HmsMessaging {
    private static HmsMessaging instance;
    private final Context context;
    private String token;

    private HmsMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized HmsMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new HmsMessaging(context);
        }
        return instance;
    }

    public void setAutoInitEnabled(boolean enabled) {
        if (!enabled || token != null) {
            return;
        }
        // Unlike HMS, which gets the token from its servers, this stub makes a random one and
        // calls onNewToken at once on a bare instance.
        token = UUID.randomUUID().toString().replace("-", "");
        Intent intent = new Intent(HmsMessageService.MESSAGING_EVENT).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentServices(intent, 0)) {
            try {
                Object service = Class.forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                if (service instanceof HmsMessageService) {
                    ((HmsMessageService) service).onNewToken(token);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot make " + info.serviceInfo.name, e);
            }
        }
    }
}
