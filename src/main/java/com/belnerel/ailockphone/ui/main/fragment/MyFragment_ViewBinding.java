/*
 * Fills the view fields of MyFragment from an inflated tree and clears them again. The constructor
 * looks up fourteen views by id and type, and unbind nulls the same fourteen fields. It is built
 * on the UI thread after inflation, and unbind may be called only once.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is the guard against a second call.
   */
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field in its message, when the id is absent from
    // source or the view has another class, so every id here must exist in the layout passed as
    // source.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.iv_my_head = Utils.findRequiredViewAsType(source, R.id.iv_my_head, "field 'iv_my_head'", ImageView.class);
    target.autoRl_nickname = Utils.findRequiredViewAsType(source, R.id.autoRl_nickname, "field 'autoRl_nickname'", AutoRelativeLayout.class);
    target.text_account_info = Utils.findRequiredViewAsType(source, R.id.text_account_info, "field 'text_account_info'", TextView.class);
    target.autoRl_my_shop_btn = Utils.findRequiredViewAsType(source, R.id.autoRl_my_shop_btn, "field 'autoRl_my_shop_btn'", AutoRelativeLayout.class);
    target.menu_wait_pay = Utils.findRequiredViewAsType(source, R.id.menu_wait_pay, "field 'menu_wait_pay'", AutoRelativeLayout.class);
    target.menu_wait_send = Utils.findRequiredViewAsType(source, R.id.menu_wait_send, "field 'menu_wait_send'", AutoRelativeLayout.class);
    target.menu_wait_take = Utils.findRequiredViewAsType(source, R.id.menu_wait_take, "field 'menu_wait_take'", AutoRelativeLayout.class);
    target.menu_shopped_service = Utils.findRequiredViewAsType(source, R.id.menu_shopped_service, "field 'menu_shopped_service'", AutoRelativeLayout.class);
    target.autoRl_about_us = Utils.findRequiredViewAsType(source, R.id.autoRl_about_us, "field 'autoRl_about_us'", AutoRelativeLayout.class);
    target.autoRl_use_qa = Utils.findRequiredViewAsType(source, R.id.autoRl_use_qa, "field 'autoRl_use_qa'", AutoRelativeLayout.class);
    target.autoRl_normal_qa = Utils.findRequiredViewAsType(source, R.id.autoRl_normal_qa, "field 'autoRl_normal_qa'", AutoRelativeLayout.class);
    target.autoRl_help = Utils.findRequiredViewAsType(source, R.id.autoRl_help, "field 'autoRl_help'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this instance keeps no reference to the fragment
    // afterwards.
    this.target = null;

    // After this the fragment's view fields are null, so its initView and click handling would
    // fail on them until it is bound again.
    target.autoRl_top = null;
    target.ntb = null;
    target.iv_my_head = null;
    target.autoRl_nickname = null;
    target.text_account_info = null;
    target.autoRl_my_shop_btn = null;
    target.menu_wait_pay = null;
    target.menu_wait_send = null;
    target.menu_wait_take = null;
    target.menu_shopped_service = null;
    target.autoRl_about_us = null;
    target.autoRl_use_qa = null;
    target.autoRl_normal_qa = null;
    target.autoRl_help = null;
  }
}
