package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Keeps the presenter provider for later. Creating the injector does not call it.
 */
public final class CircleThemeActivityMembersInjector implements g<CircleThemeActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleThemeActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<CircleThemeActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleThemeActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(CircleThemeActivity instance) {
        // get() runs once per injected activity. Sharing a presenter between activities is up to
        // the provider.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
