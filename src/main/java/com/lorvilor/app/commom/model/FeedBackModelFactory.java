package com.lorvilor.app.commom.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FeedBackModel from provider.get(), so no instance is
 * cached here.
 */
public final class FeedBackModelFactory implements Factory<FeedBackModel> {
    private final Provider<k> provider;

    public FeedBackModelFactory(Provider<k> provider) {
        this.provider = provider;
    }

    public static FeedBackModelFactory create(Provider<k> provider) {
        return new FeedBackModelFactory(provider);
    }

    public static FeedBackModel newInstance(k repositoryManager) {
        return new FeedBackModel(repositoryManager);
    }

    @Override
    public FeedBackModel get() {
        return newInstance(provider.get());
    }
}
