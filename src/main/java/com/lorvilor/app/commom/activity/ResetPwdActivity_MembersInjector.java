/*
 * Fills in the presenter of a ResetPwdActivity for Dagger: create or the constructor stores a
 * LoginPresenter provider, and injectMembers asks that provider for an instance and assigns it
 * through BaseActivity_MembersInjector.injectMPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.LoginPresenter;

import javax.inject.Provider;

public final class ResetPwdActivity_MembersInjector implements MembersInjector<ResetPwdActivity> {
  private final Provider<LoginPresenter> presenterProvider;

  public ResetPwdActivity_MembersInjector(Provider<LoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPwdActivity> create(Provider<LoginPresenter> presenterProvider) {
    return new ResetPwdActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ResetPwdActivity instance) {
    // This must run before the activity uses mPresenter, because nothing else here sets that
    // field.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
