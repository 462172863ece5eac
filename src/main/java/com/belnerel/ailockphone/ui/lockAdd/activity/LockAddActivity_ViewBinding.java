/*
 * Binds LockAddActivity's four view fields by id; a view that is missing or of the wrong type
 * makes the lookup throw. unbind nulls those fields and releases the activity, and a second unbind
 * throws IllegalStateException.
 */
package com.belnerel.ailockphone.ui.lockAdd.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockAddActivity_ViewBinding implements Unbinder {
  private LockAddActivity target;

  @UiThread
  public LockAddActivity_ViewBinding(LockAddActivity target) {
    // Uses the window's decor view as the root for every lookup, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockAddActivity_ViewBinding(LockAddActivity target, View source) {
    this.target = target;

    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.scanProgress = Utils.findRequiredViewAsType(source, R.id.progressBarScanning, "field 'scanProgress'", ProgressBar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockAddActivity target = this.target;
    // The target is cleared before the fields, so any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.scanProgress = null;
    target.mListView = null;
  }
}
