/*
 * Page transformer that scales side pages down, centred, to no less than 85% of their size, fades
 * their alpha from 1 toward 0.5, and shifts them horizontally by a margin derived from their width
 * and height.
 */
package com.alraren.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ScaleGalleryTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        float min_scale = 0.85f;
        if (position >= -1.0f || position <= 1.0f) {
            float height = page.getHeight();
            float width = page.getWidth();
            float scale_slope = 1.0f - min_scale;
            // Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) * 0.5, about
            // 0.67; position 1 or beyond gives 0.85 and 0.5.
            float scale = Math.max(min_scale, 1 - Math.abs(position));
            float shrink = 1.0f - scale;
            float vertMargin = height * shrink / 2;
            float horzMargin = width * shrink / 2;
            page.setPivotY(height * 0.5f);
            page.setPivotX(width * 0.5f);

            if (position < 0.0f) {
                page.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                page.setTranslationX(-horzMargin + vertMargin / 2);
            }

            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + (((scale - min_scale) / scale_slope) * (1f - 0.5f)));
        }
    }

}
