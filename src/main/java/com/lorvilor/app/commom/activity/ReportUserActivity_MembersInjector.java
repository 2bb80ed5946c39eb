/*
 * Dagger members injector for ReportUserActivity: it keeps the IdentifyPresenter provider it was
 * built with, and on each injectMembers call it fetches a presenter and passes it to the
 * BaseActivity injector, which sets the activity's mPresenter.
 */
package com.lorvilor.app.commom.activity;

import dagger.MembersInjector;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.lorvilor.app.commom.presenter.IdentifyPresenter;

import javax.inject.Provider;

public final class ReportUserActivity_MembersInjector implements MembersInjector<ReportUserActivity> {
  private final Provider<IdentifyPresenter> presenterProvider;

  public ReportUserActivity_MembersInjector(Provider<IdentifyPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReportUserActivity> create(Provider<IdentifyPresenter> presenterProvider) {
    return new ReportUserActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReportUserActivity instance) {
    // get() is called once per injection, and the provider's scope decides whether the presenter
    // instance is shared.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
  }
}
