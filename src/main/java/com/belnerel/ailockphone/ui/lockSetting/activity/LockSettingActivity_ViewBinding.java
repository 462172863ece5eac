/*
 * Connects LockSettingActivity's view fields to the views of its layout and releases them again.
 * The constructor looks up each field's view by resource ID under a source view and writes it
 * straight into the activity's field. unbind sets the same fields back to null and drops the
 * activity reference. The activity's fields are usable only between construction and unbind, and a
 * second unbind fails.
 */
package com.belnerel.ailockphone.ui.lockSetting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeat call is detected.
   */
  private LockSettingActivity target;

  @UiThread
  public LockSettingActivity_ViewBinding(LockSettingActivity target) {
    // Without an explicit source, lookups run under the window's decor view, so the activity's
    // content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockSettingActivity_ViewBinding(LockSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent under source or the view is not of the
    // given class, and the quoted field name goes into that exception's message. A layout change
    // that removes or retypes any of these views therefore fails here at bind time.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.cb_proximity = Utils.findRequiredViewAsType(source, R.id.cb_proximity, "field 'cb_proximity'", CheckBox.class);
    target.cb_en = Utils.findRequiredViewAsType(source, R.id.cb_en, "field 'cb_en'", CheckBox.class);
    target.cb_open_record_push = Utils.findRequiredViewAsType(source, R.id.cb_open_record_push, "field 'cb_open_record_push'", CheckBox.class);
    target.cb_auto_lock = Utils.findRequiredViewAsType(source, R.id.cb_auto_lock, "field 'cb_auto_lock'", CheckBox.class);
    target.autoRl_blnForceOn = Utils.findRequiredViewAsType(source, R.id.autoRl_blnForceOn, "field 'autoRl_blnForceOn'", AutoRelativeLayout.class);
    target.cb_blnForceOn = Utils.findRequiredViewAsType(source, R.id.cb_blnForceOn, "field 'cb_blnForceOn'", CheckBox.class);
    target.cb_bln = Utils.findRequiredViewAsType(source, R.id.cb_bln, "field 'cb_bln'", CheckBox.class);
    // view_blnForceOn uses findRequiredView, which checks only that the ID exists and does no
    // class check.
    target.view_blnForceOn = Utils.findRequiredView(source, R.id.view_blnForceOn, "field 'view_blnForceOn'");
    target.autoRl_bln = Utils.findRequiredViewAsType(source, R.id.autoRl_bln, "field 'autoRl_bln'", AutoRelativeLayout.class);
    target.bt_nb_server = Utils.findRequiredViewAsType(source, R.id.bt_nb_server, "field 'bt_nb_server'", Button.class);
    target.cb_alert_push = Utils.findRequiredViewAsType(source, R.id.cb_alert_push, "field 'cb_alert_push'", CheckBox.class);
    target.cb_voice = Utils.findRequiredViewAsType(source, R.id.cb_voice, "field 'cb_voice'", CheckBox.class);
    target.cb_remote = Utils.findRequiredViewAsType(source, R.id.cb_remote, "field 'cb_remote'", CheckBox.class);
    target.cb_fire = Utils.findRequiredViewAsType(source, R.id.cb_fire, "field 'cb_fire'", CheckBox.class);
    target.bt_mode_confirm = Utils.findRequiredViewAsType(source, R.id.bt_mode_confirm, "field 'bt_mode_confirm'", Button.class);
    target.autoRl_mode = Utils.findRequiredViewAsType(source, R.id.autoRl_mode, "field 'autoRl_mode'", AutoRelativeLayout.class);
    // The two RadioGroups and their RadioButtons are bound as separate fields; which buttons sit
    // in which group is decided by the layout, not here.
    target.rg_mode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'rg_mode'", RadioGroup.class);
    target.rb_mode_anything = Utils.findRequiredViewAsType(source, R.id.rb_mode_anything, "field 'rb_mode_anything'", RadioButton.class);
    target.rb_mode_fp_card = Utils.findRequiredViewAsType(source, R.id.rb_mode_fp_card, "field 'rb_mode_fp_card'", RadioButton.class);
    target.rb_mode_fp_fp = Utils.findRequiredViewAsType(source, R.id.rb_mode_fp_fp, "field 'rb_mode_fp_fp'", RadioButton.class);
    target.rg_mode_pwd = Utils.findRequiredViewAsType(source, R.id.rg_mode_pwd, "field 'rg_mode_pwd'", RadioGroup.class);
    target.rb_mode_fp_pwd = Utils.findRequiredViewAsType(source, R.id.rb_mode_fp_pwd, "field 'rb_mode_fp_pwd'", RadioButton.class);
    target.rb_mode_pwd_card = Utils.findRequiredViewAsType(source, R.id.rb_mode_pwd_card, "field 'rb_mode_pwd_card'", RadioButton.class);
    target.rb_mode_pwd_pwd = Utils.findRequiredViewAsType(source, R.id.rb_mode_pwd_pwd, "field 'rb_mode_pwd_pwd'", RadioButton.class);
    // The tv_*_hw and tv_*_sw views are bound like the rest; this class only looks them up and
    // sets nothing on them.
    target.tv_front_hw = Utils.findRequiredViewAsType(source, R.id.tv_front_hw, "field 'tv_front_hw'", TextView.class);
    target.tv_rear_hw = Utils.findRequiredViewAsType(source, R.id.tv_rear_hw, "field 'tv_rear_hw'", TextView.class);
    target.tv_lock_case_hw = Utils.findRequiredViewAsType(source, R.id.tv_lock_case_hw, "field 'tv_lock_case_hw'", TextView.class);
    target.tv_front_sw = Utils.findRequiredViewAsType(source, R.id.tv_front_sw, "field 'tv_front_sw'", TextView.class);
    target.tv_rear_sw = Utils.findRequiredViewAsType(source, R.id.tv_rear_sw, "field 'tv_rear_sw'", TextView.class);
    target.tv_lock_case_sw = Utils.findRequiredViewAsType(source, R.id.tv_lock_case_sw, "field 'tv_lock_case_sw'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockSettingActivity target = this.target;
    // A second unbind throws IllegalStateException, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes the check above trip on any later
    // call.
    this.target = null;

    // Nulling each field drops the activity's hold on its views. The list matches the
    // constructor's one for one, so a field added there must also be cleared here.
    target.autoRl_top = null;
    target.ntb = null;
    target.cb_proximity = null;
    target.cb_en = null;
    target.cb_open_record_push = null;
    target.cb_auto_lock = null;
    target.autoRl_blnForceOn = null;
    target.cb_blnForceOn = null;
    target.cb_bln = null;
    target.view_blnForceOn = null;
    target.autoRl_bln = null;
    target.bt_nb_server = null;
    target.cb_alert_push = null;
    target.cb_voice = null;
    target.cb_remote = null;
    target.cb_fire = null;
    target.bt_mode_confirm = null;
    target.autoRl_mode = null;
    target.rg_mode = null;
    target.rb_mode_anything = null;
    target.rb_mode_fp_card = null;
    target.rb_mode_fp_fp = null;
    target.rg_mode_pwd = null;
    target.rb_mode_fp_pwd = null;
    target.rb_mode_pwd_card = null;
    target.rb_mode_pwd_pwd = null;
    target.tv_front_hw = null;
    target.tv_rear_hw = null;
    target.tv_lock_case_hw = null;
    target.tv_front_sw = null;
    target.tv_rear_sw = null;
    target.tv_lock_case_sw = null;
  }
}
