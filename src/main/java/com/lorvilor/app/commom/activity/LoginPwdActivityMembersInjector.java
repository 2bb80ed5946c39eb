package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

/**
 * Holds only the provider. Nothing is fetched at construction.
 */
public final class LoginPwdActivityMembersInjector implements g<LoginPwdActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public LoginPwdActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    public static g<LoginPwdActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new LoginPwdActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void a(LoginPwdActivity instance) {
        // Each call requests from the provider again. A null provider throws NullPointerException
        // here.
        d_2.a(instance, loginPresenterProvider.get());
    }
}
