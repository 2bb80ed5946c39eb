/*
 * Supplies IndexPresenter objects for Dagger, built from a HomeContract model and view.
 * IndexPresenterMembersInjector fills the RxErrorHandler only after the constructor has returned,
 * so the handler is null while the constructor runs.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.HomeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Creates IndexPresenter by constructor and then sets errorHandler. The field is not a
 * constructor argument, so both steps are needed.
 */
public final class IndexPresenterFactory implements Factory<IndexPresenter> {
  private final Provider<HomeContract.Model> modelProvider;

  private final Provider<HomeContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public IndexPresenterFactory(Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public IndexPresenter get() {
    // The model and view providers are asked before the handler provider. Each get() asks all
    // three again, so any sharing between calls comes only from their bindings.
    IndexPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    IndexPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static IndexPresenterFactory create(Provider<HomeContract.Model> modelProvider,
      Provider<HomeContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new IndexPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * Skips field injection, so the returned presenter has no errorHandler until injectErrorHandler
   * runs on it.
   */
  public static IndexPresenter newInstance(HomeContract.Model model, HomeContract.View rootView) {
    return new IndexPresenter(model, rootView);
  }
}
