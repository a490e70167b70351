package com.alletra.qingmei.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view; its listener hears which edge it is at and when a scroll has stopped.
 */
public class ScrollViewCustom extends HorizontalScrollView {

    public ScrollViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollStopListner {
        void onScrollStoped();

        void onScrollToLeftEdge();

        void onScrollToMiddle();

        void onScrollToRightEdge();
    }
}
