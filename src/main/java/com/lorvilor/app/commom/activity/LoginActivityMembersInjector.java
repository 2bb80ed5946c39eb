package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

/**
 * Keeps the login presenter provider. create() just calls the constructor.
 */
public final class LoginActivityMembersInjector implements g<LoginActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public LoginActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    public static g<LoginActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new LoginActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void a(LoginActivity instance) {
        // get() runs once per injected activity. Presenter sharing is up to the provider.
        d_2.a(instance, loginPresenterProvider.get());
    }
}
