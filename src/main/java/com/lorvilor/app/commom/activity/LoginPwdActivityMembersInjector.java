/*
 * Gives the password-login activity a login presenter. A Provider is kept in a final field, and
 * injectMembers() hands one presenter to the base activity's helper, which sets mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

public final class LoginPwdActivityMembersInjector implements MembersInjector<LoginPwdActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public LoginPwdActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface.
     */
    public static MembersInjector<LoginPwdActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new LoginPwdActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void injectMembers(LoginPwdActivity instance) {
        // get() runs on every injection, so whether presenters are shared depends on the
        // provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    }
}
