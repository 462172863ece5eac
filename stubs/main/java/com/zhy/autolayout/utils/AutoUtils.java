/*
 * Stand-in for com.zhy.autolayout (AutoLayout), a library no registry serves: the one static call
 * the code makes (its view-scaling helper). Layouts are in dp, so it does nothing.
 */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    public static void autoSize(View view) {
    }
}
