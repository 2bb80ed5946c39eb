/*
 * Writes an RxErrorHandler into SystemNoticePresenter.mErrorHandler. injectMembers takes it from
 * the stored provider, and the static injectErrorHandler used by SystemNoticePresenterFactory
 * takes the handler given.
 */
package com.lorvilor.app.commom.presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SystemNoticePresenterMembersInjector implements MembersInjector<SystemNoticePresenter> {
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public SystemNoticePresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
  }

  public static MembersInjector<SystemNoticePresenter> create(
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new SystemNoticePresenterMembersInjector(errorHandlerProvider);
  }

  @Override
  public void injectMembers(SystemNoticePresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
  }

  /**
   * The annotation string names the field written below. Both must follow any rename of
   * mErrorHandler, and the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.lorvilor.app.commom.presenter.SystemNoticePresenter.mErrorHandler")
  public static void injectErrorHandler(SystemNoticePresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }
}
