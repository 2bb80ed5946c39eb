/*
 * Gives the circle-detail activity a friend-circle presenter: a factory and constructor keep a
 * Provider, and injectMembers() hands one presenter to the base activity's helper, which sets
 * mPresenter. CircleDetailActionListener later calls that presenter, so injection must come before
 * any tap is handled.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * The constructor only stores the provider. A presenter is requested only when injectMembers() injects an
 * activity.
 */
public final class CircleDetailActivityMembersInjector implements MembersInjector<CircleDetailActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleDetailActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static MembersInjector<CircleDetailActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleDetailActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleDetailActivity instance) {
        // get() runs on every injection; the provider's scoping decides whether the presenter is
        // shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
