/*
 * Gives the circle home activity a friend-circle presenter. Callers build the injector through
 * create() or the constructor, then call injectMembers(), which asks the Provider for a presenter
 * and passes it to the base activity's helper to set mPresenter before the activity uses it.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Wraps the provider only. No presenter is requested until injectMembers() is invoked for an activity.
 */
public final class CircleHomeActivityMembersInjector implements MembersInjector<CircleHomeActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public CircleHomeActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<CircleHomeActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new CircleHomeActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(CircleHomeActivity instance) {
        // get() is called once per injected activity, so the provider's scoping decides whether
        // the presenter is shared.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
