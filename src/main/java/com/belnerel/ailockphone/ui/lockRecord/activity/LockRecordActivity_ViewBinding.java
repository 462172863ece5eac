/*
 * Links LockRecordActivity's six view fields to the views with matching ids under a root view, the
 * window's decor view by default, and sets them back to null on unbind.
 */
package com.belnerel.ailockphone.ui.lockRecord.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockRecordActivity_ViewBinding implements Unbinder {
  private LockRecordActivity target;

  @UiThread
  public LockRecordActivity_ViewBinding(LockRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockRecordActivity_ViewBinding(LockRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view has a different type.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.empty_view_record_list = Utils.findRequiredViewAsType(source, R.id.empty_view_record_list, "field 'empty_view_record_list'", AutoRelativeLayout.class);
    target.tv_empty_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_title_msg, "field 'tv_empty_title_msg'", TextView.class);
    target.tv_empty_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_msg, "field 'tv_empty_error_msg'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockRecordActivity target = this.target;
    // Unbinding is allowed once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the instance counts as unbound even while they are
    // being nulled.
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.empty_view_record_list = null;
    target.tv_empty_title_msg = null;
    target.tv_empty_error_msg = null;
    target.rcv = null;
  }
}
