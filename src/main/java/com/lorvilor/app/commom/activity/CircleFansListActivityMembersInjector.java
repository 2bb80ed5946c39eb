/*
 * Gives the circle fans-list activity a friend-circle presenter. The constructor keeps the
 * Provider, and injectMembers() takes one presenter and passes it to the base activity's helper,
 * which sets mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

public final class CircleFansListActivityMembersInjector implements MembersInjector<CircleFansListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleFansListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface.
     */
    public static MembersInjector<CircleFansListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleFansListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleFansListActivity instance) {
        // One get() call for each injection; whether instances repeat depends on the provider's
        // scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
