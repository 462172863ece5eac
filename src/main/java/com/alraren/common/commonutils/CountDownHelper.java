/*
 * Wraps one CountDownTimer with a one-second interval. It forwards the timer's tick and finish
 * callbacks to listeners that may be set or replaced at any time, even while it runs. The timer is
 * built once in the constructor, so every start() counts the full length again from the beginning.
 */
package com.alraren.common.commonutils;

import android.os.CountDownTimer;

/**
 * Count-down ticking once a second; start() may be called again after cancel() or from the
 * finish callback.
 */
public class CountDownHelper {

    public interface OnTickListener {
        void onTick(long millisUntilFinished);
    }

    public interface OnFinishListener {
        void onFinish();
    }

    private final CountDownTimer mTimer;
    private OnTickListener mOnTick;
    private OnFinishListener mOnFinish;

    public CountDownHelper(long millisInFuture) {
        mTimer = new CountDownTimer(millisInFuture, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener is read at each callback, so a listener set mid-count gets the next
                // tick, and a null one silently drops it.
                if (mOnTick != null) {
                    mOnTick.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mOnFinish != null) {
                    mOnFinish.onFinish();
                }
            }
        };
    }

    public void setOnTick(OnTickListener listener) {
        mOnTick = listener;
    }

    public void setOnTickListener(OnTickListener listener) {
        setOnTick(listener);
    }

    public void setOnFinish(OnFinishListener listener) {
        mOnFinish = listener;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        setOnFinish(listener);
    }

    public void start() {
        mTimer.start();
    }

    public void cancel() {
        mTimer.cancel();
    }
}
