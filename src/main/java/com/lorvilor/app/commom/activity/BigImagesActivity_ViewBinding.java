/*
 * Binds BigImagesActivity's pager, page label and download icon to the layout's views, and clears
 * them again in unbind. When only the activity is given, lookups search its window's decor view.
 * Each lookup throws, naming the field, if the view is missing or has the wrong type.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

import io.rong.imkit.plugin.image.HackyViewPager;

public class BigImagesActivity_ViewBinding implements Unbinder {
  private BigImagesActivity target;

  @UiThread
  public BigImagesActivity_ViewBinding(BigImagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImagesActivity_ViewBinding(BigImagesActivity target, View source) {
    this.target = target;

    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", HackyViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.ivDown = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'ivDown'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImagesActivity target = this.target;
    // target is nulled on the first call, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.indicator = null;
    target.ivDown = null;
  }
}
