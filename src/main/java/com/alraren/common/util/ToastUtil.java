/*
 * Shows toasts on the application context from BaseApplication. showShort, showToast, showError
 * and showSuccess all pass straight to show, so they give the same plain short toast; only
 * showLong uses the long duration.
 */
package com.alraren.common.util;

import android.widget.Toast;

import com.alraren.common.baseapp.BaseApplication;

/**
 * Toasts on the application context; call on the main thread.
 */
public class ToastUtil {

    public static void show(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(String msg) {
        show(msg);
    }

    public static void showToast(String msg) {
        show(msg);
    }

    public static void showLong(String msg) {
        Toast.makeText(BaseApplication.getAppContext(), msg, Toast.LENGTH_LONG).show();
    }

    public static void showError(String msg) {
        show(msg);
    }

    public static void showSuccess(String msg) {
        show(msg);
    }
}
