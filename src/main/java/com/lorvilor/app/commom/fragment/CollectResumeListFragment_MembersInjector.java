package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.MePresenter;

import javax.inject.Provider;

/**
 * Injects a MePresenter into CollectResumeListFragment. The provider is asked once per
 * injectMembers call, and the result is handed to BaseFragment_MembersInjector.injectMPresenter together with the instance.
 */
public final class CollectResumeListFragment_MembersInjector implements MembersInjector<CollectResumeListFragment> {
  private final Provider<MePresenter> presenterProvider;

  public CollectResumeListFragment_MembersInjector(Provider<MePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CollectResumeListFragment> create(
      Provider<MePresenter> presenterProvider) {
    return new CollectResumeListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CollectResumeListFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
