/*
 * Binds each view field of LockUserAddActivity to the layout view with the matching id, and unbind
 * clears those fields again. The one-argument constructor searches the activity window's decor
 * view. findRequiredViewAsType fails when an id is missing or the view has a different type, so
 * the layout must contain all nine views.
 */
package com.belnerel.ailockphone.ui.lockUserAdd.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockUserAddActivity_ViewBinding implements Unbinder {
  private LockUserAddActivity target;

  @UiThread
  public LockUserAddActivity_ViewBinding(LockUserAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockUserAddActivity_ViewBinding(LockUserAddActivity target, View source) {
    this.target = target;

    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.autoRl_user_pwd = Utils.findRequiredViewAsType(source, R.id.autoRl_user_pwd, "field 'autoRl_user_pwd'", AutoRelativeLayout.class);
    target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", EditText.class);
    target.et_user_pwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'et_user_pwd'", EditText.class);
    target.bt_add_user = Utils.findRequiredViewAsType(source, R.id.bt_add_user, "field 'bt_add_user'", Button.class);
    target.rg_authority = Utils.findRequiredViewAsType(source, R.id.rg_authority, "field 'rg_authority'", RadioGroup.class);
    target.rb_admin = Utils.findRequiredViewAsType(source, R.id.rb_admin, "field 'rb_admin'", RadioButton.class);
    target.rb_common = Utils.findRequiredViewAsType(source, R.id.rb_common, "field 'rb_common'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockUserAddActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the activity is dropped before its fields are cleared, so the binding no
    // longer holds the activity.
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.autoRl_user_pwd = null;
    target.et_user_name = null;
    target.et_user_pwd = null;
    target.bt_add_user = null;
    target.rg_authority = null;
    target.rb_admin = null;
    target.rb_common = null;
  }
}
