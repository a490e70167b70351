package com.alletra.qingmei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view that tells its listener which edge it is at and when a scroll has
 * stopped.
 */
public class ScrollViewCustom extends HorizontalScrollView {

    private OnScrollStopListner onScrollStopListner;
    private int lastScrollX = -1;

    private final Runnable checkStop = new Runnable() {
        @Override
        public void run() {
            if (lastScrollX == getScrollX()) {
                if (onScrollStopListner != null) onScrollStopListner.onScrollStoped();
            } else {
                lastScrollX = getScrollX();
                postDelayed(this, 100);
            }
        }
    };

    public ScrollViewCustom(Context context) {
        super(context);
    }

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollStopListner(OnScrollStopListner onScrollStopListner) {
        this.onScrollStopListner = onScrollStopListner;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastScrollX = getScrollX();
            removeCallbacks(checkStop);
            postDelayed(checkStop, 100);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollStopListner == null || getChildCount() == 0) return;
        if (l <= 0) {
            onScrollStopListner.onScrollToLeftEdge();
        } else if (l + getWidth() >= getChildAt(0).getWidth()) {
            onScrollStopListner.onScrollToRightEdge();
        } else {
            onScrollStopListner.onScrollToMiddle();
        }
    }

    public interface OnScrollStopListner {
        void onScrollStoped();

        void onScrollToLeftEdge();

        void onScrollToMiddle();

        void onScrollToRightEdge();
    }
}
