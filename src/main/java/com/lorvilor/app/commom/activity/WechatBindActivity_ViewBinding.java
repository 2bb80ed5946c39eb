/*
 * ButterKnife binding for WechatBindActivity: it finds the two inputs, their underlines and the
 * send-code and login buttons under the given root and stores them in the activity. It also sends
 * clicks on send-code, login and close to onViewClicked. Views that carry a listener are kept in
 * their own fields, so unbind can detach them after it clears the activity's fields.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class WechatBindActivity_ViewBinding implements Unbinder {
  private WechatBindActivity target;

  private View sendCodeView;

  private View loginView;

  private View closeView;

  @UiThread
  public WechatBindActivity_ViewBinding(WechatBindActivity target) {
    // When no root is passed, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WechatBindActivity_ViewBinding(final WechatBindActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.vPhone = Utils.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // This view is both a field and a click target: it is found once, cast to TextView for the
    // field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so a double tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCode = Utils.findRequiredView(source, R.id.v_code, "field 'vCode'");
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The close button has no field in the activity; only closeView keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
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
    WechatBindActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.vPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.vCode = null;
    target.tvLogin = null;

    // The listeners are removed so these views no longer call into the activity.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
