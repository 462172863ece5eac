/*
 * Binds FindPwdActivity's annotated fields to views from a source view and clears them again. Each
 * field is found by its layout id and cast to the field's type; a lookup that fails throws with
 * the field name. unbind may be called only once, because it clears the stored target first and
 * throws if the target is already gone. Two fields have names that differ from their ids: et_tel
 * is bound to R.id.et_account and et_new_pwd to R.id.et_pwd.
 */
package com.belnerel.ailockphone.ui.findpwd.activity;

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

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  /**
   * With no explicit source, the lookups use the window's decor view, so the activity's content
   * view must already be set.
   */
  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target, View source) {
    this.target = target;

    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.bt_find_pwd = Utils.findRequiredViewAsType(source, R.id.bt_find_pwd, "field 'bt_find_pwd'", Button.class);
    target.tv_to_login = Utils.findRequiredViewAsType(source, R.id.tv_to_login, "field 'tv_to_login'", TextView.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_tel'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_re_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_re_new_pwd, "field 'et_re_new_pwd'", EditText.class);
  }

  /**
   * The target reference is cleared before the fields, so a second call fails at the null check
   * instead of clearing the fields again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.bt_find_pwd = null;
    target.tv_to_login = null;
    target.tv_get_code = null;
    target.et_tel = null;
    target.et_code = null;
    target.et_new_pwd = null;
    target.et_re_new_pwd = null;
  }
}
