/*
 * Gives UserIdentifyActivity an IdentifyPresenter, the same presenter type that
 * ReportUserActivity's injector supplies: create stores the provider, and injectMembers resolves
 * it and sends the result to the base activity's mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;

import javax.inject.Provider;

public final class UserIdentifyActivity_MembersInjector implements MembersInjector<UserIdentifyActivity> {
  private final Provider<IdentifyPresenter> presenterProvider;

  public UserIdentifyActivity_MembersInjector(Provider<IdentifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UserIdentifyActivity> create(Provider<IdentifyPresenter> presenterProvider) {
    return new UserIdentifyActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UserIdentifyActivity instance) {
    // Whether the two activities share one presenter instance depends on the provider's scope, not
    // on this code.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
