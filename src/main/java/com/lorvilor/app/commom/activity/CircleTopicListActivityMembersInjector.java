package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Stores the provider without a null check. It is first used when a() runs.
 */
public final class CircleTopicListActivityMembersInjector implements g<CircleTopicListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleTopicListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleTopicListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleTopicListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleTopicListActivity instance) {
        // get() runs once per injected activity. A null provider throws NullPointerException at
        // this point rather than in the constructor.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
