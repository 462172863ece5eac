/*
 * Assigns LockUserActivity's view fields from views looked up by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as the root, so
 * the content view must already be set. The card field is bound from R.id.menu_ic, the same id
 * onClick switches on.
 */
package com.belnerel.ailockphone.ui.lockUser.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockUserActivity_ViewBinding implements Unbinder {
  private LockUserActivity target;

  @UiThread
  public LockUserActivity_ViewBinding(LockUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockUserActivity_ViewBinding(LockUserActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type fails here instead of
    // leaving the field null.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.menu_pwd = Utils.findRequiredViewAsType(source, R.id.menu_pwd, "field 'menu_pwd'", AutoRelativeLayout.class);
    target.menu_card = Utils.findRequiredViewAsType(source, R.id.menu_ic, "field 'menu_card'", AutoRelativeLayout.class);
    target.menu_fp = Utils.findRequiredViewAsType(source, R.id.menu_fp, "field 'menu_fp'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockUserActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.menu_pwd = null;
    target.menu_card = null;
    target.menu_fp = null;
  }
}
