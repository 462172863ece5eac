/*
 * Pager adapter over a fixed list of ready-made views. Each position shows the list's view at that
 * index, added to and removed from the container, and, when a listener is given, wired to report
 * clicks with its position. getCount is the list size, so list changes need notifyDataSetChanged.
 */
package com.alraren.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private OnItemClickListener listener;

    public ViewPagerAdapter(List<View> views, OnItemClickListener listener) {
        this.views = views;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        // The list's own view is added, not a copy, and Android lets a view have only one parent
        // at a time.
        View view = views.get(position);
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }
       container.addView(view);
       return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
