/*
 * Pager adapter over a fixed list of ready-made views that also tells registered count listeners
 * the item count whenever notifyDataSetChanged runs. Each page is the list's view at that index,
 * wired to report clicks with its position when a click listener is given.
 */
package com.alraren.gallery;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapterNew extends PagerAdapter implements CountNotifier {

    private List<View> views;
    private OnItemClickListener itemClickListener;
    private List<OnCountChangeListener> countListeners = new ArrayList<>();

    public ViewPagerAdapterNew(List<View> views, OnItemClickListener itemClickListener) {
        this.views = views;
        this.itemClickListener = itemClickListener;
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
        // Listeners hear the count after the pager is notified, so GalleryViewPagerNew's indicator
        // follows list changes.
        notifyCountChanged();
    }

    public void addOnCountChangeListener(OnCountChangeListener listener){
        // Duplicates are kept, so a listener added twice is called twice.
        countListeners.add(listener);
    }

    @Override
    public View instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        if (itemClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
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

    /**
     * Public, so callers can push the current count without a data change.
     */
    public void notifyCountChanged() {
        for (OnCountChangeListener listener : countListeners) {
            listener.onCountChanged(getCount());
        }
    }
}
