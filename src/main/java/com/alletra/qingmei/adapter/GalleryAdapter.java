/*
 * Pages a list of image paths in a ViewPager, inflating one image page per position and loading
 * the full URL into it. The inflated view itself is the page key: instantiateItem adds it to the
 * container and returns it, isViewFromObject matches by identity, and destroyItem removes it
 * again.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ImgPathUtil;

import java.util.List;

public class GalleryAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;

    public GalleryAdapter(Context context, List<String> urls) {
        this.urls = urls;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The page count reads the list given to the constructor, so that list must not be null.
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.item_gallery, null);
        ImageView ivImg = view.findViewById(R.id.iv_img);
        Glide.with(context)
                .load(ImgPathUtil.getFullUrl(urls.get(position)))
                .into(ivImg);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null && object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
