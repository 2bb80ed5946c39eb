/*
 * Supplies IdentifyPresenter objects for Dagger, wired to a CompanyContract model and view and
 * given an RxErrorHandler. The constructor runs first and IdentifyPresenterMembersInjector writes
 * the handler afterwards, so the handler is never available inside the constructor.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.CompanyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds an IdentifyPresenter through its constructor, then fills errorHandler, which is not a
 * constructor argument.
 */
public final class IdentifyPresenterFactory implements Factory<IdentifyPresenter> {
  private final Provider<CompanyContract.Model> modelProvider;

  private final Provider<CompanyContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public IdentifyPresenterFactory(Provider<CompanyContract.Model> modelProvider,
      Provider<CompanyContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public IdentifyPresenter get() {
    // Each get() asks all three providers again. Whether the model, view and handler are shared
    // between calls depends on their bindings, not on this factory.
    IdentifyPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    IdentifyPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static IdentifyPresenterFactory create(Provider<CompanyContract.Model> modelProvider,
      Provider<CompanyContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new IdentifyPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * A presenter made by newInstance alone still has a null errorHandler until injectErrorHandler
   * is called on it.
   */
  public static IdentifyPresenter newInstance(CompanyContract.Model model,
      CompanyContract.View rootView) {
    return new IdentifyPresenter(model, rootView);
  }
}
