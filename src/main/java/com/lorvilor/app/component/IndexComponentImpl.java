/*
 * Implements IndexComponent by wiring providers by hand. A memoized IndexModel draws the
 * repository manager from AppComponent, and a memoized IndexPresenter takes that model, the bound
 * HomeContract.View and the app's RxErrorHandler. Each inject method hands that presenter to its
 * screen through the arms base-class members injector, so the fragment and both activities
 * injected from one instance share a single presenter. Nothing is read from AppComponent until the
 * first inject, so a null from it surfaces there rather than in build().
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.commom.activity.SearchNewsActivity;
import com.lorvilor.app.commom.activity.SettingActivity;
import com.lorvilor.app.commom.fragment.IndexFragment;
import com.lorvilor.app.commom.model.IndexModel;
import com.lorvilor.app.commom.model.IndexModelFactory;
import com.lorvilor.app.commom.presenter.IndexPresenter;
import com.lorvilor.app.commom.presenter.IndexPresenterFactory;
import com.lorvilor.app.contract.HomeContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IndexComponentImpl implements IndexComponent {
  /**
   * Not memoized: it asks AppComponent again on every get(), but only the memoized model provider
   * calls it, so it runs once.
   */
  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;

  private Provider<IndexModel> indexModelProvider;

  private Provider<HomeContract.View> moduleProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<IndexPresenter> indexPresenterProvider;

  public static IndexComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Fragments receive the presenter through BaseFragment_MembersInjector, and the activities below
   * through BaseActivity_MembersInjector. Whichever inject runs first builds the model and
   * presenter.
   */
  private IndexFragment injectIndexFragment(IndexFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, indexPresenterProvider.get());
    return instance;
  }

  private IndexComponentImpl(AppComponent appComponentParam,HomeContract.View moduleParam) {
    
    initialize(appComponentParam,moduleParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final HomeContract.View moduleParam) {
    // Each provider must exist before the factory that takes it is created, so the presenter
    // provider comes last.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.indexModelProvider = dagger.internal.DoubleCheck.provider(IndexModelFactory.create(repositoryManagerProvider));
    this.moduleProvider = dagger.internal.InstanceFactory.create(moduleParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    // Example: inject an IndexFragment, then a SettingActivity on the same component.
    // repositoryManager() and rxErrorHandler() are each called once, and both screens hold the
    // same presenter. The raw Provider cast is the unchecked conversion this method's annotation
    // silences.
    this.indexPresenterProvider = dagger.internal.DoubleCheck.provider(IndexPresenterFactory.create((Provider) indexModelProvider, moduleProvider, errorHandlerProvider));
  }

  private SearchNewsActivity injectSearchNewsActivity(SearchNewsActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, indexPresenterProvider.get());
    return instance;
  }

  private SettingActivity injectSettingActivity(SettingActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, indexPresenterProvider.get());
    return instance;
  }

  @Override
  public void inject(IndexFragment fragment) {
    injectIndexFragment(fragment);
  }

  @Override
  public void inject(SearchNewsActivity activity) {
    injectSearchNewsActivity(activity);
  }

  @Override
  public void inject(SettingActivity activity) {
    injectSettingActivity(activity);
  }

  private static final class Builder implements IndexComponent.Builder {
    private HomeContract.View module;

    private AppComponent appComponent;

    @Override
    public IndexComponent build() {
      // Each check throws IllegalStateException naming the missing type if its setter was skipped.
      // Calling build() again makes a second, independent component with its own presenter.
      dagger.internal.Preconditions.checkBuilderRequirement(module, HomeContract.View.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new IndexComponentImpl(appComponent,module);
    }

    @Override
    public Builder module(HomeContract.View module) {
      // A null view is refused here with NullPointerException, before build() runs. A second call
      // replaces the earlier view.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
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
      // Throws NullPointerException with this message if repositoryManager() returns null. This runs when the
      // model is first built, not at construction.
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
      // Throws NullPointerException on a null handler. This runs once, when the presenter is first
      // built.
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
