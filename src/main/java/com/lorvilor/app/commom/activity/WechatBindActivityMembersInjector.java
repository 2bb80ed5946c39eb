package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

/**
 * The constructor and create() only keep the provider.
 */
public final class WechatBindActivityMembersInjector implements g<WechatBindActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public WechatBindActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    public static g<WechatBindActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new WechatBindActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void a(WechatBindActivity instance) {
        // Each call asks the provider again, so whether instances share one presenter depends on
        // the provider.
        d_2.a(instance, loginPresenterProvider.get());
    }
}
