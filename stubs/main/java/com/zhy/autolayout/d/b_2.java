/*
 * Stand-in for com.zhy.autolayout (AutoLayout), a library no registry serves: the one static call
 * the code makes (its obfuscated view-scaling helper). Layouts are in dp, so it does nothing.
 */
package com.zhy.autolayout.d;

import android.view.View;

public class b_2 {

    public static void a(View view) {
    }
}
