/*
 * Connects MainActivity's three tab layouts to their views under a root; the layout ID menu_first
 * fills the field menu_model. unbind clears the three fields and throws if it is called a second
 * time.
 */
package com.belnerel.ailockphone.ui.main.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no root given, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the ID is absent or the view is not an
    // AutoRelativeLayout.
    target.menu_model = Utils.findRequiredViewAsType(source, R.id.menu_first, "field 'menu_model'", AutoRelativeLayout.class);
    target.menu_shopping = Utils.findRequiredViewAsType(source, R.id.menu_shopping, "field 'menu_shopping'", AutoRelativeLayout.class);
    target.menu_my = Utils.findRequiredViewAsType(source, R.id.menu_my, "field 'menu_my'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menu_model = null;
    target.menu_shopping = null;
    target.menu_my = null;
  }
}
