/*
 * Supplies ShareCircleActivity with a FriendCirclePresenter for Dagger: the provider passed to
 * create is kept, and injectMembers pulls a presenter from it and hands it to the base activity's
 * injector, which writes mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.FriendCirclePresenter;

import javax.inject.Provider;

public final class ShareCircleActivity_MembersInjector implements MembersInjector<ShareCircleActivity> {
  private final Provider<FriendCirclePresenter> presenterProvider;

  public ShareCircleActivity_MembersInjector(Provider<FriendCirclePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ShareCircleActivity> create(Provider<FriendCirclePresenter> presenterProvider) {
    return new ShareCircleActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ShareCircleActivity instance) {
    // The presenter is set on every injection, so injecting the same activity twice replaces
    // mPresenter with another get() result.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
