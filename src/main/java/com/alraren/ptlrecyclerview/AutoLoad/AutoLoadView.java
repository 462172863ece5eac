/*
 * Abstract footer indicator for auto-loading: a subclass supplies one view shown while loading and
 * another once nothing more remains.
 */
package com.alraren.ptlrecyclerview.AutoLoad;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base type of an auto-load footer indicator.
 */
public abstract class AutoLoadView {

    protected abstract View getLoadingView(Context context, RecyclerView parent);

    protected abstract View getNoMoreView(Context context, RecyclerView parent);
}
