/*
 * Binds the activity's view fields to views in its layout, and clears them again on unbind. The
 * constructor looks up each view under a root view by its layout id and stores it in the matching
 * field. unbind nulls the same fields, so both lists have to stay in step with the @BindView
 * fields of LockShareUserEffectivenessActivity.
 */
package com.belnerel.ailockphone.ui.lockShareUserEffectiveness.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockShareUserEffectivenessActivity_ViewBinding implements Unbinder {
    private LockShareUserEffectivenessActivity target;

    @UiThread
    public LockShareUserEffectivenessActivity_ViewBinding(LockShareUserEffectivenessActivity target) {
        // The one-argument form searches from the window's decor view, so it must run after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LockShareUserEffectivenessActivity_ViewBinding(LockShareUserEffectivenessActivity target, View source) {
        // The target is kept so unbind can clear its fields; once it is null, the bindings count
        // as already cleared.
        this.target = target;

        // findRequiredViewAsType fails when the id is missing under source or the view has a
        // different type, and the quoted field name identifies the failing field in the error.
        target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
        target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
        // For the four date and time rows, the ids end in _content while the fields drop that
        // suffix, so a renamed id has to be changed here and in the @BindView annotation.
        target.autoRl_day_start = Utils.findRequiredViewAsType(source, R.id.autoRl_day_start_content, "field 'autoRl_day_start'", AutoRelativeLayout.class);
        target.tv_day_start = Utils.findRequiredViewAsType(source, R.id.tv_day_start, "field 'tv_day_start'", TextView.class);
        target.autoRl_day_time_start = Utils.findRequiredViewAsType(source, R.id.autoRl_day_time_start_content, "field 'autoRl_day_time_start'", AutoRelativeLayout.class);
        target.tv_day_time_start = Utils.findRequiredViewAsType(source, R.id.tv_day_time_start, "field 'tv_day_time_start'", TextView.class);
        target.autoRl_day_end = Utils.findRequiredViewAsType(source, R.id.autoRl_day_end_content, "field 'autoRl_day_end'", AutoRelativeLayout.class);
        target.tv_day_end = Utils.findRequiredViewAsType(source, R.id.tv_day_end, "field 'tv_day_end'", TextView.class);
        target.autoRl_day_time_end = Utils.findRequiredViewAsType(source, R.id.autoRl_day_time_end_content, "field 'autoRl_day_time_end'", AutoRelativeLayout.class);
        target.tv_day_time_end = Utils.findRequiredViewAsType(source, R.id.tv_day_time_end, "field 'tv_day_time_end'", TextView.class);
        target.cb_week_monday = Utils.findRequiredViewAsType(source, R.id.cb_week_monday, "field 'cb_week_monday'", CheckBox.class);
        target.cb_week_tuesday = Utils.findRequiredViewAsType(source, R.id.cb_week_tuesday, "field 'cb_week_tuesday'", CheckBox.class);
        target.cb_week_wednesday = Utils.findRequiredViewAsType(source, R.id.cb_week_wednesday, "field 'cb_week_wednesday'", CheckBox.class);
        target.cb_week_thursday = Utils.findRequiredViewAsType(source, R.id.cb_week_thursday, "field 'cb_week_thursday'", CheckBox.class);
        target.cb_week_friday = Utils.findRequiredViewAsType(source, R.id.cb_week_friday, "field 'cb_week_friday'", CheckBox.class);
        target.cb_week_saturday = Utils.findRequiredViewAsType(source, R.id.cb_week_saturday, "field 'cb_week_saturday'", CheckBox.class);
        target.cb_week_sunday = Utils.findRequiredViewAsType(source, R.id.cb_week_sunday, "field 'cb_week_sunday'", CheckBox.class);
        target.autoRl_time_start = Utils.findRequiredViewAsType(source, R.id.autoRl_time_start, "field 'autoRl_time_start'", AutoRelativeLayout.class);
        target.tv_time_start = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tv_time_start'", TextView.class);
        target.autoRl_time_end = Utils.findRequiredViewAsType(source, R.id.autoRl_time_end, "field 'autoRl_time_end'", AutoRelativeLayout.class);
        target.tv_time_end = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tv_time_end'", TextView.class);
        target.bt_setting = Utils.findRequiredViewAsType(source, R.id.bt_setting, "field 'bt_setting'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LockShareUserEffectivenessActivity target = this.target;
        // A second call to unbind fails with this exception instead of passing without any effect.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means any later call reaches the check above.
        this.target = null;

        // Every view field set in the constructor is nulled here, so the activity holds no view
        // references after unbinding.
        target.autoRl_top = null;
        target.ntb = null;
        target.autoRl_day_start = null;
        target.tv_day_start = null;
        target.autoRl_day_time_start = null;
        target.tv_day_time_start = null;
        target.autoRl_day_end = null;
        target.tv_day_end = null;
        target.autoRl_day_time_end = null;
        target.tv_day_time_end = null;
        target.cb_week_monday = null;
        target.cb_week_tuesday = null;
        target.cb_week_wednesday = null;
        target.cb_week_thursday = null;
        target.cb_week_friday = null;
        target.cb_week_saturday = null;
        target.cb_week_sunday = null;
        target.autoRl_time_start = null;
        target.tv_time_start = null;
        target.autoRl_time_end = null;
        target.tv_time_end = null;
        target.bt_setting = null;
    }
}
