/*
 * Wires CircleThemeActivity's annotated fields to their views and routes clicks on tv_focus and
 * iv_put to onViewClicked. unbind undoes all of this. The one-argument constructor searches from
 * the window's decor view, so it must run after the layout is set. Both click listeners are
 * ButterKnife DebouncingOnClickListeners, which ignore repeat clicks that arrive within the
 * debounce window. The two clicked views are kept in fields only so that unbind can detach their
 * listeners.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.view.imagewatcher.ImageWatcher;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;

public class CircleThemeActivity_ViewBinding implements Unbinder {
  private CircleThemeActivity target;

  private View focusView;

  private View putView;

  @UiThread
  public CircleThemeActivity_ViewBinding(CircleThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleThemeActivity_ViewBinding(final CircleThemeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing from the
    // layout or the view has a different type.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvTheme = Utils.findRequiredViewAsType(source, R.id.tv_theme, "field 'tvTheme'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.mImageWatcher = Utils.findRequiredViewAsType(source, R.id.image_watcher, "field 'mImageWatcher'", ImageWatcher.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    // tv_focus is both a field and a click target, so it is found once, cast for the field, and
    // remembered for unbind.
    view = Utils.findRequiredView(source, R.id.tv_focus, "field 'tvFocus' and method 'onViewClicked'");
    target.tvFocus = Utils.castView(view, R.id.tv_focus, "field 'tvFocus'", TextView.class);
    focusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    // iv_put has no field; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.iv_put, "method 'onViewClicked'");
    putView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleThemeActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appbar = null;
    target.recyclerView = null;
    target.swipeRefresh = null;
    target.flTitle = null;
    target.tvTheme = null;
    target.tvTitle = null;
    target.ivBack = null;
    target.mImageWatcher = null;
    target.tvNum = null;
    target.tvFocus = null;
    target.rl_top = null;

    // Detaching the listeners stops the views from keeping the activity reachable through the
    // anonymous click classes.
    focusView.setOnClickListener(null);
    focusView = null;
    putView.setOnClickListener(null);
    putView = null;
  }
}
