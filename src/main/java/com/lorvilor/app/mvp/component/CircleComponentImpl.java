/*
 * Wires the circle screens to one shared FriendCirclePresenter for Dagger. initialize builds a
 * provider chain once: the repository manager from AppComponent, a cached FriendCircleModel on top
 * of it, the supplied view, the error handler, and finally a cached presenter built from the
 * model, view and handler. Each inject method hands its fragment or activity the presenter from
 * that cached provider, so every target injected through one component instance gets the same
 * presenter object. Instances are created only through Builder, which requires both the view and
 * the AppComponent.
 */
package com.lorvilor.app.mvp.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.integration.IRepositoryManager;
import com.lorvilor.app.commom.activity.CircleDetailActivity;
import com.lorvilor.app.commom.activity.CircleFansListActivity;
import com.lorvilor.app.commom.activity.CircleFeedbackListActivity;
import com.lorvilor.app.commom.activity.CircleHomeActivity;
import com.lorvilor.app.commom.activity.CircleListActivity;
import com.lorvilor.app.commom.activity.CircleThemeActivity;
import com.lorvilor.app.commom.activity.CircleTopicListActivity;
import com.lorvilor.app.commom.activity.NotifyListActivity;
import com.lorvilor.app.commom.activity.PutCircleActivity;
import com.lorvilor.app.commom.activity.ShareCircleActivity;
import com.lorvilor.app.commom.fragment.FriendCircleFragment;
import com.lorvilor.app.commom.model.FriendCircleModel;
import com.lorvilor.app.commom.model.FriendCircleModelFactory;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;
import com.lorvilor.app.commom.presenter.FriendCirclePresenterFactory;
import com.lorvilor.app.component.CircleComponent;
import com.lorvilor.app.contract.SocialContract;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CircleComponentImpl implements CircleComponent {
    /**
     * Reads the repository manager from AppComponent on each get(); it is not cached at this
     * level.
     */
    private Provider<IRepositoryManager> repositoryManagerProvider;
    /**
     * Wrapped in DoubleCheck, so the model is created on first use and reused for this component's
     * lifetime.
     */
    private Provider<FriendCircleModel> friendCircleModelProvider;
    /**
     * Returns the view passed to the builder each time.
     */
    private Provider<SocialContract.View> viewContractProvider;
    private Provider<RxErrorHandler> errorHandlerProvider;
    /**
     * Cached with DoubleCheck: the first get() builds the presenter by pulling the model, view and
     * error handler, and later calls return that same instance.
     */
    private Provider<FriendCirclePresenter> presenterProvider;

    /**
     * Returns a fresh Builder; both module and appComponent must be set before build(), or it
     * throws.
     */
    public static CircleComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The fragment goes through BaseFragment_MembersInjector and the activities through
     * BaseActivity_MembersInjector. Both receive the instance
     * cached by presenterProvider.
     */
    private FriendCircleFragment injectFriendCircleFragment(FriendCircleFragment fragment) {
        // The first presenterProvider.get() on this component constructs the model and presenter;
        // every later injection reuses them.
        BaseFragment_MembersInjector.injectMPresenter(fragment, this.presenterProvider.get());
        return fragment;
    }

    private PutCircleActivity injectPutCircleActivity(PutCircleActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private ShareCircleActivity injectShareCircleActivity(ShareCircleActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleFeedbackListActivity injectCircleFeedbackListActivity(CircleFeedbackListActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleThemeActivity injectCircleThemeActivity(CircleThemeActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleTopicListActivity injectCircleTopicListActivity(CircleTopicListActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleDetailActivity injectCircleDetailActivity(CircleDetailActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleHomeActivity injectCircleHomeActivity(CircleHomeActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private NotifyListActivity injectNotifyListActivity(NotifyListActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleListActivity injectCircleListActivity(CircleListActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    private CircleFansListActivity injectCircleFansListActivity(CircleFansListActivity activity) {
        BaseActivity_MembersInjector.injectMPresenter(activity, this.presenterProvider.get());
        return activity;
    }

    /**
     * Private: only Builder.build() calls this, after its checks have passed.
     */
    private CircleComponentImpl(AppComponent appComponent, SocialContract.View view) {
        this.initialize(appComponent, view);
    }

    /**
     * Order matters here because each provider is passed into the next one's factory. The model
     * and error-handler providers must exist before the presenter provider is created, or the
     * factory would receive null providers. Nothing is fetched yet; the providers are only linked.
     */
    private void initialize(AppComponent appComponent, SocialContract.View view) {
        this.repositoryManagerProvider = new RepositoryManagerProvider(appComponent);
        // Because of DoubleCheck, FriendCircleModelFactory's output is built at most once per
        // component, however many consumers ask for it.
        this.friendCircleModelProvider = DoubleCheck.provider(FriendCircleModelFactory.create(this.repositoryManagerProvider));
        // InstanceFactory wraps the already built view, and its get() returns that same object
        // each time.
        this.viewContractProvider = InstanceFactory.create(view);
        this.errorHandlerProvider = new RxErrorHandlerProvider(appComponent);
        // Provider generics are invariant, so the raw Provider cast lets a
        // Provider<FriendCircleModel> be passed where a Provider<SocialContract.Model> is
        // declared. The code compiles with an unchecked warning.
        this.presenterProvider = DoubleCheck.provider(FriendCirclePresenterFactory.create((Provider) this.friendCircleModelProvider, this.viewContractProvider, this.errorHandlerProvider));
    }

    /**
     * Each public inject overload delegates to its private helper. The overload is chosen at
     * compile time by the argument's declared type.
     */
    @Override
    public void inject(FriendCircleFragment fragment) {
        this.injectFriendCircleFragment(fragment);
    }

    @Override
    public void inject(PutCircleActivity activity) {
        this.injectPutCircleActivity(activity);
    }

    @Override
    public void inject(ShareCircleActivity activity) {
        this.injectShareCircleActivity(activity);
    }

    @Override
    public void inject(CircleFeedbackListActivity activity) {
        this.injectCircleFeedbackListActivity(activity);
    }

    @Override
    public void inject(CircleThemeActivity activity) {
        this.injectCircleThemeActivity(activity);
    }

    @Override
    public void inject(CircleTopicListActivity activity) {
        this.injectCircleTopicListActivity(activity);
    }

    @Override
    public void inject(CircleDetailActivity activity) {
        this.injectCircleDetailActivity(activity);
    }

    @Override
    public void inject(CircleHomeActivity activity) {
        this.injectCircleHomeActivity(activity);
    }

    @Override
    public void inject(NotifyListActivity activity) {
        this.injectNotifyListActivity(activity);
    }

    @Override
    public void inject(CircleListActivity activity) {
        this.injectCircleListActivity(activity);
    }

    @Override
    public void inject(CircleFansListActivity activity) {
        this.injectCircleFansListActivity(activity);
    }

    /**
     * Collects the view and the AppComponent. The setters reject null immediately, and build()
     * rejects a value that was never set.
     */
    private static final class Builder implements CircleComponent.Builder {
        private SocialContract.View module;
        private AppComponent appComponent;

        @Override
        public CircleComponent build() {
            // Throws IllegalStateException naming the missing type when module or appComponent was
            // never set.
            Preconditions.checkBuilderRequirement(this.module, SocialContract.View.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new CircleComponentImpl(this.appComponent, this.module);
        }

        @Override
        public Builder module(SocialContract.View view) {
            // checkNotNull throws NullPointerException on null, so a null view fails at this call
            // rather than later at build().
            this.module = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public Builder appComponent(AppComponent appComponent) {
            // Applies the same immediate null check to the app component.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts AppComponent.repositoryManager() to a Provider; each get() asks AppComponent again
     * instead of caching.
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
     * Adapts AppComponent.rxErrorHandler() to a Provider and queries it anew on each get().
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
