/*
 * Gives the login activity a login presenter. The constructor keeps a Provider, and
 * injectMembers() takes one presenter from it and passes it to the base activity's helper, which
 * sets mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

public final class LoginActivityMembersInjector implements MembersInjector<LoginActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public LoginActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<LoginActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new LoginActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void injectMembers(LoginActivity instance) {
        // One get() call per injection; the provider's scope decides whether instances are shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    }
}
