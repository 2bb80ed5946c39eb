/*
 * Screen that binds a WeChat identity to a phone number. The unionId and nick from the intent, the
 * typed phone number and the SMS code all go to LoginPresenter.bindWechat, and the send-code
 * button asks the presenter for a code through sendBindCode. The presenter answers through
 * onCodeSent, which starts a 60-second countdown on that button, and through onSignedIn, which
 * closes the screen. The text watchers and focus listeners only restyle the buttons and
 * underlines, and the real checks happen on click.
 */
package com.lorvilor.app.commom.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.presenter.LoginPresenter;
import com.lorvilor.app.component.LoginComponentImpl;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.view.TextViewCountTimer;
import com.lorvilor.app.view.ToastIos;

public class WechatBindActivity extends BaseActivity<LoginPresenter> implements UserContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.v_phone)
    View     vPhone;

    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.v_code)
    View     vCode;

    @BindView(R.id.tv_login)
    TextView tvLogin;


    /**
     * Both values come from the intent unchanged and are only read when binding; either is null if
     * its extra is missing.
     */
    String unionId;
    String nick;

    TextViewCountTimer countDownTimer;
    LoadingDialog loadingDialog;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component with this activity as the view module and injects mPresenter,
        // which the click handler relies on.
        LoginComponentImpl.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_bind;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        unionId = getIntent().getStringExtra("unionId");
        nick = getIntent().getStringExtra("nick");

        // The underline below each field takes the theme colour while the field has focus and the
        // divider colour otherwise.
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vPhone.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vPhone.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });

        etCode.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vCode.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vCode.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });


        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Runs on every phone edit, so the login button always reflects both fields.
                updateLoginButton();

                // This only changes styling: the send button looks active for 11 or more
                // characters starting with 1, such as 13800000000, and grey for 1380 or
                // 23800000000, while clicking still only checks that the field is not empty.
                if (s.length() >= 11 && etPhone.getText().toString().startsWith("1")) {

                    tvSendCode.setBackgroundResource(R.drawable.bg_theme_r25);
                    tvSendCode.setTextColor(getResources().getColor(R.color.white));

                } else {
                    tvSendCode.setBackgroundResource(R.drawable.bg_gary_r25);
                    tvSendCode.setTextColor(getResources().getColor(R.color.c555555));

                }
            }
        });
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginButton();
            }
        });
    }


    private void updateLoginButton() {
        // The button looks active when both fields hold any text, untrimmed, so spaces count as
        // text.
        if (etPhone.getText().length() > 0 && etCode.getText().length() > 0) {
            tvLogin.setBackgroundResource(R.drawable.bg_theme_r25);
            tvLogin.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvLogin.setBackgroundResource(R.drawable.bg_gary_r25);
            tvLogin.setTextColor(getResources().getColor(R.color.c555555));
        }
    }


    @Override
    public void showLoading() {

        // The dialog is created on first use and reused for later requests.
        if (loadingDialog == null) loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

    }

    @Override
    public void hideLoading() {
        // Only a dialog that is showing is dismissed, so calling hide without an earlier show does
        // nothing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Left empty, so messages from the presenter are not shown on this screen.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * The remaining contract callbacks are left empty, so this screen reacts only to a sent code
     * and a sign-in.
     */
    @Override
    public void onAvatarUploaded(String url) {

    }

    @Override
    public void onWechatUnbound(String unionId, String nick) {

    }

    @Override
    public void onResetStep(int step) {

    }

    @Override
    public void onCodeSent() {
        ToastIos.getInstance().show("发送验证码成功");
        // Counts down 60 000 ms in 1 000 ms ticks on tvSendCode, which makes 60 ticks.
        countDownTimer = new TextViewCountTimer(this, 1000 * 60, 1000, tvSendCode);
        countDownTimer.start();
    }

    @Override
    public void onSignedIn() {
        // Closes the screen once the presenter reports sign-in.
        finish();
    }

    @Override
    public void onProfileSaved() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling the timer stops its ticks from touching tvSendCode after the screen is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_login, R.id.tv_send_code})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_send_code:

                // A phone number is required before a code is requested, and the trimmed text is
                // what gets sent.
                if (etPhone.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入账号");
                } else {
                    mPresenter.sendBindCode(etPhone.getText().toString().trim());
                }
                break;
            case R.id.tv_login:
                // The phone is checked first and then the code, each with its own toast;
                // bindWechat is called only when both are filled.
                if (etPhone.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入账号");
                } else if (etCode.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入验证码");
                } else {
                    // The arguments go in this order: unionId, phone, code, nick.
                    mPresenter.bindWechat(unionId, etPhone.getText().toString().trim(), etCode.getText().toString().trim(), nick);
                }
                break;

        }

    }


}
