package com.lorvilor.app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvilor.app.R;
import com.lorvilor.app.commom.activity.MainActivity;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.commom.adapter.IndexMallAdapter;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.HomeLineChartView;
import com.lorvilor.app.view.UpRollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.youth.banner.Banner;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

/** The home tab: its blocks from the server, each tap opening its page, prices, refresh and the bell. */
public class HomeTest extends HomeBase {

    @Test
    public void adBlocksShowAndOpenTheirPages() {
        MainActivity main = startHome();
        Banner banner = main.findViewById(R.id.adBanner);
        // The banner adapter and the one ad row are filled separately, so both are waited for
        // before anything is counted. getRealCount gives the three banners without the copies a
        // looping Banner adds.
        waitFor("banners", () -> banner.getAdapter() != null && count(main, R.id.rv_rencai_ad) == 1);
        assertEquals(3, banner.getAdapter().getRealCount());
        LinearLayout dots = main.findViewById(R.id.banner_indicator_parent);
        for (int i = 0; i < 3; i++) assertEquals(View.VISIBLE, dots.getChildAt(i).getVisibility());
        // There is one dot per banner, and only the dot of the page shown is enabled, so right
        // after start the first is enabled and the second is not.
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
        modulesReady();

        // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The settle lets
        // that list lay out before its first page is clicked.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        settle(100);
        pages.getChildAt(0).performClick();
        // The check does not fix which module the first banner links to, so any of the three
        // module paths passes.
        assertTrue(openedPage().matches("file://.*/(hall|eshop|info)/index\\.html.*"));
        item(main, R.id.rv_rencai_ad, 0).performClick();
        assertTrue(openedPage().endsWith("/talent/index.html#/"));
        main.findViewById(R.id.iv_zhanhui_3).performClick();
        assertTrue(openedPage().endsWith("/hall/index.html#/"));
        assertNotNull(((android.widget.ImageView) main.findViewById(R.id.iv_top)).getDrawable());
    }

    @Test
    public void headlinesAndNewsWithColouredTagsOpenTheDetail() {
        MainActivity main = startHome();
        UpRollView headlines = main.findViewById(R.id.uproll);
        // Two headlines roll in the UpRollView and three news rows are listed, and both counts are
        // needed before the first headline's title can be read.
        waitFor("news", () -> headlines.getChildCount() == 2 && count(main, R.id.rv_news) == 3);
        assertEquals("生铁价格本周小幅上涨", ((TextView) headlines.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        modulesReady();
        // The second headline opens news n101 and the second news row opens n103, so headlines and
        // rows are each matched to their own uuid.
        headlines.getChildAt(1).performClick();
        assertTrue(openedPage().endsWith("/info/index.html#/newsDetail?uuid=n101"));

        // Tag backgrounds follow the row position: orange, pink and blue for the first three rows.
        // Each is checked through the resource id its drawable was created from.
        int[] tags = {R.drawable.bg_orange_r9, R.drawable.bg_pink_r9, R.drawable.bg_blue_r9};
        String[] names = {"行业资讯", "政策解读", "智能制造"};
        for (int i = 0; i < 3; i++) {
            TextView tag = item(main, R.id.rv_news, i).findViewById(R.id.tv_tag);
            assertEquals(names[i], tag.getText().toString());
            assertEquals(tags[i], shadowOf(tag.getBackground()).getCreatedFromResId());
        }
        item(main, R.id.rv_news, 1).performClick();
        assertTrue(openedPage().endsWith("/info/index.html#/newsDetail?uuid=n103"));
    }

    @Test
    public void moduleGridOpensEachModuleOrTheOutsideLink() {
        MainActivity main = startHome();
        modulesReady();
        GridView grid = main.findViewById(R.id.gv_icon);
        // There is one expected path per grid cell, in order. The null at position 7 marks the
        // cell that leaves the app with an ACTION_VIEW intent to an outside web page instead of
        // opening a module page.
        String[] ends = {"/info/index.html", "/talent/index.html", "/hall/index.html", "/sdata/index.html",
                "/eshop/index.html", "/resources/index.html", "/info/index.html#/solution", null, "/yzarea/index.html"};
        assertEquals(9, grid.getChildCount());
        for (int i = 0; i < 9; i++) {
            grid.getChildAt(i).performClick();
            if (ends[i] == null) {
                Intent web = nextStarted();
                assertEquals(Intent.ACTION_VIEW, web.getAction());
                assertEquals("https://edu.example/app/index/index.html", web.getDataString());
            } else {
                String url = openedPage();
                // The cell index heads the failure message, so a wrong path shows which of the
                // nine cells broke.
                assertTrue(i + ": " + url, url.endsWith(ends[i]));
            }
        }
    }

    @Test
    public void solutionsJobsServicesAndShopsOpenTheirDetails() {
        MainActivity main = startHome();
        // The four lists are filled by separate blocks, so the wait covers each of them. rv_mall
        // only needs some rows here because its exact count is asserted further down.
        waitFor("lists", () -> count(main, R.id.rv_fang_an) == 2 && count(main, R.id.rv_rencai) == 3
                && count(main, R.id.rv_docking) == 3 && count(main, R.id.rv_mall) > 0);
        // texts gathers the text of the whole scroll view, so these checks pass wherever in the
        // page the strings sit.
        List<String> shown = texts(main.findViewById(R.id.nsv));
        assertTrue(shown.contains("绿色铸造整体解决方案"));
        assertTrue(shown.contains("铸造工艺工程师"));
        assertTrue(shown.contains("五险一金 | 年终奖"));
        assertTrue(shown.contains("铸件无损检测"));
        assertTrue(shown.contains("华铸旗舰店"));
        assertTrue(shown.contains("好评率 98%"));
        modulesReady();
        item(main, R.id.rv_fang_an, 1).performClick();
        // Solutions and jobs are only checked for their module prefix. Services and shops must end
        // in the tapped item's id: sv2 for the second service and sh1 for the first shop.
        assertTrue(openedPage().contains("/info/index.html#/") );
        item(main, R.id.rv_rencai, 0).performClick();
        assertTrue(openedPage().contains("/talent/index.html#/") );
        item(main, R.id.rv_docking, 1).performClick();
        assertTrue(openedPage().endsWith("/resources/index.html#/serviceDetails/sv2"));
        item(main, R.id.rv_mall, 0).performClick();
        assertTrue(openedPage().endsWith("/eshop/index.html#/shopDetails/sh1"));
        // the first three of the four shops, eleven times over, and the list ends there
        IndexMallAdapter shops = (IndexMallAdapter) ((RecyclerView) main.findViewById(R.id.rv_mall)).getAdapter();
        // 33 is 3 × 11. The id at position i is sh(i % 3 + 1), so position 4 gives 4 % 3 + 1 = 2,
        // which is sh2, and position 32 gives sh3.
        assertEquals(33, shops.getItemCount());
        for (int i = 0; i < 33; i++) assertEquals("sh" + (i % 3 + 1), shops.getItem(i).getId());

        // the shops scroll by themselves every 4 s, the dots following
        LinearLayout dots = main.findViewById(R.id.mal_indicator_parent);
        assertTrue(dots.getChildAt(0).isEnabled());
        // idleFor moves the main looper's clock four seconds ahead, which fires the automatic
        // scroll. The settle then lets the scroll finish, so the second dot is enabled and the
        // first is not.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        settle(300);
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());
    }

    @Test
    public void castingPricesChartTooltipTickersAndCacheAtNextStart() throws Exception {
        MainActivity main = startHome();
        TextView title = main.findViewById(R.id.index_mal_hint);
        UpRollView ticker1 = main.findViewById(R.id.index_mal_upRollView);
        UpRollView ticker2 = main.findViewById(R.id.index_mal_upRollView2);
        waitFor("prices", () -> title.getText().toString().equals("灰铸铁HT250价格走势") && ticker1.getChildCount() > 0);
        // even rows go to the second ticker, odd to the first; the "0.0" row is left out
        assertEquals(1, ticker1.getChildCount());
        assertEquals(2, ticker2.getChildCount());
        TextView up = ticker2.getChildAt(0).findViewById(R.id.mall_uprool_price);
        TextView down = ticker1.getChildAt(0).findViewById(R.id.mall_uprool_price);
        // Rising prices use cd60000 and falling ones c05812a. The text is the change, two spaces,
        // then the signed percentage, as in 40.0  +1.19%.
        assertEquals(main.getColor(R.color.cd60000), up.getCurrentTextColor());
        assertEquals(main.getColor(R.color.c05812a), down.getCurrentTextColor());
        assertEquals("40.0  +1.19%", up.getText().toString());
        assertEquals("-25.0  -0.98%", down.getText().toString());

        HomeLineChartView chart = main.findViewById(R.id.chart_view);
        TextView tip = main.findViewById(R.id.chart_view_hint);
        // Tapping the third point of the chart shows the tooltip with that day's average price.
        tapPoint(chart, 2);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(tip.getText().toString().contains("当日均价："));
        // A second tap on the same point hides the tooltip again, so taps toggle it.
        tapPoint(chart, 2);
        assertEquals(View.GONE, tip.getVisibility());
        // The answer behind the chart is kept under index_casting_data, and that is what the
        // restarts below read.
        assertTrue(SpUtils.getInstance().getString("index_casting_data", "").contains("灰铸铁HT250"));

        // next start, the server not answering: both blocks come from the cache
        main.finish();
        // The server property is pointed where nothing answers, so every request of this start
        // fails. The title and the second ticker can then only come from the kept answer.
        System.setProperty("lorvilor.server", "http://127.0.0.1:9");
        MainActivity again = start(MainActivity.class);
        assertEquals("灰铸铁HT250价格走势", ((TextView) again.findViewById(R.id.index_mal_hint)).getText().toString());
        assertEquals(2, ((UpRollView) again.findViewById(R.id.index_mal_upRollView2)).getChildCount());

        // a kept answer without prices: the next start opens with the chart empty
        again.finish();
        // A kept answer with empty quotation, number and date lists makes the title fall back to
        // the plain price_trend string instead of a grade name.
        SpUtils.getInstance().put("index_casting_data", "{\"quotationDtoList\":[],\"dataNum\":[],\"dateList\":[]}");
        MainActivity third = start(MainActivity.class);
        assertEquals(third.getString(R.string.price_trend), ((TextView) third.findViewById(R.id.index_mal_hint)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsEveryBlockAndOfflineSaysSo() {
        MainActivity main = startHome();
        waitFor("blocks", () -> count(main, R.id.rv_docking) == 3 && count(main, R.id.rv_mall) > 0);
        int[] lists = {R.id.rv_news, R.id.rv_rencai, R.id.rv_docking, R.id.rv_mall, R.id.rv_rencai_ad};
        // Removing the adapters makes every list count 0. The wait below therefore only ends once
        // the refresh has given all five lists new rows and has stopped refreshing.
        for (int id : lists) ((RecyclerView) main.findViewById(id)).setAdapter(null);
        SmartRefreshLayout refresh = main.findViewById(R.id.swipeRefresh);
        assertTrue(refresh.autoRefresh());
        waitTicking("reload", () -> {
            for (int id : lists) if (count(main, id) == 0) return false;
            return !refresh.isRefreshing();
        });

        // With no active network the next refresh shows the offline toast. autoRefresh only starts
        // from RefreshState.None, so the earlier refresh must be fully over first.
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        waitTicking("refresh over", () -> refresh.getState() == RefreshState.None);
        assertTrue(refresh.autoRefresh());
        waitTicking("offline toast", () -> "网络连接已断开，请检查网络重试".equals(latestToast()));
    }

    @Test
    public void scrolledInACommaLocaleTheTitleBarFadesIn() {
        Locale locale = Locale.getDefault();
        // The finally restores the previous default, so later tests in the same JVM keep their
        // locale.
        Locale.setDefault(Locale.GERMANY); // "0,50"
        try {
            MainActivity main = startHome();
            View scroll = main.findViewById(R.id.nsv);
            // A scroll of 20000 is far past the fade range, so the title's alpha must be exactly
            // 1. fl_title is looked up from the scroll view's grandparent because it sits outside
            // the scroll view.
            scroll.scrollTo(0, 20000);
            settle(50);
            assertEquals(1f, ((View) scroll.getParent().getParent()).findViewById(R.id.fl_title).getAlpha(), 0f);
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void bellShowsUnreadPushCountAndOpensTheList() {
        MainActivity main = startHome();
        TextView badge = main.findViewById(R.id.tv_notify_unreadNum);
        // The badge stays hidden until the unread count arrives, and the test server holds three
        // unread pushes.
        waitFor("badge", () -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", badge.getText().toString());
        main.findViewById(R.id.iv_notify).performClick();
        waitForStart(NotifyListActivity.class);
    }

    /**
     * Draws the chart once into an off-screen bitmap before reading point i from the private
     * points list by reflection. It then sends a down and an up 50 ms apart at that x, y pair,
     * which the chart takes as a tap. The chart must already be laid out, because createBitmap
     * rejects a zero width or height.
     */
    private static void tapPoint(HomeLineChartView chart, int i) throws Exception {
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        Field f = HomeLineChartView.class.getDeclaredField("points");
        f.setAccessible(true);
        float[] p = ((List<float[]>) f.get(chart)).get(i);
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p[0], p[1], 0));
    }
}
