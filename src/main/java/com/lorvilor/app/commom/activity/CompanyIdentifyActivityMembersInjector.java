package com.lorvilor.app.commom.activity;

import c.g;

import com.jess.arms.base.d_2;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;

import javax.inject.Provider;

/**
 * Holds the identify presenter provider. No presenter is requested before a().
 */
public final class CompanyIdentifyActivityMembersInjector implements g<CompanyIdentifyActivity> {
    private final Provider<IdentifyPresenter> identifyPresenterProvider;

    public CompanyIdentifyActivityMembersInjector(Provider<IdentifyPresenter> identifyPresenterProvider) {
        this.identifyPresenterProvider = identifyPresenterProvider;
    }

    public static g<CompanyIdentifyActivity> create(Provider<IdentifyPresenter> identifyPresenterProvider) {
        return new CompanyIdentifyActivityMembersInjector(identifyPresenterProvider);
    }

    @Override
    public void a(CompanyIdentifyActivity instance) {
        // Asks the provider once per injected activity, so whether presenters are shared rests
        // with the provider.
        d_2.a(instance, identifyPresenterProvider.get());
    }
}
