/*
 * Looks up the shopping fragment's title bar, gallery pager, pull-to-load list, empty-state layout
 * and its two message text views in the given root view, and assigns each one to the matching
 * fragment field. unbind sets those fields back to null. The constructor needs the inflated
 * layout, because every lookup is required and fails when an id is missing or the view has another
 * type. Each binding can be unbound only once.
 */
package com.belnerel.ailockphone.ui.main.fragment;

import android.view.View;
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

public class ShoppingFragment_ViewBinding implements Unbinder {
  private ShoppingFragment target;

  @UiThread
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing or has the wrong
    // type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mGalleryViewPager = Utils.findRequiredViewAsType(source, R.id.galleryViewPager, "field 'mGalleryViewPager'", GalleryViewPager.class);
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    target.empty_view_goods_list = Utils.findRequiredViewAsType(source, R.id.empty_view_goods_list, "field 'empty_view_goods_list'", AutoRelativeLayout.class);
    target.tv_empty_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_title_msg, "field 'tv_empty_title_msg'", TextView.class);
    target.tv_empty_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_msg, "field 'tv_empty_error_msg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShoppingFragment target = this.target;
    // The target is cleared on the next line, so a second unbind reaches this check and throws
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields means the fragment no longer holds views from the layout it was bound
    // to.
    target.ntb = null;
    target.mGalleryViewPager = null;
    target.rcv = null;
    target.empty_view_goods_list = null;
    target.tv_empty_title_msg = null;
    target.tv_empty_error_msg = null;
  }
}
