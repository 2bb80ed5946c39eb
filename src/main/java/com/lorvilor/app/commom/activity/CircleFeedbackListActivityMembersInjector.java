/*
 * Gives the circle feedback-list activity a friend-circle presenter. The Provider is kept in a
 * final field, and injectMembers() takes one presenter from it and hands it to the base activity's
 * helper, which sets mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

public final class CircleFeedbackListActivityMembersInjector implements MembersInjector<CircleFeedbackListActivity> {
    /**
     * Final and set only in the constructor, so one injector always uses the same provider.
     */
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleFeedbackListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static MembersInjector<CircleFeedbackListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleFeedbackListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleFeedbackListActivity instance) {
        // Each injection calls get(); sharing of presenters follows the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
