/*
 * Builds the home screen: a header image that fades in a title bar on scroll, an ad banner, an
 * icon grid, price tickers, a price line chart and several lists. initData sizes the views, wires
 * the listeners, shows any cached price data, asks for location and storage permission, and then
 * calls loadHomeData. loadHomeData fires independent presenter requests whose results come back
 * through the show* callbacks in any order, each filling its own section. The mall list
 * auto-scrolls through mallHandler, which uses mallPosition and mallItemCount set by showMall;
 * onPause stops the loop and onResume restarts it. A one-shot location fix feeds checkLuckActivity
 * and is cached so getEvent can reuse it after login.
 */
package com.lorvilor.app.commom.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps2d.model.LatLng;
import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.http.imageloader.glide.ImageConfigImpl;
import com.jess.arms.utils.PermissionUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.veken.chartview.drawtype.DrawConnectLineType;
import com.veken.chartview.drawtype.DrawLineType;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.FangAnBean;
import com.lorvilor.app.bean.FangAnPageBean;
import com.lorvilor.app.bean.IndexCastingDataBean;
import com.lorvilor.app.bean.IndexCastingScrollDataBean;
import com.lorvilor.app.bean.IndexDockingBean;
import com.lorvilor.app.bean.IndexIconBean;
import com.lorvilor.app.bean.IndexMallBean;
import com.lorvilor.app.bean.MyChartBean;
import com.lorvilor.app.bean.NewsBean;
import com.lorvilor.app.bean.ResumePageBean;
import com.lorvilor.app.bean.UpdateInfo;
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.adapter.HomeAdvertisingAdapter;
import com.lorvilor.app.commom.adapter.IndexDockingAdapter;
import com.lorvilor.app.commom.adapter.IndexFangAnAdapter;
import com.lorvilor.app.commom.adapter.IndexIconAdapter;
import com.lorvilor.app.commom.adapter.IndexMallAdapter;
import com.lorvilor.app.commom.adapter.IndexNewsAdapter;
import com.lorvilor.app.commom.adapter.IndexRenCaiAdAdapter;
import com.lorvilor.app.commom.adapter.IndexRenCaiAdapter;
import com.lorvilor.app.commom.presenter.IndexPresenter;
import com.lorvilor.app.contract.HomeContract;
import com.lorvilor.app.component.IndexComponentImpl;
import com.lorvilor.app.mvp.dialog.DownloadProgressDialog;
import com.lorvilor.app.mvp.dialog.TipDialog;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UpdateManager;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.push.BadgeHelper;
import com.lorvilor.app.utils.AppUtils;
import com.lorvilor.app.utils.ScreenUtils;
import com.lorvilor.app.utils.LogUtils;
import com.lorvilor.app.utils.DownloadUtils;
import com.lorvilor.app.utils.SpUtils;
import com.lorvilor.app.view.HomeLineChartView;
import com.lorvilor.app.view.LastItemDecoration;
import com.lorvilor.app.view.SmoothScrollLayoutManager;
import com.lorvilor.app.view.ToastIos;
import com.lorvilor.app.view.UpRollView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

/**
 * 首页
 */
@SuppressLint("NonConstantResourceId")
public class IndexFragment extends BaseFragment<IndexPresenter> implements HomeContract.View {

    /**
     * ButterKnife fills these fields from the frag_index layout by id; the code here reads them
     * only from initData onward and in presenter callbacks.
     */
    @BindView(R.id.tv_notify_unreadNum)
    TextView tvNotifyUnreadNum;
    @BindView(R.id.rv_fang_an)
    RecyclerView rvFangAn;
    @BindView(R.id.rv_rencai_ad)
    RecyclerView rvRenCaiAd;
    @BindView(R.id.rv_rencai)
    RecyclerView rvRenCai;
    @BindView(R.id.rv_mall)
    RecyclerView rvMall;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.swipeRefresh)
    SmartRefreshLayout swipeRefresh;
    /**
     * Holds one inflated row per headline, set by showNews for the "sytt" type.
     */
    @BindView(R.id.uproll)
    UpRollView uproll;
    /**
     * Its children are the banner dots. showBanners unhides children 1 and 2 for lists of two or
     * three, so the layout must hold at least three children.
     */
    @BindView(R.id.banner_indicator_parent)
    LinearLayout bannerIndicatorParent;
    @BindView(R.id.adBanner)
    Banner adBanner;
    @BindView(R.id.iv_top_logo)
    ImageView ivTopLogo;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_notify)
    ImageView ivNotify;
    @BindView(R.id.iv_capture)
    ImageView ivCapture;
    /**
     * Its alpha follows the scroll offset in initData, going from 0 over the header image to 1
     * once the header has scrolled away.
     */
    @BindView(R.id.fl_title)
    FrameLayout flTitle;
    @BindView(R.id.nsv)
    NestedScrollView nestedScrollView;
    @BindView(R.id.iv_zhanhui_1)
    ImageView ivZhanhui1;
    @BindView(R.id.iv_zhanhui_2)
    ImageView ivZhanhui2;
    @BindView(R.id.iv_zhanhui_3)
    ImageView ivZhanhui3;
    /**
     * initData sizes this to screen width by width/1.9, and that height is the scroll distance
     * over which the title bar fades in.
     */
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.gv_icon)
    GridView gvIcon;

    /**
     * Each of these adapters except fangAnAdapter is rebuilt on every callback; fangAnAdapter is
     * created once in initData and refreshed over fangAnList.
     */
    IndexRenCaiAdapter renCaiAdapter;
    IndexRenCaiAdAdapter renCaiAdAdapter;
    IndexFangAnAdapter fangAnAdapter;
    IndexNewsAdapter newsAdapter;
    IndexIconAdapter iconAdapter;
    List<BannerBean> bannerList;
    /**
     * Changed in place and never reassigned; each change is followed by notifyDataSetChanged on
     * fangAnAdapter, which was built with this list.
     */
    List<FangAnBean> fangAnList = new ArrayList<>();
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.rv_docking)
    RecyclerView rvDocking;
    /**
     * Both tickers are filled by showCastingData, which splits the price rows by index parity;
     * this one gets odd indices and the second gets even ones.
     */
    @BindView(R.id.index_mal_upRollView)
    UpRollView mallUpRollView;
    @BindView(R.id.index_mal_upRollView2)
    UpRollView mallUpRollView2;
    @BindView(R.id.chart_view)
    HomeLineChartView lineChartView;
    /**
     * Set by showCastingData to whether the scroll list had any rows; onResume restarts the
     * tickers only when it is true.
     */
    boolean mallFlipping;
    @BindView(R.id.mal_indicator_parent)
    LinearLayout mallIndicatorParent;
    /**
     * The next adapter position the auto-scroll loop will move rvMall to.
     */
    private int mallPosition = 0;
    /**
     * Size of the repeated list built by showMall; it stays 0 until that runs.
     */
    private int mallItemCount;
    /**
     * Message 0 drives a 4-second auto-scroll of rvMall. Each handled message posts the next one,
     * so the loop runs until removeCallbacksAndMessages clears it in onPause or showMall.
     */
    private Handler mallHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull @NotNull Message message) {
            if (message.what == 0) {
                // Wraps to the start once the last index is reached. With 3 mall items showMall
                // builds 33 entries, so positions 0 to 31 are scrolled to in turn, and at 32 the
                // position resets to 0.
                if (mallPosition == mallItemCount - 1) {
                    mallPosition = 0;
                }
                rvMall.smoothScrollToPosition(mallPosition);
                mallPosition++;
                // The indicator receives the already incremented position.
                updateIndicator(mallPosition, mallIndicatorParent);
                mallHandler.sendEmptyMessageDelayed(0, 4000);
            }
            // Returning false lets the Handler's own handleMessage run as well, which here is the
            // empty default.
            return false;
        }
    });
    /**
     * Created lazily by showH5Progress on the first progress under 100 and reused after that.
     */
    DownloadProgressDialog downloadDialog;

    /**
     * Called once at the end of initData and again on each online pull-to-refresh. The four banner
     * codes match the four cases in showBanners.
     */
    private void loadHomeData() {
        mPresenter.loadBanner("ADS_TYPE_6");
        mPresenter.loadBanner("ADS_TYPE_1");
        mPresenter.loadBanner("ADS_TYPE_2");
        mPresenter.loadBanner("ADS_TYPE_3");
        // showNews treats typeCode "sytt" as the headline ticker. These arguments ask for page 1
        // with 6 entries.
        mPresenter.loadNewsPage("sytt", null, 1, 6);
        // Several type codes in one comma-separated string; showNews puts this result into rvNews,
        // since its type is not "sytt".
        mPresenter.loadNews("zcjd,hyzx,znzz");
        mPresenter.loadFangAnPage();
        mPresenter.loadResumeList();

        // Both casting requests end up in showCastingData, which picks the chart or the ticker
        // branch depending on whether the scroll list is set.
        mPresenter.loadCastingData();
        mPresenter.loadCastingScroll();
        mPresenter.loadDockingList();
        mPresenter.loadMallList();
    }

    /**
     * Takes one location fix. A successful fix is cached as JSON under "loc" for getEvent. Any
     * non-null result, including an error, triggers checkLuckActivity with the coordinates it
     * reports.
     */
    private void requestLocation() {
        AMapLocationClient aMapLocationClient = new AMapLocationClient(getContext());
        // The listener is attached before startLocation, so the single callback cannot be missed.
        aMapLocationClient.setLocationListener(aMapLocation -> {
            LatLng latLng;
            if (aMapLocation != null) {
                if (aMapLocation.getErrorCode() == 0) {
                    LogUtils.debug("index:" + aMapLocation.getAddress());
                    latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    // getEvent reads the keys latitude and longitude back from this string.
                    SpUtils.getInstance().put("loc", JSON.toJSONString(latLng));
                } else {
                    LogUtils.error("index location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
                // Runs on the error path too, with whatever coordinates the failed fix carries.
                mPresenter.checkLuckActivity(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
            // The one fix is in, so the client and its service are released.
            aMapLocationClient.onDestroy();
        });
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A one-shot request, so the listener fires once, and it then destroys the client.
        option.setOnceLocation(true);
        aMapLocationClient.setLocationOption(option);
        aMapLocationClient.startLocation();
    }

    /**
     * The contract hooks here are empty, except launchActivity.
     */
    @Override
    public void killMyself() {
    }

    @Override
    public void setData(@Nullable Object obj) {

    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showMessage(@NonNull String str) {

    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setupFragmentComponent(@NonNull com.jess.arms.di.component.AppComponent appComponent) {
        // Injects mPresenter; every mPresenter call in this class depends on this having run
        // first.
        IndexComponentImpl.builder()
                .appComponent(appComponent)
                .module(this)
                .build().inject(this);
    }

    /**
     * Runs on the main thread after a login event. It reloads the user info and repeats the
     * luck-activity check with the cached location, or with 0,0 when none is cached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LoginEvent loginEvent) {
        //登录成功,更新用户信息
        mPresenter.loadUserInfo();

        String loc = SpUtils.getInstance().getString("loc", null);
        if (loc != null) {
            // fastjson's getDoubleValue gives 0 for a missing key, so a partial cache entry still
            // yields a coordinate.
            JSONObject locJSONObj = JSON.parseObject(loc);
            LatLng latLng = new LatLng(locJSONObj.getDoubleValue("latitude"), locJSONObj.getDoubleValue("longitude"));
            mPresenter.checkLuckActivity(latLng.latitude, latLng.longitude);
        } else {
            // 0,0 is the same fallback the permission-denied paths use.
            mPresenter.checkLuckActivity(0, 0);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.frag_index, container, false);
    }

    /**
     * Setup order matters: view sizes and listeners first, then the chart style, then cached price
     * data, and loadHomeData last, so cached content is on screen before network replies replace
     * it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        RelativeLayout.LayoutParams ivTopLp = (RelativeLayout.LayoutParams) ivTop.getLayoutParams();
        ivTopLp.width = ScreenUtils.getScreenWidth();
        // For a 1080px screen this gives 1080 / 1.9 = 568.42, truncated to 568.
        ivTopLp.height = (int) (ScreenUtils.getScreenWidth() / 1.9);
        ivTop.setLayoutParams(ivTopLp);
        // View.setOnScrollChangeListener needs API 23, so on older devices the title bar never
        // fades and keeps its initial look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            nestedScrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                double y = Math.abs(scrollY);
                double height = ivTopLp.height * 1.0f;
                // Alpha is the scroll offset over the header height, rounded to two decimals:
                // scrolling 300px over a 568px header gives 0.528, then Math.round(52.8) = 53, so
                // 0.53.
                float distance = (float) (y / (height));
                float alphaF = Math.round(distance * 100) / 100f;
                LogUtils.debug("verticalOffset" + y * 1.0f + " alpha=" + alphaF);
                // Clamped to the 0 to 1 range setAlpha accepts; scrolling past the header would
                // otherwise give values above 1.
                if (alphaF > 1.0f) {
                    alphaF = 1;
                }
                if (alphaF < 0) {
                    alphaF = 0;
                }
                // Under 0.5 the white icons and text stay on the image. From 0.5 on, exactly 0.5
                // included, the dark variants are used on the opaque bar.
                boolean darkMode = alphaF < 0.5;
                if (getActivity() != null) {
                    tvSearch.setTextColor(getActivity().getColor(darkMode ? R.color.white : R.color.textGray));
                }
                ivSearch.setImageResource(darkMode ? R.mipmap.ic_index_seach : R.mipmap.ic_search_gary);
                ivCapture.setImageResource(darkMode ? R.mipmap.ic_index_sao : R.mipmap.ic_index_sao_black);
                ivNotify.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getActivity(), darkMode ? R.color.base_FFFFFF : R.color.base_000000)));
                llSearch.setBackgroundResource(darkMode ? R.drawable.gradient_white_r13 : R.drawable.gradient_black_r13);
                ivTopLogo.setImageResource(darkMode ? R.mipmap.ic_index_logo : R.mipmap.ic_index_logo_black);

                flTitle.setAlpha(alphaF);
                // Any scroll hides the tooltip that the chart's point click listener shows.
                getView().findViewById(R.id.chart_view_hint).setVisibility(View.GONE);
            });
        }

        // The value from getStatusBarHeight() is added above the 44dp bar, as padding inside the title and as top
        // margin on rlTop, so the bar content starts below it.
        FrameLayout.LayoutParams titleLp = (FrameLayout.LayoutParams) flTitle.getLayoutParams();
        // With a 72px status bar and 44dp at density 3 (132px), the bar is 204px tall.
        titleLp.height = getStatusBarHeight() + ScreenUtils.dp2px(44);
        flTitle.setLayoutParams(titleLp);
        flTitle.setPadding(0, getStatusBarHeight(), 0, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(44));
        lp.setMargins(0, getStatusBarHeight(), 0, 0);
        rlTop.setLayoutParams(lp);
        swipeRefresh.setEnableOverScrollBounce(false);
        swipeRefresh.setOnRefreshListener(refreshLayout -> {
            if (getActivity() == null) return;
            // When offline, the spinner is stopped at once with a toast, and no request is sent.
            if (com.jess.arms.utils.DeviceUtils.netIsConnected(getActivity())) {
                // On success the spinner is normally stopped by showNews, which calls
                // finishRefresh when either news result arrives.
                loadHomeData();
                // A refresh also reloads the unread-notification count.
                mPresenter.loadPushMessages(JPushInterface.getRegistrationID(getActivity()));
                // A 10-second watchdog. If the layout is still refreshing by then, the refresh is
                // finished and a failure toast is shown.
                swipeRefresh.postDelayed(() -> {
                    if (swipeRefresh.isRefreshing() == true) {
                        swipeRefresh.finishRefresh();
                        ToastIos.getInstance().show("刷新失败");
                    }
                }, 10000);
            } else {
                ToastIos.getInstance().show("网络连接已断开，请检查网络重试");
                swipeRefresh.finishRefresh();
            }
        });

        // Usable width minus 20dp of side space. Tile 1 takes 45.5% of the width left after a 25dp
        // gap, and tiles 2 and 3 take 54.5% stacked beside it. Each is half of tile 1's height
        // less 5dp. At 1080px and density 3: 1020 - 75 = 945, tile 1 is 429 by 484, and tiles 2
        // and 3 are 515 by 234.
        int sw = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(20);
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) ivZhanhui1.getLayoutParams();
        lp1.width = (int) ((sw - ScreenUtils.dp2px(25)) * 0.455f);
        lp1.height = (int) (lp1.width * 1.13);
        ivZhanhui1.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) ivZhanhui2.getLayoutParams();
        lp2.width = (int) ((sw - ScreenUtils.dp2px(25)) * 0.545f);
        lp2.height = (lp1.height - ScreenUtils.dp2px(5)) / 2;
        ivZhanhui2.setLayoutParams(lp2);

        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) ivZhanhui3.getLayoutParams();
        lp3.width = (int) ((sw - ScreenUtils.dp2px(25)) * 0.545f);
        lp3.height = (lp1.height - ScreenUtils.dp2px(5)) / 2;
        ivZhanhui3.setLayoutParams(lp3);
        // Pull-to-refresh is enabled only while this list is empty or its first child's top is at
        // or below the list's top edge.
        rvRenCaiAd.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                boolean enable = false;
                if (recyclerView.getChildCount() == 0) {
                    //没有item的时候也可以下拉刷新
                    enable = true;
                } else if (recyclerView.getChildAt(0).getTop() >= 0) {
                    //滑到顶部了
                    enable = true;
                } else {
                    enable = false;
                }
                swipeRefresh.setEnabled(enable);
            }
        });
        // The snap helper stops rvMall on one page at a time, whether moved by a finger or by
        // mallHandler's smoothScrollToPosition.
        SmoothScrollLayoutManager smoothScrollLayoutManager = new SmoothScrollLayoutManager(getContext());
        rvMall.setLayoutManager(smoothScrollLayoutManager);
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(rvMall);
        adBanner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the banner dots in step with the visible page.
                updateIndicator(position, bannerIndicatorParent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        rvRenCaiAd.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        // Two columns; the adapter reads fangAnList.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvFangAn.setLayoutManager(gridLayoutManager);
        fangAnAdapter = new IndexFangAnAdapter(fangAnList);
        rvFangAn.setAdapter(fangAnAdapter);

        // Draws the divider drawable between rows of the news list.
        LastItemDecoration decor = new LastItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        Drawable dividerDrawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        decor.setDrawable(dividerDrawable);
        rvNews.addItemDecoration(decor);

        // Nine fixed entries, each with an icon resource, a label and a key string.
        List<IndexIconBean> iconList = new ArrayList<>();
        iconList.add(new IndexIconBean(R.mipmap.ic_index_tt, "铸造资讯", "index_zztt"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_rc, "铸造人才", "index_zzrc"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_zh, "铸造展会", "index_zzzh"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_sj, "铸造数据", "index_zzsj"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_sc, "铸造商城", "index_zzsc"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_dj, "供需对接", "index_gxdj"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_fa, "解决方案", "index_jjfa"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_xy, "铸造课堂", "index_gxxy"));
        iconList.add(new IndexIconBean(R.mipmap.ic_index_zq, "压铸专区", "index_yzzq"));

        iconAdapter = new IndexIconAdapter(getContext(), iconList);
        gvIcon.setAdapter(iconAdapter);

        // When location and storage are granted, the location fix and the update check run. Either
        // denial path still runs checkLuckActivity, with 0,0. The error listener is empty, so
        // request errors are dropped.
        PermissionUtil.locationAndStorage(new PermissionUtil.RequestPermission() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onRequestPermissionSuccess() {
                requestLocation();
                mPresenter.loadUpdateInfo();
            }

            @Override
            public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {
                mPresenter.checkLuckActivity(0, 0);
            }

            @Override
            public void onRequestPermissionFailure(List<String> permissionsRationale) {
                mPresenter.checkLuckActivity(0, 0);
            }
        }, new RxPermissions(this),
                RxErrorHandler.builder().with(getActivity()).responseErrorListener((context, t) -> {}).build());


        lineChartView.setyLableText("");
        lineChartView.setShowPicResource(R.mipmap.click_icon);
        lineChartView.setDrawConnectLineType(DrawConnectLineType.DrawDottedLine);//设置连接y轴数据点的线->虚线 DrawConnectLineType.DrawDottedLine ->;实线 DrawConnectLineType.DrawSimpleLine
        lineChartView.setNeedDrawConnectYDataLine(true);// 是否需要连接y轴数据点的线
        lineChartView.setDrawLineType(DrawLineType.Draw_Curve);// 设置线型->曲线  DrawLineType.Draw_Curve -> 曲线；DrawLineType.Draw_Ladder -> 阶梯；DrawLineType.Draw_Broken_Line -> 折线
        //设置轴字体大小
        lineChartView.setDefaultTextSize(24);
        // Whatever JSON sits under this key goes straight into the chart branch of showCastingData
        // before the network reply arrives.
        String castingJson = SpUtils.getInstance().getString("index_casting_data", "");
        if (!TextUtils.isEmpty(castingJson)) {
            showCastingData(new Gson().fromJson(castingJson, IndexCastingDataBean.class));
        }
        String scrollJson = SpUtils.getInstance().getString("index_casting_scroll", "");
        // The cached scroll JSON must be an object with a "data" array, and each element is parsed
        // on its own. Any parse error is caught, and the tickers stay empty until network data
        // arrives.
        if (!TextUtils.isEmpty(scrollJson)) {
            try {
                List<IndexCastingScrollDataBean> result = new ArrayList<>();
                Gson gson = new Gson();
                org.json.JSONObject scrollJO = new org.json.JSONObject(scrollJson);
                JSONArray scrollJSONArray = scrollJO.getJSONArray("data");
                for (int i = 0; i < scrollJSONArray.length(); i++) {
                    IndexCastingScrollDataBean bean = gson.fromJson(scrollJSONArray.get(i).toString(), IndexCastingScrollDataBean.class);
                    result.add(bean);
                }
                // A wrapper with only the scroll list set forces showCastingData into its ticker
                // branch.
                IndexCastingDataBean indexCastingDataBean = new IndexCastingDataBean();
                indexCastingDataBean.setScrollDataBeanList(result);
                showCastingData(indexCastingDataBean);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        loadHomeData();
    }

    /**
     * Stops the banner, both tickers and the mall auto-scroll loop, so none of them animate while
     * the fragment is not in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adBanner != null) {
            adBanner.stop();
        }
        if (mallUpRollView != null && mallUpRollView2 != null) {
            mallUpRollView.stopFlipping();
            mallUpRollView2.stopFlipping();
        }
        if (mallHandler != null) {
            mallHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restarts the banner and the mall loop, whose first step comes after 4 seconds. Each resume
     * also reloads user info, the H5 packages and the unread count.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adBanner != null) {
            adBanner.start();
        }
        // The tickers restart only once showCastingData has marked them as having rows.
        if (mallFlipping) {
            if (mallUpRollView != null && mallUpRollView2 != null) {
                mallUpRollView.startFlipping();
                mallUpRollView2.startFlipping();
            }
        }
        if (mallHandler != null) {
            mallHandler.sendEmptyMessageDelayed(0, 4000);
        }
        mPresenter.loadUserInfo();
        mPresenter.updateH5Packages(getContext());
        if (getActivity() != null) {
            mPresenter.loadPushMessages(JPushInterface.getRegistrationID(getActivity()));
        }
    }

    /**
     * Routes header and section clicks. Most "more" buttons open a web page through openWebUrl,
     * with a section tag as the third argument.
     */
    @OnClick({R.id.ll_search, R.id.iv_capture, R.id.iv_news_more, R.id.iv_hall_more, R.id.iv_mall_more,
            R.id.iv_docking_more, R.id.iv_rencai_more, R.id.iv_fangan_more, R.id.iv_casting_data_more, R.id.rl_quotes_online,
            R.id.iv_notify})
    public void onViewClicked(View view) {
        // Returns without action when the fragment is detached, because every branch needs the
        // activity or context.
        if (getActivity() == null) return;
        switch (view.getId()) {
            case R.id.rl_quotes_online:
                ActivityNavigator.openWebUrl(getActivity(), "<sdata>#/quotationMap", null);
                break;
            case R.id.iv_fangan_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getSolutionUrl(), "info");
                break;
            case R.id.iv_casting_data_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getSdataHomeUrl(), "sdata");
                break;
            case R.id.iv_docking_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getResourcesHomeUrl(), "resources");
                break;
            case R.id.iv_hall_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getHallHomeUrl(), "hall");
                break;
            case R.id.iv_mall_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getEshopHomeUrl(), "eshop");
                break;
            case R.id.iv_rencai_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getTalentBaseUrl(), "talent");
                break;
            case R.id.iv_news_more:
                ActivityNavigator.openWebUrl(getContext(), WebUrls.getSolutionIndexUrl(), "info");
                break;
            case R.id.iv_notify:
                ActivityNavigator.openNotifyList(getActivity());
                break;
            case R.id.ll_search:
                ActivityNavigator.openSearchNews(getActivity());
                // Replaces the default activity animation with a fade for the search screen.
                getActivity().overridePendingTransition(R.anim.activity_alph_in, R.anim.activity_alph_out);
                break;
            case R.id.iv_capture:
                // Scanning requires a logged-in user with a non-empty uuid; otherwise the login
                // screen opens and the permission request is skipped.
                if (TextUtils.isEmpty(UserInfoManager.getInstance().getUserInfo().getUuid())) {
                    ActivityNavigator.openLogin(getActivity());
                    return;
                }
                // Both denial paths show the same toast; only a grant opens the capture screen.
                PermissionUtil.launchCamera(new PermissionUtil.RequestPermission() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onRequestPermissionSuccess() {
                        ActivityNavigator.openCapture(getActivity());
                    }

                    @Override
                    public void onRequestPermissionFailureWithAskNeverAgain(List<String> permissionsDenied) {
                        ToastIos.getInstance().show("无法使用该功能，请去设置开启相机权限");
                    }

                    @Override
                    public void onRequestPermissionFailure(List<String> permissionsRationale) {
                        ToastIos.getInstance().show("无法使用该功能，请去设置开启相机权限");
                    }
                }, new RxPermissions(this),
                        RxErrorHandler.builder().with(getActivity()).responseErrorListener((context, t) -> {}).build());
                break;
        }
    }

    @Override
    public void showNews(String typeCode, List<NewsBean> list) {
        // The spinner stops on every news result, including a null list.
        swipeRefresh.finishRefresh();
        if (list == null) return;
        if ("sytt".equals(typeCode)) {
            //设置今日资讯
            List<View> views = new ArrayList<>();
            // One row per headline. The click listener captures this list and opens the detail
            // page by the uuid at the clicked position.
            for (NewsBean newsBean : list) {
                View view = View.inflate(getContext(), R.layout.item_index_hot_news, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(newsBean.getTitle());
                views.add(view);
            }
            uproll.setViews(views);
            uproll.setOnItemClickListener((position, itemView) ->
                    ActivityNavigator.openWebUrl(getContext(), WebUrls.getNewsDetailUrl(list.get(position).getUuid()), "info"));

        } else {
            // Each result replaces the adapter.
            newsAdapter = new IndexNewsAdapter(list);
            rvNews.setAdapter(newsAdapter);
        }
    }


    @Override
    public void showNotice(String notice) {
        // Each notice gets a new dialog.
        TipDialog dialog = new TipDialog(getContext());
        dialog.setNotice(notice);
        dialog.show();
    }

    /**
     * Fills one ticker row from entry i. The text colors depend on the sign of growth: cd60000
     * when positive, c05812a when negative, base_000000 when zero.
     */
    private void fillMallItem(List<IndexCastingScrollDataBean> result, int i, View view) {
        IndexCastingScrollDataBean bean = result.get(i);
        TextView tvHint = view.findViewById(R.id.mall_uprool_hint);
        tvHint.setText("(" + bean.getName() + ")");
        TextView tvDate = view.findViewById(R.id.mall_uprool_date);
        tvDate.setText(bean.getBreed());
        TextView tvPlace = view.findViewById(R.id.mall_uprool_place);
        tvPlace.setText("" + bean.getAvgPrice());
        TextView tvPrice = view.findViewById(R.id.mall_uprool_price);
        float growth = bean.getGrowth();

        if (growth > 0) {
            tvPrice.setTextColor(getResources().getColor(R.color.cd60000));
            tvPlace.setTextColor(getResources().getColor(R.color.cd60000));
        } else if (growth < 0) {
            tvPrice.setTextColor(getResources().getColor(R.color.c05812a));
            tvPlace.setTextColor(getResources().getColor(R.color.c05812a));
        } else {
            tvPrice.setTextColor(getResources().getColor(R.color.base_000000));
            tvPlace.setTextColor(getResources().getColor(R.color.base_000000));
        }
        // avgPrice is a string and must parse as a float. The shown figure is growth as a percent of
        // that price, to two decimals, so growth 50 on "5000" shows "50  +1.00%".
        float value = bean.getGrowth() / Float.parseFloat(bean.getAvgPrice()) * 100f;

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String percentText = decimalFormat.format(value);

        // Zero growth shows "0" instead of "0.00".
        if (bean.getGrowth() == 0) {
            percentText = "0";
        }
        String operator = "";

        // Only positive values get a "+". Negative ones already carry the minus from the format,
        // so growth -20 on "4000" gives "-20.0  -0.50%".
        if (bean.getGrowth() > 0) {
            operator = "+";
        }
        tvPrice.setText(bean.getGrowth() + "  " + operator + percentText + "%");
    }

    @Override
    public void showBanners(String typeCode, List<BannerBean> list) {

        // Dispatches on the banner code passed to loadBanner in loadHomeData. A code without a
        // case is ignored.
        switch (typeCode) {
            case "ADS_TYPE_6":
                if (list != null && list.size() > 0) {
                    // Only the first ad is used, as the header image; an empty or null list leaves
                    // the current image.
                    com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext())
                            .imageLoader().loadImage(getContext(), ImageConfigImpl.builder()
                            .url(list.get(0).getAdsImg())
                            .imageView(ivTop).placeholder(R.mipmap.img_index_top)
                            .build());
                }


                break;
            case "ADS_TYPE_1":
                if (list != null && list.size() > 0) {
                    bannerList = list;
                    // Dot 0 is never unhidden here, and for sizes other than two or three no extra
                    // dots are unhidden.
                    if (list.size() == 3) {
                        bannerIndicatorParent.getChildAt(1).setVisibility(View.VISIBLE);
                        bannerIndicatorParent.getChildAt(2).setVisibility(View.VISIBLE);
                    } else if (list.size() == 2) {
                        bannerIndicatorParent.getChildAt(1).setVisibility(View.VISIBLE);
                    }
                    HomeAdvertisingAdapter adapter = new HomeAdvertisingAdapter(list);
                    adBanner.setAdapter(adapter);
                    adBanner.setDatas(list);
                    // Selects dot 0 before start, so dots and page agree from the first frame.
                    updateIndicator(0, bannerIndicatorParent);
                    adBanner.start();
                }
                break;
            case "ADS_TYPE_2":
                // The strip is hidden when there are no ads and shown again when a later result
                // has some.
                if (list == null || list.size() == 0) {
                    rvRenCaiAd.setVisibility(View.GONE);
                } else {

                    rvRenCaiAd.setVisibility(View.VISIBLE);
                    renCaiAdAdapter = new IndexRenCaiAdAdapter(list);
                    rvRenCaiAd.setAdapter(renCaiAdAdapter);
                }
                break;
            case "ADS_TYPE_3":
                //展会资源  list size=3
                try {
                    loadAdImage(0, list.get(0).getAdsImg(), list.get(0).getAdsUrl(), ivZhanhui1);
                    loadAdImage(1, list.get(1).getAdsImg(), list.get(1).getAdsUrl(), ivZhanhui2);
                    loadAdImage(2, list.get(2).getAdsImg(), list.get(2).getAdsUrl(), ivZhanhui3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void showFangAn(FangAnBean fangAnBean) {
        // Appends one entry; showFangAnPage replaces the whole list.
        fangAnList.add(fangAnBean);
        fangAnAdapter.notifyDataSetChanged();
    }


    @Override
    public void showFangAnPage(FangAnPageBean fangAnPageBean) {
        fangAnList.clear();
        fangAnList.addAll(fangAnPageBean.getResult());
        fangAnAdapter.notifyDataSetChanged();
    }


    @Override
    public void showResumes(List<ResumePageBean.ResumeBean> resumes) {
        renCaiAdapter = new IndexRenCaiAdapter(resumes);
        rvRenCai.setAdapter(renCaiAdapter);
    }

    @Override
    public void showUpdate(UpdateInfo updateInfo) {
        try {
            // Versions are compared part by part as numbers, so "2.10.0" beats "2.9.1". A part
            // that is not a number throws and is swallowed, and no update is offered.
            if (AppUtils.isNewerVersion(updateInfo.getVersion())) {
                String updateType = updateInfo.getUpdateType();
                // Only an updateType of exactly "1" skips the checkUpdate call; any other value,
                // null included, goes through.
                if (!"1".equals(updateType)) {
                    UpdateManager.getInstance().checkUpdate(getActivity(), false, updateInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showH5Progress(String type, long progress, long total) {
        // Progress is recorded for every type. The dialog and the page opening react only to the
        // type in DownloadUtils.currentType.
        DownloadUtils.updateProgress(type, progress, total);

        if (DownloadUtils.currentType.equals(type)) {
            int percent = DownloadUtils.getProgress(type);
            LogUtils.d("down--->", "type:" + type + ",progress:" + percent);
            // Below 100 the dialog is created if needed and updated. At 100 or more it is
            // dismissed and the stored URL is opened, if one is set.
            if (percent < 100) {
                if (downloadDialog == null && getActivity() != null) {
                    downloadDialog = new DownloadProgressDialog(getActivity());
                }
                downloadDialog.setProgress(percent);
                downloadDialog.show();
            } else {
                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }
                LogUtils.debug("currentUrl:" + DownloadUtils.currentUrl);
                if (!TextUtils.isEmpty(DownloadUtils.currentUrl)) {
                    ActivityNavigator.openWebUrl(getContext(), DownloadUtils.currentUrl, type);
                }
            }
        }
    }

    /**
     * Works in two modes. When a scroll list is present, the rows fill the two tickers. Otherwise
     * the quotation data becomes the line chart.
     */
    @Override
    public void showCastingData(IndexCastingDataBean castingDataBean) {
        List<IndexCastingScrollDataBean> scrollDataBeanList = castingDataBean.getScrollDataBeanList();
        if (scrollDataBeanList != null) {
            List<View> views = new ArrayList<>();
            List<View> views2 = new ArrayList<>();
            for (int i = 0; i < scrollDataBeanList.size(); i++) {
                IndexCastingScrollDataBean bean = scrollDataBeanList.get(i);
                // A row whose avgPrice is the string "0.0" is skipped; fillMallItem divides by
                // that value.
                if (bean.getAvgPrice().equals("0.0")) {
                    //为0不展示
                    continue;
                }
                View view = View.inflate(getActivity(), R.layout.item_index_mall_uproll, null);
                // Parity uses the original index, so skipped rows shift the split: with four rows
                // and row 1 skipped, rows 0 and 2 go to the second ticker and row 3 to the first.
                if (i % 2 == 0) {
                    fillMallItem(scrollDataBeanList, i, view);
                    views2.add(view);
                } else {
                    fillMallItem(scrollDataBeanList, i, view);
                    views.add(view);
                }

            }
            // True whenever the list has rows, even if every row was skipped.
            mallFlipping = scrollDataBeanList.size() > 0;
            mallUpRollView.setViews(views);
            mallUpRollView2.setViews(views2);
        } else {
            //折线图
            List<IndexCastingDataBean.QuotationBean> quotationList = castingDataBean.getQuotationDtoList();
            //y轴数据
            List<Integer> avgPriceList = castingDataBean.getDataNum();

            LogUtils.d("HH-->", ",dateSize:" + castingDataBean.getDateList().size() + ",dataNumSize:" + avgPriceList);

            // The chart title comes from the first quotation's breed name, and only when there is
            // at least one quotation.
            if (getView() != null && quotationList.size() > 0) {
                IndexCastingDataBean.QuotationBean quotationBean = quotationList.get(0);
                String hint = quotationBean.getBreedName() + "价格走势";
                TextView tvHint = getView().findViewById(R.id.index_mal_hint);
                tvHint.setText(hint);
            }
            ArrayList<MyChartBean> entityList = new ArrayList<>();
            List<Integer> newAvgPriceList = new ArrayList<>();
            List<String> dateList = castingDataBean.getDateList();
            List<String> lableList = new ArrayList<>();
            // Pairs date i with price i, so dateList must be at least as long as the price list.
            for (int i = 0; i < avgPriceList.size(); i++) {
                MyChartBean entity = new MyChartBean();
                Integer avgPrice = avgPriceList.get(i);
                entity.setDate(dateList.get(i));
                entity.setAmount(avgPrice + "");
                entity.setValue("" + avgPrice);
                newAvgPriceList.add(avgPrice);
                LogUtils.d("ChartView-->", "avgPrice:" + avgPrice);
                entity.setHint(dateList.get(i) + "\n当日均价：" + avgPrice);
                entityList.add(entity);
            }
            // Sorts a copy ascending. Entity i then gets the i-th smallest value as its yAxis and
            // label, not its own price: prices [3000, 2800, 3200] give labels 2800, 3000, 3200.
            Collections.sort(newAvgPriceList);
            LogUtils.d("ChartView-->", newAvgPriceList);

            // On the sorted list this yields the first element as minimum and the last as maximum.
            int maxYNum = Integer.MIN_VALUE;
            int minYNum = Integer.MAX_VALUE;
            for (int i = 0; i < newAvgPriceList.size(); i++) {
                Integer avgPrice = newAvgPriceList.get(i);
                if (maxYNum < avgPrice) {
                    maxYNum = avgPrice;
                }
                if (minYNum > avgPrice) {
                    minYNum = avgPrice;
                }
            }
            for (int i = 0; i < newAvgPriceList.size(); i++) {
                int num = newAvgPriceList.get(i);
                lableList.add("" + num);
                entityList.get(i).setyAxis(num);
                // When the minimum is non-zero, the first seven yData values become fixed offsets
                // around the minimum and maximum; entries from index 7 on keep their sorted value.
                // With min 2800 and max 3200, seven points get 2100, 2300, 2500, 2600, 3200, 3500,
                // 3700. A zero minimum leaves the sorted prices as they are.
                if (minYNum != 0) {
                    if (i == 0) {
                        num = minYNum - 700;
                    } else if (i == 1) {
                        num = minYNum - 500;
                    } else if (i == 2) {
                        num = minYNum - 300;
                    } else if (i == 3) {
                        num = minYNum - 200;
                    } else if (i == 4) {
                        num = maxYNum;
                    } else if (i == 5) {
                        num = maxYNum + 300;
                    } else if (i == 6) {
                        num = maxYNum + 500;
                    }
                }
                entityList.get(i).setyData(num);
            }

            // Tapping a point shows that entity's date and price hint above the chart; scrolling
            // the page hides it again.
            lineChartView.setOnPointClickListener((position, isShow) -> {
                TextView tvTipHint = getView().findViewById(R.id.chart_view_hint);
                tvTipHint.setText(entityList.get(position).getHint());
                tvTipHint.setVisibility(isShow ? View.VISIBLE : View.GONE);
            });
            lineChartView.setValueList(lableList);
            lineChartView.setData(entityList);

        }
    }

    @Override
    public void showMall(IndexMallBean bean) {
        // A null result leaves the previous adapter and auto-scroll untouched.
        List<IndexMallBean.MallListBean> result = bean.getResult();
        if (result == null) return;
        LogUtils.d("getMallList-->", "result.size:" + result.size());
        // At most three items are kept.
        if (result.size() > 3) {
            result = result.subList(0, 3);
        }
        // The original plus ten copies gives eleven rounds, so three items become 33 entries.
        // Together with the wrap in mallHandler, this makes the list look endless.
        List<IndexMallBean.MallListBean> listResult = new ArrayList<>(result);
        for (int i = 0; i < 10; i++) {
            listResult.addAll(result);
        }
        mallItemCount = listResult.size();
        IndexMallAdapter adapter = new IndexMallAdapter(listResult);
        rvMall.setAdapter(adapter);
        updateIndicator(0, mallIndicatorParent);
        // Set rather than added, so each result replaces the one listener of the last.
        rvMall.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (recyclerView.getChildCount() > 0) {
                    // The first visible child's adapter position, folded into 0 to 2 for the three
                    // dots: position 7 gives 1.
                    int index = ((RecyclerView.LayoutParams) recyclerView.getChildAt(0).getLayoutParams()).getViewAdapterPosition();
                    if (index > 2) {
                        index = index % 3;
                    }
                    updateIndicator(index, mallIndicatorParent);
                }
            }
        });
        // Clears any pending step before posting a new one, so repeated results never run two
        // loops. mallPosition is not reset here.
        mallHandler.removeCallbacksAndMessages(null);
        mallHandler.sendEmptyMessageDelayed(0, 4000);
    }

    /**
     * @param index     哪个选中
     * @param container 指示器的父容器
     */
    private void updateIndicator(int index, LinearLayout container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            boolean selected = i == index;
            View indexView = container.getChildAt(i);
            ViewGroup.LayoutParams lp = indexView.getLayoutParams();
            lp.width = (int) getResources().getDimension(selected ? R.dimen.dp_10 : R.dimen.dp_4);
            indexView.setLayoutParams(lp);
            indexView.setEnabled(selected);
        }

    }

    @Override
    public void showDocking(IndexDockingBean bean) {
        // A null result keeps the current adapter.
        List<IndexDockingBean.DockListBean> result = bean.getResult();
        if (result == null) return;
        IndexDockingAdapter adapter = new IndexDockingAdapter(result);
        rvDocking.setAdapter(adapter);
    }

    @Override
    public void showPushMessages(JSONObject pushMessages) {
        // Reads noReadCount from the first element of the "result" array.
        Integer noReadCount = ((JSONObject) pushMessages.getJSONArray("result").get(0)).getInteger("noReadCount");
        LogUtils.d("getNotifyList--->", "noReadCount:" + noReadCount);
        tvNotifyUnreadNum.setText(noReadCount + "");
        // The count label shows only when the count is above zero, but the badge is updated with
        // any value.
        tvNotifyUnreadNum.setVisibility(noReadCount > 0 ? View.VISIBLE : View.GONE);
        BadgeHelper.updateBadge(getActivity(), noReadCount);
        // The count is stored under "badgeCount" only when it is zero or more.
        if (noReadCount >= 0) {
            com.jess.arms.utils.DataHelper.setIntergerSF(getActivity(), "badgeCount", noReadCount);
        }
    }

    /**
     * Loads one exhibition tile with 13dp rounded corners. A click opens its URL with an empty
     * tag, and does nothing when the URL is empty. Tile 0 gets a different placeholder from the
     * two smaller tiles.
     */
    private void loadAdImage(int index, String imgPath, String url, ImageView imageView) {
        imageView.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(url)) {
                ActivityNavigator.openWebUrl(getContext(), url, "");
            }
        });
        com.jess.arms.utils.ArmsUtils.obtainAppComponentFromContext(getContext())
                .imageLoader()
                .loadImage(getContext(), ImageConfigImpl
                        .builder()
                        .url(imgPath)
                        .imageRadius(ScreenUtils.dp2px(13))
                        .imageView(imageView)
                        .placeholder(index == 0 ? R.mipmap.img_default_photo : R.mipmap.img_default)
                        .build()
                );

    }
}
