/*
 * Supplies SystemNoticePresenter objects for Dagger from a NoticeContract model and view. get()
 * calls the constructor and then SystemNoticePresenterMembersInjector.injectErrorHandler.
 * mErrorHandler is therefore null until construction is complete, and is set before a caller can
 * run loadNotices or markNoticeRead.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.NoticeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SystemNoticePresenterFactory implements Factory<SystemNoticePresenter> {
  private final Provider<NoticeContract.Model> modelProvider;

  private final Provider<NoticeContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public SystemNoticePresenterFactory(Provider<NoticeContract.Model> modelProvider,
      Provider<NoticeContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SystemNoticePresenter get() {
    // Each call asks every provider again and returns a new presenter; sharing between calls
    // depends only on the bindings.
    SystemNoticePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    SystemNoticePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static SystemNoticePresenterFactory create(
      Provider<NoticeContract.Model> modelProvider,
      Provider<NoticeContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new SystemNoticePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * No handler is injected here, so use get() or inject mErrorHandler before loading.
   */
  public static SystemNoticePresenter newInstance(NoticeContract.Model model,
      NoticeContract.View rootView) {
    return new SystemNoticePresenter(model, rootView);
  }
}
