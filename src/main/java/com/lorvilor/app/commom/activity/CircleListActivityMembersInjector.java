package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * create() is a plain factory over the constructor. The provider is kept, not called.
 */
public final class CircleListActivityMembersInjector implements g<CircleListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleListActivity instance) {
        // The provider lookup happens per call, so a null provider shows up here as
        // NullPointerException, not earlier.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
