/*
 * A plain ViewPager adapter that inflates a fresh page for each position and loads its image with
 * Picasso from the full url of the matching resource entry; views are never reused. Only the image
 * on the last page gets a click handler, and that handler passes the position to the OnItemClick
 * callback when one is set. getItemPosition returns POSITION_NONE, so after notifyDataSetChanged
 * the pager rebuilds every page.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ImagePagerAdapter2 extends PagerAdapter {

    private Context context;
    private List<String>resource;
    /**
     * Stays null until setOnItemClick is called; taps on the last page are ignored until then.
     */
    private OnItemClick onItemClick;


    public ImagePagerAdapter2(Context context,List<String>resource) {
            this.context=context;
            this.resource=resource;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        //根据每一个页面的位置 创建View对象
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image_show2, null);
        final ImageView imageView = view.findViewById(R.id.iv_show);
        Picasso.with(context).load(ImgPathUtil.getFullUrl(resource.get(position))).into(imageView);
        // Only the last page reacts to taps; with 4 items, only position 3.
        if ((position)==resource.size()-1){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time, so the callback may be set after the pages exist.
                    if (onItemClick!=null){
                        onItemClick.onItemClick(position);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return resource.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Each page object returned by instantiateItem is the inflated view itself.
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        // Treats every page as changed, so notifyDataSetChanged destroys and recreates all pages.
        return POSITION_NONE;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
            this.onItemClick=onItemClick;
    }

    public interface OnItemClick{
            void onItemClick(int position);
    }

    public final class ViewHolder {
        ImageView imageView;
    }

}
