/*
 * Stand-in for com.zhy.autolayout (AutoLayout), a library no registry serves: a plain
 * LinearLayout. The app's layouts are written in dp, so no scaling is done.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
