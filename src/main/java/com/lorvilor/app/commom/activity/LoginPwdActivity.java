/*
 * Password sign-in screen. It injects a LoginPresenter and keeps the login button enabled only
 * while both the phone and password fields have text. On a login click it validates the input,
 * records agreement consent, and passes the trimmed phone and password to the presenter. The
 * presenter answers through the UserContract.View callbacks; here only the loading ones and
 * onSignedIn act, with sign-in setting the push alias and closing the screen. Other controls open
 * code login, password reset, the agreement and privacy pages, or a dial dialog.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.lorvilor.app.bean.event.LoginEvent;
import com.lorvilor.app.api.WebUrls;
import com.lorvilor.app.commom.presenter.LoginPresenter;
import com.lorvilor.app.component.LoginComponentImpl;
import com.lorvilor.app.contract.UserContract;
import com.lorvilor.app.mvp.dialog.LoadingDialog;
import com.lorvilor.app.manager.ActivityNavigator;
import com.lorvilor.app.manager.UserInfoManager;
import com.lorvilor.app.view.IAlterDialog;
import com.lorvilor.app.view.ToastIos;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginPwdActivity extends BaseActivity<LoginPresenter> implements UserContract.View {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.v_phone)
    View vPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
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
    /**
     * Created lazily on the first showLoading call and reused afterwards.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds this activity's component and injects it, which supplies mPresenter; the login
        // click relies on this having run.
        LoginComponentImpl
                .builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_login_pwd;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // A stored 1 means consent was recorded on an earlier login attempt that passed every
        // check; any other value leaves the box unchecked.
        int hadAgreeUserAgreement = DataHelper.getIntergerSF(this, "hadAgreeUserAgreement");
        cb_agree.setChecked(hadAgreeUserAgreement == 1 ? true : false);
        // Focus colours the underline view below each field with the theme colour and returns it
        // to the divider colour on blur.
        etPhone.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vPhone.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vPhone.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });
        etPwd.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                vCode.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            } else {
                vCode.setBackgroundColor(getResources().getColor(R.color.divider));
            }
        });

        // Both fields re-evaluate the button after every edit; until the first edit the button
        // keeps the state set in the layout.
        etPhone.addTextChangedListener(new TextWatcher() {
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

        etPwd.addTextChangedListener(new TextWatcher() {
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

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void showLoading() {
        // Repeated showLoading calls reuse one dialog instead of stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        // Checking isShowing makes a hide before any show, or a second hide, do nothing.
        if (loadingDialog != null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onAvatarUploaded(String url) {

    }

    @Override
    public void onCodeSent() {

    }

    @Override
    public void onResetStep(int step) {

    }

    @Override
    public void onProfileSaved() {

    }

    @Override
    public void onWechatUnbound(String unionId, String nick) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LoginEvent event){
        // A LoginEvent on the bus closes this screen, the same outcome as a successful sign-in
        // here.
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back does not return to the previous stack entry; it opens the code login screen and
        // finishes this one, like the close button.
        ActivityNavigator.openLogin(this);
        finish();
    }

    @Override
    public void onSignedIn() {
        // Sets the push alias to the phone number held in UserInfoManager's current user info
        // before closing.
        JPushInterface.setAlias(this,137, UserInfoManager.getInstance().getUserInfo().getTel());
        finish();
    }

    private void updateLoginButton() {
        // Example: phone "138" with an empty password gives a disabled grey button; typing one
        // password character enables it with the theme background.
        if (etPhone.getText().length() > 0 && etPwd.getText().length() > 0) {
            tvLogin.setEnabled(true);
            tvLogin.setBackgroundResource(R.drawable.bg_theme_r25);
            tvLogin.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvLogin.setEnabled(false);
            tvLogin.setBackgroundResource(R.drawable.bg_gary_r25);
            tvLogin.setTextColor(getResources().getColor(R.color.c555555));
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_phone_login,R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_protecl, R.id.tv_protecl2, R.id.tv_kefu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                ActivityNavigator.openLogin(this);
                finish();
                break;
            case R.id.tv_forget_pwd:
                // Reset opens without finishing this screen, so back from reset returns here.
                ActivityNavigator.openResetPwd(this);
                break;
            case R.id.tv_phone_login:
                ActivityNavigator.openLogin(this);
                finish();
                break;
            case R.id.tv_login:
                DeviceUtils.hideSoftKeyboard(this, view);
                // Checks run in this order and stop at the first failure, each with its own toast:
                // empty phone, empty password, unchecked agreement box, no network.
                if (etPhone.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入正确的手机号码");
                } else if (etPwd.getText().length() == 0) {
                    ToastIos.getInstance().show("请输入密码");
                } else if (!cb_agree.isChecked()) {
                    ToastIos.getInstance().show("请勾选用户协议和隐私政策");
                } else if (!DeviceUtils.netIsConnected(this)) {
                    ToastIos.getInstance().show("网络连接已断开，请检查网络重试");
                } else {
                    // The consent flag is saved only after every check passes, so initData
                    // pre-checks the box on the next visit.
                    DataHelper.setIntergerSF(this, "hadAgreeUserAgreement", 1);
                    mPresenter.loginByPassword(etPhone.getText().toString().trim(), etPwd.getText().toString().trim());
                }
                break;
            case R.id.tv_protecl:
                ActivityNavigator.openWebUrl(this, WebUrls.userAgreementUrl, "");
                break;
            case R.id.tv_kefu:
                // Only the dialog's positive button acts: it dismisses the dialog and opens the
                // system dialer with a tel URI, which fills in the number without placing the
                // call.
                IAlterDialog.builder().context(this).title("客服电话").content("4000000000").setPositive("拨打", dialog -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:4000000000"));
                    startActivity(intent);
                }).build().show();
                break;
            case R.id.tv_protecl2:
                ActivityNavigator.openWebUrl(this, WebUrls.privacyPolicyUrl, "");
                break;
        }
    }
}
