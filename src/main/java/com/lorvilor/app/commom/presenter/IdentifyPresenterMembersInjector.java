/*
 * Writes an RxErrorHandler into an existing IdentifyPresenter in one of two ways. injectMembers
 * takes it from a stored provider, and the static injectErrorHandler takes a handler already in
 * hand, as IdentifyPresenterFactory does right after construction.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IdentifyPresenterMembersInjector implements MembersInjector<IdentifyPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public IdentifyPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<IdentifyPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new IdentifyPresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(IdentifyPresenter instance) {
    // The provider is asked on every call, so injecting the same presenter twice can replace its
    // handler with another instance.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Writes the field directly, so errorHandler must stay non-private and in this package.
   */
  @InjectedFieldSignature("com.lorvilor.app.commom.presenter.IdentifyPresenter.errorHandler")
  public static void injectErrorHandler(IdentifyPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
