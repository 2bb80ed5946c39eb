/*
 * Writes an RxErrorHandler into TokenPresenter.mErrorHandler. injectMembers takes it from the
 * stored provider, and the static injectErrorHandler that TokenPresenterFactory calls after
 * construction takes a supplied handler.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TokenPresenterMembersInjector implements MembersInjector<TokenPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public TokenPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<TokenPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new TokenPresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(TokenPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * The annotation string must name the field assigned below. Both must follow any rename of
   * mErrorHandler, which must stay visible within this package.
   */
  @InjectedFieldSignature("com.lorvilor.app.commom.presenter.TokenPresenter.mErrorHandler")
  public static void injectErrorHandler(TokenPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
