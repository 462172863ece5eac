/*
 * Wires the views of the lock detail screen into fields of LockDetailActivity and later clears
 * them. The one-argument constructor takes the window's decor view as the lookup root and hands
 * off to the two-argument one, which finds each id and casts it to the field's type. unbind drops
 * the activity reference and nulls each field the constructor set. Bind only after the activity's
 * content view is set, because the lookups need the views to exist, and unbind at most once.
 */
package com.belnerel.ailockphone.ui.lockDetail.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockDetailActivity_ViewBinding implements Unbinder {
  private LockDetailActivity target;

  @UiThread
  public LockDetailActivity_ViewBinding(LockDetailActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockDetailActivity_ViewBinding(LockDetailActivity target, View source) {
    // Kept so unbind knows which activity to clear; once unbind sets it to null, the binding
    // counts as released.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class makes the library throw
    // instead of leaving the field null, so dropping one of these ids from the layout fails at
    // bind time. The quoted string names the field in that error.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.iv_locker_logo = Utils.findRequiredViewAsType(source, R.id.iv_locker_logo, "field 'iv_locker_logo'", ImageView.class);
    target.bt_temporary_pwd = Utils.findRequiredViewAsType(source, R.id.bt_temporary_pwd, "field 'bt_temporary_pwd'", Button.class);
    target.bt_share = Utils.findRequiredViewAsType(source, R.id.bt_share, "field 'bt_share'", Button.class);
    target.bt_setting = Utils.findRequiredViewAsType(source, R.id.bt_setting, "field 'bt_setting'", Button.class);
    target.autoRl_menu = Utils.findRequiredViewAsType(source, R.id.autoRl_menu, "field 'autoRl_menu'", AutoRelativeLayout.class);
    target.autoRl_my_cz = Utils.findRequiredViewAsType(source, R.id.autoRl_my_cz, "field 'autoRl_my_cz'", AutoRelativeLayout.class);
    target.autoRl_users = Utils.findRequiredViewAsType(source, R.id.autoRl_users, "field 'autoRl_users'", AutoRelativeLayout.class);
    target.autoRl_record = Utils.findRequiredViewAsType(source, R.id.autoRl_record, "field 'autoRl_record'", AutoRelativeLayout.class);
    target.autoRl_share = Utils.findRequiredViewAsType(source, R.id.autoRl_share, "field 'autoRl_share'", AutoRelativeLayout.class);
    target.iv_temperature = Utils.findRequiredViewAsType(source, R.id.iv_temperature, "field 'iv_temperature'", ImageView.class);
    target.tv_temperature = Utils.findRequiredViewAsType(source, R.id.tv_temperature, "field 'tv_temperature'", TextView.class);
    target.tv_nbrssi = Utils.findRequiredViewAsType(source, R.id.tv_nbrssi, "field 'tv_nbrssi'", TextView.class);
    target.tv_imeicode = Utils.findRequiredViewAsType(source, R.id.tv_imeicode, "field 'tv_imeicode'", TextView.class);
    target.tv_imsicode = Utils.findRequiredViewAsType(source, R.id.tv_imsicode, "field 'tv_imsicode'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.progress_bar_update = Utils.findRequiredViewAsType(source, R.id.progress_bar_update, "field 'progress_bar_update'", ProgressBar.class);
    target.tv_userCnt = Utils.findRequiredViewAsType(source, R.id.tv_userCnt, "field 'tv_userCnt'", TextView.class);
    target.tv_openRecord = Utils.findRequiredViewAsType(source, R.id.tv_openRecord, "field 'tv_openRecord'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockDetailActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity object is still
    // referenced; keep this list in step with the constructor.
    target.autoRl_top = null;
    target.ntb = null;
    target.iv_locker_logo = null;
    target.bt_temporary_pwd = null;
    target.bt_share = null;
    target.bt_setting = null;
    target.autoRl_menu = null;
    target.autoRl_my_cz = null;
    target.autoRl_users = null;
    target.autoRl_record = null;
    target.autoRl_share = null;
    target.iv_temperature = null;
    target.tv_temperature = null;
    target.tv_nbrssi = null;
    target.tv_imeicode = null;
    target.tv_imsicode = null;
    target.tv_message = null;
    target.progress_bar_update = null;
    target.tv_userCnt = null;
    target.tv_openRecord = null;
  }
}
