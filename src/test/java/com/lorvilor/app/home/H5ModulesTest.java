/*
 * Checks the offline H5 modules of the home tab: on setup and on each resume MainActivity brings
 * every module to the server's version, storing the version under "<module>_vCode" in SpUtils and
 * the pages under FileUtils.getRootDir(), and ActivityNavigator turns a "<module>" url into a file
 * url of that module's index.html opened in WebUrl2Activity. A newer version replaces the pages
 * only once its zip arrives, and a tap on a module not yet there opens it after the download. The
 * JS bridge of WebUrl2Activity is then driven through dispatch and judged by its answers, the
 * intents it starts and the JS it loads. Last, the token of WebUrlActivity's native interface
 * follows the host of the page that started last, and mixed content stays off.
 */
package com.lorvilor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.commom.activity.WebUrlActivity;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.utils.FileUtils;
import com.lorvilor.app.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

/** The offline H5 modules: their update, the page of a module, and the JS bridge its pages call. */
public class H5ModulesTest extends HomeBase {

    @Test
    public void modulesAreUpdatedOnlyWhenNewerAndTheirPagesOpenFromFiles() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        modulesReady();
        // After the first start every module stands at version 1.
        for (String m : MODULES) assertEquals(m, 1, SpUtils.getInstance().getInt(m + "_vCode", -1));
        File page = new File(FileUtils.getRootDir(), "talent/index.html");
        long unpacked = page.lastModified();
        // Backdating the page by a minute makes any second unpack visible: a rewritten file would
        // get a new modification time.
        page.setLastModified(unpacked - 60000);

        // back on the tab: every module is current, none is fetched again
        home.pause().resume();
        // The resume gets 1.5 s to fetch anything; the unchanged time shows nothing was.
        settle(1500);
        assertEquals(unpacked - 60000, page.lastModified());

        // The "<talent>" prefix names the module, and the fragment after it must survive into the
        // file url.
        ActivityNavigator.openWebUrl(home.get(), "<talent>#/jobDetail/j3001", "");
        Intent open = waitForStart(WebUrl2Activity.class);
        String url = open.getStringExtra("url");
        // The regex accepts any root directory, since each test gets its own.
        assertTrue(url, url.matches("file://.*/talent/index\\.html#/jobDetail/j3001"));
        assertEquals("talent", open.getStringExtra("type"));
        WebUrl2Activity web = start(WebUrl2Activity.class, open);
        BridgeWebView view = web.findViewById(R.id.webview);
        // The web view must load exactly the url it was handed.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void aNewerModuleKeepsItsPagesUntilItsDownloadIsThere() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        modulesReady();
        // Reflection reaches the private seed JSON of server.store to raise the server's talent
        // version to 2.
        Field seed = server.store.getClass().getDeclaredField("seed");
        seed.setAccessible(true);
        ((JSONObject) seed.get(server.store)).getJSONObject("h5").put("talent", 2);
        // The talent zip is refused with a 500, so the download of version 2 fails.
        server.refusing.put("/h5/talent.zip", 500);
        home.pause().resume();
        waitTicking("talent download", () -> server.requests.contains("GET /h5/talent.zip"));
        settle(500);
        File page = new File(FileUtils.getRootDir(), "talent/index.html");
        // After the failed download the version 1 pages stay and the stored version stays 1.
        assertTrue(page.exists());
        assertEquals(1, SpUtils.getInstance().getInt("talent_vCode", -1));

        server.refusing.clear();
        // With the refusal cleared, the next resume fetches again; version 2 is stored and the
        // page holds the new content.
        home.pause().resume();
        waitTicking("talent 2", () -> SpUtils.getInstance().getInt("talent_vCode", -1) == 2);
        assertTrue(new String(Files.readAllBytes(page.toPath()), "UTF-8").contains("version 2"));
    }

    @Test
    public void aModuleTappedBeforeItIsThereOpensOnceDownloaded() {
        // No modulesReady runs here, so the root is linked first for the module urls the app
        // builds later.
        linkKeptRoot();
        String live = System.getProperty("lorvilor.server");
        // The server property points away from the test server while the home tab starts, so no
        // module is fetched.
        System.setProperty("lorvilor.server", "http://127.0.0.1:9");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle(1000);
        GridView grid = home.get().findViewById(R.id.gv_icon);
        while (nextStarted() != null) ;
        // The fifth grid icon is tapped while its module is absent; no page opens.
        grid.getChildAt(4).performClick();
        assertNull(nextStarted());

        // Once the real server is back, the resume downloads the modules and the earlier tap opens
        // its page, expected to be the eshop module.
        System.setProperty("lorvilor.server", live);
        home.pause().resume();
        String url = openedPage();
        assertTrue(url, url.matches("file://.*/eshop/index\\.html"));
    }

    @Test
    public void bridgeHandlersAnswerAsThePageAsks() throws Exception {
        // The asset url needs no real page; the handlers are called straight through dispatch.
        WebUrl2Activity web = start(WebUrl2Activity.class, new Intent(app(), WebUrl2Activity.class)
                .putExtra("url", "file:///android_asset/none/index.html#/").putExtra("type", "info"));
        BridgeWebView view = web.findViewById(R.id.webview);
        // A one-slot array lets the callbacks write an answer back.
        String[] got = new String[1];

        // Logged out, getUserInfo leaves the slot null.
        view.dispatch("getUserInfo", "", d -> got[0] = d);
        assertNull(got[0]);
        // A sentinel shows that loginAction gives no answer until a login has happened.
        got[0] = "none";
        view.dispatch("loginAction", "", d -> got[0] = d);
        waitForStart(LoginActivity.class);
        assertEquals("none", got[0]);
        loginAs("13800000001");
        EventBus.getDefault().post(new LoginEvent());
        // The LoginEvent makes the held loginAction callback answer with the user JSON, uuid
        // m1001.
        assertEquals("m1001", JSON.parseObject(got[0]).getString("uuid"));
        view.dispatch("getUserInfo", "", d -> got[0] = d);
        assertEquals("13800000001", JSON.parseObject(got[0]).getString("tel"));

        // getRoot maps the "system" module name to the file url of its index.html.
        view.dispatch("getRoot", "{\"system\":\"talent\"}", d -> got[0] = d);
        assertTrue(got[0], JSON.parseObject(got[0]).getString("root").matches("file://.*/talent/index\\.html"));

        // dial starts ACTION_DIAL with a tel: uri of the given number.
        view.dispatch("dial", "{\"number\":\"4000000000\"}", null);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());

        // chartAction starts a chat intent whose data holds targetId=m1002.
        view.dispatch("chartAction", "{\"uuid\":\"m1002\",\"name\":\"华铸铸造\",\"head\":\"h.png\"}", null);
        Intent chat = nextStarted();
        assertTrue(chat.getDataString(), chat.getDataString().contains("targetId=m1002"));

        // getAppPaying answers by loading JS into the view, so the last loaded url carries
        // "paid":false and the order number.
        view.dispatch("getAppPaying", "{\"orderNo\":\"o1\"}", null);
        settle(100);
        String js = shadowOf(view).getLastLoadedUrl();
        assertTrue(js, js.contains("\"paid\":false") && js.contains("o1"));

        // shareAction shows a popup; its circle option starts ShareCircleActivity with the page's
        // title and url.
        view.dispatch("shareAction", "{\"title\":\"铸造年会\",\"content\":\"下月召开\",\"url\":\"https://h5.example/n101\"}", null);
        PopupWindow share = shadowOf(app()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        assertTrue(clickText(share.getContentView(), "分享到生意圈"));
        Intent circle = waitForStart(ShareCircleActivity.class);
        assertEquals("铸造年会", circle.getStringExtra("title"));
        assertEquals("https://h5.example/n101", circle.getStringExtra("url"));

        // goBack finishes the activity; goHome on a second one finishes it too and keeps the
        // stored user_info.
        view.dispatch("goBack", "", null);
        assertTrue(web.isFinishing());
        WebUrl2Activity other = start(WebUrl2Activity.class, new Intent(app(), WebUrl2Activity.class).putExtra("url", "https://h5.example/"));
        ((BridgeWebView) other.findViewById(R.id.webview)).dispatch("goHome", "", null);
        assertTrue(other.isFinishing());
        assertFalse(SpUtils.getInstance().getString("user_info", "").isEmpty());
    }

    @Test
    public void theTokenGoesToTheAppsOwnPagesOnlyAndSecurePagesTakeNoPlainContent() throws Exception {
        // Stored as the user's access token before the page opens.
        SpUtils.getInstance().put("access_token", "bearer t1");
        String own = "https://app.portal.example/agreement/user.html";
        WebUrlActivity web = start(WebUrlActivity.class, new Intent(app(), WebUrlActivity.class).putExtra("url", own));
        WebView view = (WebView) ((ViewGroup) web.findViewById(R.id.web_container)).getChildAt(0);
        // The "native" interface is found on the view's shadow and getAppInfo is called by
        // reflection.
        Object bridge = shadowOf(view).getJavascriptInterface("native");
        Method appInfo = bridge.getClass().getMethod("getAppInfo");
        appInfo.setAccessible(true);
        // Once a page of the app's own host has started, getAppInfo hands out the stored token.
        shadowOf(view).getWebViewClient().onPageStarted(view, own, null);
        assertEquals("bearer t1", JSON.parseObject((String) appInfo.invoke(bridge)).getString("token"));
        // the page moves on to another site
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://news.other.org/a.html", null);
        // After a page of another host starts, the token comes back empty.
        assertEquals("", JSON.parseObject((String) appInfo.invoke(bridge)).getString("token"));

        WebUrl2Activity web2 = start(WebUrl2Activity.class, new Intent(app(), WebUrl2Activity.class).putExtra("url", "https://h5.example/"));
        WebSettings settings = ((BridgeWebView) web2.findViewById(R.id.webview)).getSettings();
        // WebUrl2Activity's view must never load plain http content into an https page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }
}
