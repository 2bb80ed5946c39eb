/*
 * ButterKnife binding for WebUrl2Activity: the constructor finds the title bar, the title text and
 * the BridgeWebView under the given root, writes them into the activity's fields and wires the
 * back button to onViewClicked. unbind clears those fields and the listener again.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.lorvilor.app.R;

public class WebUrl2Activity_ViewBinding implements Unbinder {
  private WebUrl2Activity target;

  private View backView;

  @UiThread
  public WebUrl2Activity_ViewBinding(WebUrl2Activity target) {
    // When no root is given, the activity's window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebUrl2Activity_ViewBinding(final WebUrl2Activity target, View source) {
    this.target = target;

    View view;
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", BridgeWebView.class);
    // rl_back only gets a listener and no activity field, so the view is kept in backView until
    // unbind can detach it.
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
    WebUrl2Activity target = this.target;
    // Because target is nulled below, a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_title = null;
    target.tvTitle = null;
    target.webview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
