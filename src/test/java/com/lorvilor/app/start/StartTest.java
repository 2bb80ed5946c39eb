/*
 * Walks the first launch from the splash screen to the main screen. The privacy dialog shows;
 * agreeing stores first_privacy as false, finishes the splash and starts GuideActivity. The
 * guide's start button starts MainActivity, whose pager holds the four tab fragments in order.
 * Robolectric only records the start intents, so each activity that was started is built again
 * with start().
 */
package com.lorvilor.app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import androidx.viewpager.widget.ViewPager;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.GuideActivity;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.SplashActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.commom.fragment.IMFragment;
import com.lorvilor.app.commom.fragment.IndexFragment;
import com.lorvilor.app.commom.fragment.MeFragment;
import com.lorvilor.app.testing.AppTest;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.PagerAdapter;

import org.junit.Test;

/** First launch: privacy dialog, agree, guide, then the main screen with its four tabs. */
public class StartTest extends AppTest {

    @Test
    public void firstLaunchAgreeGuideThenMainWithFourTabs() {
        SplashActivity splash = start(SplashActivity.class);
        waitFor("privacy dialog", () -> latestDialog() != null && latestDialog().isShowing());
        Dialog privacy = latestDialog();
        assertTrue(texts(privacy.getWindow().getDecorView()).contains("同意并继续"));

        clickText(privacy.getWindow().getDecorView(), "同意并继续");
        // waitForStart takes recorded start intents off the queue until it finds the guide's.
        waitForStart(GuideActivity.class);
        assertTrue(splash.isFinishing());
        // The default is true, so false proves the agreement was stored, not just that the key is
        // missing.
        assertEquals(false, SpUtils.getInstance().getBoolean("first_privacy", true));

        GuideActivity guide = start(GuideActivity.class);
        guide.findViewById(R.id.tv_start).performClick();
        waitForStart(MainActivity.class);

        MainActivity main = start(MainActivity.class);
        // Lets MainActivity's requests answer before the pager is read.
        settle(300);
        ViewPager pager = main.findViewById(R.id.viewpager);
        PagerAdapter adapter = (PagerAdapter) pager.getAdapter();
        // getItem order is the tab order, which the four instanceof checks pin down.
        assertEquals(4, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof IndexFragment);
        assertTrue(adapter.getItem(1) instanceof IMFragment);
        assertTrue(adapter.getItem(2) instanceof FriendCircleFragment);
        assertTrue(adapter.getItem(3) instanceof MeFragment);
    }
}
