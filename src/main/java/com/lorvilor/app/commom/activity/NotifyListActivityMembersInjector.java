package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Holds the presenter provider, unused until an activity is injected through a().
 */
public final class NotifyListActivityMembersInjector implements g<NotifyListActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public NotifyListActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    public static g<NotifyListActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new NotifyListActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void a(NotifyListActivity instance) {
        // get() runs once per call, so sharing presenters across activities depends on the
        // provider's scope.
        d_2.a(instance, friendCirclePresenterProvider.get());
    }
}
