/*
 * Wires the code-login layout to a LoginActivity. The constructor looks up each required view
 * under the given root and stores typed references in the activity's fields. It attaches
 * debouncing click listeners, all of which forward to the activity's single onViewClicked handler.
 * The binding keeps its own reference to every clicked view so that unbind can later detach those
 * listeners, even for views the activity has no field for. Lookups run at once, so the content
 * view must already be set, and unbind may run only once.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null here marks the binding as released, which makes a second unbind call
   * throw.
   */
  private LoginActivity target;

  /**
   * Each of these view fields exists so unbind can remove the listener from the same view it was
   * set on. Four of them (close, second protocol link, password login, wechat row) have no
   * matching activity field.
   */
  private View viewSendCode;

  private View viewLogin;

  private View viewProtecl;

  private View viewKefu;

  private View viewClose;

  private View viewProtecl2;

  private View viewPwdLogin;

  private View viewWechat;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's full
    // hierarchy can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException naming the quoted
    // field, so a removed or renamed id fails at bind time rather than later as a null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.vPhone = Utils.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vCode = Utils.findRequiredView(source, R.id.v_code, "field 'vCode'");
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protecl, "field 'tvProtecl' and method 'onViewClicked'");
    target.tvProtecl = Utils.castView(view, R.id.tv_protecl, "field 'tvProtecl'", TextView.class);
    viewProtecl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kefu, "field 'tvKefu' and method 'onViewClicked'");
    target.tvKefu = Utils.castView(view, R.id.tv_kefu, "field 'tvKefu'", TextView.class);
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_login_agree, "field 'cb_agree'", CheckBox.class);
    // Only a listener is attached here; the description mentions just the method because the
    // activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protecl2, "method 'onViewClicked'");
    viewProtecl2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pwd_login, "method 'onViewClicked'");
    viewPwdLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat, "method 'onViewClicked'");
    viewWechat = view;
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
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before clearing anything means a retry always hits the check above.
    this.target = null;

    target.etPhone = null;
    target.vPhone = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.vCode = null;
    target.tvLogin = null;
    target.tvProtecl = null;
    target.tvKefu = null;
    target.cb_agree = null;

    // Detaching listeners releases the anonymous listeners that capture the activity, so these
    // views no longer reference it.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewProtecl.setOnClickListener(null);
    viewProtecl = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewProtecl2.setOnClickListener(null);
    viewProtecl2 = null;
    viewPwdLogin.setOnClickListener(null);
    viewPwdLogin = null;
    viewWechat.setOnClickListener(null);
    viewWechat = null;
  }
}
