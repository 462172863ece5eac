/*
 * Binds the four views FpFragment marks with @BindView. The constructor looks each one up in the
 * given root view and assigns it to the fragment's field. unbind sets those fields back to null,
 * so the fragment stops holding the views.
 */
package com.belnerel.ailockphone.ui.lockUser.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class FpFragment_ViewBinding implements Unbinder {
  private FpFragment target;

  @UiThread
  public FpFragment_ViewBinding(FpFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted string
    // names the field in that message.
    target.empty_view_fp_list = Utils.findRequiredViewAsType(source, R.id.empty_view_fp_list, "field 'empty_view_fp_list'", AutoRelativeLayout.class);
    target.tv_empty_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_title_msg, "field 'tv_empty_title_msg'", TextView.class);
    target.tv_empty_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_msg, "field 'tv_empty_error_msg'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FpFragment target = this.target;
    // A second unbind is refused with IllegalStateException, because target is nulled on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.empty_view_fp_list = null;
    target.tv_empty_title_msg = null;
    target.tv_empty_error_msg = null;
    target.rcv = null;
  }
}
