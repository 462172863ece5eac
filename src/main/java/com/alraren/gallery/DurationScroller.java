/*
 * Scroller that runs every scroll over one fixed duration, whatever duration the caller asks for;
 * both gallery views put it inside their ViewPager to set how long a page change animates.
 */
package com.alraren.gallery;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    /**
     * Milliseconds for every scroll; stays 1000 unless the three-argument constructor sets it.
     */
    private int duration = 1000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    /**
     * 使用设定的时长代替默认时长
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 忽略传入的时长，使用设定的时长
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int dur) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    public DurationScroller(Context context, Interpolator interpolator, int durationTime) {
        this(context, interpolator);
        duration = durationTime;
    }
}
