/*
 * RecyclerView holder over one inflated item layout, with a per-holder cache of child views so
 * repeated lookups during binding skip findViewById. create inflates the layout against the parent
 * without attaching it and wraps the root.
 */
package com.alraren.ptlrecyclerview.SimpleAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zhy.autolayout.utils.AutoUtils;

public class ViewHolder extends RecyclerView.ViewHolder {
    private View root;
    private SparseArrayCompat<View> views;


    public ViewHolder(Context context, View v, ViewGroup parent) {
        super(v);
        AutoUtils.autoSize(v);
        root = v;
        views = new SparseArrayCompat<>();
    }

    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, root, parent);
    }

    // Looks up a child view once and caches it by id
    public <T extends View> T findView(int id) {
        // A miss, including an id with no matching view, falls back to findViewById; a null result
        // is also stored, so such an id is searched again on every call.
        View v = views.get(id);
        if (v == null) {
            v = root.findViewById(id);
            views.put(id, v);
        }
        return (T) v;
    }

    public View getRoot() {
        return root;
    }

    public View getView(int id) {
        return findView(id);
    }

    public View getConvertView() {
        return root;
    }

    public View getItemView() {
        return root;
    }
}
