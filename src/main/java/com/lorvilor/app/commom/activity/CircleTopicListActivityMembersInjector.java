/*
 * Gives the circle topic-list activity a friend-circle presenter. Through the factory or
 * constructor, a caller supplies the Provider, then calls injectMembers(), which takes one
 * presenter and passes it to the base activity's helper, which sets mPresenter. A null provider
 * only fails at that point.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Stores the provider without a null check. It is first used when injectMembers() runs.
 */
public final class CircleTopicListActivityMembersInjector implements MembersInjector<CircleTopicListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleTopicListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface.
     */
    public static MembersInjector<CircleTopicListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleTopicListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleTopicListActivity instance) {
        // get() is called once per injection, so whether presenters are shared follows the
        // provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
