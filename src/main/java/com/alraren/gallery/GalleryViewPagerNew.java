/*
 * Wraps a ViewPager and a page indicator into an auto-advancing, wrapping carousel driven by two
 * timers: autoTimer steps pages every duration ms, and resumeTimer restarts autoTimer 6000 ms
 * after the user lets go. Both timer threads hand their work to handler, where message 0 advances
 * with scrollToNext and message 1 jumps across the edges with scrollToNextWithWrap. Items 0 and
 * count-1 are edge items; onPageSelected moves off them without animation, and the drag-direction
 * flags let a release at an edge wrap to the far side. The adapter must be set before any
 * scrolling.
 */
package com.alraren.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.zhy.autolayout.AutoFrameLayout;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryViewPagerNew extends AutoFrameLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;

    private int currentPage;
    private ViewPagerAdapterNew adapter;
    private ViewPagerIndicator indicator;

    private Timer autoTimer;
    private Timer resumeTimer;
    private boolean autoScrolling;
    /**
     * Set by startAutoScroll and never cleared; it gates attach restarts, duration changes and
     * delayed resumes, while autoScrolling tracks whether the step timer runs now.
     */
    private boolean started;

    private long duration = 4000;
    private TimerTask autoTimerTask;
    private TimerTask resumeTimerTask;
    private boolean loop = true;


    /**
     * These two flags are set while dragging or resting at an edge and read on ACTION_UP to decide
     * whether to wrap.
     */
    private boolean endWrapPending = false;
    private boolean startWrapPending = false;
    private boolean dragging = false;

    /**
     * Pixel offset from the previous drag callback; stays -1 until the first drag.
     */
    private int lastOffsetPixels = -1;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                scrollToNext();
            } else {
                scrollToNextWithWrap();
            }
        }
    };

    public GalleryViewPagerNew(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GalleryViewPagerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private ViewPagerAdapterNew getRealAdapter() {
        return (ViewPagerAdapterNew) viewPager.getAdapter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a press pauses; release handling is in the pager's touch listener from initView.
        // Returning false leaves the touch with the pager.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            pauseAutoScroll();
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        updateIndicator(position, positionOffset);

        if (dragging) {
            // A shrinking offset, e.g. 120 px to 80 px, marks startWrapPending; a growing one
            // marks endWrapPending; an unchanged one clears both.
            if (lastOffsetPixels > positionOffsetPixels) {
                startWrapPending = true;
                endWrapPending = false;
            } else if (lastOffsetPixels < positionOffsetPixels) {
                startWrapPending = false;
                endWrapPending = true;
            } else if (lastOffsetPixels == positionOffsetPixels) {
                endWrapPending = false;
                startWrapPending = false;
            }

            lastOffsetPixels = positionOffsetPixels;
        }

        // Resting at offset 0 on the last or first item marks that edge as pending even with no
        // drag in progress.
        if (currentPage == adapter.getCount() - 1 && lastOffsetPixels == 0) {
            startWrapPending = false;
            endWrapPending = true;
        } else if (currentPage == 0 && lastOffsetPixels == 0) {
            startWrapPending = true;
            endWrapPending = false;
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                dragging = false;
                break;
            case ViewPager.SCROLL_STATE_DRAGGING:
                dragging = true;
                break;
            // Settling clears both flags, so a release after the pager starts animating sends no
            // wrap message.
            case ViewPager.SCROLL_STATE_SETTLING:
                dragging = false;
                endWrapPending = false;
                startWrapPending = false;
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With count 6, selecting 0 jumps to 4 and selecting 5 jumps to 1; the inner
        // setCurrentItem calls this method again with the new position before currentPage is set.
        if (adapter.getCount() > 1) {
            if (position < 1) {//首位之前，跳转到末尾（N）
                position = adapter.getCount() - 2;
                viewPager.setCurrentItem(position, false);
            } else if (position > adapter.getCount() - 2) {//末位之后，跳转到首位（1）
                position = 1;
                viewPager.setCurrentItem(position, false);//false:不显示跳转过程的动画
            }
        }

        currentPage = position;

    }

    public void setAdapter(ViewPagerAdapterNew adapter) {
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
        // The indicator gets the count only from this listener, so it stays unset until the
        // adapter calls notifyDataSetChanged or notifyCountChanged.
        adapter.addOnCountChangeListener(new OnCountChangeListener() {

            @Override
            public void onCountChanged(int count) {
                indicator.setItemCount(count);
            }
        });
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (getRealAdapter() == null)
            throw new IllegalStateException("You did not set a slider adapter");

        if (position >= getRealAdapter().getCount())
            throw new IllegalStateException("Item position is not exist");

        // calculate position for set
        int newPosition = viewPager.getCurrentItem() % getRealAdapter().getCount();
        // ViewPager keeps its current item below the count, so this works out to position; e.g.
        // current 2, count 6, position 4 gives 4 - 2 + 2 = 4.
        newPosition = position - newPosition + viewPager.getCurrentItem();
        viewPager.setCurrentItem(newPosition, smoothScroll);
    }

    public void setDuration(long duration) {
        if (duration >= 500) {
            this.duration = duration;
            // While the step timer runs, it is restarted so the new period applies at once; values
            // under 500 ms are ignored.
            if (started && autoScrolling) {
                resumeAutoScroll();
            }
        }
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setPageMargin(int pagerMargin) {
        viewPager.setPageMargin(pagerMargin);
    }

    public void setPageTransformer(boolean reverse, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverse, transformer);
    }

    public void setSliderTransformDuration(int duration, Interpolator interpolator) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), interpolator, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
        }
    }

    public void setViewPagerMargin(int marginLeft) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, marginLeft, 0);
        viewPager.setLayoutParams(layoutParams);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.gallery_new, this);
        viewPager = findViewById(R.id.viewpager);

        viewPager.setPageMargin(DisplayUtil.dpToPx(context, 15));
        viewPager.setOffscreenPageLimit(3);
        // An OnTouchListener runs before the pager's own touch handling, so on release it sees the
        // edge flags before settling clears them; returning false lets the pager still swipe.
        viewPager.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release asks scheduleResume for the delayed restart, then, at an edge with
                    // the matching pending flag, queues message 1 to jump across.
                    scheduleResume();
                    int lastPosition = adapter.getCount() - 1;
                    if (currentPage == lastPosition && endWrapPending || currentPage == 0 && startWrapPending) {
                        handler.sendEmptyMessage(1);
                    }
                }
                return false;
            }
        });
        indicator = findViewById(R.id.indicate_points);
    }

    public void startAutoScroll(long delay, long period, boolean loop) {
        // This also cancels a pending resume, so a delayed resume cannot start a second step
        // timer.
        cancelTimers();
        duration = period;

        autoTimer = new Timer();
        this.loop = loop;
        autoTimerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        autoTimer.schedule(autoTimerTask, delay, duration);
        autoScrolling = true;
        started = true;
    }

    public void resumeAutoScroll() {
        startAutoScroll(duration, duration, loop);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses started, not autoScrolling, because detach clears autoScrolling; any gallery ever
        // started restarts here, even one paused by touch.
        if (started) {
            resumeAutoScroll();
        }
    }

    /**
     * The timers end with the view on screen, so they hold neither it nor its screen; they start
     * again when it is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null removes every queued step, wrap and posted resume, so none of them runs
        // once detached.
        handler.removeCallbacksAndMessages(null);
        cancelTimers();
        autoScrolling = false;
    }

    private void cancelTimers() {
        if (autoTimer != null)
            autoTimer.cancel();
        if (autoTimerTask != null)
            autoTimerTask.cancel();
        if (resumeTimerTask != null)
            resumeTimerTask.cancel();
        if (resumeTimer != null)
            resumeTimer.cancel();
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }


    public void scrollToNextWithWrap() {
        scrollToNextWithWrap(true);
    }

    public void scrollToNextWithWrap(boolean smoothScroll) {
        if (getRealAdapter() == null)
            throw new IllegalStateException("You did not set a slider adapter");

        if (adapter.getCount() <= 1)
            return;

        // set new item
        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
            viewPager.setCurrentItem(1, false);
        } else if (viewPager.getCurrentItem() == 0) {
            viewPager.setCurrentItem(adapter.getCount() - 2, false);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, smoothScroll);
        }
    }

    public void pauseAutoScroll() {
        // A running step timer is cancelled. Otherwise, once any resume has been scheduled, a new
        // press pushes the restart back to 6000 ms from now.
        if (autoScrolling) {
            autoTimer.cancel();
            autoTimerTask.cancel();
            autoScrolling = false;
        } else if (resumeTimer != null && resumeTimerTask != null) {
            scheduleResume();
        }
    }

    public void scheduleResume() {
        // No resume when looping is off, auto-scrolling never began, or the step timer already
        // runs.
        if (!loop || !started || autoScrolling) {
            return;
        }

        if (resumeTimerTask != null && resumeTimer != null) {
            resumeTimer.cancel();
            resumeTimerTask.cancel();
        }
        resumeTimer = new Timer();

        resumeTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Handed to the main thread, where touches pause and resume the timers too.
                handler.post(() -> resumeAutoScroll());
            }
        };

        // Example: release at t, restart at t+6000 ms, and with the default 4000 ms duration the
        // first step comes at t+10000 ms.
        resumeTimer.schedule(resumeTimerTask, 6000);
    }

    public void scrollToNext(boolean smoothScroll) {
        if (getRealAdapter() == null)
            throw new IllegalStateException("You did not set a slider adapter");

        if (adapter.getCount() <= 1)
            return;

        // set new item
        if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
            viewPager.setCurrentItem(1, false);
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, smoothScroll);
        }
    }

    public void scrollToNext() {
        scrollToNext(true);
    }

    private void updateIndicator(int position,float offset) {
        indicator.setPositionAndOffset(position,offset);
    }

}
