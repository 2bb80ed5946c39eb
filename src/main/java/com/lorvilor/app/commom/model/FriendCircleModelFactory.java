package com.lorvilor.app.commom.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new FriendCircleModel from provider.get(), so no instance is
 * cached here.
 */
public final class FriendCircleModelFactory implements Factory<FriendCircleModel> {
    private final Provider<k> provider;

    public FriendCircleModelFactory(Provider<k> provider) {
        this.provider = provider;
    }

    public static FriendCircleModelFactory create(Provider<k> provider) {
        return new FriendCircleModelFactory(provider);
    }

    public static FriendCircleModel newInstance(k repositoryManager) {
        return new FriendCircleModel(repositoryManager);
    }

    @Override
    public FriendCircleModel get() {
        return newInstance(provider.get());
    }
}
