package com.alletra.qingmei.views.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter of a looping CarouselViewPager. Subclasses give the real page count and build real
 * pages; the pager sees that count repeated many times, so page p shows real page p % count.
 */
public abstract class CarouselPagerAdapter<V extends CarouselViewPager> extends PagerAdapter {
    /** How many times the real pages are repeated when there is more than one. */
    static final int LOOP = 300;

    public CarouselPagerAdapter(V viewPager) {
    }

    public abstract Object instantiateRealItem(ViewGroup container, int position);

    public abstract int getRealDataCount();

    @Override
    public int getCount() {
        int real = getRealDataCount();
        return real > 1 ? real * LOOP : real;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return instantiateRealItem(container, position % getRealDataCount());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
