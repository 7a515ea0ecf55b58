// Replacement for SliderView of the autoimageslider image slider, a library that can't be had here.
// It shows the adapter's pages one at a time and, while auto-cycle runs, moves on every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (autoCycle && adapter != null && adapter.getCount() > 0) {
                int step = autoCycleDirection == AUTO_CYCLE_DIRECTION_RIGHT ? 1 : -1;
                showPage(currentPage + step);
            }
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    private SliderViewAdapter adapter;
    private SliderViewAdapter.ViewHolder viewHolder;
    private int currentPage;
    private int autoCycleDirection = AUTO_CYCLE_DIRECTION_RIGHT;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private boolean cycling;

    public SliderView(Context context) {
        super(context);
    }

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSliderAdapter(SliderViewAdapter sliderAdapter) {
        if (adapter != null) {
            adapter.sliderView = null;
        }
        adapter = sliderAdapter;
        viewHolder = null;
        removeAllViews();
        if (adapter != null) {
            adapter.sliderView = this;
            showPage(0);
        }
    }

    /**
     * {@link #AUTO_CYCLE_DIRECTION_RIGHT} moves to the next page; any other value to the previous.
     */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    /**
     * While false, a started auto-cycle keeps its timer but does not change the page.
     */
    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        cycling = true;
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, scrollTimeInSec * 1000L);
    }

    public int getCurrentPagePosition() {
        return currentPage;
    }

    /**
     * Shows the page at position, wrapping around at both ends; shows nothing when there are no pages.
     */
    @SuppressWarnings("unchecked")
    void showPage(int position) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            currentPage = 0;
            removeAllViews();
            return;
        }
        currentPage = ((position % count) + count) % count;
        if (viewHolder == null) {
            viewHolder = adapter.onCreateViewHolder(this);
        }
        adapter.onBindViewHolder(viewHolder, currentPage);
        if (viewHolder.itemView.getParent() != this) {
            removeAllViews();
            addView(viewHolder.itemView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (cycling) {
            startAutoCycle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
