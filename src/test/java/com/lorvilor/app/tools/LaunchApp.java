package com.lorvilor.app.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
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
 *   mvn -q test-compile exec:java@launch                                  (print the screen)
 *   mvn -q test-compile exec:java@launch -Dexec.args="--click button --png target/launch.png"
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
        @Test
        public void run() throws Exception {
            String raw = System.getProperty("launchapp.args", "");
            String[] args = raw.isEmpty() ? new String[0] : raw.split("\u0001");

            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launch == null) {
                throw new IllegalStateException("no MAIN/LAUNCHER activity in the manifest of " + app.getPackageName());
            }
            String name = launch.getComponent().getClassName();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== launched " + name + " (application " + app.getClass().getName() + ")");
            dump(activity);

            for (int i = 0; i < args.length; i++) {
                if (args[i].equals("--click")) {
                    String id = args[++i];
                    View v = activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
                    if (v == null) throw new IllegalArgumentException("no view with id " + id);
                    v.performClick();
                    shadowOf(Looper.getMainLooper()).idle();
                    System.out.println("== after click on @id/" + id);
                    dump(activity);
                } else if (args[i].equals("--png")) {
                    File png = new File(args[++i]);
                    View root = activity.getWindow().getDecorView();
                    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                    root.draw(new Canvas(bitmap));
                    if (png.getAbsoluteFile().getParentFile() != null) png.getAbsoluteFile().getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(png)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    }
                    System.out.println("== screenshot " + png.getAbsolutePath());
                }
            }
        }

        private static void dump(Activity activity) {
            walk(activity.getWindow().getDecorView(), activity);
        }

        private static void walk(View v, Activity activity) {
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
                for (int i = 0; i < g.getChildCount(); i++) walk(g.getChildAt(i), activity);
            }
        }
    }
}
