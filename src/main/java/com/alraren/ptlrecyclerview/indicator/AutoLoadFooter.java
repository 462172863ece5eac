/*
 * Supplies the two auto-load footers, a spinning-icon loading view and a static no-more view, each
 * inflated once from the same layout and reused afterward. One animator drives the loading icon's
 * rotation; the footer's attach listener starts it when the view enters the window and cancels it
 * when the view leaves.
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

public class AutoLoadFooter extends com.alraren.ptlrecyclerview.AutoLoad.AutoLoadView {
    protected View footer, noMoreFooter;
    protected ImageView icon;

    protected ValueAnimator animator;

    /**
     * Length in milliseconds of one full turn.
     */
    private int duration = 1000;

    @Override
    protected View getLoadingView(Context context, RecyclerView parent) {
        if (footer == null) {
            footer = LayoutInflater.from(context).inflate(R.layout.layout_auto_load_footer, parent, false);
            icon = footer.findViewById(R.id.iv);
            // The spin starts when the view is first created and runs while it is on screen.
            startAnimation();
            footer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Restarting here resumes the spin after a detach cancelled it.
                    animator.start();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    animator.cancel();
                }
            });
        }
        return footer;
    }

    @Override
    protected View getNoMoreView(Context context, RecyclerView parent) {
        if (noMoreFooter == null) {
            noMoreFooter = LayoutInflater.from(context).inflate(R.layout.layout_auto_load_footer, parent, false);
            // The same layout is reused with its icon hidden and its text replaced, so it shows
            // only the no-more message.
            noMoreFooter.findViewById(R.id.iv).setVisibility(View.GONE);
            ((TextView) noMoreFooter.findViewById(R.id.tv)).setText(context.getString(R.string.no_more));
        }
        return noMoreFooter;
    }


    private void startAnimation() {
        // Cancelling first keeps an earlier animator from setting the icon's rotation alongside
        // the new one.
        if (animator != null) {
            animator.cancel();
        }

        // Animates 0 to 360 degrees over duration, repeating forever with a linear interpolator so
        // each turn runs at constant speed; every frame writes the value to the icon's rotation.
        animator = ObjectAnimator.ofFloat(0, 360).setDuration(duration);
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
