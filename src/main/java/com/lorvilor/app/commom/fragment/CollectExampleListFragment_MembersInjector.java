package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.MePresenter;

import javax.inject.Provider;

/**
 * Injects a MePresenter into CollectExampleListFragment. The provider is asked once per
 * injectMembers call, and the result is handed to BaseFragment_MembersInjector.injectMPresenter together with the instance.
 */
public final class CollectExampleListFragment_MembersInjector implements MembersInjector<CollectExampleListFragment> {
  private final Provider<MePresenter> presenterProvider;

  public CollectExampleListFragment_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectExampleListFragment> create(
      Provider<MePresenter> presenterProvider) {
    return new CollectExampleListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectExampleListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
