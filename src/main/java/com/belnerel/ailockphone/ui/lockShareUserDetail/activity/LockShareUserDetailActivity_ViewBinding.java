/*
 * Binds the views of the lock share user detail screen to fields of LockShareUserDetailActivity
 * and later clears them. Either constructor looks up every view once under a source view and
 * stores it in the activity. unbind() nulls the same fields and drops the target, so a binding
 * supports only one unbind().
 */
package com.belnerel.ailockphone.ui.lockShareUserDetail.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnerel.ailockphone.R;
import com.alraren.common.commonwidget.NormalTitleBar;
import com.zhy.autolayout.AutoRelativeLayout;

public class LockShareUserDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind(), which is how a second
   * unbind() is detected.
   */
  private LockShareUserDetailActivity target;

  @UiThread
  public LockShareUserDetailActivity_ViewBinding(LockShareUserDetailActivity target) {
    // With no explicit source, views are searched from the activity window's decor view. The
    // layout must already be set on the activity, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockShareUserDetailActivity_ViewBinding(LockShareUserDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws an IllegalStateException, using the quoted field
    // description, if the id is absent under source or the view is not of the given class.
    target.autoRl_top = Utils.findRequiredViewAsType(source, R.id.autoRl_top, "field 'autoRl_top'", AutoRelativeLayout.class);
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_locker_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_locker_nick_name, "field 'tv_locker_nick_name'", TextView.class);
    target.bt_to_set_forever = Utils.findRequiredViewAsType(source, R.id.bt_to_set_forever, "field 'bt_to_set_forever'", Button.class);
    target.bt_edit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'bt_edit'", Button.class);
    target.bt_to_set = Utils.findRequiredViewAsType(source, R.id.bt_to_set, "field 'bt_to_set'", Button.class);
    target.tv_user_type = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tv_user_type'", TextView.class);
    target.tv_authority = Utils.findRequiredViewAsType(source, R.id.tv_authority, "field 'tv_authority'", TextView.class);
    target.tv_effectiveness = Utils.findRequiredViewAsType(source, R.id.tv_effectiveness, "field 'tv_effectiveness'", TextView.class);
    target.autoRl_effectiveness_day = Utils.findRequiredViewAsType(source, R.id.autoRl_effectiveness_day, "field 'autoRl_effectiveness_day'", AutoRelativeLayout.class);
    target.tv_day_start = Utils.findRequiredViewAsType(source, R.id.tv_day_start, "field 'tv_day_start'", TextView.class);
    target.tv_day_end = Utils.findRequiredViewAsType(source, R.id.tv_day_end, "field 'tv_day_end'", TextView.class);
    target.autoRl_effectiveness_repeat = Utils.findRequiredViewAsType(source, R.id.autoRl_effectiveness_repeat, "field 'autoRl_effectiveness_repeat'", AutoRelativeLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_week = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tv_week'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockShareUserDetailActivity target = this.target;
    // A repeated unbind() is reported as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, and the fields below are cleared through the local copy.
    this.target = null;

    // Nulls every field set in the constructor, so the activity holds no view references
    // afterwards. Code that touches these fields after unbind() will see null.
    target.autoRl_top = null;
    target.ntb = null;
    target.iv_head = null;
    target.tv_locker_nick_name = null;
    target.bt_to_set_forever = null;
    target.bt_edit = null;
    target.bt_to_set = null;
    target.tv_user_type = null;
    target.tv_authority = null;
    target.tv_effectiveness = null;
    target.autoRl_effectiveness_day = null;
    target.tv_day_start = null;
    target.tv_day_end = null;
    target.autoRl_effectiveness_repeat = null;
    target.tv_time = null;
    target.tv_week = null;
  }
}
