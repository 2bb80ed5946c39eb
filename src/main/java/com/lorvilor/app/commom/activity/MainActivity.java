/*
 * Hosts the app's four tabbed pages in a non-scrolling pager driven by a bottom bar, opening on
 * the tab given by the launching intent. If that intent carries a url, it opens it in the web view
 * at once, with a type chosen from markers in the url. Bus events reset the tab or hide the bar,
 * and badge setters serve two tabs. Each resume handles a pending push notification, and a second
 * back press within one second exits the app.
 */
package com.lorvilor.app.commom.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvilor.app.utils.LogUtils;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.huawei.hms.push.HmsMessaging;
import com.jaeger.library.StatusBarUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.event.LogoutEvent;
import com.lorvilor.app.bean.event.MainTabEvent;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.commom.fragment.IMFragment;
import com.lorvilor.app.commom.fragment.IndexFragment;
import com.lorvilor.app.commom.fragment.MeFragment;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.push.BadgeHelper;
import com.lorvilor.app.push.JPushReceiver;
import com.lorvilor.app.view.BottomBar;
import com.lorvilor.app.view.BottomBarLayout;
import com.lorvilor.app.view.NoScrollViewPager;
import com.lorvilor.app.view.PagerAdapter;
import com.lorvilor.app.view.ToastIos;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.bbl)
    BottomBarLayout bbl;
    @BindView(R.id.bb_news)
    BottomBar bbNews;
    @BindView(R.id.bb_circle)
    BottomBar bbCircle;

    List<Fragment> fragments = new ArrayList<Fragment>();
    FriendCircleFragment friendCircleFragment;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {

    }

    public static boolean isHuawei() {
        // Either Build.BRAND or Build.MANUFACTURER matching "huawei", ignoring case, is enough.
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }


    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarUtil.setTransparent(this);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        return R.layout.act_main;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (isHuawei()) {
            HmsMessaging.getInstance(this).setAutoInitEnabled(true);
        }
        int position = getIntent().getIntExtra("position", 0);
        String h5Url = getIntent().getStringExtra("url");
        // Insertion order fixes tab positions 0 index, 1 IM, 2 friend circle, 3 me; the position
        // extra and selectTab use these indices.
        fragments.add(new IndexFragment());
        fragments.add(new IMFragment());
        friendCircleFragment = new FriendCircleFragment();
        fragments.add(friendCircleFragment);
        fragments.add(new MeFragment());
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // An offscreen limit equal to the page count keeps all four fragments alive once created,
        // so switching tabs does not rebuild them.
        viewpager.setOffscreenPageLimit(fragments.size());
        bbl.setViewPager(viewpager);
        bbl.setCurrentItem(position);
        if (!TextUtils.isEmpty(h5Url)) {
            // The first marker found wins, checked in the order hall, info, talent, resources,
            // eshop, sdata. A url containing both "<info>" and "<eshop>" gives "info", and one
            // with no marker gives an empty type.
            String urlType = h5Url.contains("<hall>") ? "hall" : h5Url.contains("<info>") ? "info" : h5Url.contains("<talent>") ? "talent" : h5Url.contains("<resources>") ? "resources" : h5Url.contains("<eshop>") ? "eshop" : h5Url.contains("<sdata>") ? "sdata" : "";
            ActivityNavigator.openWebUrl(MainActivity.this, h5Url, urlType);
        }
        LogUtils.d("JPushReceiver---MainActivity", "registrationID:" + JPushInterface.getRegistrationID(this));

    }

    public void selectTab(int position) {
        // bbl is null once the views are unbound, so a late call is ignored instead of throwing.
        if (bbl != null) {
            bbl.setCurrentItem(position);
        }
    }

    public void setCircleNews(int number) {
        bbCircle.setNews(number);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogoutEvent event) {
        bbl.setCurrentItem(0);
    }

    public void setNewsCount(int count) {
        bbNews.setNews(count);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(MainTabEvent event) {
        bbl.setVisibility(event.getVisibility());
    }

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        // The exit logic runs only when the friend circle fragment returns true; otherwise nothing
        // further happens here.
        if (friendCircleFragment.onBackPressed()) {
            long currentTimestamp = System.currentTimeMillis();
            // Example: a press at 5000 ms shows the toast and records 5000; a press at 5800 exits,
            // while one at 6200 shows the toast again and restarts the window.
            if (currentTimestamp - lastBackPressTime > 1000) {  //按键间隔超过1秒后从新计数
                ToastIos.getInstance().show("再按一次退出APP");
                lastBackPressTime = currentTimestamp;
            } else {
                AppManager.getAppManager().appExit();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (JPushReceiver.pushExtra != null) {
            LogUtils.d("JPushReceiver--->", "onResume");
            BadgeHelper.handleNotifyClick(JPushReceiver.pushExtra, MainActivity.this);
            // Clearing the extra after handling keeps the same notification from being handled
            // again on the next resume.
            JPushReceiver.pushExtra = null;
        }

    }
}
