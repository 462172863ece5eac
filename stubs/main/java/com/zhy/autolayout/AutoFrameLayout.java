/*
 * Stand-in for com.zhy.autolayout (AutoLayout), a library no registry serves: a plain
 * FrameLayout. The app's layouts are written in dp, so no scaling is done.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
