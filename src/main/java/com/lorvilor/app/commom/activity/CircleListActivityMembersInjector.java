/*
 * Gives the circle-list activity a friend-circle presenter. A Provider is kept in a final field,
 * and injectMembers() takes one presenter and passes it to the base activity's helper, which sets
 * mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

public final class CircleListActivityMembersInjector implements MembersInjector<CircleListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface.
     */
    public static MembersInjector<CircleListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleListActivity instance) {
        // A fresh get() call for each injection; whether presenters are shared depends on the
        // provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
