/*
 * Gives the WeChat-bind activity a login presenter. The constructor keeps a Provider, and
 * injectMembers() takes one presenter from it and passes it to the base activity's helper, which
 * sets mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

public final class WechatBindActivityMembersInjector implements MembersInjector<WechatBindActivity> {
    private final Provider<LoginPresenter> loginPresenterProvider;

    public WechatBindActivityMembersInjector(Provider<LoginPresenter> loginPresenterProvider) {
        this.loginPresenterProvider = loginPresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<WechatBindActivity> create(Provider<LoginPresenter> loginPresenterProvider) {
        return new WechatBindActivityMembersInjector(loginPresenterProvider);
    }

    @Override
    public void injectMembers(WechatBindActivity instance) {
        // get() runs once per injection, so presenter sharing follows the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    }
}
