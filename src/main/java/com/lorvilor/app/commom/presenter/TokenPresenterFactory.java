/*
 * Supplies TokenPresenter objects for Dagger from a SystemNoticeContract model and view. get()
 * runs the constructor and then TokenPresenterMembersInjector.injectErrorHandler, so mErrorHandler
 * is filled before any request method can be called on this factory's result.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.SystemNoticeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TokenPresenterFactory implements Factory<TokenPresenter> {
  private final Provider<SystemNoticeContract.Model> modelProvider;

  private final Provider<SystemNoticeContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public TokenPresenterFactory(Provider<SystemNoticeContract.Model> modelProvider,
      Provider<SystemNoticeContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public TokenPresenter get() {
    // Every get() builds a new presenter and asks all three providers again; this factory keeps no
    // instance.
    TokenPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    TokenPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static TokenPresenterFactory create(
      Provider<SystemNoticeContract.Model> modelProvider,
      Provider<SystemNoticeContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new TokenPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * Leaves mErrorHandler null, and TokenPresenter builds every subscriber from that field, so
   * inject it before starting a request.
   */
  public static TokenPresenter newInstance(SystemNoticeContract.Model model,
      SystemNoticeContract.View rootView) {
    return new TokenPresenter(model, rootView);
  }
}
