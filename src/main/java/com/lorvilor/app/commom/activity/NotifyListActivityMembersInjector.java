/*
 * Gives the notify-list activity a friend-circle presenter. A caller builds the injector with the
 * Provider, then calls injectMembers(), which takes one presenter and passes it to the base
 * activity's helper, which sets mPresenter before the activity uses it.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Holds the presenter provider, unused until an activity is injected through injectMembers().
 */
public final class NotifyListActivityMembersInjector implements MembersInjector<NotifyListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public NotifyListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<NotifyListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new NotifyListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(NotifyListActivity instance) {
        // get() is called once per injection; the provider's scoping decides whether presenters
        // are shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
