package com.lorvilor.app.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.server.BackendServer;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app's launcher activity (from AndroidManifest.xml) under Robolectric, outside of any
 * test suite, and prints the texts visible on screen.
 *
 *   mvn -q test-compile exec:java@launch                          (print the screen)
 *   mvn -q test-compile exec:java@launch -Dexec.args="--click 同意并继续 --click tv_start --png target/launch.png"
 * A click that starts an activity follows it. Without -Dlorvilor.server the backend replacement is
 * started in this JVM on a free port.
 *
 * Robolectric only boots through its JUnit runner, so main() hands one method to JUnitCore, then
 * calls System.exit (that ends the Maven JVM too, with this program's exit code).
 */
public final class LaunchApp {

    public static void main(String[] args) {
        System.setProperty("launchapp.args", String.join("\u0001", args));
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // Robolectric's "SDK 35 Main Thread" is not a daemon thread: without exit() exec:java would wait forever.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Not a test (no *Test name, so Surefire skips it): the body of the run, inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Session {
        private Activity activity;

        @Test
        public void run() throws Exception {
            String raw = System.getProperty("launchapp.args", "");
            String[] args = raw.isEmpty() ? new String[0] : raw.split("\u0001");
            BackendServer server = null;
            if (System.getProperty("lorvilor.server") == null) {
                server = BackendServer.start(0);
                System.setProperty("lorvilor.server", server.getBaseUrl());
            }
            AppTest.bindServices();

            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + app.getPackageName());
            }
            show(launch, "launched");

            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("--click")) {
                    String what = args[++i];
                    View root = top();
                    int id = activity.getResources().getIdentifier(what, "id", app.getPackageName());
                    View v = id == 0 ? null : root.findViewById(id);
                    if (v == null) v = id == 0 ? null : activity.findViewById(id);
                    if (v != null) {
                        v.performClick();
                    } else if (!AppTest.clickText(root, what) && !AppTest.clickText(activity.getWindow().getDecorView(), what)) {
                        throw new IllegalArgumentException("no view with id or text " + what);
                    }
                    Intent next = AppTest.nextStarted();
                    if (next != null) {
                        show(next, "started");
                    } else {
                        AppTest.settle(1500);
                        System.out.println("== after click on " + what);
                        dump();
                    }
                } else if (args[i].equals("--png")) {
                    File png = new File(args[++i]);
                    View root = top();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    if (png.getAbsoluteFile().getParentFile() != null) png.getAbsoluteFile().getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(png)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("== screenshot " + png.getAbsolutePath());
                }
            }
            if (server != null) server.stop();
        }

        /** Starts the activity of the intent, lets its requests answer, and prints it. */
        private void show(Intent intent, String how) throws Exception {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            AppTest.settle(1500);
            System.out.println("== " + how + " " + cls.getName() + " (application "
                    + activity.getApplication().getClass().getName() + ")");
            dump();
        }

        /** The shown dialog on top of the activity, or the activity's window. */
        private View top() {
            Dialog d = AppTest.latestDialog();
            return d != null && d.isShowing() ? d.getWindow().getDecorView() : activity.getWindow().getDecorView();
        }

        private void dump() {
            walk(activity.getWindow().getDecorView());
            Dialog d = AppTest.latestDialog();
            if (d != null && d.isShowing()) {
                System.out.println("  -- dialog");
                walk(d.getWindow().getDecorView());
            }
        }

        private void walk(View v) {
            if (!v.isShown()) return;
            if (v instanceof TextView) {
                CharSequence text = ((TextView) v).getText();
                if (text != null && text.length() > 0) {
                    String id = "";
                    if (v.getId() != View.NO_ID) {
                        try {
                            id = " @id/" + activity.getResources().getResourceEntryName(v.getId());
                        } catch (RuntimeException ignored) { /* generated id */ }
                    }
                    System.out.println("  [" + v.getClass().getSimpleName() + id + "] " + text);
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i));
            }
        }
    }
}
