/*
 * Builds FriendCirclePresenter instances for Dagger from providers of a SocialContract model, its
 * view and an RxErrorHandler. get() first constructs the presenter from the model and view via
 * newInstance. It then assigns the presenter's rxErrorHandler field through
 * FriendCirclePresenterMembersInjector. The providers are only stored at creation and are queried
 * on each get() call.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.SocialContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FriendCirclePresenterFactory implements Factory<FriendCirclePresenter> {
    private final Provider<SocialContract.Model> modelProvider;
    private final Provider<SocialContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public FriendCirclePresenterFactory(Provider<SocialContract.Model> modelProvider, Provider<SocialContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static FriendCirclePresenterFactory create(Provider<SocialContract.Model> modelProvider, Provider<SocialContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        return new FriendCirclePresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * Returns a presenter whose error handler is not yet set; get() fills it in immediately after.
     */
    public static FriendCirclePresenter newInstance(SocialContract.Model model, SocialContract.View view) {
        return new FriendCirclePresenter(model, view);
    }

    @Override
    public FriendCirclePresenter get() {
        FriendCirclePresenter presenter = newInstance(this.modelProvider.get(), this.viewProvider.get());
        FriendCirclePresenterMembersInjector.injectErrorHandler(presenter, this.errorHandlerProvider.get());
        return presenter;
    }
}
