package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TokenModel. get() takes an IRepositoryManager from its provider on every call
 * and hands it to newInstance, so each call returns a new model. Any activity-scoped sharing has
 * to come from the component that wraps this factory.
 */
public final class TokenModelFactory implements Factory<TokenModel> {
    private final Provider<IRepositoryManager> provider;

    public TokenModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static TokenModelFactory create(Provider<IRepositoryManager> provider) {
        return new TokenModelFactory(provider);
    }

    public static TokenModel newInstance(IRepositoryManager repositoryManager) {
        return new TokenModel(repositoryManager);
    }

    @Override
    public TokenModel get() {
        return newInstance(provider.get());
    }
}
