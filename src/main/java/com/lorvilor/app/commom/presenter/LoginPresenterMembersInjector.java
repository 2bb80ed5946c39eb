/*
 * Writes an RxErrorHandler into a LoginPresenter. injectMembers takes it from the stored provider,
 * and the static injectErrorHandler that LoginPresenterFactory calls takes the handler passed in.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginPresenterMembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public LoginPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new LoginPresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * Here the target field is mErrorHandler, not errorHandler as for IdentifyPresenter and
   * IndexPresenter. It must stay reachable from this package for the direct write below.
   */
  @InjectedFieldSignature("com.lorvilor.app.commom.presenter.LoginPresenter.mErrorHandler")
  public static void injectErrorHandler(LoginPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
