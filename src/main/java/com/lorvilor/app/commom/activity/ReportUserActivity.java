/*
 * Report screen: it inflates act_report_user, gets an IdentifyPresenter by injection and sends a
 * report when btn_report_user is pressed. It implements the company view contract so that the
 * presenter can call back into it. Only onReported() acts on those calls, by ending the screen.
 * The loading and message hooks show nothing, so no progress or error appears while the request
 * runs.
 */
package com.lorvilor.app.commom.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity;
import com.lorvilor.app.R;
import com.lorvilor.app.bean.CompanyInfo;
import com.lorvilor.app.bean.KeyValueBean;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;
import com.lorvilor.app.mvp.component.IdentifyComponentImpl;
import com.lorvilor.app.contract.CompanyContract;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 举报
 */
public class ReportUserActivity extends BaseActivity<IdentifyPresenter> implements CompanyContract.View {

    @Override
    public void setupActivityComponent(@NonNull @NotNull AppComponent appComponent) {
        // Builds the identify component with this activity as its module argument and injects
        // mPresenter, which the report button needs.
        IdentifyComponentImpl.builder().appComponent(appComponent)
            .module(this).build().inject(this);
    }


    @Override
    public void showCategories(List<KeyValueBean> categories) {
    }

    @Override
    public void showCompanyInfo(CompanyInfo info) {
    }

    /**
     * The only View callback here with behaviour: it closes the screen. The other View callbacks
     * do nothing.
     */
    @Override
    public void onReported() {
        finish();
    }

    @Override
    public void onUserIdentifySubmitted() {
    }

    @Override
    public void onImageUploaded(boolean frontIdCard, String url) {
    }

    @Override
    public void onCompanyIdentifySubmitted() {
    }

    @Override
    public void initData(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // The button is looked up by id here instead of being bound. reportIssue() takes no
        // arguments, so no values from the screen reach the presenter.
        findViewById(R.id.btn_report_user).setOnClickListener(v -> {
            mPresenter.reportIssue();
        });
    }

    @Override
    public int initView(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return R.layout.act_report_user;
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showMessage(@NonNull @NotNull String message) {
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        startActivity(intent);
    }

    @Override
    public void killMyself() {
    }
}
