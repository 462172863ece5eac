/*
 * An ImageView clipped to a rounded rectangle with 8 dp corners, using the view outline rather
 * than reshaping the bitmap.
 */
package com.alraren.gallery.roundedimageview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.alraren.gallery.DisplayUtil;

/**
 * ImageView clipped to rounded corners.
 */
public class RoundedIV extends ImageView {

    public RoundedIV(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int radius = DisplayUtil.dpToPx(context, 8);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this the outline shapes only the shadow, and the image is not clipped.
        setClipToOutline(true);
    }
}
