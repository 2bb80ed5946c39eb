/*
 * Sets the errorHandler field of an IndexPresenter. injectMembers takes the handler from its
 * stored provider, and the static injectErrorHandler, used by IndexPresenterFactory, takes a given
 * handler.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IndexPresenterMembersInjector implements MembersInjector<IndexPresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public IndexPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<IndexPresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new IndexPresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(IndexPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * The annotation names the target field. It and the direct assignment below must change together
   * if errorHandler is renamed or made private in IndexPresenter.
   */
  @InjectedFieldSignature("com.lorvilor.app.commom.presenter.IndexPresenter.errorHandler")
  public static void injectErrorHandler(IndexPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
