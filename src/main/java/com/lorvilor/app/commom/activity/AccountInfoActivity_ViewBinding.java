/*
 * Connects AccountInfoActivity's avatar, name field and title bar fields, plus the avatar click,
 * to the views of its layout, and undoes this in unbind. The one-argument constructor searches the
 * window's decor view. Each lookup throws, naming the field, if the view is missing or has the
 * wrong type.
 */
package com.lorvilor.app.commom.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvilor.app.R;
import com.lorvilor.app.view.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  private AccountInfoActivity target;

  private View headView;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(final AccountInfoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    headView = view;
    // DebouncingOnClickListener drops a repeat click that lands before the main thread re-enables
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    // A second unbind throws; headView is kept only so its click listener can be removed here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.etName = null;
    target.titleBar = null;

    headView.setOnClickListener(null);
    headView = null;
  }
}
