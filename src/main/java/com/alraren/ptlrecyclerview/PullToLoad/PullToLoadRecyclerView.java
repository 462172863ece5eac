package com.alraren.ptlrecyclerview.PullToLoad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with pull-down refresh at the top, load-more at the end and item clicks.
 * The list itself follows the finger while pulled; the adapter is notified by the complete calls.
 */
public class PullToLoadRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        /**
         * @param itemCount number of items already in the adapter
         */
        void onStartLoading(int itemCount);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private OnItemClickListener onItemClickListener;
    private boolean refreshing, loading, noMore;
    private float downY, lastY;
    // Pull distance that triggers a refresh or a load
    private final float pullDistance;

    public PullToLoadRecyclerView(Context context) {
        this(context, null);
    }

    public PullToLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60 dp in pixels: at density 3 a refresh needs a 180 px pull, and the list stops at 360
        // px.
        pullDistance = 60 * getResources().getDisplayMetrics().density;
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolled down to the end of the list
                if (dy > 0 && !canScrollVertically(1)) {
                    startLoad();
                }
            }
        });
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Turns load-more off (true) or on (false); also ends a load that brought nothing.
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
    }

    public void refreshComplete() {
        refreshing = false;
        animate().translationY(0);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void completeRefresh() {
        refreshComplete();
    }

    /**
     * @param count number of items appended to the end of the list
     */
    public void loadMoreComplete(int count) {
        loading = false;
        if (getAdapter() != null) {
            // The count items must already be in the adapter: with 30 items after appending 10,
            // positions 20 to 29 are announced.
            getAdapter().notifyItemRangeInserted(getAdapter().getItemCount() - count, count);
        }
    }

    public void completeLoad(int count) {
        loadMoreComplete(count);
    }

    private void startLoad() {
        // One load at a time, none during a refresh and none after setNoMore(true); loading stays
        // set until loadMoreComplete or setNoMore.
        if (!loading && !refreshing && !noMore && onLoadListener != null && getAdapter() != null) {
            loading = true;
            onLoadListener.onStartLoading(getAdapter().getItemCount());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Raw screen Y, because the view itself moves with its translation and view-relative
        // coordinates would move with it.
        float y = e.getRawY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // At the top a downward drag pulls the whole list down at half the finger speed
                float pull = getTranslationY() + (y - lastY) / 2;
                lastY = y;
                // Once the list is pulled, moves change the pull in both directions; a new pull
                // starts only at the top.
                if (!refreshing && (getTranslationY() > 0 || pull > 0 && !canScrollVertically(-1))) {
                    setTranslationY(Math.max(0, Math.min(pull, 2 * pullDistance)));
                    if (getTranslationY() > 0) {
                        // Consumed without super, so the list and its children do not scroll while
                        // the list is pulled.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing && getTranslationY() > 0) {
                    // Released far enough: refresh, keeping a gap until refreshComplete
                    if (getTranslationY() >= pullDistance && onRefreshListener != null) {
                        refreshing = true;
                        // Leaves a gap of half the pull distance, which is 90 px at density 3.
                        animate().translationY(pullDistance / 2);
                        onRefreshListener.onRefresh();
                    } else {
                        animate().translationY(0);
                    }
                    // The pull is not a click on the item under the finger
                    e.setAction(MotionEvent.ACTION_CANCEL);
                } else if (downY - y > pullDistance && !canScrollVertically(1)) {
                    // Pulled up at the end of a list too short to scroll
                    startLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (onItemClickListener != null) {
            // Only children attached after the listener is set get a click handler; NO_POSITION,
            // for a child no longer in the adapter, is ignored.
            child.setOnClickListener(v -> {
                int position = getChildAdapterPosition(v);
                if (position != NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
    }
}
