package com.lorvilor.app.media;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lorvilor.app.testing.AppTest;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the media tests share: answering the permission dialog, waits that let the device clock run. */
abstract class MediaBase extends AppTest {

    /** Answers the permission request the activity has made, as the user would: granted, or denied (once, or for good). */
    static void answerPermissions(Activity activity, boolean granted, boolean mayAskAgain) {
        waitFor("permission request", () -> shadowOf(activity).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[req.requestedPermissions.length];
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String p : req.requestedPermissions) {
            if (granted) shadowOf(app()).grantPermissions(p);
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, mayAskAgain);
        }
        activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
        settle(100);
    }

    /** Like waitFor, but the device clock moves on by step each round and the wait is longer (the location SDK is slow here). */
    static void waitWhileTimePasses(String what, Runnable eachRound, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 40000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            eachRound.run();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
