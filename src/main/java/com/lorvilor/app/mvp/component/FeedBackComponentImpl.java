/*
 * Wires FeedBackActivity to a FeedBackPresenter through a provider chain that initialize sets up
 * once. AppComponent's repository manager feeds a cached FeedBackModel, which joins the supplied
 * view and AppComponent's error handler in a cached presenter provider. inject places that
 * presenter into the activity's mPresenter, so repeated injections on one component share one
 * presenter. Builder must receive both the view and AppComponent before build().
 */
package com.lorvilor.app.mvp.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.lorvilor.app.commom.activity.FeedBackActivity;
import com.lorvilor.app.commom.model.FeedBackModel;
import com.lorvilor.app.commom.model.FeedBackModelFactory;
import com.lorvilor.app.commom.presenter.FeedBackPresenter;
import com.lorvilor.app.commom.presenter.FeedBackPresenterFactory;
import com.lorvilor.app.component.FeedBackComponent;
import com.lorvilor.app.contract.FileUploadContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component for the feedback screen. It builds the model, view and presenter on top of the app
 * component AppComponent.
 */
public final class FeedBackComponentImpl implements FeedBackComponent {
    private Provider<IRepositoryManager> repositoryManagerProvider;
    /**
     * DoubleCheck caches the model after the first get(), giving one model per component.
     */
    private Provider<FeedBackModel> feedBackModelProvider;
    private Provider<FileUploadContract.View> viewContractProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    /**
     * Also cached with DoubleCheck; the first injection constructs the presenter and sets its
     * errorHandler via FeedBackPresenterFactory.get().
     */
    private Provider<FeedBackPresenter> presenterProvider;

    public static FeedBackComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The first presenterProvider.get() here builds the model and presenter; later calls return
     * the cached presenter.
     */
    private FeedBackActivity injectFeedBackActivity(FeedBackActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    /**
     * Reached only from Builder.build(), after both arguments have passed its checks.
     */
    private FeedBackComponentImpl(AppComponent appComponent, FileUploadContract.View view) {
        this.initialize(appComponent, view);
    }

    /**
     * Providers are linked in dependency order. Creating the presenter provider before the model
     * or error-handler provider would hand null providers to FeedBackPresenterFactory.create.
     */
    private void initialize(AppComponent appComponent, FileUploadContract.View view) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        this.feedBackModelProvider = DoubleCheck.provider(FeedBackModelFactory.create(this.repositoryManagerProvider));
        this.viewContractProvider = InstanceFactory.create(view);
        this.errorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        // The raw Provider cast passes a Provider<FeedBackModel> where a
        // Provider<FileUploadContract.Model> is declared, and it compiles with an unchecked
        // warning.
        this.presenterProvider = DoubleCheck.provider(FeedBackPresenterFactory.create((Provider) this.feedBackModelProvider, this.viewContractProvider, this.errorHandlerProvider));
    }

    @Override
    public void inject(FeedBackActivity activity) {
        this.injectFeedBackActivity(activity);
    }

    /**
     * The setters fail fast on null, and build() throws IllegalStateException if either value was
     * never set.
     */
    private static final class Builder implements FeedBackComponent.Builder {
        private FileUploadContract.View module;
        private AppComponent appComponent;

        @Override
        public FeedBackComponent build() {
            Preconditions.checkBuilderRequirement(this.module, FileUploadContract.View.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new FeedBackComponentImpl(this.appComponent, this.module);
        }

        @Override
        public Builder module(FileUploadContract.View view) {
            this.module = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Looks up repositoryManager() from AppComponent on every get(), without caching.
     */
    private static class RepositoryManagerProvider implements Provider<IRepositoryManager> {
        private final AppComponent appComponent;

        RepositoryManagerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public IRepositoryManager get() {
            // A null from repositoryManager() fails here with NullPointerException carrying this message.
            return Preconditions.checkNotNull(this.appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Looks up rxErrorHandler() from AppComponent on every get().
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            // A null from rxErrorHandler() fails here with NullPointerException carrying this message.
            return Preconditions.checkNotNull(this.appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
