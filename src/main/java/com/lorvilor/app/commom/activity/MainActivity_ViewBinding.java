/*
 * Looks up the pager, the bottom bar layout and the two badge-carrying tab views under the given
 * root, and stores them in MainActivity's fields. A missing id or wrong class throws at
 * construction. No listeners are attached, so unbind only has to null the fields.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvilor.app.R;
import com.lorvilor.app.view.BottomBar;
import com.lorvilor.app.view.BottomBarLayout;
import com.lorvilor.app.view.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.bbl = Utils.findRequiredViewAsType(source, R.id.bbl, "field 'bbl'", BottomBarLayout.class);
    target.bbNews = Utils.findRequiredViewAsType(source, R.id.bb_news, "field 'bbNews'", BottomBar.class);
    target.bbCircle = Utils.findRequiredViewAsType(source, R.id.bb_circle, "field 'bbCircle'", BottomBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the first one nulls target; afterwards MainActivity's view
    // fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.bbl = null;
    target.bbNews = null;
    target.bbCircle = null;
  }
}
