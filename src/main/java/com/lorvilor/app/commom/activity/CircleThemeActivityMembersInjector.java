/*
 * Gives the circle theme activity a friend-circle presenter. The constructor keeps a Provider, and
 * injectMembers() takes one presenter from it and hands it to the base activity's helper, which
 * sets mPresenter before use.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

public final class CircleThemeActivityMembersInjector implements MembersInjector<CircleThemeActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleThemeActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<CircleThemeActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleThemeActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleThemeActivity instance) {
        // get() runs on every injection; the provider's scoping decides whether instances repeat.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
