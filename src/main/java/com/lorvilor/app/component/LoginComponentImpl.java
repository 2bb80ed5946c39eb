/*
 * Implements AccountComponent for five account screens, all given the same memoized
 * LoginPresenter. In initialize, a LoginModel built over the AppComponent repository manager, the
 * bound UserContract.View and the AppComponent RxErrorHandler feed LoginPresenterFactory, and
 * DoubleCheck keeps the result. The Builder checks both inputs and then constructs the component.
 * Each inject method passes the presenter to BaseActivity_MembersInjector. Work is lazy: the first
 * inject creates the model and the presenter.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.commom.activity.AccountInfoActivity;
import com.lorvilor.app.commom.activity.LoginActivity;
import com.lorvilor.app.commom.activity.LoginPwdActivity;
import com.lorvilor.app.commom.activity.ResetPwdActivity;
import com.lorvilor.app.commom.activity.WechatBindActivity;
import com.lorvilor.app.commom.model.LoginModel;
import com.lorvilor.app.commom.model.LoginModelFactory;
import com.lorvilor.app.commom.presenter.LoginPresenter;
import com.lorvilor.app.commom.presenter.LoginPresenterFactory;
import com.lorvilor.app.contract.UserContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class LoginComponentImpl implements AccountComponent {
  /**
   * Declared first but assigned last in initialize, because its factory needs the three providers
   * listed below.
   */
  private Provider<LoginPresenter> loginPresenterProvider;

  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;

  private Provider<LoginModel> loginModelProvider;

  private Provider<UserContract.View> moduleProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  public static AccountComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Every inject helper returns its argument after setting the presenter field, and the public
   * inject methods ignore that return value.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  /**
   * Private: instances come only from Builder.build(), after both inputs have been checked.
   */
  private LoginComponentImpl(AppComponent appComponentParam,UserContract.View moduleParam) {
    
    initialize(appComponentParam,moduleParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final UserContract.View moduleParam) {
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    // DoubleCheck memoizes the model, so appComponent.repositoryManager() is asked for at most once per component.
    this.loginModelProvider = dagger.internal.DoubleCheck.provider(LoginModelFactory.create(repositoryManagerProvider));
    // InstanceFactory returns the bound view itself on each get().
    this.moduleProvider = dagger.internal.InstanceFactory.create(moduleParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    // Example: inject LoginActivity, then ResetPwdActivity on one component. The first get()
    // builds the model with one repositoryManager() call and the presenter with one
    // rxErrorHandler() call. The second get() returns that same presenter. The raw cast is what
    // the unchecked suppression covers.
    this.loginPresenterProvider = dagger.internal.DoubleCheck.provider(LoginPresenterFactory.create((Provider) loginModelProvider, moduleProvider, errorHandlerProvider));
  }

  private LoginPwdActivity injectLoginPwdActivity(LoginPwdActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  private ResetPwdActivity injectResetPwdActivity(ResetPwdActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  private AccountInfoActivity injectAccountInfoActivity(AccountInfoActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  private WechatBindActivity injectWechatBindActivity(WechatBindActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, loginPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(LoginPwdActivity activity) {
    injectLoginPwdActivity(activity);
  }

  @Override
  public void inject(ResetPwdActivity activity) {
    injectResetPwdActivity(activity);
  }

  @Override
  public void inject(AccountInfoActivity activity) {
    injectAccountInfoActivity(activity);
  }

  @Override
  public void inject(WechatBindActivity activity) {
    injectWechatBindActivity(activity);
  }

  private static final class Builder implements AccountComponent.Builder {
    private UserContract.View module;

    private AppComponent appComponent;

    @Override
    public AccountComponent build() {
      // Throws IllegalStateException naming UserContract.View if module(...) was skipped, and the
      // AppComponent check follows.
      dagger.internal.Preconditions.checkBuilderRequirement(module, UserContract.View.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LoginComponentImpl(appComponent,module);
    }

    @Override
    public Builder module(UserContract.View module) {
      // Null is refused at once with NullPointerException, and calling again replaces the stored
      // view.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Same rule for the AppComponent: null throws here, and a later call overwrites the earlier
      // one.
      this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static class RepositoryManagerProvider implements Provider<com.jess.arms.integration.IRepositoryManager> {
    private final AppComponent appComponent;

    RepositoryManagerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public com.jess.arms.integration.IRepositoryManager get() {
      // A failure here propagates out of the first inject call, not out of build().
      return dagger.internal.Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ErrorHandlerProvider implements Provider<RxErrorHandler> {
    private final AppComponent appComponent;

    ErrorHandlerProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RxErrorHandler get() {
      // Called once per component, when the memoized presenter is first created.
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
