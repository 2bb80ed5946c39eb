/*
 * Binds the activity's annotated view fields and its location click handler to views found by id,
 * and clears them again later. The one-argument constructor searches the window's decor view, and
 * the other searches any root it is given. unbind() works once: it nulls the target's fields and
 * the click listener, and any later call throws.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;
import com.lorvilor.app.view.ScrollEditText;
import com.lorvilor.app.view.ToolBar;
import com.lorvilor.app.view.UploadImageGridView;

public class PutCircleActivity_ViewBinding implements Unbinder {
  private PutCircleActivity target;

  private View tvLocView;

  @UiThread
  public PutCircleActivity_ViewBinding(PutCircleActivity target) {
    // Searches the whole window, so the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PutCircleActivity_ViewBinding(final PutCircleActivity target, View source) {
    this.target = target;

    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", ToolBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ScrollEditText.class);
    target.gvUpload = Utils.findRequiredViewAsType(source, R.id.gv_upload, "field 'gvUpload'", UploadImageGridView.class);
    View view;
    // tv_loc is found once and kept in tvLocView so that unbind() can later remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvLoc' and method 'onViewClicked'");
    target.tvLoc = Utils.castView(view, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    tvLocView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap starts the permission flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PutCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails the check above.
    this.target = null;

    target.titlebar = null;
    target.etContent = null;
    target.gvUpload = null;
    target.tvLoc = null;
    target.etTopic = null;

    tvLocView.setOnClickListener(null);
    tvLocView = null;
  }
}
