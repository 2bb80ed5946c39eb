/*
 * Gives the account-info activity a login presenter. The constructor or create() wraps a Provider,
 * and injectMembers() takes one presenter from it and passes it to the base activity's helper,
 * which sets mPresenter. Injection has to run before the activity uses its presenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

/**
 * Stores only the presenter provider. Nothing is fetched until injectMembers() runs.
 */
public final class AccountInfoActivityMembersInjector implements MembersInjector<AccountInfoActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public AccountInfoActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    public static MembersInjector<AccountInfoActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new AccountInfoActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void injectMembers(AccountInfoActivity instance) {
        // get() runs once for each injection, so whether activities share one presenter depends on
        // how the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    }
}
