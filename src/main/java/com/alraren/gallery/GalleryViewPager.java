/*
 * Wraps a ViewPager in a frame to show an auto-advancing, wrapping carousel. A java.util.Timer
 * fires on a background thread and sends message 0 to the handler, which calls scrollToNext on the
 * handler's thread. Items 0 and count-1 act as edges: scrollToNext and the idle-state callback
 * jump to item 1 or count-2 without animation, so the cycle runs over items 1..count-2. Touches
 * and detach pause the timer, and release or attach restart it while autoScrolling is set.
 * scrollToNext and setCurrentPosition throw until setAdapter has run.
 */
package com.alraren.gallery;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import com.zhy.autolayout.AutoFrameLayout;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryViewPager extends AutoFrameLayout implements ViewPager.OnPageChangeListener {

    private Context context;
    private ViewPager viewPager;

    private int currentPage;
    private ViewPagerAdapter adapter;
    private Timer timer;
    private boolean autoScrolling;
    /**
     * Timer period and first delay in milliseconds; startAutoScroll overwrites it with its period,
     * so resumeAutoScroll reuses the last one.
     */
    private long duration = 4000;
    private TimerTask timerTask;
    private boolean loop = true;

    /**
     * Handler() binds to the looper of the thread that builds the view, so timer messages are
     * handled there, not on the timer thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                scrollToNext();
            }
        }
    };

    public GalleryViewPager(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GalleryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.gallery, this);
        viewPager = findViewById(R.id.viewpager);

        // 15 dp between pages; an offscreen limit of 3 keeps up to three pages on each side of the
        // current one instantiated.
        viewPager.setPageMargin(DisplayUtil.dpToPx(context, 15));
        viewPager.setOffscreenPageLimit(3);
    }

    private ViewPagerAdapter getRealAdapter() {
        return (ViewPagerAdapter) viewPager.getAdapter();
    }

    /**
     * Restarts with a full period as the first delay, so after a release the next step comes
     * duration ms later.
     */
    public void resumeAutoScroll() {
        startAutoScroll(duration, duration, loop);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // autoScrolling survives a pause, so a gallery detached while auto-scrolling restarts
        // here; after stopAutoScroll it stays still.
        if (autoScrolling) {
            resumeAutoScroll();
        }
    }

    /**
     * The timer ends with the view on screen, so it holds neither the view nor its screen; it
     * starts again when the view is attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pauseAutoScroll();
    }

    public void stopAutoScroll() {
        pauseAutoScroll();
        autoScrolling = false;
    }

    /** Ends the timer but keeps autoScrolling, so a release or a new attach resumes it. */
    private void pauseAutoScroll() {
        if (timerTask != null)
            timerTask.cancel();
        if (timer != null)
            timer.cancel();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (autoScrolling) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                // Every move event restarts the timer, so no step fires until a full period after
                // the last move.
                case MotionEvent.ACTION_MOVE:
                    resumeAutoScroll();
                    break;
                case MotionEvent.ACTION_DOWN:
                    // Paused, not stopped: the release resumes it.
                    pauseAutoScroll();
                    break;

            }
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_IDLE:
                // With count 5, settling on item 0 jumps to 3 and settling on item 4 jumps to 1,
                // with no animation.
                if (currentPage == 0) {
                    viewPager.setCurrentItem(adapter.getCount() - 2, false);
                } else if (currentPage == adapter.getCount() - 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    public void setAdapter(ViewPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    public void setCurrentPosition(int position, boolean smoothScroll) {
        if (getRealAdapter() == null)
            throw new IllegalStateException("You did not set a slider adapter");

        if (position >= getRealAdapter().getCount())
            throw new IllegalStateException("Item position is not exist");

        // calculate position for set
        int newPosition = viewPager.getCurrentItem() % getRealAdapter().getCount();
        // ViewPager keeps its current item below the count, so this works out to position itself;
        // e.g. current 3, count 5, position 2 gives 3 % 5 = 3, then 2 - 3 + 3 = 2.
        newPosition = position - newPosition + viewPager.getCurrentItem();
        viewPager.setCurrentItem(newPosition, smoothScroll);
    }
    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    /**
     * Values under 500 ms are ignored; a running timer keeps its old period until the next
     * startAutoScroll or resume.
     */
    public void setDuration(long duration) {
        if (duration >= 500)
            this.duration = duration;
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

    /**
     * Swaps ViewPager's private mScroller for a DurationScroller by reflection, so each page
     * animation takes duration ms with the given interpolator; if the lookup or assignment throws,
     * the pager keeps its scroller.
     */
    public void setSliderTransformDuration(int duration, Interpolator interpolator) {
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            DurationScroller scroller = new DurationScroller(viewPager.getContext(), interpolator, duration);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void setViewPagerMargin(int marginLeft) {
        // The cast needs the pager's layout params to be MarginLayoutParams. Left and right
        // margins are set equal, top and bottom to 0.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewPager.getLayoutParams();
        layoutParams.setMargins(marginLeft, 0, marginLeft, 0);
        viewPager.setLayoutParams(layoutParams);
    }

    public void startAutoScroll(long delay, long period, boolean loop) {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are cancelled and
        // rebuilt on each start.
        if (timer != null)
            timer.cancel();
        if (timerTask != null)
            timerTask.cancel();
        duration = period;

        timer = new Timer();
        this.loop = loop;
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        timer.schedule(timerTask, delay, duration);
        autoScrolling = true;
    }

    public void startAutoScroll() {
        startAutoScroll(duration, duration, true);
    }

    public void startAutoPlay() {
        startAutoScroll();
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


}
