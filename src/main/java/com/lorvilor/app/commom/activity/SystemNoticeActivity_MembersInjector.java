/*
 * Dagger injector for SystemNoticeActivity: it wraps a SystemNoticePresenter provider, and each
 * injectMembers call resolves one presenter and stores it in the activity's base mPresenter field
 * through the shared base injector.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.SystemNoticePresenter;

import javax.inject.Provider;

public final class SystemNoticeActivity_MembersInjector implements MembersInjector<SystemNoticeActivity> {
  private final Provider<SystemNoticePresenter> presenterProvider;

  public SystemNoticeActivity_MembersInjector(Provider<SystemNoticePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SystemNoticeActivity> create(
      Provider<SystemNoticePresenter> presenterProvider) {
    return new SystemNoticeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SystemNoticeActivity instance) {
    // get() is called when injection happens, not when the injector is built, so the provider is
    // only resolved at that point.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
