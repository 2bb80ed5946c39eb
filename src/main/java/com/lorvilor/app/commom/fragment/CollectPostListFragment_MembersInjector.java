package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.MePresenter;

import javax.inject.Provider;

/**
 * Injects a MePresenter into CollectPostListFragment. The provider is asked once per injectMembers
 * call, and the result is handed to BaseFragment_MembersInjector.injectMPresenter together with the instance.
 */
public final class CollectPostListFragment_MembersInjector implements MembersInjector<CollectPostListFragment> {
  private final Provider<MePresenter> presenterProvider;

  public CollectPostListFragment_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectPostListFragment> create(
      Provider<MePresenter> presenterProvider) {
    return new CollectPostListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectPostListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
