/*
 * Supplies a FriendCircleFragment with its presenter: injectMembers takes a FriendCirclePresenter
 * from the provider given at creation and passes it, together with the fragment, to
 * BaseFragment_MembersInjector.injectMPresenter.
 */
package com.lorvilor.app.commom.fragment;

import dagger.MembersInjector;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

/**
 * Injects a FriendCirclePresenter into FriendCircleFragment. The provider is asked once per
 * injectMembers call.
 */
public final class FriendCircleFragment_MembersInjector implements MembersInjector<FriendCircleFragment> {
  /**
   * Kept as a provider rather than a presenter, so no presenter is obtained until injectMembers
   * runs.
   */
  private final Provider<FriendCirclePresenter> presenterProvider;

  public FriendCircleFragment_MembersInjector(Provider<FriendCirclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FriendCircleFragment> create(
      Provider<FriendCirclePresenter> presenterProvider) {
    return new FriendCircleFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(FriendCircleFragment instance) {
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
