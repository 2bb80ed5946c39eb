package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * The constructor only stores the provider. A presenter is requested only when a() injects an
 * activity.
 */
public final class CircleDetailActivityMembersInjector implements g<CircleDetailActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleDetailActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleDetailActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleDetailActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleDetailActivity instance) {
        // get() runs once per activity. A null provider throws NullPointerException here rather
        // than in the constructor.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
