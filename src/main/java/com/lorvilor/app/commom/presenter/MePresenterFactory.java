/*
 * Supplies MePresenter objects for Dagger, built from a CollectContract model and view. The
 * constructor runs first and MePresenterMembersInjector then writes the RxErrorHandler into
 * mErrorHandler, so the handler is null inside the constructor.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.CollectContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MePresenterFactory implements Factory<MePresenter> {
  private final Provider<CollectContract.Model> modelProvider;

  private final Provider<CollectContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public MePresenterFactory(Provider<CollectContract.Model> modelProvider,
      Provider<CollectContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public MePresenter get() {
    // Each get() makes a new presenter and queries every provider again; this factory caches
    // nothing.
    MePresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    MePresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static MePresenterFactory create(Provider<CollectContract.Model> modelProvider,
      Provider<CollectContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new MePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * Returns a presenter without its error handler, so callers must inject it as get() does.
   */
  public static MePresenter newInstance(CollectContract.Model model,
      CollectContract.View rootView) {
    return new MePresenter(model, rootView);
  }
}
