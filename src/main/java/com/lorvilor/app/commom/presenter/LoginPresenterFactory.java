/*
 * Supplies LoginPresenter objects for Dagger from a UserContract model and view. get() runs the
 * constructor and then has LoginPresenterMembersInjector write the RxErrorHandler, so the
 * presenter holds no handler while its constructor runs.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.UserContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private final Provider<UserContract.Model> modelProvider;

  private final Provider<UserContract.View> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public LoginPresenterFactory(Provider<UserContract.Model> modelProvider,
      Provider<UserContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public LoginPresenter get() {
    // Every get() builds a new presenter and asks each provider again; no instance is cached here.
    LoginPresenter instance = newInstance(modelProvider.get(), viewProvider.get());
    LoginPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static LoginPresenterFactory create(Provider<UserContract.Model> modelProvider,
      Provider<UserContract.View> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new LoginPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * A presenter from newInstance alone has mErrorHandler unset until injectErrorHandler is called.
   */
  public static LoginPresenter newInstance(UserContract.Model model, UserContract.View rootView) {
    return new LoginPresenter(model, rootView);
  }
}
