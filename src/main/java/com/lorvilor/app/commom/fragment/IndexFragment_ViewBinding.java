/*
 * Wires the widgets of an inflated home-screen layout into an IndexFragment using ButterKnife. The
 * constructor looks up each view by id in the given root, stores it in the fragment's fields and
 * attaches click listeners that all forward to the fragment's single onViewClicked. References to
 * the clickable views are also kept here so that unbind can detach those listeners. unbind then
 * clears the fragment's fields and these references, and it may run only once per binding.
 */
package com.lorvilor.app.commom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.lorvilor.app.R;
import com.lorvilor.app.view.HomeLineChartView;
import com.lorvilor.app.view.UpRollView;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is non-null while the binding is live, and unbind sets it to null to
   * mark the binding as cleared.
   */
  private IndexFragment target;

  /**
   * These view fields exist only so unbind can remove the listeners. For the eight "more" and
   * quotes views the fragment has no field of its own, so these are the only references kept to
   * them.
   */
  private View captureView;

  private View notifyView;

  private View searchView;

  private View castingDataMoreView;

  private View renCaiMoreView;

  private View newsMoreView;

  private View fangAnMoreView;

  private View hallMoreView;

  private View mallMoreView;

  private View dockingMoreView;

  private View quotesOnlineView;

  /**
   * The source view must contain every id looked up below. A missing id or a view of the wrong
   * class makes the ButterKnife lookup throw, which aborts the binding partway through.
   */
  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    // A scratch variable reused for each clickable view, which is looked up once and then used for
    // the cast, the stored reference and the listener.
    View view;
    // The quoted description is used only in the error message when the id is absent, so it names
    // the fragment field that could not be filled.
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.gvIcon = Utils.findRequiredViewAsType(source, R.id.gv_icon, "field 'gvIcon'", GridView.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.adBanner, "field 'adBanner'", Banner.class);
    target.ivZhanhui1 = Utils.findRequiredViewAsType(source, R.id.iv_zhanhui_1, "field 'ivZhanhui1'", ImageView.class);
    target.ivZhanhui2 = Utils.findRequiredViewAsType(source, R.id.iv_zhanhui_2, "field 'ivZhanhui2'", ImageView.class);
    target.ivZhanhui3 = Utils.findRequiredViewAsType(source, R.id.iv_zhanhui_3, "field 'ivZhanhui3'", ImageView.class);
    target.rvRenCaiAd = Utils.findRequiredViewAsType(source, R.id.rv_rencai_ad, "field 'rvRenCaiAd'", RecyclerView.class);
    target.rvRenCai = Utils.findRequiredViewAsType(source, R.id.rv_rencai, "field 'rvRenCai'", RecyclerView.class);
    target.rvFangAn = Utils.findRequiredViewAsType(source, R.id.rv_fang_an, "field 'rvFangAn'", RecyclerView.class);
    target.rvMall = Utils.findRequiredViewAsType(source, R.id.rv_mall, "field 'rvMall'", RecyclerView.class);
    target.rvDocking = Utils.findRequiredViewAsType(source, R.id.rv_docking, "field 'rvDocking'", RecyclerView.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.uproll = Utils.findRequiredViewAsType(source, R.id.uproll, "field 'uproll'", UpRollView.class);
    // Unlike the plain lookups above, this one uses a separate find and cast because the same view
    // also receives a listener. The description therefore names both the field and the method for
    // a missing-id error.
    view =
        Utils.findRequiredView(source, R.id.iv_capture, "field 'ivCapture' and method 'onViewClicked'");
    target.ivCapture = Utils.castView(view, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    // Kept so unbind can later call setOnClickListener(null) on this exact view.
    captureView = view;
    // The debouncing listener wraps doClick and drops rapid repeat clicks. Every listener in this
    // constructor calls the same onViewClicked, so that method receives only v to tell the sources
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_notify, "field 'ivNotify' and method 'onViewClicked'");
    target.ivNotify = Utils.castView(view, R.id.iv_notify, "field 'ivNotify'", ImageView.class);
    notifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views like this get a field but no listener, so unbind has nothing to detach
    // for them.
    target.tvNotifyUnreadNum = Utils.findRequiredViewAsType(source, R.id.tv_notify_unreadNum, "field 'tvNotifyUnreadNum'", TextView.class);
    target.ivTopLogo = Utils.findRequiredViewAsType(source, R.id.iv_top_logo, "field 'ivTopLogo'", ImageView.class);
    view =
        Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nestedScrollView'", NestedScrollView.class);
    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.chart_view, "field 'lineChartView'", HomeLineChartView.class);
    target.mallIndicatorParent = Utils.findRequiredViewAsType(source, R.id.mal_indicator_parent, "field 'mallIndicatorParent'", LinearLayout.class);
    target.bannerIndicatorParent = Utils.findRequiredViewAsType(source, R.id.banner_indicator_parent, "field 'bannerIndicatorParent'", LinearLayout.class);
    target.mallUpRollView = Utils.findRequiredViewAsType(source, R.id.index_mal_upRollView, "field 'mallUpRollView'", UpRollView.class);
    target.mallUpRollView2 = Utils.findRequiredViewAsType(source, R.id.index_mal_upRollView2, "field 'mallUpRollView2'", UpRollView.class);
    // Bound only for its click, so no fragment field is assigned. The description mentions just
    // the method, and castingDataMoreView becomes the only reference held to this view.
    view =
        Utils.findRequiredView(source, R.id.iv_casting_data_more, "method 'onViewClicked'");
    castingDataMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_rencai_more, "method 'onViewClicked'");
    renCaiMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_news_more, "method 'onViewClicked'");
    newsMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_fangan_more, "method 'onViewClicked'");
    fangAnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_hall_more, "method 'onViewClicked'");
    hallMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_mall_more, "method 'onViewClicked'");
    mallMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view =
        Utils.findRequiredView(source, R.id.iv_docking_more, "method 'onViewClicked'");
    dockingMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view, handled the same way as the "more" buttons: no fragment field, a
    // reference stored for unbind, and a click forwarded to onViewClicked.
    view =
        Utils.findRequiredView(source, R.id.rl_quotes_online, "method 'onViewClicked'");
    quotesOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is needed because this.target is cleared at once, while the fragment's fields
    // still have to be nulled through it.
    IndexFragment target = this.target;
    // A second unbind on the same binding fails here, before any listener-removal call can hit an
    // already-nulled view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work, so even if a later step throws, the binding counts as
    // released.
    this.target = null;

    // Nulling the fragment's view fields drops its references to the layout. The fragment can then
    // outlive its views without holding the whole view tree in memory.
    target.rlTop = null;
    target.ivTop = null;
    target.flTitle = null;
    target.swipeRefresh = null;
    target.gvIcon = null;
    target.adBanner = null;
    target.ivZhanhui1 = null;
    target.ivZhanhui2 = null;
    target.ivZhanhui3 = null;
    target.rvRenCaiAd = null;
    target.rvRenCai = null;
    target.rvFangAn = null;
    target.rvMall = null;
    target.rvDocking = null;
    target.rvNews = null;
    target.uproll = null;
    target.ivCapture = null;
    target.ivNotify = null;
    target.tvNotifyUnreadNum = null;
    target.ivTopLogo = null;
    target.llSearch = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.nestedScrollView = null;
    target.lineChartView = null;
    target.mallIndicatorParent = null;
    target.bannerIndicatorParent = null;
    target.mallUpRollView = null;
    target.mallUpRollView2 = null;

    // Each anonymous listener holds the fragment through the captured target. Removing it stops
    // the views from keeping the fragment reachable. Each pair detaches the listener first and
    // then drops the stored view reference, because the reference is needed to call
    // setOnClickListener.
    captureView.setOnClickListener(null);
    captureView = null;
    notifyView.setOnClickListener(null);
    notifyView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    castingDataMoreView.setOnClickListener(null);
    castingDataMoreView = null;
    renCaiMoreView.setOnClickListener(null);
    renCaiMoreView = null;
    newsMoreView.setOnClickListener(null);
    newsMoreView = null;
    fangAnMoreView.setOnClickListener(null);
    fangAnMoreView = null;
    hallMoreView.setOnClickListener(null);
    hallMoreView = null;
    mallMoreView.setOnClickListener(null);
    mallMoreView = null;
    dockingMoreView.setOnClickListener(null);
    dockingMoreView = null;
    // The final pair matches the last listener set in the constructor. Every view stored in the
    // constructor is released by one of these pairs.
    quotesOnlineView.setOnClickListener(null);
    quotesOnlineView = null;
  }
}
