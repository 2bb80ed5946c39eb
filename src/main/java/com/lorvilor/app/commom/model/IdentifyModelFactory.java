/*
 * Builds IdentifyModel objects for Dagger. get() pulls a fresh IRepositoryManager from the stored
 * provider and passes it to newInstance, so no instance is kept between calls. The static create
 * and newInstance let generated code skip the instance path.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IdentifyModelFactory implements Factory<IdentifyModel> {
    private final Provider<IRepositoryManager> provider;

    public IdentifyModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static IdentifyModelFactory create(Provider<IRepositoryManager> provider) {
        return new IdentifyModelFactory(provider);
    }

    public static IdentifyModel newInstance(IRepositoryManager repositoryManager) {
        return new IdentifyModel(repositoryManager);
    }

    @Override
    public IdentifyModel get() {
        return newInstance(provider.get());
    }
}
