/*
 * Connects four PwdFragment view fields to views found under source and clears them again. The
 * constructor fills the fields by id, and unbind nulls them and drops the target, so each binding
 * can be unbound once.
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

public class PwdFragment_ViewBinding implements Unbinder {
    private PwdFragment target;

    @UiThread
    public PwdFragment_ViewBinding(PwdFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with that id whose type matches the given class. The quoted
        // string names the field in the error raised when it does not.
        target.empty_view_pwd_list = Utils.findRequiredViewAsType(source, R.id.empty_view_pwd_list, "field 'empty_view_pwd_list'", AutoRelativeLayout.class);
        target.tv_empty_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_title_msg, "field 'tv_empty_title_msg'", TextView.class);
        target.tv_empty_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_msg, "field 'tv_empty_error_msg'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PwdFragment target = this.target;
        // target is cleared before the fields, so a second unbind fails with IllegalStateException
        // and leaves the fragment alone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields are nulled so the fragment holds no references to these views after
        // unbinding.
        target.empty_view_pwd_list = null;
        target.tv_empty_title_msg = null;
        target.tv_empty_error_msg = null;
        target.rcv = null;
    }
}
