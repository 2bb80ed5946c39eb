/*
 * Binds UserIdentifyActivity's sixteen view fields by id and routes clicks from six of those views
 * to its onViewClicked handler. Each clickable view is kept in its own field so that unbind can
 * remove the listener later. Every view is looked up as required, so a missing id or a wrong type
 * fails during binding rather than on first use. unbind nulls the activity's fields first, then
 * detaches the six listeners, and refuses a second call.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserIdentifyActivity_ViewBinding implements Unbinder {
  /**
   * This holds the activity whose fields are written. It is set to null by unbind, and that null
   * also marks the binding as already cleared.
   */
  private UserIdentifyActivity target;

  /**
   * The six view fields here hold only the clickable views. unbind uses them to remove listeners
   * after the activity's own fields have been nulled.
   */
  private View viewTvBirthday;

  private View viewLlMan;

  private View viewLlWomen;

  private View viewRlIdentifyFront;

  private View viewRlIdentifyBack;

  private View viewTvSubmit;

  @UiThread
  public UserIdentifyActivity_ViewBinding(UserIdentifyActivity target) {
    // The one-argument form binds against the activity's decor view, so the layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserIdentifyActivity_ViewBinding(final UserIdentifyActivity target, View source) {
    this.target = target;

    // This temporary is reused for each clickable view: it is found once, cast to the field type,
    // stored for unbind and given a listener.
    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdNum = Utils.findRequiredViewAsType(source, R.id.et_id_num, "field 'etIdNum'", EditText.class);
    // findRequiredView and castView are separate calls here so that the same found view can both
    // fill the field and receive the click listener.
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    viewTvBirthday = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled. Quick double taps on submit or the pickers therefore call onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are bound only as fields and get no listener, so nothing needs to be undone for
    // them beyond nulling the field.
    target.ivCheckMan = Utils.findRequiredViewAsType(source, R.id.iv_check_man, "field 'ivCheckMan'", ImageView.class);
    target.ivCheckWomen = Utils.findRequiredViewAsType(source, R.id.iv_check_women, "field 'ivCheckWomen'", ImageView.class);
    target.ivIdentifyFront = Utils.findRequiredViewAsType(source, R.id.iv_identify_front, "field 'ivIdentifyFront'", ImageView.class);
    target.ivIdentifyBack = Utils.findRequiredViewAsType(source, R.id.iv_identify_back, "field 'ivIdentifyBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_man, "field 'll_man' and method 'onViewClicked'");
    target.ll_man = Utils.castView(view, R.id.ll_man, "field 'll_man'", LinearLayout.class);
    viewLlMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_women, "field 'll_women' and method 'onViewClicked'");
    target.ll_women = Utils.castView(view, R.id.ll_women, "field 'll_women'", LinearLayout.class);
    viewLlWomen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identify_front, "field 'rl_identify_front' and method 'onViewClicked'");
    target.rl_identify_front = Utils.castView(view, R.id.rl_identify_front, "field 'rl_identify_front'", RelativeLayout.class);
    viewRlIdentifyFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_identify_back, "field 'rl_identify_back' and method 'onViewClicked'");
    target.rl_identify_back = Utils.castView(view, R.id.rl_identify_back, "field 'rl_identify_back'", RelativeLayout.class);
    viewRlIdentifyBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onViewClicked'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two camera icons are bound only so the activity can hide them when the status is
    // "SUBMITTED".
    target.iv_camera_1 = Utils.findRequiredViewAsType(source, R.id.iv_camera_1, "field 'iv_camera_1'", ImageView.class);
    target.iv_camera_2 = Utils.findRequiredViewAsType(source, R.id.iv_camera_2, "field 'iv_camera_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserIdentifyActivity target = this.target;
    // A second unbind throws instead of failing on the listener fields, which were already nulled
    // by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, including those without listeners, so the activity keeps no
    // view references after unbinding.
    target.ivHead = null;
    target.tvUserName = null;
    target.etName = null;
    target.etIdNum = null;
    target.tvBirthday = null;
    target.ivCheckMan = null;
    target.ivCheckWomen = null;
    target.ivIdentifyFront = null;
    target.ivIdentifyBack = null;
    target.ll_man = null;
    target.ll_women = null;
    target.rl_identify_front = null;
    target.rl_identify_back = null;
    target.tv_submit = null;
    target.iv_camera_1 = null;
    target.iv_camera_2 = null;

    // Each clickable view has its listener removed before the view field is dropped. This stops
    // the anonymous listeners, which hold the activity, from keeping it reachable through the
    // views.
    viewTvBirthday.setOnClickListener(null);
    viewTvBirthday = null;
    viewLlMan.setOnClickListener(null);
    viewLlMan = null;
    viewLlWomen.setOnClickListener(null);
    viewLlWomen = null;
    viewRlIdentifyFront.setOnClickListener(null);
    viewRlIdentifyFront = null;
    viewRlIdentifyBack.setOnClickListener(null);
    viewRlIdentifyBack = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
