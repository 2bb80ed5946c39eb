/*
 * Wires three activities to one shared IdentifyPresenter: user identify, company identify and
 * report user. initialize links AppComponent's repository manager to a cached IdentifyModel. It
 * then combines that model, the supplied CompanyContract view and AppComponent's error handler
 * into a cached presenter provider. Each inject call sets the activity's mPresenter from that
 * provider, so all three activities injected through one component instance receive the same
 * presenter. Builder requires the view and AppComponent.
 */
package com.lorvilor.app.mvp.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.lorvilor.app.commom.activity.CompanyIdentifyActivity;
import com.lorvilor.app.commom.activity.ReportUserActivity;
import com.lorvilor.app.commom.activity.UserIdentifyActivity;
import com.lorvilor.app.commom.model.IdentifyModel;
import com.lorvilor.app.commom.model.IdentifyModelFactory;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;
import com.lorvilor.app.commom.presenter.IdentifyPresenterFactory;
import com.lorvilor.app.component.IdentifyComponent;
import com.lorvilor.app.contract.CompanyContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class IdentifyComponentImpl implements IdentifyComponent {
    private Provider<IRepositoryManager> repositoryManagerProvider;
    /**
     * Cached with DoubleCheck, giving one IdentifyModel per component.
     */
    private Provider<IdentifyModel> identifyModelProvider;
    /**
     * Returns the view given to the builder each time.
     */
    private Provider<CompanyContract.View> viewContractProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    /**
     * Cached with DoubleCheck, so the first injection builds the presenter and later ones reuse
     * it.
     */
    private Provider<IdentifyPresenter> presenterProvider;

    public static IdentifyComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Whichever of these injectors runs first triggers creation of the model and presenter.
     */
    private UserIdentifyActivity injectUserIdentifyActivity(UserIdentifyActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private IdentifyComponentImpl(AppComponent appComponent, CompanyContract.View view) {
        this.initialize(appComponent, view);
    }

    /**
     * Assignments follow the dependencies: the presenter provider is created last because
     * IdentifyPresenterFactory.create receives the model and error-handler providers.
     */
    private void initialize(AppComponent appComponent, CompanyContract.View view) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        this.identifyModelProvider = DoubleCheck.provider(IdentifyModelFactory.create(this.repositoryManagerProvider));
        this.viewContractProvider = InstanceFactory.create(view);
        this.errorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        // The raw Provider cast passes a Provider<IdentifyModel> where a
        // Provider<CompanyContract.Model> parameter is expected, and it compiles with an unchecked
        // warning.
        this.presenterProvider = DoubleCheck.provider(IdentifyPresenterFactory.create((Provider) this.identifyModelProvider, this.viewContractProvider, this.errorHandlerProvider));
    }

    /**
     * ReportUserActivity also receives an IdentifyPresenter. When the same component injects all
     * three activities, it is the same object the two identify activities get.
     */
    private ReportUserActivity injectReportUserActivity(ReportUserActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CompanyIdentifyActivity injectCompanyIdentifyActivity(CompanyIdentifyActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    /**
     * Overload resolution uses the declared argument type, and each overload delegates to its
     * private helper.
     */
    @Override
    public void inject(UserIdentifyActivity activity) {
        this.injectUserIdentifyActivity(activity);
    }

    @Override
    public void inject(ReportUserActivity activity) {
        this.injectReportUserActivity(activity);
    }

    @Override
    public void inject(CompanyIdentifyActivity activity) {
        this.injectCompanyIdentifyActivity(activity);
    }

    /**
     * Both setters reject null at once, and build() throws IllegalStateException when either was
     * never called.
     */
    private static final class Builder implements IdentifyComponent.Builder {
        private CompanyContract.View module;
        private AppComponent appComponent;

        @Override
        public IdentifyComponent build() {
            Preconditions.checkBuilderRequirement(this.module, CompanyContract.View.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            // The constructor takes appComponent first and the view second.
            return new IdentifyComponentImpl(this.appComponent, this.module);
        }

        @Override
        public Builder module(CompanyContract.View view) {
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
     * Asks AppComponent for the repository manager on each get(), with no caching at this level.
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
     * Asks AppComponent for the error handler on each get().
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
