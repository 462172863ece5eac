/*
 * Abstract footer indicator for pull-to-load: a subclass builds the footer and no-more views,
 * reacts to loading starting and stopping, and answers pull and release events given a percent and
 * a refresh state.
 */
package com.alraren.ptlrecyclerview.PullToLoad;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type of a pull-to-load footer indicator.
 */
public abstract class PullToLoadView {

    public abstract View getFooterView(Context context, RecyclerView parent);

    public abstract void onStartLoading();

    public abstract void onStopLoad();

    protected abstract View getNoMoreView(Context context, RecyclerView parent);

    public abstract boolean onReleaseToLoad(float percent, int swipeRefreshState);

    public abstract boolean onStartPull(float percent, int swipeRefreshState);
}
