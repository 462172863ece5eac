/*
 * Callback taking an item count; ViewPagerAdapterNew calls it after data changes.
 */
package com.alraren.gallery;

public interface OnCountChangeListener {
    void onCountChanged(int count);
}
