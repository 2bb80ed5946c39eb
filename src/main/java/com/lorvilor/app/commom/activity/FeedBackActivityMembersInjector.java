/*
 * Gives the feedback activity a feedback presenter. The Provider is kept in a final field, and
 * injectMembers() takes one presenter and hands it to the base activity's helper, which sets
 * mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FeedBackPresenter;

import javax.inject.Provider;

public final class FeedBackActivityMembersInjector implements MembersInjector<FeedBackActivity> {
    private final Provider<FeedBackPresenter> feedBackPresenterProvider;

    public FeedBackActivityMembersInjector(Provider<FeedBackPresenter> feedBackPresenterProvider) {
        this.feedBackPresenterProvider = feedBackPresenterProvider;
    }

    /**
     * Static factory that returns the injector through the MembersInjector interface.
     */
    public static MembersInjector<FeedBackActivity> create(Provider<FeedBackPresenter> feedBackPresenterProvider) {
        return new FeedBackActivityMembersInjector(feedBackPresenterProvider);
    }

    @Override
    public void injectMembers(FeedBackActivity instance) {
        // get() is called for each injection, so presenter sharing follows the provider's scope.
        BaseActivity_MembersInjector.injectMPresenter(instance, feedBackPresenterProvider.get());
    }
}
