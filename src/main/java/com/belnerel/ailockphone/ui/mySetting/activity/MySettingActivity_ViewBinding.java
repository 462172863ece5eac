/*
 * Connects MySettingActivity's view fields to the views of a layout and disconnects them again.
 * The constructor looks up each field by its R.id in the source view and checks its class, and the
 * one-argument constructor uses the window's decor view as the source. unbind nulls every field
 * and the stored target, and a second call throws IllegalStateException.
 */
package com.belnerel.ailockphone.ui.mySetting.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class MySettingActivity_ViewBinding implements Unbinder {
  private MySettingActivity target;

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target) {
    // The decor view spans the whole window, so every id in the activity's content can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MySettingActivity_ViewBinding(MySettingActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a layout missing any of these eight views cannot bind.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.autoRl_app_version = Utils.findRequiredViewAsType(source, R.id.autoRl_app_version, "field 'autoRl_app_version'", AutoRelativeLayout.class);
    target.tv_app_version = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tv_app_version'", TextView.class);
    target.autoRl_clean_cache = Utils.findRequiredViewAsType(source, R.id.autoRl_clean_cache, "field 'autoRl_clean_cache'", AutoRelativeLayout.class);
    target.tv_clean_cache = Utils.findRequiredViewAsType(source, R.id.tv_clean_cache, "field 'tv_clean_cache'", TextView.class);
    target.autoRl_privacy = Utils.findRequiredViewAsType(source, R.id.autoRl_privacy, "field 'autoRl_privacy'", AutoRelativeLayout.class);
    target.bt_logout = Utils.findRequiredViewAsType(source, R.id.bt_logout, "field 'bt_logout'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.autoRl_app_version = null;
    target.tv_app_version = null;
    target.autoRl_clean_cache = null;
    target.tv_clean_cache = null;
    target.autoRl_privacy = null;
    target.bt_logout = null;
  }
}
