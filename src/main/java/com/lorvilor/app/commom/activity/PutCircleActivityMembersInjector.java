/*
 * Gives the put-circle activity a friend-circle presenter. The constructor keeps a Provider, and
 * injectMembers() takes one presenter and hands it to the base activity's helper, which sets
 * mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

public final class PutCircleActivityMembersInjector implements MembersInjector<PutCircleActivity> {
    private final Provider<FriendCirclePresenter> friendCirclePresenterProvider;

    public PutCircleActivityMembersInjector(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        this.friendCirclePresenterProvider = friendCirclePresenterProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface.
     */
    public static MembersInjector<PutCircleActivity> create(Provider<FriendCirclePresenter> friendCirclePresenterProvider) {
        return new PutCircleActivityMembersInjector(friendCirclePresenterProvider);
    }

    @Override
    public void injectMembers(PutCircleActivity instance) {
        // Each injection calls get(); whether instances repeat depends on the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, friendCirclePresenterProvider.get());
    }
}
