package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.TokenPresenter;

import javax.inject.Provider;

/**
 * Injects a TokenPresenter into IMFragment. The provider is asked once per injectMembers call, and
 * the result is handed to BaseFragment_MembersInjector.injectMPresenter with the instance.
 */
public final class IMFragment_MembersInjector implements MembersInjector<IMFragment> {
  private final Provider<TokenPresenter> presenterProvider;

  public IMFragment_MembersInjector(Provider<TokenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IMFragment> create(Provider<TokenPresenter> presenterProvider) {
    return new IMFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IMFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
