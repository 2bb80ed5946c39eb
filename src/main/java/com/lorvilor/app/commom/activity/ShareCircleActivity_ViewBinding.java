/*
 * Connects ShareCircleActivity's fields to the views in its layout and routes clicks on the
 * location row to onViewClicked; unbind undoes both. The location view is kept in a field so
 * unbind can later remove its listener.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;
import com.lorvilor.app.view.ScrollEditText;
import com.lorvilor.app.view.ToolBar;

/**
 * 好友圈
 */
public class ShareCircleActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareCircleActivity target;

  private View view;

  @UiThread
  public ShareCircleActivity_ViewBinding(ShareCircleActivity target) {
    // With no explicit root, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareCircleActivity_ViewBinding(ShareCircleActivity target, View source) {
    this.target = target;

    target.linkContent = Utils.findRequiredViewAsType(source, R.id.tv_share_body_content, "field 'linkContent'", TextView.class);
    // Looked up once and used both as the tvLoc field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_loc, "field 'tvLoc' and method 'onViewClicked'");
    target.tvLoc = Utils.castView(view, R.id.tv_loc, "field 'tvLoc'", TextView.class);
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // does not start two permission requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etTopic = Utils.findRequiredViewAsType(source, R.id.et_topic, "field 'etTopic'", EditText.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.iv_share_body_icon, "field 'thumbnail'", ImageView.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", ToolBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", ScrollEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareCircleActivity target = this.target;
    // A second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linkContent = null;
    target.tvLoc = null;
    target.etTopic = null;
    target.thumbnail = null;
    target.titlebar = null;
    target.etContent = null;

    // Clears the listener so the view no longer refers to the activity through the click callback.
    view.setOnClickListener(null);
    view = null;
  }
}
