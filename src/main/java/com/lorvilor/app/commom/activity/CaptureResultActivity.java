/*
 * Confirms a login that was started by scanning a code. initData keeps the scanned text from the
 * "codedContent" extra. The confirm button sends it to the presenter's scanLogin, and cancel just
 * closes the screen. The presenter reports success through onScanLoginSuccess or onTokenReady, and
 * either one shows a toast and finishes.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.BannerBean;
import com.lorvilor.app.bean.SystemNoticeBean;
import com.lorvilor.app.commom.presenter.TokenPresenter;
import com.lorvilor.app.component.SplashComponentImpl;
import com.lorvilor.app.contract.SystemNoticeContract;
import com.lorvilor.app.view.ToastIos;

import java.util.List;

public class CaptureResultActivity extends BaseActivity<TokenPresenter> implements SystemNoticeContract.View {
    /**
     * Null if the launching intent had no "codedContent" extra, and then scanLogin receives null.
     */
    String codedContent;
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SplashComponentImpl.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.act_capture_result;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        codedContent = getIntent().getStringExtra("codedContent");
    }

    /**
     * Both buttons share this handler, and only these two ids are bound to it.
     */
    @OnClick({R.id.tv_login, R.id.tv_login_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login:
                mPresenter.scanLogin(codedContent);
                break;
            case R.id.tv_login_cancel:
                finish();
                break;
        }
    }


    /**
     * The loading, message, unread-count, notice and banner callbacks do nothing on this screen;
     * only launchActivity acts.
     */
    @Override
    public void killMyself() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(@NonNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showUnreadCount(int count) {

    }

    @Override
    public void showNotice(SystemNoticeBean bean) {

    }

    @Override
    public void showBanners(List<BannerBean> bean) {

    }

    /**
     * Both this and onScanLoginSuccess show the same success toast and close the screen, whichever
     * one the presenter calls.
     */
    @Override
    public void onTokenReady() {
        ToastIos.getInstance().show("登录成功");
        finish();
    }

    @Override
    public void onScanLoginSuccess() {
        ToastIos.getInstance().show("登录成功");
        finish();
    }
}
