/*
 * Injects an IndexPresenter into SearchNewsActivity: the provider given to create is kept in a
 * final field, and each injectMembers call takes the result of its get() and stores it in the
 * activity's mPresenter through the base injector.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.IndexPresenter;

import javax.inject.Provider;

public final class SearchNewsActivity_MembersInjector implements MembersInjector<SearchNewsActivity> {
  private final Provider<IndexPresenter> presenterProvider;

  public SearchNewsActivity_MembersInjector(Provider<IndexPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchNewsActivity> create(Provider<IndexPresenter> presenterProvider) {
    return new SearchNewsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchNewsActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
