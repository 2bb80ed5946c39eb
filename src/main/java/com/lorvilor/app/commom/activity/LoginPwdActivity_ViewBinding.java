/*
 * Connects the password-login layout to a LoginPwdActivity. It finds each required view under the
 * given root, fills the activity's annotated fields, and gives seven clickable views debouncing
 * listeners. Those listeners forward to onViewClicked, where the view id selects the action. It
 * keeps those clicked views in its own fields so unbind can detach the listeners and null the
 * activity's references in one pass. It must be built after the content view is set, and unbind
 * works only once.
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

public class LoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; that null is what makes a repeated unbind throw.
   */
  private LoginPwdActivity target;

  private View viewLogin;

  private View viewProtecl;

  private View viewKefu;

  private View viewClose;

  private View viewProtecl2;

  private View viewPhoneLogin;

  private View viewForgetPwd;

  @UiThread
  public LoginPwdActivity_ViewBinding(LoginPwdActivity target) {
    // Searches from the decor view, so the whole window hierarchy is in scope.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPwdActivity_ViewBinding(final LoginPwdActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws IllegalStateException whose message names
    // the quoted field, so a layout change that drops etPhone or etPwd fails here at bind time.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.vPhone = Utils.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
    target.vCode = Utils.findRequiredView(source, R.id.v_code, "field 'vCode'");
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    viewLogin = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap on login calls onViewClicked once.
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
    // The code-login and forgot-password views get only listeners; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_phone_login, "method 'onViewClicked'");
    viewPhoneLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    viewForgetPwd = view;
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
    LoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.vPhone = null;
    target.etPwd = null;
    target.vCode = null;
    target.tvLogin = null;
    target.tvProtecl = null;
    target.tvKefu = null;
    target.cb_agree = null;

    // Removing the listeners drops the references from these views back to the activity held
    // through the anonymous listeners.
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
    viewPhoneLogin.setOnClickListener(null);
    viewPhoneLogin = null;
    viewForgetPwd.setOnClickListener(null);
    viewForgetPwd = null;
  }
}
