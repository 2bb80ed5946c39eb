package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.TokenPresenter;

import javax.inject.Provider;

/**
 * Keeps the token presenter provider and defers get() to a().
 */
public final class CaptureResultActivityMembersInjector implements g<CaptureResultActivity> {
    private final Provider<TokenPresenter> tokenPresenterProvider;

    public CaptureResultActivityMembersInjector(Provider<TokenPresenter> tokenPresenterProvider) {
        this.tokenPresenterProvider = tokenPresenterProvider;
    }

    public static g<CaptureResultActivity> create(Provider<TokenPresenter> tokenPresenterProvider) {
        return new CaptureResultActivityMembersInjector(tokenPresenterProvider);
    }

    @Override
    public void a(CaptureResultActivity instance) {
        // get() runs once per injected instance. A null provider surfaces only here, as
        // NullPointerException.
        d_2.a(instance, tokenPresenterProvider.get());
    }
}
