package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Holds the presenter provider without calling it, so building this injector creates no presenter.
 */
public final class CircleFansListActivityMembersInjector implements g<CircleFansListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleFansListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleFansListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleFansListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleFansListActivity instance) {
        // get() is called each time an activity is injected. Whether activities share a presenter
        // is decided by the provider.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
