/*
 * Gives the capture-result activity a token presenter. create() and the constructor only wrap the
 * Provider; injectMembers() takes one presenter and passes it to the base activity's helper, which
 * sets mPresenter before the activity uses it.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.TokenPresenter;

import javax.inject.Provider;

/**
 * Keeps the token presenter provider and defers get() to injectMembers().
 */
public final class CaptureResultActivityMembersInjector implements MembersInjector<CaptureResultActivity> {
    private final Provider<TokenPresenter> tokenPresenterProvider;

    public CaptureResultActivityMembersInjector(Provider<TokenPresenter> tokenPresenterProvider) {
        this.tokenPresenterProvider = tokenPresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<CaptureResultActivity> create(Provider<TokenPresenter> tokenPresenterProvider) {
        return new CaptureResultActivityMembersInjector(tokenPresenterProvider);
    }

    @Override
    public void injectMembers(CaptureResultActivity instance) {
        // Each call asks the provider for a presenter, so injecting twice may give two instances
        // unless the provider is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, tokenPresenterProvider.get());
    }
}
