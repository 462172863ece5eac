/*
 * Connects four view fields of GoodsDetailActivity to the views with matching ids, and sets those
 * fields back to null on unbind.
 */
package com.belnerel.ailockphone.ui.goodsDetail.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.alraren.gallery.GalleryViewPager;
import com.zhy.autolayout.AutoRelativeLayout;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  private GoodsDetailActivity target;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    // The one-argument form searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another class, and the
    // string names the field in that error.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mGalleryViewPager = Utils.findRequiredViewAsType(source, R.id.galleryViewPager, "field 'mGalleryViewPager'", GalleryViewPager.class);
    target.autoRl_goods_shop = Utils.findRequiredViewAsType(source, R.id.autoRl_goods_shop, "field 'autoRl_goods_shop'", AutoRelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GoodsDetailActivity target = this.target;
    // A second unbind throws, since target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.autoRl_top = null;
    target.ntb = null;
    target.mGalleryViewPager = null;
    target.autoRl_goods_shop = null;
  }
}
