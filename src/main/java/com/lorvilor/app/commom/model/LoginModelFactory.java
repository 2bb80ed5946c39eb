/*
 * Supplies LoginModel objects to Dagger. On every get() it reads an IRepositoryManager from the
 * provider and passes it to newInstance, so each caller gets a separate model. Any reuse of one
 * instance would have to come from the component's scoping.
 */
package com.lorvilor.app.commom.model;

import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginModelFactory implements Factory<LoginModel> {
    private final Provider<IRepositoryManager> provider;

    public LoginModelFactory(Provider<IRepositoryManager> provider) {
        this.provider = provider;
    }

    public static LoginModelFactory create(Provider<IRepositoryManager> provider) {
        return new LoginModelFactory(provider);
    }

    public static LoginModel newInstance(IRepositoryManager repositoryManager) {
        return new LoginModel(repositoryManager);
    }

    @Override
    public LoginModel get() {
        return newInstance(provider.get());
    }
}
