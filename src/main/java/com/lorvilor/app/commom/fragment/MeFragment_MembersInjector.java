package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.e_2;
import com.lorvilor.app.commom.presenter.MePresenter;

import javax.inject.Provider;

/**
 * Injects a MePresenter into MeFragment. The provider is asked once per injectMembers call, and
 * the result is handed to e_2.a with the instance.
 */
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MePresenter> presenterProvider;

  public MeFragment_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeFragment> create(Provider<MePresenter> presenterProvider) {
    return new MeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    e_2.a(instance, presenterProvider.get());
  }
}
