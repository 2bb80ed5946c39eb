/*
 * ButterKnife binding for WebUrlActivity: it fills web_container and tvTitle from the root view
 * and routes back-button clicks to onViewClicked, and unbind reverses both.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class WebUrlActivity_ViewBinding implements Unbinder {
  private WebUrlActivity target;

  private View backView;

  @UiThread
  public WebUrlActivity_ViewBinding(WebUrlActivity target) {
    // When no root is given, the activity's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebUrlActivity_ViewBinding(final WebUrlActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout, and the message names the field.
    target.web_container = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'web_container'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'onViewClicked'");
    backView = view;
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
    WebUrlActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_container = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
