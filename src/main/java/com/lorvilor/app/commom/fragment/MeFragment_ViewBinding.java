/*
 * Binds the views of a MeFragment layout to the fragment's fields and sends clicks on fourteen
 * views to its single onViewClicked method, then undoes all of it in unbind. The constructor looks
 * up each view by id under the given root and casts it onto the target. For each clickable view it
 * also keeps a private reference and installs a debouncing listener. unbind may succeed only once:
 * it nulls the target's view fields, detaches every listener and clears the saved references.
 */
package com.lorvilor.app.commom.fragment;

import android.view.View;
import android.widget.FrameLayout;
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
import com.lorvilor.app.view.NoScrollGridView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * As a butterknife Unbinder, its unbind method reverses everything the constructor sets up on the
 * target.
 */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private MeFragment target;

  /**
   * Each clickable view is kept here, apart from the target's fields, because three of them
   * (ll_sc, ll_fs, ll_dt) have no target field and unbind still has to reach each one to remove
   * its listener.
   */
  private View viewIvSetting;

  private View viewIvHead;

  private View viewTvName;

  private View viewTvAuth;

  private View viewLlZzrc;

  private View viewLlZzsj;

  private View viewLlWszt;

  private View viewLlZydt;

  private View viewLlZzsc;

  private View viewFlKefu;

  private View viewFlFeedback;

  private View viewLlSc;

  private View viewLlFs;

  private View viewLlDt;

  /**
   * Every lookup is required: when an id is missing under source, the Utils helper throws with the
   * description string naming the field or method, so these ids must match the layout.
   */
  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found untyped first so the same reference can be
    // cast for the field, saved for unbind and given a listener.
    View view;
    // Views that take no clicks are found and cast in a single step.
    target.rl_top = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rl_top'", RelativeLayout.class);
    target.gvIcon = Utils.findRequiredViewAsType(source, R.id.gv_icon, "field 'gvIcon'", NoScrollGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    viewIvSetting = view;
    // Every listener in this constructor forwards to the same onViewClicked, so that method has to
    // tell the views apart by the id of v; the debouncing base class drops a rapid second click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // tvCompany and tvIdentity are only displayed, so they get no listener.
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth, "field 'tvAuth' and method 'onViewClicked'");
    target.tvAuth = Utils.castView(view, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    viewTvAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRzNum = Utils.findRequiredViewAsType(source, R.id.tv_rz_num, "field 'tvRzNum'", TextView.class);
    target.tvScNum = Utils.findRequiredViewAsType(source, R.id.tv_sc_num, "field 'tvScNum'", TextView.class);
    target.tvFsNum = Utils.findRequiredViewAsType(source, R.id.tv_fs_num, "field 'tvFsNum'", TextView.class);
    target.tvDtNum = Utils.findRequiredViewAsType(source, R.id.tv_dt_num, "field 'tvDtNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_zzrc, "field 'llZzrc' and method 'onViewClicked'");
    target.llZzrc = Utils.castView(view, R.id.ll_zzrc, "field 'llZzrc'", LinearLayout.class);
    viewLlZzrc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zzsj, "field 'llZzsj' and method 'onViewClicked'");
    target.llZzsj = Utils.castView(view, R.id.ll_zzsj, "field 'llZzsj'", LinearLayout.class);
    viewLlZzsj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wszt, "field 'llWszt' and method 'onViewClicked'");
    target.llWszt = Utils.castView(view, R.id.ll_wszt, "field 'llWszt'", LinearLayout.class);
    viewLlWszt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zydt, "field 'llZydt' and method 'onViewClicked'");
    target.llZydt = Utils.castView(view, R.id.ll_zydt, "field 'llZydt'", LinearLayout.class);
    viewLlZydt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zzsc, "field 'llZzsc' and method 'onViewClicked'");
    target.llZzsc = Utils.castView(view, R.id.ll_zzsc, "field 'llZzsc'", LinearLayout.class);
    viewLlZzsc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_kefu, "field 'flKefu' and method 'onViewClicked'");
    target.flKefu = Utils.castView(view, R.id.fl_kefu, "field 'flKefu'", FrameLayout.class);
    viewFlKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is flFankui while the id is fl_feedback; the description string uses the field
    // name, so a lookup error reads flFankui.
    view = Utils.findRequiredView(source, R.id.fl_feedback, "field 'flFankui' and method 'onViewClicked'");
    target.flFankui = Utils.castView(view, R.id.fl_feedback, "field 'flFankui'", FrameLayout.class);
    viewFlFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'tv_fans'", TextView.class);
    // ll_sc, ll_fs and ll_dt are bound only for clicks, with no target field, so the description
    // names just the method.
    view = Utils.findRequiredView(source, R.id.ll_sc, "method 'onViewClicked'");
    viewLlSc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fs, "method 'onViewClicked'");
    viewLlFs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dt, "method 'onViewClicked'");
    viewLlDt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * CallSuper means an overriding subclass must still call this, or the target's fields and
   * listeners stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call stops at the check above.
    this.target = null;

    // Nulling the target's fields drops the fragment's references to views of the old layout.
    target.rl_top = null;
    target.gvIcon = null;
    target.ivSetting = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvIdentity = null;
    target.tvAuth = null;
    target.tvRzNum = null;
    target.tvScNum = null;
    target.tvFsNum = null;
    target.tvDtNum = null;
    target.llZzrc = null;
    target.llZzsj = null;
    target.llWszt = null;
    target.llZydt = null;
    target.llZzsc = null;
    target.flKefu = null;
    target.flFankui = null;
    target.tv_fans = null;

    // Each anonymous listener captures target, so removing it stops the views from holding the
    // fragment; the saved references are then nulled so this binding holds no views either.
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewTvAuth.setOnClickListener(null);
    viewTvAuth = null;
    viewLlZzrc.setOnClickListener(null);
    viewLlZzrc = null;
    viewLlZzsj.setOnClickListener(null);
    viewLlZzsj = null;
    viewLlWszt.setOnClickListener(null);
    viewLlWszt = null;
    viewLlZydt.setOnClickListener(null);
    viewLlZydt = null;
    viewLlZzsc.setOnClickListener(null);
    viewLlZzsc = null;
    viewFlKefu.setOnClickListener(null);
    viewFlKefu = null;
    viewFlFeedback.setOnClickListener(null);
    viewFlFeedback = null;
    viewLlSc.setOnClickListener(null);
    viewLlSc = null;
    viewLlFs.setOnClickListener(null);
    viewLlFs = null;
    viewLlDt.setOnClickListener(null);
    viewLlDt = null;
  }
}
