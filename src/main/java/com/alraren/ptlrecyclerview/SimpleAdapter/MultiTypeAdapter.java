/*
 * Base RecyclerView adapter: onCreateViewHolder asks getLayoutRes for the view type's layout and
 * builds a holder with ViewHolder.create, and onBindViewHolder passes the holder, the type and the
 * list item to bindItem. Subclasses choose types by overriding getItemViewType.
 */
package com.alraren.ptlrecyclerview.SimpleAdapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class MultiTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    protected Context context;
    /**
     * The caller's list itself, not a copy; getItemCount and binding read it live.
     */
    protected ArrayList items;

    public MultiTypeAdapter(Context context, ArrayList dataList) {
        this.context = context;
        this.items = dataList;
    }

    protected abstract int getLayoutRes(int type);
    protected abstract void bindItem(ViewHolder holder, int type, Object item);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, getItemViewType(position), items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutRes(viewType);
        return ViewHolder.create(context,parent,layoutId);
    }
}
