package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.MePresenter;

import javax.inject.Provider;

/**
 * Injects a MePresenter into CollectCompanyListFragment. The provider is asked once per
 * injectMembers call, and the result is handed to BaseFragment_MembersInjector.injectMPresenter together with the instance.
 */
public final class CollectCompanyListFragment_MembersInjector implements MembersInjector<CollectCompanyListFragment> {
  private final Provider<MePresenter> presenterProvider;

  public CollectCompanyListFragment_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectCompanyListFragment> create(
      Provider<MePresenter> presenterProvider) {
    return new CollectCompanyListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectCompanyListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
