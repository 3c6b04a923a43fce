// Stand-in for the image slider library's SliderView (com.smarteist.autoimageslider), which the
// registry does not serve: a pager of slides that moves on by itself every few seconds.
package com.smarteist.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class SliderView extends FrameLayout implements Runnable {
    private final ViewPager pager;
    private int scrollTimeInSec = 2;
    private boolean autoCycle;
    private int autoCycleDirection;

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderViewAdapter adapter) {
        pager.setAdapter(adapter);
    }

    public SliderViewAdapter getSliderAdapter() {
        return (SliderViewAdapter) pager.getAdapter();
    }

    public int getCurrentPagePosition() {
        return pager.getCurrentItem();
    }

    /** 0: right to left (forward), 1: left to right (back). */
    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
    }

    public void startAutoCycle() {
        removeCallbacks(this);
        if (autoCycle) {
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    }

    public void stopAutoCycle() {
        removeCallbacks(this);
    }

    @Override
    public void run() {
        SliderViewAdapter adapter = getSliderAdapter();
        if (adapter != null && adapter.getCount() > 1) {
            int count = adapter.getCount();
            int step = autoCycleDirection == 1 ? count - 1 : 1;
            // Any direction other than 1, including the library's back-and-forth value 2, steps
            // forward here and wraps from the last page to the first, whereas the library's slider
            // reverses at either end in back-and-forth mode.
            pager.setCurrentItem((pager.getCurrentItem() + step) % count, true);
        }
        startAutoCycle();
    }
}
