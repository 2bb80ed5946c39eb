/*
 * Wires the provider graph behind MiscComponent. A memoized TokenModel drawn from the AppComponent
 * repository manager, the bound view and the AppComponent RxErrorHandler all go into
 * TokenPresenterFactory. The fragment is injected through BaseFragment_MembersInjector and the two
 * activities through BaseActivity_MembersInjector. Builder.build() checks both inputs before the
 * private constructor runs initialize. AppComponent is read lazily, on the first inject.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.commom.activity.CaptureResultActivity;
import com.lorvilor.app.commom.activity.SplashActivity;
import com.lorvilor.app.commom.fragment.IMFragment;
import com.lorvilor.app.commom.model.TokenModel;
import com.lorvilor.app.commom.model.TokenModelFactory;
import com.lorvilor.app.commom.presenter.TokenPresenter;
import com.lorvilor.app.commom.presenter.TokenPresenterFactory;
import com.lorvilor.app.contract.SystemNoticeContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Serves IMFragment, SplashActivity and CaptureResultActivity with one memoized TokenPresenter per
 * component instance. The bound view type is SystemNoticeContract.View.
 */
public final class SplashComponentImpl implements MiscComponent {
  /**
   * Holds the SystemNoticeContract.View passed to Builder.module(...) and returns that same
   * instance on each get().
   */
  private Provider<SystemNoticeContract.View> moduleProvider;

  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;

  private Provider<TokenModel> tokenModelProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Assigned last in initialize, since its factory takes the three providers set before it.
   */
  private Provider<TokenPresenter> tokenPresenterProvider;

  public static MiscComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The fragment path uses the fragment members injector, unlike the two activity helpers below,
   * yet all three receive the same presenter.
   */
  private IMFragment injectIMFragment(IMFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, tokenPresenterProvider.get());
    return instance;
  }

  private SplashActivity injectSplashActivity(SplashActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, tokenPresenterProvider.get());
    return instance;
  }

  private CaptureResultActivity injectCaptureResultActivity(CaptureResultActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, tokenPresenterProvider.get());
    return instance;
  }

  /**
   * Reachable only through Builder.build(), so both arguments are non-null here.
   */
  private SplashComponentImpl(AppComponent appComponentParam,SystemNoticeContract.View moduleParam) {
    
    initialize(appComponentParam,moduleParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final SystemNoticeContract.View moduleParam) {
    // The presenter factory captures these provider fields when it is created, so they must be
    // assigned first.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    // Memoized, so the TokenModel and its repositoryManager() lookup happen once per component.
    this.tokenModelProvider = dagger.internal.DoubleCheck.provider(TokenModelFactory.create(repositoryManagerProvider));
    this.moduleProvider = dagger.internal.InstanceFactory.create(moduleParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    // Example: inject SplashActivity, then CaptureResultActivity on the same component. The first
    // get() builds the model and presenter, calling repositoryManager() and rxErrorHandler() once
    // each, and the second get() returns the stored presenter. The raw cast is the unchecked
    // conversion suppressed above.
    this.tokenPresenterProvider = dagger.internal.DoubleCheck.provider(TokenPresenterFactory.create((Provider) tokenModelProvider, moduleProvider, errorHandlerProvider));
  }

  @Override
  public void inject(IMFragment fragment) {
    injectIMFragment(fragment);
  }

  @Override
  public void inject(SplashActivity activity) {
    injectSplashActivity(activity);
  }

  @Override
  public void inject(CaptureResultActivity activity) {
    injectCaptureResultActivity(activity);
  }

  private static final class Builder implements MiscComponent.Builder {
    private SystemNoticeContract.View module;

    private AppComponent appComponent;

    @Override
    public MiscComponent build() {
      // Throws IllegalStateException naming the missing type if either setter was skipped. Every
      // call builds a new component with its own presenter.
      dagger.internal.Preconditions.checkBuilderRequirement(module, SystemNoticeContract.View.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SplashComponentImpl(appComponent,module);
    }

    @Override
    public Builder module(SystemNoticeContract.View module) {
      // Null throws NullPointerException immediately, and a second call replaces the earlier view.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Same null rule for the AppComponent, and the last value set is the one build() uses.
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
      // Throws NullPointerException with this message if repositoryManager() returns null. This is raised when the
      // model is first built.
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
      // Called once per component, when the memoized presenter is first built. A null handler
      // throws NullPointerException with this message.
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
