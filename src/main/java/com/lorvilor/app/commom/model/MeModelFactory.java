/*
 * Dagger factory for MeModel. get() resolves the IRepositoryManager through the provider on each
 * call and builds a new model with it via newInstance. The factory holds no instance of its own.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeModelFactory implements Factory<MeModel> {
    private final Provider<IRepositoryManager> provider;

    public MeModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static MeModelFactory create(Provider<IRepositoryManager> provider) {
        return new MeModelFactory(provider);
    }

    public static MeModel newInstance(IRepositoryManager repositoryManager) {
        return new MeModel(repositoryManager);
    }

    @Override
    public MeModel get() {
        return newInstance(provider.get());
    }
}
