/*
 * Builds FeedBackPresenter instances for Dagger from three providers: a FileUploadContract model,
 * its view and an RxErrorHandler. The constructor and create only store the providers, and nothing
 * is fetched from them until get() runs. get() first constructs the presenter from the model and
 * view through newInstance. It then sets the presenter's error handler through
 * FeedBackPresenterMembersInjector, so construction always precedes field injection.
 */
package com.lorvilor.app.commom.presenter;

import com.lorvilor.app.contract.FileUploadContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FeedBackPresenterFactory implements Factory<FeedBackPresenter> {
    private final Provider<FileUploadContract.Model> modelProvider;
    private final Provider<FileUploadContract.View> viewProvider;
    private final Provider<RxErrorHandler> errorHandlerProvider;

    public FeedBackPresenterFactory(Provider<FileUploadContract.Model> modelProvider, Provider<FileUploadContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        this.modelProvider = modelProvider;
        this.viewProvider = viewProvider;
        this.errorHandlerProvider = errorHandlerProvider;
    }

    public static FeedBackPresenterFactory create(Provider<FileUploadContract.Model> modelProvider, Provider<FileUploadContract.View> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
        return new FeedBackPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
    }

    /**
     * The returned presenter has no error handler yet; get() supplies one right afterwards through
     * injectErrorHandler.
     */
    public static FeedBackPresenter newInstance(FileUploadContract.Model model, FileUploadContract.View view) {
        return new FeedBackPresenter(model, view);
    }

    @Override
    public FeedBackPresenter get() {
        FeedBackPresenter presenter = newInstance(this.modelProvider.get(), this.viewProvider.get());
        FeedBackPresenterMembersInjector.injectErrorHandler(presenter, this.errorHandlerProvider.get());
        return presenter;
    }
}
