/*
 * Dagger factory for FriendCircleModel. get() fetches an IRepositoryManager from its provider on
 * every call and hands it to newInstance, so each call returns a new model. Scoping is left to the
 * component that uses the factory.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendCircleModelFactory implements Factory<FriendCircleModel> {
    private final Provider<IRepositoryManager> provider;

    public FriendCircleModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static FriendCircleModelFactory create(Provider<IRepositoryManager> provider) {
        return new FriendCircleModelFactory(provider);
    }

    public static FriendCircleModel newInstance(IRepositoryManager repositoryManager) {
        return new FriendCircleModel(repositoryManager);
    }

    @Override
    public FriendCircleModel get() {
        return newInstance(provider.get());
    }
}
