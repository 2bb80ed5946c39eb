/*
 * Helpers on top of AppTest for the media tests. answerPermissions finds and answers the
 * runtime-permission request an activity has just started, and waitWhileTimePasses is a polling
 * wait that also moves the main looper's clock on.
 */
package com.lorvilor.app.media;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lorvilor.app.testing.AppTest;

import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What the media tests share: answering the permission dialog, waits that let the device clock run. */
abstract class MediaBase extends AppTest {

    /** Answers the permission dialog the activity has opened, as the user would: granted, or denied (once, or for good). */
    static void answerPermissions(Activity activity, boolean granted, boolean mayAskAgain) {
        // A one-element array lets the lambda store the request it finds. The loop drains every
        // started intent and keeps the last permission request, dropping anything else already
        // queued, so callers must look for screens opened after the answer.
        ShadowActivity.IntentForResult[] req = new ShadowActivity.IntentForResult[1];
        waitFor("permission request", () -> {
            for (ShadowActivity.IntentForResult i; (i = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.intent.getAction())) req[0] = i;
            }
            return req[0] != null;
        });
        String[] names = req[0].intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        // Every requested permission gets the same answer, so a multi-permission request is either
        // all granted or all denied.
        Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        for (String p : names) {
            if (granted) shadowOf(app()).grantPermissions(p);
            // Together with a denial, mayAskAgain false marks a refusal for good.
            shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(p, mayAskAgain);
        }
        shadowOf(activity).receiveResult(req[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Lets the activity's permission callback run on the main looper before the caller
        // asserts.
        settle(100);
    }

    /** Like waitFor, but the device clock moves on by half a second each round and the wait is longer (the location SDK is slow here). */
    static void waitWhileTimePasses(String what, Runnable eachRound, BooleanSupplier cond) {
        // Real time is limited to 40 s. The condition is checked before the first round, and each
        // round then sleeps 50 ms for background threads and moves the looper 500 ms on.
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
