/*
 * Creates SystemNoticeModel objects for Dagger. get() asks the stored provider for an
 * IRepositoryManager and passes it to newInstance, so each call yields a new model. The static
 * create wraps a provider without resolving it yet.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SystemNoticeModelFactory implements Factory<SystemNoticeModel> {
    private final Provider<IRepositoryManager> provider;

    public SystemNoticeModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static SystemNoticeModelFactory create(Provider<IRepositoryManager> provider) {
        return new SystemNoticeModelFactory(provider);
    }

    public static SystemNoticeModel newInstance(IRepositoryManager repositoryManager) {
        return new SystemNoticeModel(repositoryManager);
    }

    @Override
    public SystemNoticeModel get() {
        return newInstance(provider.get());
    }
}
