/*
 * Makes the status bar transparent and lets the activity's layout extend under it; every public
 * method forwards to setTranslucent with the same arguments. Each call replaces the decor view's
 * system UI flags rather than adding to them, so the last call decides the icon colour.
 */
package com.alraren.common.commonwidget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Transparent status bar with the content drawn under it (the layouts keep a spacer on top).
 * The eight names are one effect; darkIcons asks for dark status-bar icons (API 23 and up).
 */
public class StatusBarUtil {

    public static void setTranslucent(Activity activity, boolean darkIcons) {
        Window window = activity.getWindow();
        // Without this flag the window does not draw the system bar backgrounds, and the
        // transparent colour below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN places the content under the status bar. LAYOUT_STABLE keeps the
        // insets steady when system bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // The light-status-bar flag exists only from API 23. Below that the request is dropped and
        // the icons keep their default colour.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // Overwrites earlier flags. For example, a call with darkIcons false clears a
        // light-status-bar flag set before.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setTranslucentStatus(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void setStatusBarMode(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void setStatusBar(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void setTransparent(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void setLightMode(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void setStatusBarLightMode(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }

    public static void setDarkFont(Activity activity, boolean darkIcons) {
        setTranslucent(activity, darkIcons);
    }
}
