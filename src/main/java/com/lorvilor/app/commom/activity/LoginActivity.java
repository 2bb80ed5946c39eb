/*
 * Signs a user in with a phone number and an SMS code, or through WeChat authorization, by way of
 * LoginPresenter. Results come back through the UserContract.View callbacks: onCodeSent starts a
 * 60-second countdown on the send button, onSignedIn sets the push alias and closes the screen,
 * and onWechatUnbound hands off to the binding screen. Acceptance of the agreement is saved under
 * hadAgreeUserAgreement only when a login request passes every check, and it pre-ticks the
 * checkbox on later visits. Callbacks of the shared contract that this screen does not need are
 * left empty.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.lorvilor.app.R;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.presenter.LoginPresenter;
import com.lorvilor.app.component.LoginComponentImpl;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.view.IAlterDialog;
import com.lorvilor.app.view.TextViewCountTimer;
import com.lorvilor.app.view.ToastIos;
import com.tencent.mm.opensdk.WechatSignIn;

/**
 * Phone and SMS code login, the app's login entry. A LoginEvent is posted by the presenter.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements UserContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.v_phone)
    View vPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send_code)
    TextView tvSendCode;
    @BindView(R.id.v_code)
    View vCode;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_protecl)
    TextView tvProtecl;
    @BindView(R.id.tv_kefu)
    TextView tvKefu;
    @BindView(R.id.cb_login_agree)
    CheckBox cb_agree;
    LoadingDialog loadingDialog;
    TextViewCountTimer countTimer;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        LoginComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The checkbox starts checked only when the stored value is exactly 1, and that value is
        // written only in the login branch below.
        cb_agree.setChecked(DataHelper.getIntergerSF(this, "hadAgreeUserAgreement") == 1);
        // Each input's underline takes the theme color while its field has focus and the divider
        // color otherwise.
        etPhone.setOnFocusChangeListener((v, hasFocus) -> vPhone.setBackgroundColor(getResources().getColor(hasFocus ? R.color.colorTheme : R.color.divider)));
        etCode.setOnFocusChangeListener((v, hasFocus) -> vCode.setBackgroundColor(getResources().getColor(hasFocus ? R.color.colorTheme : R.color.divider)));
    }

    @Override
    protected void onDestroy() {
        // The countdown exists only after a code was sent. Cancelling it here stops further ticks
        // from reaching tvSendCode once the screen is gone.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastIos.getInstance().show(message);
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * This WeChat account has no phone bound yet: bind one.
     */
    @Override
    public void onWechatUnbound(String unionId, String nick) {
        // finish runs right after the navigation so this login screen is not left under the
        // binding screen.
        ActivityNavigator.openWechatBind(this, unionId, nick);
        finish();
    }

    @Override
    public void onResetStep(int step) {
    }

    @Override
    public void onAvatarUploaded(String url) {
    }

    @Override
    public void onProfileSaved() {
    }

    /**
     * Signed in: the push alias follows the user's phone number.
     */
    @Override
    public void onSignedIn() {
        // The phone number is read from UserInfoManager, so the user must already be stored there
        // when this callback runs.
        JPushInterface.setAlias(this, 137, UserInfoManager.getInstance().getUserInfo().getTel());
        finish();
    }

    @Override
    public void onCodeSent() {
        ToastIos.getInstance().show("发送验证码成功");
        // A new timer is made on each successful send: 60000 ms in 1000 ms steps, that is 60 ticks
        // on tvSendCode.
        countTimer = new TextViewCountTimer(this, 60000, 1000, tvSendCode);
        countTimer.start();
    }

    @OnClick({R.id.iv_close, R.id.tv_send_code, R.id.tv_login, R.id.tv_protecl, R.id.tv_protecl2, R.id.tv_kefu, R.id.tv_pwd_login, R.id.ll_wechat})
    public void onViewClicked(View view) {
        String phone = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_send_code:
                // The only check is the length of the trimmed text: any 11 characters pass, and 10
                // or 12 are rejected.
                if (phone.length() != 11) {
                    ToastIos.getInstance().show("请输入正确的手机号码");
                } else {
                    mPresenter.sendLoginCode(phone);
                }
                break;
            case R.id.tv_login:
                DeviceUtils.hideSoftKeyboard(this, view);
                // Checks run in this order and stop at the first failure: 11-character phone,
                // non-empty code, agreement ticked, network connected. The agreement flag is
                // stored only after all of them pass, just before the request.
                if (phone.length() != 11) {
                    ToastIos.getInstance().show("请输入正确的手机号码");
                } else if (etCode.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入验证码");
                } else if (!cb_agree.isChecked()) {
                    ToastIos.getInstance().show("请勾选用户协议和隐私政策");
                } else if (!DeviceUtils.netIsConnected(this)) {
                    ToastIos.getInstance().show("网络连接已断开，请检查网络重试");
                } else {
                    DataHelper.setIntergerSF(this, "hadAgreeUserAgreement", 1);
                    mPresenter.login(phone, etCode.getText().toString().trim());
                }
                break;
            case R.id.tv_protecl:
                ActivityNavigator.openWebUrl(this, WebUrls.userAgreementUrl, "");
                break;
            case R.id.tv_protecl2:
                ActivityNavigator.openWebUrl(this, WebUrls.privacyPolicyUrl, "");
                break;
            case R.id.tv_kefu:
                // The dial button dismisses the dialog and opens the dialer with the number filled
                // in. ACTION_DIAL only shows the number and places no call, so it needs no call
                // permission.
                IAlterDialog.builder().context(this).title("客服电话").content("4000000000").setPositive("拨打", dialog -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }).build().show();
                break;
            case R.id.tv_pwd_login:
                // Switching to password login closes this screen, so the two login screens are not
                // stacked.
                ActivityNavigator.openLoginPwd(this);
                finish();
                break;
            case R.id.ll_wechat:
                // The authorization callback forwards unionId and nick unchanged to the presenter.
                WechatSignIn.authorize((unionId, nick) -> mPresenter.loginByWechat(unionId, nick));
                break;
        }
    }
}
