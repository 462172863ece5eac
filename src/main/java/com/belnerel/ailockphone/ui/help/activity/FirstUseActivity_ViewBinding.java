/*
 * Connects FirstUseActivity's autoRl_top and ntb fields to views in a view tree and clears them
 * again in unbind. The one-argument constructor searches the activity's window decor view, the
 * two-argument one any given root; unbind is allowed once per binding.
 */
package com.belnerel.ailockphone.ui.help.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class FirstUseActivity_ViewBinding implements Unbinder {

    private FirstUseActivity target;

    @UiThread
    public FirstUseActivity_ViewBinding(FirstUseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstUseActivity_ViewBinding(FirstUseActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class, so the
        // layout must hold both ids with these types.
        target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FirstUseActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoRl_top = null;
        target.ntb = null;
    }
}
