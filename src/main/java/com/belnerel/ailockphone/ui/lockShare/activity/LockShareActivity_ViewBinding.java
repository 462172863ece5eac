/*
 * Connects LockShareActivity's @BindView fields to views in its layout. The constructor looks up
 * each id under a root view and assigns it to the matching field with the declared type. unbind
 * nulls the same nine fields and can run only once.
 */
package com.belnerel.ailockphone.ui.lockShare.activity;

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
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockShareActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private LockShareActivity target;

  @UiThread
  public LockShareActivity_ViewBinding(LockShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockShareActivity_ViewBinding(LockShareActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the expected
    // class, naming the field in the message.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.autoRl_pwd = Utils.findRequiredViewAsType(source, R.id.autoRl_pwd, "field 'autoRl_pwd'", AutoRelativeLayout.class);
    target.autoRl_re_pwd = Utils.findRequiredViewAsType(source, R.id.autoRl_re_pwd, "field 'autoRl_re_pwd'", AutoRelativeLayout.class);
    target.autoLL_to_login = Utils.findRequiredViewAsType(source, R.id.autoLL_to_login, "field 'autoLL_to_login'", AutoLinearLayout.class);
    target.bt_register = Utils.findRequiredViewAsType(source, R.id.bt_register, "field 'bt_register'", Button.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockShareActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the activity is no longer held even while the fields below are being
    // reset.
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.autoRl_pwd = null;
    target.autoRl_re_pwd = null;
    target.autoLL_to_login = null;
    target.bt_register = null;
    target.tv_get_code = null;
    target.et_account = null;
    target.et_code = null;
  }
}
