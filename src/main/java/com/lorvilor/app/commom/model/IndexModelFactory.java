/*
 * Dagger factory for IndexModel. get() asks the provider for an IRepositoryManager each time and
 * constructs a new model through newInstance. The factory keeps only the provider and never the
 * models it returns.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IndexModelFactory implements Factory<IndexModel> {
    private final Provider<IRepositoryManager> provider;

    public IndexModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static IndexModelFactory create(Provider<IRepositoryManager> provider) {
        return new IndexModelFactory(provider);
    }

    public static IndexModel newInstance(IRepositoryManager repositoryManager) {
        return new IndexModel(repositoryManager);
    }

    @Override
    public IndexModel get() {
        return newInstance(provider.get());
    }
}
