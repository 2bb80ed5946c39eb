/*
 * Binds VideoPlayActivity's jzvd field to the required R.id.jzvd player view and clears it again
 * on unbind. The binding keeps the activity reference only between construction and unbind.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvilor.app.R;
import com.lorvilor.app.view.video.MyJzvdStd;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  private VideoPlayActivity activity;

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity activity) {
    // The window's decor view is used as the root, so the whole activity layout is searched.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayActivity_ViewBinding(VideoPlayActivity activity, View source) {
    this.activity = activity;

    // findRequiredViewAsType fails at bind time if the view is missing or not a MyJzvdStd.
    activity.jzvd = Utils.findRequiredViewAsType(source, R.id.jzvd, "field 'jzvd'", MyJzvdStd.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPlayActivity activity = this.activity;
    // Unbind works only once; a second call finds the activity reference already null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.jzvd = null;
  }
}
