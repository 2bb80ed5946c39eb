package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.MePresenter;

import javax.inject.Provider;

/**
 * Injects a MePresenter into MeFragment. The provider is asked once per injectMembers call, and
 * the result is handed to BaseFragment_MembersInjector.injectMPresenter with the instance.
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
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
