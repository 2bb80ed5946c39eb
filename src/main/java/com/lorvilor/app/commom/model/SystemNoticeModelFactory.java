package com.lorvilor.app.commom.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new SystemNoticeModel from provider.get(), so no instance is
 * cached here.
 */
public final class SystemNoticeModelFactory implements Factory<SystemNoticeModel> {
    private final Provider<k> provider;

    public SystemNoticeModelFactory(Provider<k> provider) {
        this.provider = provider;
    }

    public static SystemNoticeModelFactory create(Provider<k> provider) {
        return new SystemNoticeModelFactory(provider);
    }

    public static SystemNoticeModel newInstance(k repositoryManager) {
        return new SystemNoticeModel(repositoryManager);
    }

    @Override
    public SystemNoticeModel get() {
        return newInstance(provider.get());
    }
}
