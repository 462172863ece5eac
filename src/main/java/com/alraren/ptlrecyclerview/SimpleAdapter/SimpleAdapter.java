package com.alraren.ptlrecyclerview.SimpleAdapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Single-layout adapter: every item has view type 0 and is inflated from layoutRes.
 */
public abstract class SimpleAdapter<T> extends MultiTypeAdapter {

    protected int layoutRes;

    public SimpleAdapter(Context context, ArrayList<T> dataList, int layoutRes) {
        super(context, dataList);
        this.layoutRes = layoutRes;
    }

    @Override
    protected int getLayoutRes(int type) {
        return layoutRes;
    }

    protected abstract void convert(ViewHolder holder, T data);

    @Override
    protected void bindItem(ViewHolder holder, int type, Object item) {
        // The item is cast to T with no check here; a list element of another type fails inside
        // convert.
        convert(holder, (T) item);
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type means every holder can be reused for any position.
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
