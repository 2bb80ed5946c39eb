package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * The provider is stored without a null check. create() is a plain factory over the constructor.
 */
public final class PutCircleActivityMembersInjector implements g<PutCircleActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public PutCircleActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<PutCircleActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new PutCircleActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(PutCircleActivity instance) {
        // The provider lookup happens per injected activity. A null provider throws
        // NullPointerException here rather than at creation.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
