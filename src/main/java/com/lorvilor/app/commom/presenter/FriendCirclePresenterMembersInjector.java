/*
 * Assigns an RxErrorHandler to an existing FriendCirclePresenter. injectMembers pulls the handler
 * from the stored provider and delegates to the static injectErrorHandler.
 * FriendCirclePresenterFactory.get() calls that same method after construction.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendCirclePresenterMembersInjector implements MembersInjector<FriendCirclePresenter> {
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public FriendCirclePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static MembersInjector<FriendCirclePresenter> create(Provider<RxErrorHandler> errorHandlerProvider) {
        return new FriendCirclePresenterMembersInjector(errorHandlerProvider);
    }

    @Override
    public void injectMembers(FriendCirclePresenter presenter) {
        injectErrorHandler(presenter, this.errorHandlerProvider.get());
    }

    /**
     * The target field here is named rxErrorHandler, not errorHandler as in the feedback
     * presenter, although the method keeps the name injectErrorHandler.
     */
    @InjectedFieldSignature("com.lorvilor.app.commom.presenter.FriendCirclePresenter.rxErrorHandler")
    public static void injectErrorHandler(FriendCirclePresenter presenter, RxErrorHandler errorHandler) {
        presenter.rxErrorHandler = errorHandler;
    }
}
