/*
 * Drives a pull-to-load footer: the pull callbacks turn an icon between 0 and -180 degrees and
 * change its text, onStartLoading swaps in a spinning icon, and onStopLoad halts whichever
 * animation runs. Views are inflated once and cached, and one animator field is shared by the turn
 * and the spin, so starting either cancels the other. Strings are read through a context stored
 * only by getNoMoreView, so that method must run before any callback that sets text.
 */
package com.alraren.ptlrecyclerview.indicator;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alraren.ptlrecyclerview.R;

public class PullToLoadFooter extends com.alraren.ptlrecyclerview.PullToLoad.PullToLoadView {
    private View footer, noMoreFooter;
    private ImageView icon;
    private TextView text;
    private ValueAnimator animator;
    private Context context;
    /**
     * Milliseconds for one turn between the two angles, and for one full turn of the loading spin.
     */
    private int returnDuration = 200, rotateDuration = 1000;

    @Override
    public View getFooterView(Context context, RecyclerView parent) {
        if (footer == null) {
            footer = LayoutInflater.from(context).inflate(R.layout.layout_ptr_ptl, parent, false);
            icon = footer.findViewById(R.id.iv);
            text = footer.findViewById(R.id.tv);
        }
        return footer;
    }

    @Override
    public void onStartLoading() {
        // The icon switches to the loading image before the endless spin starts from 0 degrees.
        icon.setImageResource(R.drawable.home_seg_lader_default);
        startRotation();
        text.setText(context.getString(R.string.refreshing));
    }

    @Override
    public void onStopLoad() {
        // Cancel leaves the icon at the angle it had reached; the next pull callback sets it
        // again.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected View getNoMoreView(Context context, RecyclerView parent) {
        this.context = context;
        if (noMoreFooter == null) {
            noMoreFooter = LayoutInflater.from(context).inflate(R.layout.layout_ptr_ptl, parent, false);
            noMoreFooter.findViewById(R.id.iv).setVisibility(View.GONE);
            ((TextView) noMoreFooter.findViewById(R.id.tv)).setText(R.string.end);
        }
        return noMoreFooter;
    }

    @Override
    public boolean onReleaseToLoad(float percent, int swipeRefreshState) {
        // State 0 sets the image and -180 degrees at once; state 1 animates there from the current
        // angle; other states leave icon and text unchanged. Returns true in every case.
        if (swipeRefreshState == 0) {
            icon.setImageResource(R.drawable.home_seg_more_default);
            icon.setRotation(-180);
            text.setText(context.getString(R.string.refresh));
        } else if (swipeRefreshState == 1) {
            rotateTo(-180);
            text.setText(context.getString(R.string.refresh));
        }
        return true;
    }


    @Override
    public boolean onStartPull(float percent, int swipeRefreshState) {
        if (swipeRefreshState == 0) {
            icon.setImageResource(R.drawable.home_seg_more_default);
            icon.setRotation(0);
            text.setText(context.getString(R.string.popup_more));
        } else if (swipeRefreshState == 2) {
            rotateTo(0);
            text.setText(context.getString(R.string.popup_more));
        }
        return true;
    }

    private void rotateTo(float angle) {
        if (animator != null) {
            animator.cancel();
        }

        // Starting from the current rotation lets a turn begun midway continue, e.g. from -90 to 0
        // takes the full 200 ms for half the distance.
        animator = ObjectAnimator.ofFloat(icon.getRotation(), angle).setDuration(returnDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon.setRotation((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void startRotation() {
        if (animator != null) {
            animator.cancel();
        }

        animator = ObjectAnimator.ofFloat(0, 360).setDuration(rotateDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                icon.setRotation((Float) animation.getAnimatedValue());
            }
        });
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }
}
