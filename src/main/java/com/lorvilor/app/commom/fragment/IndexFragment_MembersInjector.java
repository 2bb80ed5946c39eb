package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.IndexPresenter;

import javax.inject.Provider;

/**
 * Injects an IndexPresenter into IndexFragment. The provider is asked once per injectMembers call,
 * and the result is handed to BaseFragment_MembersInjector.injectMPresenter with the instance.
 */
public final class IndexFragment_MembersInjector implements MembersInjector<IndexFragment> {
  private final Provider<IndexPresenter> presenterProvider;

  public IndexFragment_MembersInjector(Provider<IndexPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<IndexFragment> create(Provider<IndexPresenter> presenterProvider) {
    return new IndexFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(IndexFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
