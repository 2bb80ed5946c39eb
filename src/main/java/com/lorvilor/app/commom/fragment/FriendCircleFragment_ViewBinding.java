/*
 * Binds FriendCircleFragment's views to its fields by id and sends clicks on the head, put, title
 * and background views to its onViewClicked. The constructor does all the lookups at once against
 * a source view and keeps the four clickable views, so that unbind can later detach their
 * listeners. unbind must come after the constructor, only once, and clears every field it set so
 * the fragment holds no stale views.
 */
package com.lorvilor.app.commom.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.lorvilor.app.R;
import com.lorvilor.app.view.imagewatcher.ImageWatcher;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Connects FriendCircleFragment's views to its fields and routes the listed clicks to target.onViewClicked.
 */
public class FriendCircleFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; null once unbind has run, which is how a second unbind is detected.
   */
  private FriendCircleFragment target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners, since the
   * fragment's own fields are cleared first.
   */
  private View view_tv_title;

  private View view_iv_put;

  private View view_iv_head;

  private View view_iv_bg;

  /**
   * Every lookup is required, so a layout without any of these ids makes the constructor throw
   * with the named field in the message, before the fragment ever uses a view.
   */
  @UiThread
  public FriendCircleFragment_ViewBinding(final FriendCircleFragment target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up untyped first, so the same view can be both cast into the
    // field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view_iv_head = view;
    // The debouncing listener drops a repeat click that arrives before the previous click has been
    // handled, so a double tap calls onViewClicked once; all four views share that one handler,
    // which tells them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_put, "field 'ivPut' and method 'onViewClicked'");
    target.ivPut = Utils.castView(view, R.id.iv_put, "field 'ivPut'", ImageView.class);
    view_iv_put = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view_tv_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivFeedbackPortrait = Utils.findRequiredViewAsType(source, R.id.iv_feedback_portrait, "field 'ivFeedbackPortrait'", ImageView.class);
    target.tvFeedbackMsg = Utils.findRequiredViewAsType(source, R.id.tv_feedback_msg, "field 'tvFeedbackMsg'", TextView.class);
    target.llFeedback = Utils.findRequiredViewAsType(source, R.id.ll_feedback, "field 'llFeedback'", LinearLayout.class);
    target.llFeedbackV = Utils.findRequiredViewAsType(source, R.id.ll_feedback_v, "field 'llFeedbackV'", LinearLayout.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_bg, "field 'iv_bg' and method 'onViewClicked'");
    target.iv_bg = Utils.castView(view, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    view_iv_bg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendCircleFragment target = this.target;
    // A second unbind fails loudly here instead of dereferencing the already cleared click views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.appbar = null;
    target.ivPut = null;
    target.tvName = null;
    target.tvTitle = null;
    target.flTitle = null;
    target.recyclerView = null;
    target.ivFeedbackPortrait = null;
    target.tvFeedbackMsg = null;
    target.llFeedback = null;
    target.llFeedbackV = null;
    target.swipeRefresh = null;
    target.iv_bg = null;
    target.rl_top = null;
    target.mImageWatcher = null;

    // Listeners are removed after the fields are nulled, because these views can outlive the
    // fragment's view fields and would otherwise keep the fragment reachable through their
    // anonymous listeners.
    view_tv_title.setOnClickListener(null);
    view_tv_title = null;
    view_iv_put.setOnClickListener(null);
    view_iv_put = null;
    view_iv_head.setOnClickListener(null);
    view_iv_head = null;
    view_iv_bg.setOnClickListener(null);
    view_iv_bg = null;
  }
}
