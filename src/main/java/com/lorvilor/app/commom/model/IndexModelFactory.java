package com.lorvilor.app.commom.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new IndexModel from provider.get(), so no instance is cached
 * here.
 */
public final class IndexModelFactory implements Factory<IndexModel> {
    private final Provider<k> provider;

    public IndexModelFactory(Provider<k> provider) {
        this.provider = provider;
    }

    public static IndexModelFactory create(Provider<k> provider) {
        return new IndexModelFactory(provider);
    }

    public static IndexModel newInstance(k repositoryManager) {
        return new IndexModel(repositoryManager);
    }

    @Override
    public IndexModel get() {
        return newInstance(provider.get());
    }
}
