/*
 * Finds the RecyclerView and SmartRefreshLayout for CircleTopicListActivity by id and assigns them
 * to its fields; unbind sets them back to null. No click listeners are attached. The one-argument
 * constructor searches from the window's decor view.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;

public class CircleTopicListActivity_ViewBinding implements Unbinder {
  private CircleTopicListActivity target;

  @UiThread
  public CircleTopicListActivity_ViewBinding(CircleTopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleTopicListActivity_ViewBinding(CircleTopicListActivity target, View source
                                             ) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleTopicListActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
  }
}
