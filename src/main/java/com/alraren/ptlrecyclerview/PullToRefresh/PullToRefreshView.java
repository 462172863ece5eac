/*
 * Abstract header indicator for pull-to-refresh: a subclass builds the header view, reacts to
 * refreshing starting and stopping, and answers pull and release events given a percent and
 * refresh state.
 */
package com.alraren.ptlrecyclerview.PullToRefresh;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type of a pull-to-refresh header indicator.
 */
public abstract class PullToRefreshView {

    public abstract View getHeaderView(Context context, RecyclerView parent);

    public abstract void onStartRefreshing();

    public abstract void onStopRefresh();

    public abstract boolean onReleaseToRefresh(float percent, int swipeRefreshState);

    public abstract boolean onStartPull(float percent, int swipeRefreshState);
}
