/*
 * Binds ResetPwdActivity's views and click handlers by id and undoes that on unbind. The
 * constructor looks up every annotated field in the given source view and fails if an id is
 * missing or has the wrong type. It routes the three clickable views to onViewClicked through
 * debouncing listeners. It keeps those three views so that unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    private ResetPwdActivity target;

    private View sendCodeView;

    private View resetView;

    private View closeView;

    @UiThread
    public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
        // Without an explicit source, views are searched in the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.vPhone = Utils.findRequiredView(source, R.id.v_phone, "field 'vPhone'");
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.vCode = Utils.findRequiredView(source, R.id.v_code, "field 'vCode'");
        target.vPwd = Utils.findRequiredView(source, R.id.v_pwd, "field 'vPwd'");
        target.vPwd2 = Utils.findRequiredView(source, R.id.v_pwd2, "field 'vPwd2'");
        // tv_send_code is both a field and a click target, so one lookup feeds both the cast and
        // the listener.
        view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled. It then passes the view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditText.class);
        target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tvReset' and method 'onViewClicked'");
        target.tvReset = Utils.castView(view, R.id.tv_reset, "field 'tvReset'", TextView.class);
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        target.ll_account = Utils.findRequiredViewAsType(source, R.id.ll_account, "field 'll_account'", LinearLayout.class);
        target.ll_pwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'll_pwd'", LinearLayout.class);
        // iv_close has no field; it is looked up only to attach the click listener and to be kept
        // for unbind.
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
        ResetPwdActivity target = this.target;
        // A second unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.vPhone = null;
        target.etCode = null;
        target.vCode = null;
        target.vPwd = null;
        target.vPwd2 = null;
        target.tvSendCode = null;
        target.etPwd = null;
        target.etPwd2 = null;
        target.tvReset = null;
        target.tv_tip = null;
        target.ll_account = null;
        target.ll_pwd = null;

        // Detaching the listeners releases the anonymous classes that hold the activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;
        resetView.setOnClickListener(null);
        resetView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
