/*
 * Shared base for the Robolectric tests. Each test gets a fresh BackendServer on a free port,
 * published in the lorvilor.server property before the app makes any request, and stopped after a
 * final settle. Before each test the base also hands FileDownloader's services their binders,
 * reopens two static click gates and clears UserInfoManager's static instance, so state from an
 * earlier test in the same JVM cannot leak. The static helpers drive the main looper by hand,
 * build activities, read started intents, dialogs and toasts, and search view trees for text; call
 * and loginAs talk to the server directly over OkHttp.
 */
package com.lorvilor.app.testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.os.IBinder;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.bean.UserInfo;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.utils.SpUtils;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.luck.picture.lib.tools.DoubleUtils;
import com.lorvilor.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the app's tests: the real Application under Robolectric, with the backend replacement
 * started on a free port for each test and the app pointed at it through {@code lorvilor.server}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    /**
     * Subclasses may swap in a new server; stopServer stops whichever one the field holds at the
     * end.
     */
    protected BackendServer server;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the server pick a free port; getBaseUrl carries that port into the property
        // the app reads.
        server = BackendServer.start(0);
        System.setProperty("lorvilor.server", server.getBaseUrl());
        // Each of these three steps resets static state that survives from test to test.
        bindServices();
        gatesOpen();
        signedOut();
    }

    /** A new process holds no user in memory (the preferences are new for each test already). */
    private static void signedOut() {
        try {
            // Setting the static instance to null means the next getInstance starts with no user;
            // if the field is renamed, the test fails with an AssertionError.
            Field f = UserInfoManager.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Two gates outlive a test: ButterKnife takes one click per frame (its static gate reopens from the
     * main looper, which is reset when a test ends) and the picker opens at most once in 800 ms of wall
     * time. Each test starts with both open, whatever ran before it.
     */
    private static void gatesOpen() {
        try {
            // Each row is a class, a static field and a value: ButterKnife's enabled flag goes
            // back to true, and DoubleUtils' lastClickTime goes to 0, so the next picker click is
            // far from the last one.
            for (Object[] gate : new Object[][]{{DebouncingOnClickListener.class, "enabled", true},
                    {DoubleUtils.class, "lastClickTime", 0L}}) {
                Field f = ((Class<?>) gate[0]).getDeclaredField((String) gate[1]);
                f.setAccessible(true);
                f.set(null, gate[2]);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric binds no service by itself: hand FileDownloader's services their binders, as Android would. */
    public static void bindServices() {
        for (Class<? extends Service> c : Arrays.asList(FileDownloadService.SharedMainProcessService.class,
                FileDownloadService.SeparateProcessService.class)) {
            ComponentName name = new ComponentName(app(), c);
            // The service is created and asked for its binder under the same component name the
            // app binds to; registering that binder makes the app's bindService connect to it.
            IBinder binder = Robolectric.buildService(c).create().get().onBind(new Intent().setComponent(name));
            shadowOf(app()).setComponentNameAndServiceForBindService(name, binder);
        }
    }

    @After
    public void stopServer() {
        settle(300); // this test's last answers land now, not in the next test
        System.clearProperty("lorvilor.server");
        server.stop();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until cond holds, while the app's background threads do their work. */
    public static void waitFor(String what, BooleanSupplier cond) {
        // Allows 8 seconds of wall time; each round idles the main looper, tests cond, then sleeps
        // 10 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) return;
            // Checked after cond, so a condition that holds on the last round still passes.
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for a while, so that answers that may come have come. */
    public static void settle(long ms) {
        // Counts wall time, not looper time; the final idle runs what was posted during the last
        // sleep, so settle(0) still idles once.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <A extends Activity> A start(Class<A> cls) {
        return start(cls, new Intent(app(), cls));
    }

    public static <A extends Activity> A start(Class<A> cls, Intent intent) {
        // setup takes the activity through create, start, resume and visible; this is a new
        // instance, not one the app's own startActivity created.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next activity the app started (from any context), or null. */
    public static Intent nextStarted() {
        // Takes the intent off Robolectric's queue, so each start is returned only once.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Waits for the app to start an activity of the given class and returns its intent. */
    public static Intent waitForStart(Class<? extends Activity> cls) {
        // A one-element array lets the lambda hand the found intent out.
        Intent[] found = new Intent[1];
        waitFor("start of " + cls.getSimpleName(), () -> {
            // Drains the queue: intents of other classes are taken off and lost, so a later call
            // cannot see them.
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Never null here, since waitFor fails on timeout.
        return found[0];
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The visible texts under a view, in order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A hidden view hides its whole subtree, so nothing under it is collected.
        if (!v.isShown()) return;
        // Empty texts are skipped; the texts come in depth-first order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks the first shown view under root whose text is text. */
    public static boolean clickText(View root, String text) {
        // Unlike collect, this also searches hidden groups; only the matching TextView itself must
        // be shown.
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            // Returns performClick's result: a matching view without a click listener gives false,
            // and the search goes on to later siblings.
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Calls the backend replacement as the app does; returns the parsed answer. */
    protected JSONObject call(String method, String path, String json) throws IOException {
        Request.Builder b = new Request.Builder().url(server.getBaseUrl() + path);
        // With a null json the builder keeps its default GET; with a body, the given method is
        // used.
        if (json != null) b.method(method, RequestBody.create(MediaType.get("application/json"), json));
        try (Response r = new OkHttpClient().newCall(b.build()).execute()) {
            // The whole body is parsed as one JSON object; the response is closed when the try
            // block ends.
            return JSON.parseObject(r.body().string());
        }
    }

    /** Signs a member in by phone and SMS code on the server and keeps the user as the app does after a login. */
    protected UserInfo loginAs(String phone) throws IOException {
        // Asking for a code makes the server store one, which is then read straight from its
        // store.
        call("GET", "/home/api/v1/valid/code/" + phone, null);
        JSONObject body = new JSONObject();
        body.put("phone", phone);
        body.put("validCode", server.store.codeFor(phone));
        UserInfo user = call("POST", "/home/api/v1/member/login", body.toJSONString())
                .getJSONObject("data").toJavaObject(UserInfo.class);
        // Keeps the user and the Rong token where the app keeps them after its own login.
        UserInfoManager.getInstance().saveUserInfo(user);
        SpUtils.getInstance().put("rong_token", user.getRongCloudToken());
        return user;
    }
}
