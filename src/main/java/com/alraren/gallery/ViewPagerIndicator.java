/*
 * Draws a page indicator as a row of translucent dots centred in the view, plus one white dot
 * placed by position plus offset. setItemCount and setPositionAndOffset only store values and
 * invalidate; the drawing itself happens in onDraw.
 */
package com.alraren.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, centred; the selected dot slides towards the next one with the page offset.
 */
public class ViewPagerIndicator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemCount;
    private int position;
    private float offset;

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
        invalidate();
    }

    public void setPositionAndOffset(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = DisplayUtil.dpToPx(getContext(), 3);
        float gap = radius * 4;
        // Dots are four radii apart, and startX centres the itemCount-1 gaps: width 300, gap 32
        // and 4 dots give (300-96)/2 = 102.
        float startX = (getWidth() - gap * (itemCount - 1)) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(0x80FFFFFF);
        for (int i = 0; i < itemCount; i++) {
            canvas.drawCircle(startX + gap * i, cy, radius, paint);
        }
        if (itemCount > 0) {
            paint.setColor(Color.WHITE);
            // Position 1 with offset 0.5 puts the white dot halfway between dots 1 and 2.
            canvas.drawCircle(startX + gap * (position + offset), cy, radius, paint);
        }
    }
}
