/*
 * Connects the search screen's layout to SearchNewsActivity by looking up the four views the
 * activity uses and routing taps on the back and search buttons to onViewClicked; unbind undoes
 * this once.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvilor.app.R;

public class SearchNewsActivity_ViewBinding implements Unbinder {
  private SearchNewsActivity target;

  /**
   * Kept so unbind() can remove the toolbar_back listener. searchView does the same for
   * tv_search.
   */
  private View backView;

  private View searchView;

  /**
   * Uses the window's decor view as the root for the id lookups.
   */
  @UiThread
  public SearchNewsActivity_ViewBinding(SearchNewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup requires the id to exist with the given type, and fails with the quoted field or
   * method name otherwise. Both click listeners are debounced and pass the tapped view to
   * onViewClicked, which tells the buttons apart by id.
   */
  @UiThread
  public SearchNewsActivity_ViewBinding(final SearchNewsActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears target first, so a second call throws instead of touching fields that are already null.
   * It then drops the view references and removes both click listeners, so the views no longer
   * reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchNewsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.swipeRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
