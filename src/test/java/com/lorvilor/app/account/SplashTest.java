/*
 * Tests SplashActivity in first-launch and later-launch modes, chosen by the first_privacy
 * preference. On first launch a privacy dialog with two links appears: agreeing uploads the push
 * registration, and refusing finishes the screen and keeps the flag. On later launches the screen
 * requests a token and shows the start-up ad with a skip countdown. It goes on to MainActivity on
 * a skip, on a tap on the ad, or after the countdown when there is no ad.
 */
package com.lorvilor.app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SplashActivity;
import com.lorvilor.app.commom.activity.WebUrl2Activity;
import com.lorvilor.app.utils.SpUtils;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Set;

/** The launch screen: the privacy dialog's links and refusal, the start-up ad and its countdown. */
public class SplashTest extends AccountTest {

    private Dialog privacyDialog() {
        start(SplashActivity.class);
        waitFor("privacy dialog", () -> latestDialog() != null && latestDialog().isShowing());
        return latestDialog();
    }

    /**
     * Depth-first search for the first TextView whose text is a Spanned, so it may carry spans;
     * returns null when no view in the tree qualifies.
     */
    private static TextView textWithLinks(View v) {
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                TextView t = textWithLinks(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void privacyLinksOpenTheirPagesAndAgreeUploadsThePushId() {
        Dialog dialog = privacyDialog();
        TextView content = textWithLinks(dialog.getWindow().getDecorView());
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // Exactly two spans, in order: the first opens the user agreement and the second the
        // privacy policy, each in WebUrl2Activity.
        assertEquals(2, links.length);
        links[0].onClick(content);
        assertEquals(WebUrls.userAgreementUrl, waitForStart(WebUrl2Activity.class).getStringExtra("url"));
        links[1].onClick(content);
        assertEquals(WebUrls.privacyPolicyUrl, waitForStart(WebUrl2Activity.class).getStringExtra("url"));

        clickText(dialog.getWindow().getDecorView(), "同意并继续");
        waitFor("push id upload", () -> !server.store.registrations().isEmpty());
    }

    @Test
    public void refusingEndsTheAppAndAsksAgainNextTime() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("privacy dialog", () -> latestDialog() != null && latestDialog().isShowing());
        clickText(latestDialog().getWindow().getDecorView(), "不同意");
        assertTrue(splash.isFinishing());
        assertFalse(latestDialog().isShowing());
        // The flag still reads true, the same as its default, so the dialog appears again on the
        // next launch.
        assertTrue(SpUtils.getInstance().getBoolean("first_privacy", true));
        assertTrue(server.store.registrations().isEmpty());
    }

    @Test
    public void laterLaunchShowsTheAdWithSkipCountdownAndKeepsTheToken() {
        SpUtils.getInstance().put("first_privacy", false);
        SplashActivity splash = start(SplashActivity.class);
        TextView seconds = splash.findViewById(R.id.tv_seconds);
        waitFor("skip countdown", () -> seconds.isShown() && seconds.getText().toString().startsWith("跳过 "));
        String token = SpUtils.getInstance().getString("access_token", "");
        // The stored token has a word and a space before it, and only the part after the first
        // space must be one the server issued. With no space, indexOf gives -1, the substring
        // starts at 0, and the whole string is checked.
        assertTrue(token, ((Set<String>) state("tokens")).contains(token.substring(token.indexOf(' ') + 1)));

        seconds.performClick();
        Intent main = waitForStart(MainActivity.class);
        assertEquals(null, main.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aRefusedTokenRequestKeepsTheStoredToken() {
        SpUtils.getInstance().put("first_privacy", false);
        SpUtils.getInstance().put("access_token", "bearer t0");
        // The token path is put into the server's refusing map. Once the request has been seen and
        // things settle, the stored value must be unchanged.
        server.refusing.put("/home/oauth/token", 200);
        start(SplashActivity.class);
        waitFor("token request", () -> server.requests.stream().anyMatch(q -> q.startsWith("POST /home/oauth/token")));
        settle(500);
        assertEquals("bearer t0", SpUtils.getInstance().getString("access_token", ""));
    }

    @Test
    public void tappingTheAdOpensItsPage() throws Exception {
        SpUtils.getInstance().put("first_privacy", false);
        SplashActivity splash = start(SplashActivity.class);
        waitFor("ad", () -> splash.findViewById(R.id.tv_seconds).isShown());
        splash.findViewById(R.id.iv_image).performClick();
        Intent main = waitForStart(MainActivity.class);
        // With the info module absent, the ad's link reaches MainActivity still in its <info> form
        // with the #/ route.
        assertEquals("<info>#/", main.getStringExtra("url"));
        // the info module, installed by an earlier run's H5 update
        File index = new File(WebUrls.getSolutionIndexUrl().substring("file://".length()));
        index.getParentFile().mkdirs();
        // Once an index file exists at the local solution path, MainActivity turns the <info> form
        // into that file URL and keeps the #/ suffix.
        Files.write(index.toPath(), "<html></html>".getBytes());
        start(MainActivity.class, main);
        assertEquals(WebUrls.getSolutionIndexUrl() + "#/", waitForStart(WebUrl2Activity.class).getStringExtra("url"));
    }

    @Test
    public void withoutAdTheMainScreenComesAfterTheCountdown() {
        ((JSONObject) state("seed")).getJSONArray("ads").removeIf(a -> "ADS_TYPE_5".equals(((JSONObject) a).getString("adsType")));
        SpUtils.getInstance().put("first_privacy", false);
        SplashActivity splash = start(SplashActivity.class);
        long t0 = System.currentTimeMillis();
        waitFor("main", () -> splash.isFinishing());
        // More than 2.5 s must pass before the screen finishes, and the skip countdown never
        // shows.
        assertTrue(System.currentTimeMillis() - t0 > 2500);
        assertFalse(splash.findViewById(R.id.tv_seconds).isShown());
        waitForStart(MainActivity.class);
    }
}
