/*
 * Fills mErrorHandler on an existing MePresenter. It does so either through injectMembers with the
 * stored provider or through the static injectErrorHandler that MePresenterFactory calls after
 * construction.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MePresenterMembersInjector implements MembersInjector<MePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public MePresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<MePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new MePresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(MePresenter instance) {
    // The provider is asked on each call, so a second injection may swap in a different handler
    // instance.
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  @InjectedFieldSignature("com.lorvilor.app.commom.presenter.MePresenter.mErrorHandler")
  public static void injectErrorHandler(MePresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
