/*
 * Converts dp to pixels by screen density, rounding to the nearest pixel: 3 dp at density 2.75
 * gives 8.25, so 8.
 */
package com.alraren.gallery;

import android.content.Context;

public class DisplayUtil {

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
