package com.alraren.ptlrecyclerview.LayoutManager;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager built without a context (GridLayoutManager does not use it).
 */
public class PTLGridLayoutManager extends GridLayoutManager {

    public PTLGridLayoutManager(int spanCount, int orientation) {
        // Items are always laid out in normal order; reverseLayout is fixed at false.
        super(null, spanCount, orientation, false);
    }
}
