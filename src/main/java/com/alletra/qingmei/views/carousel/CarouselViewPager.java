package com.alletra.qingmei.views.carousel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Looping carousel: with a CarouselPagerAdapter it starts in the middle of the repeated pages, and
 * between resume() and pause() it moves to the next page every 3 seconds unless touched.
 */
public class CarouselViewPager extends ViewPager {
    private static final int DISPLAY_TIME = 3000;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, DISPLAY_TIME);
        }
    };

    public CarouselViewPager(Context context) {
        super(context);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof CarouselPagerAdapter) {
            int real = ((CarouselPagerAdapter) adapter).getRealDataCount();
            if (real > 1) {
                // A multiple of the real count, so the first page shown is real page 0.
                setCurrentItem(real * (CarouselPagerAdapter.LOOP / 2), false);
            }
        }
    }

    public void resume() {
        running = true;
        removeCallbacks(next);
        postDelayed(next, DISPLAY_TIME);
    }

    public void pause() {
        running = false;
        removeCallbacks(next);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(next);
        } else if (running && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            postDelayed(next, DISPLAY_TIME);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
