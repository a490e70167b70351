/*
 * Supplies carousel pages that each show one rounded image, loaded by Picasso from the full url
 * built from one entry of the url list. The base carousel adapter calls instantiateRealItem with a
 * real data index and destroyItem when a page leaves. Destroyed views are queued and reused before
 * any new layout is inflated, so each view carries its ViewHolder in its tag. The shared click
 * listener learns which page was tapped from the index stored in the tag of the clickable layout.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.LinkedList;
import java.util.List;

public class ImagePageFirstAdapter extends CarouselPagerAdapter<CarouselViewPager> {

    /**
     * Views of removed pages, reused first in, first out; each keeps the holder set on its first
     * inflate.
     */
    private LinkedList<View> mViewCache=null;
    private Context context;
    private List<String>urls;
    private View.OnClickListener onClickListener;

    public ImagePageFirstAdapter(Context context, List<String> urls, CarouselViewPager carouselViewPager, View.OnClickListener onClickListener) {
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
            view = LayoutInflater.from(context).inflate(R.layout.layout_image_show_first, null);
            holder = new ViewHolder();
            holder.iv_show = view.findViewById(R.id.iv_show);
            // Set only when the view is inflated; a reused view already has this radius.
            holder.iv_show.setCornerRadius(5);
            holder.rl_image=view.findViewById(R.id.rl_image);
            // Attached once per inflated view; the listener reads the page index from the tag set
            // below.
            holder.rl_image.setOnClickListener(onClickListener);
            view.setTag(holder);
        } else{  //mViewCache里面有内容 说明缓存成功  拿到了历史的数据

            view = mViewCache.removeFirst();
            holder = (ViewHolder) view.getTag();

        }
        // Reset on every bind, since a reused view may still carry the index of another page.
        holder.rl_image.setTag(position);
        Picasso.with(context).load(ImgPathUtil.getFullUrl(urls.get(position))).into(holder.iv_show);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Queued after the base call so that the next page creation takes this view instead of
        // inflating a new one.
        mViewCache.add((View)object);
    }

    @Override
    public int getRealDataCount() {
        // A null list gives zero pages.
        return urls != null? urls.size():0;
    }


    public final class ViewHolder {
        RoundedImageView iv_show;
        RelativeLayout rl_image;
    }
}
