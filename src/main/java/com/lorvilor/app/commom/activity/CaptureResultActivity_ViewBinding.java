/*
 * Hooks CaptureResultActivity's confirm and cancel views to its onViewClicked handler and removes
 * those listeners in unbind. The activity has no bound fields, so the binding keeps the two views
 * only to detach their listeners later. When only the activity is given, lookups search its
 * window's decor view and throw if a view is missing.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

public class CaptureResultActivity_ViewBinding implements Unbinder {
  private CaptureResultActivity target;

  private View loginView;

  private View loginCancelView;

  @UiThread
  public CaptureResultActivity_ViewBinding(CaptureResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureResultActivity_ViewBinding(final CaptureResultActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    loginView = view;
    // Both listeners drop a repeat click that lands before the main thread re-enables clicks, so a
    // quick double tap on confirm calls scanLogin once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_cancel, "method 'onViewClicked'");
    loginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // There are no fields to clear here, but a second call still throws because target was already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    loginView.setOnClickListener(null);
    loginView = null;
    loginCancelView.setOnClickListener(null);
    loginCancelView = null;
  }
}
