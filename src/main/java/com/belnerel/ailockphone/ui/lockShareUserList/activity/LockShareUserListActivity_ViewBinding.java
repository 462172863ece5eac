package com.belnerel.ailockphone.ui.lockShareUserList.activity;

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

/**
 * Connects LockShareUserListActivity's view fields to the views of its layout, and clears them
 * again. The one-argument constructor searches the activity window's decor view. The two-argument
 * one looks up each id under the given root and stores the found view in the matching field, and
 * unbind sets all those fields back to null.
 */
public class LockShareUserListActivity_ViewBinding implements Unbinder {
  private LockShareUserListActivity target;

  @UiThread
  public LockShareUserListActivity_ViewBinding(LockShareUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockShareUserListActivity_ViewBinding(LockShareUserListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type, so the layout must contain all six ids.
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
    LockShareUserListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.empty_view_record_list = null;
    target.tv_empty_title_msg = null;
    target.tv_empty_error_msg = null;
    target.rcv = null;
  }
}
