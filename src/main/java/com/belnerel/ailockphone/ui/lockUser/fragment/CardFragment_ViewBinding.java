/*
 * Binds CardFragment's four view fields to views found by id in the inflated layout and clears
 * them again on unbind. The constructor fails if any view is absent or of the wrong type. unbind
 * nulls its target first, so a second call throws instead of clearing twice.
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

public class CardFragment_ViewBinding implements Unbinder {
    private CardFragment target;

    @UiThread
    public CardFragment_ViewBinding(CardFragment target, View source) {
        this.target = target;

        // The fields are package-private in CardFragment, so this class in the same package can
        // assign them directly.
        target.empty_view_card_list = Utils.findRequiredViewAsType(source, R.id.empty_view_card_list, "field 'empty_view_card_list'", AutoRelativeLayout.class);
        target.tv_empty_title_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_title_msg, "field 'tv_empty_title_msg'", TextView.class);
        target.tv_empty_error_msg = Utils.findRequiredViewAsType(source, R.id.tv_empty_error_msg, "field 'tv_empty_error_msg'", TextView.class);
        target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", PullToLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views once unbound.
        target.empty_view_card_list = null;
        target.tv_empty_title_msg = null;
        target.tv_empty_error_msg = null;

        target.rcv = null;
    }
}
