/*
 * Binds CircleFansListActivity's title bar, refresh layout and list by id when it is constructed,
 * and clears those fields on unbind. The one-argument constructor searches the window's decor
 * view, so the content view must already be set. A missing or wrongly typed view fails at bind
 * time, not later when the field is used.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvilor.app.R;
import com.lorvilor.app.view.ToolBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Connects CircleFansListActivity's views to its fields.
 */
public class CircleFansListActivity_ViewBinding implements Unbinder {
  private CircleFansListActivity target;

  @UiThread
  public CircleFansListActivity_ViewBinding(CircleFansListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleFansListActivity_ViewBinding(CircleFansListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", ToolBar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleFansListActivity target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.swipeRefresh = null;
    target.recyclerView = null;
  }
}
