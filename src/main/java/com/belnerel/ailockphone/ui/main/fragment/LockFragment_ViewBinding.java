/*
 * Looks up each view the lock fragment needs in an inflated view tree and stores it in the
 * matching field of that fragment, then clears those fields again on unbind. The constructor runs
 * on the UI thread after inflation. Unbind may be called only once per instance, because the
 * stored target is dropped on the first call.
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
import com.alraren.gallery.GalleryViewPager;
import com.alraren.ptlrecyclerview.PullToLoad.PullToLoadRecyclerView;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; null once unbind has run, which is how a repeated unbind is
   * detected.
   */
  private LockFragment target;

  @UiThread
  public LockFragment_ViewBinding(LockFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from source or the
    // view is not of the given class, so a layout change shows up here rather than as a null field
    // later.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mAutoRl_empty_banner = Utils.findRequiredViewAsType(source, R.id.autoRl_empty_banner, "field 'mAutoRl_empty_banner'", AutoRelativeLayout.class);
    target.mTv_empty_banner_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_banner_title_msg, "field 'mTv_empty_banner_title_msg'", TextView.class);
    target.mTv_empty_banner_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_banner_error_msg, "field 'mTv_empty_banner_error_msg'", TextView.class);
    target.mGalleryViewPager = Utils.findRequiredViewAsType(source, R.id.galleryViewPager, "field 'mGalleryViewPager'", GalleryViewPager.class);
    target.iv_first_add_lock = Utils.findRequiredViewAsType(source, R.id.iv_first_add_lock, "field 'iv_first_add_lock'", ImageView.class);
    target.empty_view_lock_list = Utils.findRequiredViewAsType(source, R.id.empty_view_lock_list, "field 'empty_view_lock_list'", AutoRelativeLayout.class);
    target.tv_empty_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_title_msg, "field 'tv_empty_title_msg'", TextView.class);
    target.tv_empty_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_msg, "field 'tv_empty_error_msg'", TextView.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // The target is read and cleared before any field is touched, so a second call throws instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the old views go with their hierarchy; code reading these fields
    // after this point sees null.
    target.autoRl_top = null;
    target.ntb = null;
    target.mAutoRl_empty_banner = null;
    target.mTv_empty_banner_title_msg = null;
    target.mTv_empty_banner_error_msg = null;
    target.mGalleryViewPager = null;
    target.iv_first_add_lock = null;
    target.empty_view_lock_list = null;
    target.tv_empty_title_msg = null;
    target.tv_empty_error_msg = null;
    target.rcv = null;
  }
}
