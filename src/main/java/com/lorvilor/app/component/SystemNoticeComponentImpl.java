/*
 * Wires the providers for SystemNoticeComponent. A memoized SystemNoticeModel over the
 * AppComponent repository manager, the bound view and the AppComponent RxErrorHandler feed
 * SystemNoticePresenterFactory, whose presenter DoubleCheck keeps. Builder.build() validates both
 * inputs and runs initialize through the private constructor. The AppComponent lookups wait for
 * the first inject.
 */
package com.lorvilor.app.component;

import com.jess.arms.di.component.AppComponent;
import com.lorvilor.app.commom.activity.SystemNoticeActivity;
import com.lorvilor.app.commom.model.SystemNoticeModel;
import com.lorvilor.app.commom.model.SystemNoticeModelFactory;
import com.lorvilor.app.commom.presenter.SystemNoticePresenter;
import com.lorvilor.app.commom.presenter.SystemNoticePresenterFactory;
import com.lorvilor.app.contract.NoticeContract;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Single-screen component. SystemNoticeActivity gets one SystemNoticePresenter, built from this
 * component's AppComponent and its bound NoticeContract.View.
 */
public final class SystemNoticeComponentImpl implements SystemNoticeComponent {
  private Provider<com.jess.arms.integration.IRepositoryManager> repositoryManagerProvider;

  private Provider<SystemNoticeModel> systemNoticeModelProvider;

  private Provider<NoticeContract.View> moduleProvider;

  private Provider<RxErrorHandler> errorHandlerProvider;

  /**
   * Injecting two SystemNoticeActivity objects with one component gives both the same presenter,
   * built during the first call.
   */
  private Provider<SystemNoticePresenter> systemNoticePresenterProvider;

  public static SystemNoticeComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Sets the activity's presenter field through BaseActivity_MembersInjector and returns the same
   * activity.
   */
  private SystemNoticeActivity injectSystemNoticeActivity(SystemNoticeActivity instance) {
    com.jess.arms.base.BaseActivity_MembersInjector.injectMPresenter(instance, systemNoticePresenterProvider.get());
    return instance;
  }

  private SystemNoticeComponentImpl(AppComponent appComponentParam,NoticeContract.View moduleParam) {
    
    initialize(appComponentParam,moduleParam);
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponent appComponentParam, final NoticeContract.View moduleParam) {
    // Providers are assigned in dependency order, because the presenter factory on the last line
    // captures the fields set before it.
    this.repositoryManagerProvider = new RepositoryManagerProvider(appComponentParam);
    this.systemNoticeModelProvider = dagger.internal.DoubleCheck.provider(SystemNoticeModelFactory.create(repositoryManagerProvider));
    this.moduleProvider = dagger.internal.InstanceFactory.create(moduleParam);
    this.errorHandlerProvider = new ErrorHandlerProvider(appComponentParam);
    // The raw Provider cast is the unchecked conversion this method's annotation silences. The
    // first get() calls repositoryManager() and rxErrorHandler() once each.
    this.systemNoticePresenterProvider = dagger.internal.DoubleCheck.provider(SystemNoticePresenterFactory.create((Provider) systemNoticeModelProvider, moduleProvider, errorHandlerProvider));
  }

  @Override
  public void inject(SystemNoticeActivity activity) {
    injectSystemNoticeActivity(activity);
  }

  private static final class Builder implements SystemNoticeComponent.Builder {
    private NoticeContract.View module;

    private AppComponent appComponent;

    @Override
    public SystemNoticeComponent build() {
      // Throws IllegalStateException naming NoticeContract.View or AppComponent, whichever setter
      // was skipped first in this order.
      dagger.internal.Preconditions.checkBuilderRequirement(module, NoticeContract.View.class);
      dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new SystemNoticeComponentImpl(appComponent,module);
    }

    @Override
    public Builder module(NoticeContract.View module) {
      // Null throws NullPointerException here, and a repeated call replaces the stored view.
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // Same null rule for the AppComponent, and the last value set wins.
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
      // Runs once, on the first inject. A null repository manager throws NullPointerException
      // then, not in build().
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
      return dagger.internal.Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
