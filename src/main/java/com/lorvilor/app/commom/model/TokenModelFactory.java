package com.lorvilor.app.commom.model;

import com.jess.arms.integration.k;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new TokenModel from provider.get(), so no instance is cached
 * here.
 */
public final class TokenModelFactory implements Factory<TokenModel> {
    private final Provider<k> provider;

    public TokenModelFactory(Provider<k> provider) {
        this.provider = provider;
    }

    public static TokenModelFactory create(Provider<k> provider) {
        return new TokenModelFactory(provider);
    }

    public static TokenModel newInstance(k repositoryManager) {
        return new TokenModel(repositoryManager);
    }

    @Override
    public TokenModel get() {
        return newInstance(provider.get());
    }
}
