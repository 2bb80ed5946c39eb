package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FeedBackPresenter;

import javax.inject.Provider;

/**
 * Wraps the feedback presenter provider without calling it.
 */
public final class FeedBackActivityMembersInjector implements g<FeedBackActivity> {
    private final Provider<FeedBackPresenter> feedBackPresenterProvider;

    public FeedBackActivityMembersInjector(Provider<FeedBackPresenter> feedBackPresenterProvider) {
        this.feedBackPresenterProvider = feedBackPresenterProvider;
    }

    public static g<FeedBackActivity> create(Provider<FeedBackPresenter> feedBackPresenterProvider) {
        return new FeedBackActivityMembersInjector(feedBackPresenterProvider);
    }

    @Override
    public void a(FeedBackActivity instance) {
        // get() is called again on every call. A null provider fails only here, with
        // NullPointerException.
        d_2.a(instance, feedBackPresenterProvider.get());
    }
}
