package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * create() only calls the constructor, and both just wrap the provider.
 */
public final class CircleFeedbackListActivityMembersInjector implements g<CircleFeedbackListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleFeedbackListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleFeedbackListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleFeedbackListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleFeedbackListActivity instance) {
        // get() runs once per injected activity. A null provider fails only at this point, with
        // NullPointerException.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
