/*
 * Implements CollectComponent for the profile fragment and four collection-list fragments, giving
 * all five the one memoized MePresenter of the component instance. initialize chains the
 * providers: a memoized MeModel over the AppComponent repository manager, the bound
 * CollectContract.View and the AppComponent RxErrorHandler all feed MePresenterFactory. Each
 * inject overload goes through BaseFragment_MembersInjector. The Builder requires both inputs
 * before it constructs the component. Nothing from AppComponent is read until the first inject.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.commom.fragment.CollectCompanyListFragment;
import com.lorvilor.app.commom.fragment.CollectExampleListFragment;
import com.lorvilor.app.commom.fragment.CollectPostListFragment;
import com.lorvilor.app.commom.fragment.CollectResumeListFragment;
import com.lorvilor.app.commom.fragment.MeFragment;
import com.lorvilor.app.commom.model.MeModel;
import com.lorvilor.app.commom.model.MeModelFactory;
import com.lorvilor.app.commom.presenter.MePresenter;
import com.lorvilor.app.commom.presenter.MePresenterFactory;
import com.lorvilor.app.contract.CollectContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MeComponentImpl implements CollectComponent {
  /**
   * Filled from the view given to Builder.module(...). The presenter factory receives this
   * provider, and the fragments never read it directly.
   */
  private Provider<CollectContract.View> moduleProvider;

  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;

  /**
   * Memoized model, built once when the presenter is first requested.
   */
  private Provider<MeModel> meModelProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<MePresenter> mePresenterProvider;

  public static CollectComponent.Builder builder() {
    return new Builder();
  }

  /**
   * The first of these five helpers to run builds the presenter, and the rest reuse it. Example:
   * MeFragment, then CollectPostListFragment, then CollectResumeListFragment on one component
   * gives three fragments one presenter. That makes one repositoryManager() call and one
   * rxErrorHandler() call in total.
   */
  private MeFragment injectMeFragment(MeFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, mePresenterProvider.get());
    return instance;
  }

  private CollectPostListFragment injectCollectPostListFragment(CollectPostListFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, mePresenterProvider.get());
    return instance;
  }

  private CollectResumeListFragment injectCollectResumeListFragment(CollectResumeListFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, mePresenterProvider.get());
    return instance;
  }

  private CollectCompanyListFragment injectCollectCompanyListFragment(CollectCompanyListFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, mePresenterProvider.get());
    return instance;
  }

  private CollectExampleListFragment injectCollectExampleListFragment(CollectExampleListFragment instance) {
    com.jess.arms.base.BaseFragment_MembersInjector.injectMPresenter(instance, mePresenterProvider.get());
    return instance;
  }

  /**
   * Private, so a component exists only after the Builder has validated the view and the
   * AppComponent.
   */
  private MeComponentImpl(AppComponent appComponentParam,CollectContract.View moduleParam) {
    
    initialize(appComponentParam,moduleParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final CollectContract.View moduleParam) {
    // Providers are created before the presenter factory that takes them. Reordering would hand
    // null fields to MePresenterFactory.create.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.meModelProvider = dagger.internal.DoubleCheck.provider(MeModelFactory.create(repositoryManagerProvider));
    // The bound CollectContract.View is returned as is on each get().
    this.moduleProvider = dagger.internal.InstanceFactory.create(moduleParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    // The raw Provider cast is the unchecked conversion that this method's annotation silences.
    // DoubleCheck keeps the first presenter for later gets.
    this.mePresenterProvider = dagger.internal.DoubleCheck.provider(MePresenterFactory.create((Provider) meModelProvider, moduleProvider, errorHandlerProvider));
  }

  @Override
  public void inject(MeFragment fragment) {
    injectMeFragment(fragment);
  }

  @Override
  public void inject(CollectPostListFragment fragment) {
    injectCollectPostListFragment(fragment);
  }

  @Override
  public void inject(CollectResumeListFragment fragment) {
    injectCollectResumeListFragment(fragment);
  }

  @Override
  public void inject(CollectCompanyListFragment fragment) {
    injectCollectCompanyListFragment(fragment);
  }

  @Override
  public void inject(CollectExampleListFragment fragment) {
    injectCollectExampleListFragment(fragment);
  }

  private static final class Builder implements CollectComponent.Builder {
    private CollectContract.View module;

    private AppComponent appComponent;

    @Override
    public CollectComponent build() {
      // Throws IllegalStateException naming the missing type if a setter was skipped. Each build()
      // returns a fresh component with its own presenter and model.
      dagger.internal.Preconditions.checkBuilderRequirement(module, CollectContract.View.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MeComponentImpl(appComponent,module);
    }

    @Override
    public Builder module(CollectContract.View module) {
      // Null is refused right away with NullPointerException, and a second call replaces the first
      // view.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent throws here rather than at build(), and a repeated call overwrites the
      // stored one.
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
      // repositoryManager() is called each time get() runs, but the memoized model provider calls get() only once.
      // A null result throws NullPointerException with this message.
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
      // Runs when the presenter is first built, and a null handler throws NullPointerException
      // with this message at that point.
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
