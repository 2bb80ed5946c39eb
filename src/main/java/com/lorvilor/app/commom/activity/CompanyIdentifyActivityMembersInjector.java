/*
 * Gives the company-identify activity an identify presenter. The constructor or create() keeps a
 * Provider, and injectMembers() takes one presenter and passes it to the base activity's helper,
 * which sets mPresenter before the activity uses it.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;

import javax.inject.Provider;

/**
 * Holds the identify presenter provider. No presenter is requested before injectMembers().
 */
public final class CompanyIdentifyActivityMembersInjector implements MembersInjector<CompanyIdentifyActivity> {
    private final Provider<IdentifyPresenter> identifyPresenterProvider;

    public CompanyIdentifyActivityMembersInjector(Provider<IdentifyPresenter> identifyPresenterProvider) {
        this.identifyPresenterProvider = identifyPresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as the MembersInjector interface.
     */
    public static MembersInjector<CompanyIdentifyActivity> create(Provider<IdentifyPresenter> identifyPresenterProvider) {
        return new CompanyIdentifyActivityMembersInjector(identifyPresenterProvider);
    }

    @Override
    public void injectMembers(CompanyIdentifyActivity instance) {
        // Each injection calls get() once; whether presenters repeat depends on how the provider
        // is scoped.
        BaseActivity_MembersInjector.injectMPresenter(instance, identifyPresenterProvider.get());
    }
}
