/*
 * Binds the register screen's nine view fields to views found by id and clears each again on
 * unbind. The one-argument constructor searches the window's decor view, so the content view must
 * be set before binding. A second unbind throws.
 */
package com.belnerel.ailockphone.ui.register.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the searched view tree or has a different view
    // type, so the layout and the field types must match.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", Button.class);
    target.tv_to_login = Utils.findRequiredViewAsType(source, R.id.tv_to_login, "field 'tv_to_login'", TextView.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_re_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_re_new_pwd, "field 'et_re_new_pwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above instead of
    // clearing the fields again.
    this.target = null;

    // From here on the activity's view fields are null, so callbacks that arrive later must not
    // touch them.
    target.autoRl_top = null;
    target.ntb = null;
    target.bt_register = null;
    target.tv_to_login = null;
    target.tv_get_code = null;
    target.et_account = null;
    target.et_code = null;
    target.et_pwd = null;
    target.et_re_new_pwd = null;
  }
}
