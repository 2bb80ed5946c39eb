/*
 * Runs a two-step password reset screen. In the first step the user enters an account and a
 * verification code: tv_send_code asks the presenter to send a code, and onCodeSent starts the
 * countdown, while tv_reset asks the presenter to verify the code. The presenter answers through
 * onResetStep, where phase 1 swaps in the password layout and sets pwdStep and any other phase
 * closes the screen. Text watchers keep the valid flags and button colours in line with the
 * fields, and onDestroy stops the countdown.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DeviceUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.commom.presenter.LoginPresenter;
import com.lorvilor.app.component.LoginComponentImpl;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.utils.FastClickUtils;
import com.lorvilor.app.view.TextViewCountTimer;
import com.lorvilor.app.view.ToastIos;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActivity<LoginPresenter> implements UserContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_send_code)
    TextView tvSendCode;

    @BindView(R.id.et_pwd)
    EditText etPwd;

    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.ll_account)
    LinearLayout ll_account;
    @BindView(R.id.ll_pwd)
    LinearLayout ll_pwd;
    @BindView(R.id.v_phone)
    View vPhone;
    @BindView(R.id.v_code)
    View vCode;
    @BindView(R.id.v_pwd)
    View vPwd;
    @BindView(R.id.v_pwd2)
    View vPwd2;

    /**
     * Created in onCodeSent and cancelled in onDestroy; it stays null until a code has been sent.
     */
    TextViewCountTimer countTimer;

    /**
     * Each flag is true while its field holds at least one character; the text watchers set them
     * and the two update methods combine them in pairs to colour tv_reset.
     */
    boolean phoneValid, codeValid, pwdValid, pwd2Valid;
    /**
     * False while the phone/code layout shows; onResetStep(1) sets it true and nothing sets it
     * back. While true, tapping tv_reset submits the new password instead of verifying the code.
     */
    boolean pwdStep;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_reset_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initListeners();
    }

    @Override
    public void killMyself() {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void showLoading() {

    }

    /**
     * Presenter messages are dropped here; this screen's own feedback goes through the ToastIos
     * calls in this class.
     */
    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the login component with this activity as its view module and injects it;
        // onViewClicked calls sendCode, verifyCode and resetPassword on mPresenter, so it must be
        // available before any click.
        LoginComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public void onAvatarUploaded(String url) {

    }

    @Override
    public void onProfileSaved() {

    }

    @Override
    public void onWechatUnbound(String unionId, String nick) {

    }

    @Override
    public void onResetStep(int phase) {
        // Phase 1 means the code was accepted. The account fields are hidden but keep their text,
        // so the emptiness checks in onViewClicked still pass, and the button turns grey until
        // both password fields have text.
        if (phase == 1) {
            pwdStep = true;
            tv_tip.setVisibility(View.INVISIBLE);
            ll_account.setVisibility(View.GONE);
            ll_pwd.setVisibility(View.VISIBLE);
            // Relabels the button as confirm, in step with the pwdStep branch in onViewClicked.
            tvReset.setText("确认");
            tvReset.setBackgroundResource(R.drawable.bg_gary_r25);
            tvReset.setTextColor(getResources().getColor(R.color.textGray));
        } else {
            // Any phase other than 1 counts as a finished reset: the screen shows a success toast
            // and then closes the activity.
            ToastIos.getInstance().show("设置成功");
            finish();
        }
    }

    private void initListeners() {
        // Each field's underline view takes the theme colour while its field has focus and the
        // divider colour otherwise; the four listeners differ only in which pair they use.
        etPhone.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                vPhone.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vPhone.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });

        etCode.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                vCode.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vCode.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });

        etPwd.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                vPwd.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vPwd.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });

        etPwd2.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                vPwd2.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vPwd2.setBackgroundColor(getResources().getColor(R.color.divider));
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
                // An empty account greys out tv_send_code. Only the look changes, because
                // onViewClicked checks for emptiness itself before sending.
                if (s.length() < 1) {
                    phoneValid = false;
                    tvSendCode.setBackgroundResource(R.drawable.bg_gary_r25);
                    tvSendCode.setTextColor(getResources().getColor(R.color.c555555));
                } else {
                    phoneValid = true;
                    tvSendCode.setBackgroundResource(R.drawable.bg_theme_r25);
                    tvSendCode.setTextColor(getResources().getColor(R.color.white));
                }
                updatePhoneCodeButton();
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
                codeValid = s.length() > 0;
                updatePhoneCodeButton();
            }
        });


        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pwdValid = s.length() > 0;
                updatePwdButton();
            }
        });

        etPwd2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                pwd2Valid = s.length() > 0;
                updatePwdButton();
            }
        });


    }

    /**
     * Colours tv_reset for the phone/code step. This is colour only: the button stays clickable
     * and onViewClicked repeats the checks. With phone "138" and an empty code, codeValid is false
     * and the button stays grey.
     */
    private void updatePhoneCodeButton() {
        if (phoneValid && codeValid) {
            tvReset.setBackgroundResource(R.drawable.bg_theme_r25);
            tvReset.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvReset.setBackgroundResource(R.drawable.bg_gary_r25);
            tvReset.setTextColor(getResources().getColor(R.color.textGray));
        }
    }

    /**
     * Does the same colouring for the password step, driven by the two password flags instead of
     * the phone and code flags.
     */
    private void updatePwdButton() {
        if (pwdValid && pwd2Valid) {
            tvReset.setBackgroundResource(R.drawable.bg_theme_r25);
            tvReset.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvReset.setBackgroundResource(R.drawable.bg_gary_r25);
            tvReset.setTextColor(getResources().getColor(R.color.textGray));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a running countdown so that it stops writing to tvSendCode after the activity is
        // destroyed.
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
    }


    @OnClick({R.id.iv_close, R.id.tv_send_code, R.id.tv_reset})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_send_code:
                // A code is requested only when the account field is not empty.
                if (etPhone.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入账号");
                    break;
                }
                // When FastClickUtils reports a rapid repeat tap, the request is skipped; return
                // and break have the same effect here.
                if (FastClickUtils.isFastClick()) {
                    return;
                }

                mPresenter.sendCode(etPhone.getText().toString().trim());
                break;
            case R.id.tv_reset:
                // Both values are read before the step check because both branches send the
                // trimmed phone.
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();

                // The keyboard is hidden first, so it is down whichever branch follows, including
                // the early exits on a failed check.
                DeviceUtils.hideSoftKeyboard(this, view);

                // These checks run in both steps. In the password step they read the hidden
                // account fields, which keep their text from the first step.
                if (etPhone.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入账号");
                    break;
                }

                if (etCode.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入验证码");
                    break;
                }
                if (pwdStep) {   //确认
                    String pwd = etPwd.getText().toString().trim();
                    String pwd2 = etPwd2.getText().toString().trim();
                    // Both entries are trimmed before they are compared, so "abc12345 " and
                    // "abc12345" count as equal, and the trimmed value is what gets sent.
                    if (!pwd.equals(pwd2)) {
                        ToastIos.getInstance().show("两次输入密码不一致");
                        break;
                    }

                    // The format is checked only after the two entries match, so a mismatch is
                    // reported first.
                    if (!isPasswordValid(pwd)) {
                        ToastIos.getInstance().show("请输入8-16位数字字母组合密码");
                        break;
                    }

                    mPresenter.resetPassword(phone, pwd);
                } else {   //下一步
                    // In the first step only the code is verified; the layout switch waits for
                    // onResetStep(1).
                    mPresenter.verifyCode(phone, code);
                }
                break;
        }
    }


    /**
     * Accepts 8 to 16 ASCII letters and digits with at least one of each, because the two
     * lookaheads reject all-digit and all-letter strings. "abc12345" passes; "12345678",
     * "abcdefgh", "abc1234" (7 characters) and "abc_1234" fail.
     */
    private boolean isPasswordValid(String password) {
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,16}$";
        return password.matches(regex);
    }

    @Override
    public void onSignedIn() {

    }

    @Override
    public void onCodeSent() {
        // 60 * 1000 gives a 60000 ms countdown that ticks every 1000 ms on tvSendCode. A new timer
        // is made for each sent code, and the field keeps only the latest one.
        countTimer = new TextViewCountTimer(this, 60 * 1000, 1000, tvSendCode);
        countTimer.start();
    }
}
