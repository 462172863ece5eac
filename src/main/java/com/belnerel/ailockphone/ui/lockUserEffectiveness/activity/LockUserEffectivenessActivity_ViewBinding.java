/*
 * Binds the lock-user validity screen's views to fields of LockUserEffectivenessActivity through
 * ButterKnife's Unbinder contract, and clears them again. The constructor finds each view by
 * resource id inside a source view and stores it on the activity, and unbind() nulls those same
 * fields. Binding must happen after the activity's content view is set, because required lookups
 * throw when a view is not found. unbind() may be called only once.
 */
package com.belnerel.ailockphone.ui.lockUserEffectiveness.activity;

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

public class LockUserEffectivenessActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, which is how a second unbind() is
   * detected.
   */
  private LockUserEffectivenessActivity target;

  @UiThread
  public LockUserEffectivenessActivity_ViewBinding(LockUserEffectivenessActivity target) {
    // Uses the window's decor view as the search root, so every id below must appear in the
    // activity's inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockUserEffectivenessActivity_ViewBinding(LockUserEffectivenessActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws IllegalStateException, naming the field from the
    // description string, when the id is absent from source or the view is not of the given class.
    // A layout change therefore fails at bind time rather than at first use.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    // The ids for the four day rows end in _content but their fields do not, so renaming either
    // side means editing the id and the description string together.
    target.autoRl_day_start = Utils.findRequiredViewAsType(source, R.id.autoRl_day_start_content, "field 'autoRl_day_start'", AutoRelativeLayout.class);
    target.tv_day_start = Utils.findRequiredViewAsType(source, R.id.tv_day_start, "field 'tv_day_start'", TextView.class);
    target.autoRl_day_time_start = Utils.findRequiredViewAsType(source, R.id.autoRl_day_time_start_content, "field 'autoRl_day_time_start'", AutoRelativeLayout.class);
    target.tv_day_time_start = Utils.findRequiredViewAsType(source, R.id.tv_day_time_start, "field 'tv_day_time_start'", TextView.class);
    target.autoRl_day_end = Utils.findRequiredViewAsType(source, R.id.autoRl_day_end_content, "field 'autoRl_day_end'", AutoRelativeLayout.class);
    target.tv_day_end = Utils.findRequiredViewAsType(source, R.id.tv_day_end, "field 'tv_day_end'", TextView.class);
    target.autoRl_day_time_end = Utils.findRequiredViewAsType(source, R.id.autoRl_day_time_end_content, "field 'autoRl_day_time_end'", AutoRelativeLayout.class);
    target.tv_day_time_end = Utils.findRequiredViewAsType(source, R.id.tv_day_time_end, "field 'tv_day_time_end'", TextView.class);
    // The seven weekday check boxes each have their own field, so the layout must supply all seven
    // ids.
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

  /**
   * Clears the stored target before nulling fields, so a repeated call hits the
   * IllegalStateException check instead of touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    LockUserEffectivenessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each bound field so the activity no longer holds view references after unbinding. This
    // list must match the fields set in the constructor.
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
