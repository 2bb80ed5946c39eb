package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Wraps the provider only. No presenter is requested until a() is invoked for an activity.
 */
public final class CircleHomeActivityMembersInjector implements g<CircleHomeActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleHomeActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleHomeActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleHomeActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleHomeActivity instance) {
        // Each injection pulls from the provider again, so reuse of one presenter depends on how
        // the provider is scoped.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
