/*
 * Dagger factory that supplies FeedBackModel objects. Each get() asks the provider for the current
 * IRepositoryManager and passes it to newInstance. Every call therefore builds a fresh model, and
 * nothing is cached here.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedBackModelFactory implements Factory<FeedBackModel> {
    private final Provider<IRepositoryManager> provider;

    public FeedBackModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static FeedBackModelFactory create(Provider<IRepositoryManager> provider) {
        return new FeedBackModelFactory(provider);
    }

    public static FeedBackModel newInstance(IRepositoryManager repositoryManager) {
        return new FeedBackModel(repositoryManager);
    }

    @Override
    public FeedBackModel get() {
        return newInstance(provider.get());
    }
}
