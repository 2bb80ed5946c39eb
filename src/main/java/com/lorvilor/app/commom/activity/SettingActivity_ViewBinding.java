/*
 * Binds SettingActivity to its layout by finding the six views the activity holds as fields and
 * routing taps on four rows and the toolbar title to onViewClicked. It keeps those clicked views
 * so that unbind can detach them.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * The five views with click listeners are kept here only so that unbind can remove those
   * listeners.
   */
  private View identifyView;

  private View cacheView;

  private View logoutView;

  private View updateView;

  private View titleView;

  /**
   * Searches from the activity window's decor view.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails with the quoted description when the id is missing or has the wrong type.
   * The listeners are debounced and pass the tapped view on, and onViewClicked picks the action
   * from its id.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.vVersion = Utils.findRequiredView(source, R.id.v_version, "field 'vVersion'");
    target.tvIdentify = Utils.findRequiredViewAsType(source, R.id.tv_identify, "field 'tvIdentify'", TextView.class);
    // ll_identify is both a field and a click target, so it is found once as a plain View, kept
    // for its listener, and cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.ll_identify, "field 'llIdentify' and method 'onViewClicked'");
    target.llIdentify = Utils.castView(view, R.id.ll_identify, "field 'llIdentify'", LinearLayout.class);
    identifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.v_identify = Utils.findRequiredView(source, R.id.v_identify, "field 'v_identify'");
    view = Utils.findRequiredView(source, R.id.ll_cache, "method 'onViewClicked'");
    cacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_logout, "method 'onViewClicked'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls target before anything else, so a repeated call throws. It then clears the six fields
   * and removes all five click listeners, dropping the references that tie the views to the
   * activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCache = null;
    target.tvVersion = null;
    target.vVersion = null;
    target.tvIdentify = null;
    target.llIdentify = null;
    target.v_identify = null;

    identifyView.setOnClickListener(null);
    identifyView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
