/*
 * Sets the errorHandler field of an already constructed FeedBackPresenter. injectMembers fetches a
 * handler from the stored provider and passes it to the static injectErrorHandler.
 * FeedBackPresenterFactory.get() also calls that static method directly with its own provider's
 * value.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedBackPresenterMembersInjector implements MembersInjector<FeedBackPresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public FeedBackPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static MembersInjector<FeedBackPresenter> create(Provider<RxErrorHandler> errorHandlerProvider) {
        return new FeedBackPresenterMembersInjector(errorHandlerProvider);
    }

    @Override
    public void injectMembers(FeedBackPresenter presenter) {
        injectErrorHandler(presenter, this.errorHandlerProvider.get());
    }

    /**
     * The annotation string records which field this method assigns. The method writes the field
     * directly, so errorHandler must stay reachable from this package.
     */
    @InjectedFieldSignature("com.lorvilor.app.commom.presenter.FeedBackPresenter.errorHandler")
    public static void injectErrorHandler(FeedBackPresenter presenter, RxErrorHandler errorHandler) {
        presenter.errorHandler = errorHandler;
    }
}
