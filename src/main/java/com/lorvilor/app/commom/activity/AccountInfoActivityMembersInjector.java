package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

/**
 * Stores only the presenter provider. Nothing is fetched until a() runs.
 */
public final class AccountInfoActivityMembersInjector implements g<AccountInfoActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public AccountInfoActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    public static g<AccountInfoActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new AccountInfoActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void a(AccountInfoActivity instance) {
        // get() is called once per instance. A null provider passes the constructor and fails here
        // with NullPointerException.
        d_2.a(instance, loginPresenterProvider.get());
    }
}
