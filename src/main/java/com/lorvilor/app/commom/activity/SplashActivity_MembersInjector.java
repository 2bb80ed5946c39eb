/*
 * Members injector that sets SplashActivity's presenter to a TokenPresenter: the provider is
 * captured at construction, and injectMembers calls its get() and passes the result to
 * BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.TokenPresenter;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<TokenPresenter> presenterProvider;

  public SplashActivity_MembersInjector(Provider<TokenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<TokenPresenter> presenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The base mPresenter is the only member this injector sets.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
