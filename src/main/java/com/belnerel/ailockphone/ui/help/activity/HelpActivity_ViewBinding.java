/*
 * Connects HelpActivity's five view fields, the top strip, the title bar and the three topic rows,
 * to views in a view tree and clears them again in unbind. The one-argument constructor searches
 * the activity's window decor view, the two-argument one any given root; unbind is allowed once
 * per binding.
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

public class HelpActivity_ViewBinding implements Unbinder {

    private HelpActivity target;

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpActivity_ViewBinding(HelpActivity target, View source) {
        this.target = target;

        // Each of the five lookups throws if its id is missing or the view is of a different
        // class, so the searched tree must provide all five.
        target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        target.autoRl_first = Utils.findRequiredViewAsType(source, R.id.autoRl_first, "field 'autoRl_first'", AutoRelativeLayout.class);
        target.autoRl_connect = Utils.findRequiredViewAsType(source, R.id.autoRl_connect, "field 'autoRl_connect'", AutoRelativeLayout.class);
        target.autoRl_control = Utils.findRequiredViewAsType(source, R.id.autoRl_control, "field 'autoRl_control'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpActivity target = this.target;
        // A second unbind throws here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are all null, so click handling or other code
        // touching them after unbind would hit null references.
        target.autoRl_top = null;
        target.ntb = null;
        target.autoRl_first = null;
        target.autoRl_connect = null;
        target.autoRl_control = null;
    }
}
