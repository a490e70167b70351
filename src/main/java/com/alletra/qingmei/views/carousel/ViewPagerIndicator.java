/*
 * Builds a row of page dots inside the given LinearLayout and, as a ViewPager page change
 * listener, repaints them so the selected page's dot shows the first image and all others the
 * second. The constructor creates every dot up front from size, with dot 0 highlighted.
 * onPageSelected later reads size and the stored dot list, and clearDot empties the layout.
 */
package com.alletra.qingmei.views.carousel;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * banner
 */
public class ViewPagerIndicator implements ViewPager.OnPageChangeListener {
    // 圆点的图片
    private int img1 = R.mipmap.banner_show, img2 = R.mipmap.banner_hint;
    private int imgSize = 15;
    // 存放圆点view的集合
    private List<ImageView> dotViewLists = new ArrayList<>();
    private Context context;
    private ViewPager viewPager;
    private LinearLayout dotLayout;
    private int size;

    public ViewPagerIndicator(Context context, ViewPager viewPager, LinearLayout dotLayout, int size) {
        super();
        this.context = context;
        this.viewPager = viewPager;
        this.dotLayout = dotLayout;
        this.size = size;
        imgSize = ScreenUtil.dp2px(8, context);
        // 初始化页面标记导航
        for (int i = 0; i < size; i++) {
            ImageView dotView = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT));
            params.leftMargin = ScreenUtil.dp2px(3, context);
            params.rightMargin = ScreenUtil.dp2px(3, context);
            // Height and width are raw pixel values, while the margins above are converted from
            // dp.
            params.height = 2;
            params.width = 20;
            // Only dot 0 starts highlighted, matching page 0 before any selection event arrives.
            if (i == 0) {
                dotView.setBackgroundResource(img1);
            } else {
                dotView.setBackgroundResource(img2);
            }

            dotLayout.addView(dotView, params);
            dotViewLists.add(dotView);
        }
    }

    /**
     * Changes only the count that onPageSelected loops over; no dots are added or removed.
     */
    public void setSize(int len) {
        size = len;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {

        try {
            for (int i = 0; i < size; i++) {
                // Positions wrap by size, so with 3 dots position 7 gives 7 % 3 = 1 and lights dot
                // 1.
                if (arg0 % size == i) {
                    dotViewLists.get(i).setBackgroundResource(img1);
                } else {
                    dotViewLists.get(i).setBackgroundResource(img2);
                }
            }
        } catch (Exception e) {
            // If setSize raised size past the dots built, get throws here; dots already repainted
            // keep their new image and only the position is logged.
            Log.e("position-------------", arg0 + "");
        }

    }

    public void clearDot() {
        // The dot list keeps its entries, so later selections still set backgrounds on the removed
        // views.
        dotLayout.removeAllViews();
    }

}
