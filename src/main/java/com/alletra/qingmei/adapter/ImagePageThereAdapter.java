/*
 * Supplies carousel pages that each hold a three-column grid of up to three images, taken from the
 * url list in groups of three. Removed page views are queued and reused before any new layout is
 * inflated, and each view keeps its ViewHolder in its tag. Every bind gives the grid a new
 * GridLayoutManager and a new ImageAdapter holding that page's slice. The page count is capped at
 * three, which matches the three fixed slices that instantiateRealItem knows how to build.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ImagePageThereAdapter  extends CarouselPagerAdapter<CarouselViewPager> {
    /**
     * Views of removed pages, reused first in, first out, with the holder kept in each view's tag.
     */
    private LinkedList<View> mViewCache=null;
    private Context context;
    private List<String>urls;
    private View.OnClickListener onClickListener;

    public ImagePageThereAdapter(Context context, List<String> urls, CarouselViewPager carouselViewPager, View.OnClickListener onClickListener) {
        super(carouselViewPager);
        this.context=context;
        this.urls=urls;
        this.onClickListener=onClickListener;
        mViewCache=new LinkedList<>();
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, final int position) {
            View view = null;
            ViewHolder holder = null;
            if (mViewCache.size() == 0){ //是0  说明当前的集合中  没有缓存内容 就意味着需要创建
                view = LayoutInflater.from(context).inflate(R.layout.layout_image_show_there, null);
                holder = new ViewHolder();
                holder.rv_img=view.findViewById(R.id.rv_img);
                holder.rl_image=view.findViewById(R.id.rl_image);
                // The listener is attached only when the view is inflated; it tells pages apart by
                // the tag set below.
                holder.rl_image.setOnClickListener(onClickListener);
                view.setTag(holder);
            } else{  //mViewCache里面有内容 说明缓存成功  拿到了历史的数据

                view = mViewCache.removeFirst();
                holder = (ViewHolder) view.getTag();

            }
        // Reset on every bind, because a reused view may still hold another page's index.
        holder.rl_image.setTag(position);

        // A new manager is set on every bind, reused views included; three columns put a whole
        // slice in one row.
        holder.rv_img.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rv_img.setNestedScrollingEnabled(false);
            List<String> strings = new ArrayList<>();
        // Page 0 takes urls 0 to 2 only when at least three urls exist; pages 1 and 2 follow the
        // same pattern with six and nine. Any other case leaves the grid empty.
        if (position == 0 && urls.size()>=3){
            strings.add(urls.get(0));
            strings.add(urls.get(1));
            strings.add(urls.get(2));
        }else if (position == 1&& urls.size()>=6){
            strings.add(urls.get(3));
            strings.add(urls.get(4));
            strings.add(urls.get(5));
        }else if (position == 2&& urls.size()>=9){
            strings.add(urls.get(6));
            strings.add(urls.get(7));
            strings.add(urls.get(8));
        }
            // A new adapter on each bind replaces whatever grid a reused view showed before.
            ImageAdapter adapter =new ImageAdapter(R.layout.item_image, strings);
            holder.rv_img.setAdapter(adapter);
        container.addView(view);
        return view;
    }



    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Queued after the base call so that the next page creation can reuse the view.
        mViewCache.add((View)object);
    }

    @Override
    public int getRealDataCount() {
        // Whole groups of three, at most three pages: 7 urls give 7/3 = 2 pages, so url 6 is not
        // shown; 12 urls give min(4, 3) = 3. A null list gives 0.
        return urls != null? Math.min(urls.size()/3, 3):0;
    }


    public final class ViewHolder {
        RelativeLayout rl_image;
        RecyclerView rv_img;
    }
}
