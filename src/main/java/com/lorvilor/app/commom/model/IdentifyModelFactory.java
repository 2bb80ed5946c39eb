package com.lorvilor.app.commom.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new IdentifyModel from provider.get(), so no instance is
 * cached here.
 */
public final class IdentifyModelFactory implements Factory<IdentifyModel> {
    private final Provider<k> provider;

    public IdentifyModelFactory(Provider<k> provider) {
        this.provider = provider;
    }

    public static IdentifyModelFactory create(Provider<k> provider) {
        return new IdentifyModelFactory(provider);
    }

    public static IdentifyModel newInstance(k repositoryManager) {
        return new IdentifyModel(repositoryManager);
    }

    @Override
    public IdentifyModel get() {
        return newInstance(provider.get());
    }
}
