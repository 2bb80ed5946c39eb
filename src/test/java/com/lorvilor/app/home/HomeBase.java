/*
 * Shared helpers for the home tab tests: before each test the download messages are reconnected to
 * the app, then tests start MainActivity and wait on its lists, on the H5 modules being unpacked,
 * or on the next page the app opens. waitTicking advances the main looper's clock while it waits,
 * which any condition that depends on delayed messages needs; plain waiting would hang on them.
 * linkKeptRoot must run once this test's root exists and before a module url is opened, because
 * WebUrls still holds the first test's root.
 */
package com.lorvilor.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.MessageSnapshotGate;
import com.liulishuo.filedownloader.message.MessageSnapshotFlow;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.app.utils.FileUtils;

import org.junit.Before;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The home tab's helpers: its start, its lists and the pages it opens. */
public abstract class HomeBase extends AppTest {
    /**
     * Each name has an index.html under the root and a "<name>_vCode" version key.
     */
    static final String[] MODULES = {"sdata", "yzarea", "talent", "info", "hall", "resources", "eshop"};

    /**
     * Download service and app share one JVM, so one MessageSnapshotFlow: a service made for this
     * test takes its receiver, which FileDownloader set to its gate only once: give it back. Its
     * callbacks are handed to the main looper one by one (a batch cut off by a test's end stays stuck).
     */
    @Before
    public void downloadMessagesToTheApp() {
        MessageSnapshotFlow.getImpl().setReceiver(new MessageSnapshotGate());
        // An interval of 0 posts each callback without batching.
        FileDownloader.setGlobalPost2UIInterval(0);
    }

    /**
     * The news list gets its adapter once the home content is bound; that is what the wait keys
     * on.
     */
    static MainActivity startHome() {
        MainActivity main = start(MainActivity.class);
        RecyclerView news = main.findViewById(R.id.rv_news);
        waitFor("home", () -> news.getAdapter() != null);
        return main;
    }

    /**
     * Counts laid-out children, not adapter items, so only rows on screen; 0 before an adapter is
     * set.
     */
    static int count(MainActivity main, int id) {
        RecyclerView rv = main.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getChildCount();
    }

    /**
     * i indexes laid-out children, so rows scrolled off are not reached.
     */
    static View item(MainActivity main, int id, int i) {
        return ((RecyclerView) main.findViewById(id)).getChildAt(i);
    }

    /** Waits for every H5 module to be unpacked (Robolectric gives each test its own files dir). */
    static void modulesReady() {
        // Fails as soon as one module lacks its index.html and retries on the next tick.
        waitTicking("H5 modules", () -> {
            for (String m : MODULES) {
                if (!new File(FileUtils.getRootDir(), m + "/index.html").exists()) return false;
            }
            return true;
        });
        linkKeptRoot();
    }

    /** WebUrls keeps the H5 root of the first test run in this JVM: that root is made this test's one. */
    static void linkKeptRoot() {
        // infoDir is a file url; stripping the scheme and taking its parent gives the root of the
        // first run.
        File kept = new File(WebUrls.infoDir.replace("file://", "")).getParentFile();
        File now = FileUtils.getRootDir();
        // In the first test run the two paths match and nothing is done.
        if (!kept.getPath().equals(now.getPath())) {
            try {
                // NOFOLLOW_LINKS makes a link left by an earlier test count as existing, so it is
                // removed too.
                if (Files.exists(kept.toPath(), LinkOption.NOFOLLOW_LINKS)) {
                    try (Stream<Path> all = Files.walk(kept.toPath())) {
                        // Reverse order deletes children before their directories; a link is
                        // deleted itself, not what it points to.
                        all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                    }
                }
                kept.getParentFile().mkdirs();
                // The kept path is now gone, so the link can be made; it points the old root at
                // this test's files.
                Files.createSymbolicLink(kept.toPath(), now.toPath());
            } catch (IOException e) {
                // An IO failure fails the test instead of leaving a stale root.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Like waitFor, but the main looper's clock moves on too (10 ms a step), for the messages the app
     * and its libraries post with a delay (FileDownloader's callbacks, animations).
     */
    static void waitTicking(String what, BooleanSupplier cond) {
        // A 25 s wall-clock limit, whatever looper time has passed.
        long end = System.currentTimeMillis() + 25000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            settle(10);
        }
    }

    /** The url of the next WebUrl2Activity the app opens. */
    static String openedPage() {
        Intent[] found = new Intent[1];
        waitTicking("a page", () -> {
            // Takes started intents until it meets one for WebUrl2Activity; any others on the way
            // are dropped.
            for (Intent i = nextStarted(); i != null; i = nextStarted()) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(WebUrl2Activity.class.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Only reached when the wait found a page, so found[0] is set.
        return found[0].getStringExtra("url");
    }
}
