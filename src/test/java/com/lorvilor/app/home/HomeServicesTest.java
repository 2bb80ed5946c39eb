/*
 * Covers services started from the home tab: news search, the lucky draw and the app update. Each
 * test sets device state through Robolectric shadows (granted permissions, a bound location
 * service, simulated GPS fixes, a wifi network, the install permission) before the screens start,
 * since the app reads them on start. Results are judged by the dialogs shown, the intents started,
 * the requests the test server logged and the files written.
 */
package com.lorvilor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.APSService;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.commom.activity.SearchNewsActivity;
import com.lorvilor.app.mvp.dialog.TipDialog;
import com.lorvilor.app.ui.dialog.UpdateDialog;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.utils.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Search, the lucky draw and the app update, started from the home tab. */
public class HomeServicesTest extends HomeBase {

    @Test
    public void searchNewsByKeywordInPagesAndOpenOne() throws Exception {
        SearchNewsActivity search = start(SearchNewsActivity.class);
        SmartRefreshLayout list = search.findViewById(R.id.swipeRefresh);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // an empty keyword sends nothing and hides the list
        search.findViewById(R.id.tv_search).performClick();
        settle(300);
        // An empty keyword leaves the list hidden and the adapter empty.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, results.getAdapter().getItemCount());

        ((EditText) search.findViewById(R.id.et_search)).setText(" 铸造 ");
        // The keyword has spaces around it; three results must come back.
        search.findViewById(R.id.tv_search).performClick();
        waitFor("results", () -> results.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(texts(results).contains("铸造行业年会将于下月召开"));

        // Loading more must end with still three items, so the second page adds nothing.
        list.autoLoadMore();
        waitTicking("page 2", () -> !list.isLoading());
        assertEquals(3, results.getAdapter().getItemCount());

        // A stub info/index.html and the linked root let the news item open as a file page of the
        // info module.
        Files.createDirectories(new File(FileUtils.getRootDir(), "info").toPath());
        Files.write(new File(FileUtils.getRootDir(), "info/index.html").toPath(), "<html></html>".getBytes());
        linkKeptRoot();
        results.getChildAt(0).performClick();
        // The url ends with the newsDetail fragment for the tapped item's uuid n101.
        assertTrue(openedPage().endsWith("/info/index.html#/newsDetail?uuid=n101"));
    }

    @Test
    public void luckyDrawWithALocationFixShowsTheGrantedCode() throws Exception {
        grantLocationAndStorage();
        // AMap takes its fixes through its own service, bound in the app's process
        Intent aps = new Intent(app(), APSService.class);
        // Binds to APSService get the binder of a service built here, so AMap can reach it.
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(aps, aps.getComponent(),
                Robolectric.buildService(APSService.class).create().get().onBind(aps));
        loginAs("13800000001");
        startHome();
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.27);
        fix.setLongitude(120.15);
        fix.setAccuracy(5);
        // Each round sends a fix with a fresh time and moves the looper 200 ms, until a TipDialog
        // shows.
        waitTicking("lucky code", () -> {
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return tipShown() != null;
        });
        // The second text of the dialog is the code: six or more digits or capitals.
        String code = texts(tipShown().getWindow().getDecorView()).get(1);
        assertTrue(code, code.matches("[0-9A-Z]{6,}"));
        // The fix is also saved as JSON under "loc"; its latitude must match to 0.01.
        assertEquals(30.27, JSON.parseObject(SpUtils.getInstance().getString("loc", "")).getDoubleValue("latitude"), 0.01);
    }

    /**
     * The first TipDialog still showing among those shown, or null.
     */
    private static Dialog tipShown() {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof TipDialog && d.isShowing()) return d;
        return null;
    }

    private static void grantLocationAndStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void luckyDrawGrantsACodeOnceAfterLogin() throws Exception {
        // The home tab starts logged out; the LoginEvent after the login sets off the draw.
        startHome();
        loginAs("13800000001");
        EventBus.getDefault().post(new LoginEvent());
        waitFor("lucky code", () -> latestDialog() instanceof TipDialog && latestDialog().isShowing());
        Dialog tip = latestDialog();
        String code = texts(tip.getWindow().getDecorView()).get(1);
        assertTrue(code, code.matches("[0-9A-Z]{6,}"));
        // Closes the dialog so a later one would be a new showing.
        clickText(tip.getWindow().getDecorView(), "知道了");

        // a second login: the server refuses a second grant, no new code shows
        EventBus.getDefault().post(new LoginEvent());
        // The same dialog staying latest and hidden means no second code was shown.
        settle(1500);
        assertSame(tip, latestDialog());
        assertTrue(!tip.isShowing());
    }

    @Test
    public void newerVersionDownloadsAndGoesToTheInstaller() {
        grantLocationAndStorage();
        startHome();
        // The update dialog must offer version 1.0.1.
        waitFor("update dialog", () -> latestDialog() instanceof UpdateDialog && latestDialog().isShowing());
        View dialog = latestDialog().getWindow().getDecorView();
        assertTrue(texts(dialog).contains("发现新版本 1.0.1"));
        assertTrue(clickText(dialog, "马上更新"));
        waitFor("download", () -> texts(dialog).contains("马上安装"));
        // A finished download leaves the progress bar at 100.
        assertEquals(100, progressOf(dialog));
        File apk = new File(FileUtils.getApkDir(), "lorvilor1.0.1.apk");
        assertTrue(apk.length() > 0);

        // installs from unknown sources not allowed yet: their setting opens first
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
        clickText(dialog, "马上安装");
        // Without the install permission the tap opens the unknown sources setting.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, nextStarted().getAction());
        shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);
        clickText(dialog, "马上安装");
        // With it, a view intent for the apk type, a content uri from the file provider and a read
        // grant flag.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.lorvilor.app.fileProvider/external_files/apk/lorvilor1.0.1.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void aDownloadTheServerRefusesIsNotOfferedForInstall() {
        grantLocationAndStorage();
        // The apk is refused with a 404: no install is offered and no file is left.
        server.refusing.put("/download/app-1.0.1.apk", 404);
        startHome();
        waitFor("update dialog", () -> latestDialog() instanceof UpdateDialog && latestDialog().isShowing());
        View dialog = latestDialog().getWindow().getDecorView();
        assertTrue(clickText(dialog, "马上更新"));
        waitFor("download", () -> server.requests.contains("GET /download/app-1.0.1.apk"));
        settle(500);
        assertFalse(texts(dialog).contains("马上安装"));
        assertFalse(new File(FileUtils.getApkDir(), "lorvilor1.0.1.apk").exists());
    }

    @Test
    public void onWifiTheUpdateDownloadsUnaskedAndThenOffersTheInstall() {
        grantLocationAndStorage();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi network makes the download start without the update button.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        startHome();
        waitFor("downloaded update", () -> latestDialog() instanceof UpdateDialog && latestDialog().isShowing());
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("马上安装"));
        assertTrue(new File(FileUtils.getApkDir(), "lorvilor1.0.1.apk").exists());
    }

    /**
     * Depth first: returns the first ProgressBar's progress found; -1 marks none, which the loop
     * skips.
     */
    private static int progressOf(View v) {
        if (v instanceof ProgressBar) return ((ProgressBar) v).getProgress();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                int p = progressOf(((ViewGroup) v).getChildAt(i));
                if (p >= 0) return p;
            }
        }
        return -1;
    }
}
