/*
 * Click callback the adapters attach to each page, with its position.
 */
package com.alraren.gallery;

import android.view.View;

public interface OnItemClickListener {
    public void onItemClick(View view, int position);
}
