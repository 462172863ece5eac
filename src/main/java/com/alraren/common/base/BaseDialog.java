package com.alraren.common.base;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

/**
 * Dialog without a title bar, owned by an activity.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Activity context) {
        super(context);
        // Must come before setContentView, which subclasses call after this constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
