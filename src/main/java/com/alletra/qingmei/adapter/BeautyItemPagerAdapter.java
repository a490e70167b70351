/*
 * Pages a list of goods types in a carousel, with up to ten types on each page in a five-column
 * grid. instantiateRealItem reuses a page view that destroyItem has cached, or inflates a new one.
 * It then builds a fresh GoodsTypeAdapter over that page's slice of the list and maps a tapped
 * cell back to its index in the full list before calling the outside listener. getRealDataCount
 * reports one page for up to ten types and two pages for more.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BeautyItemPagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {

    /**
     * Holds pages released by destroyItem until the next instantiateRealItem call takes them; each
     * one still carries its ViewHolder as its tag.
     */
    private LinkedList<View> mViewCache = null;
    private Context context;
    private List<GoodsTypeBean.DataBean> goods;

    public BeautyItemPagerAdapter(Context context, List<GoodsTypeBean.DataBean> goods, CarouselViewPager view) {
        super(view);
        this.context = context;
        this.goods = goods;
        mViewCache = new LinkedList<View>();
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, final int position) {
        View conertView;
        ViewHolder holder;
        // An empty cache means a new page is inflated and its ViewHolder is attached as the tag; a
        // reused view already carries one.
        if (mViewCache.size() == 0) {
            conertView = LayoutInflater.from(context).inflate(
                    R.layout.item_rv, null);
            holder = new ViewHolder();
            holder.rv_list = conertView.findViewById(R.id.rv_list);
            conertView.setTag(holder);
        } else {
            conertView = mViewCache.removeFirst();
            holder = (ViewHolder) conertView.getTag();
        }
        // A new layout manager and adapter are set on every call, because a reused page may still
        // show the other page's slice.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        holder.rv_list.setLayoutManager(gridLayoutManager);
        holder.rv_list.setNestedScrollingEnabled(false);
        List<GoodsTypeBean.DataBean> mData = new ArrayList<>();
        // Page 0 takes indexes 0 to 9 and page 1 takes indexes 10 to 19; with 14 types, page 1
        // gets indexes 10 to 13.
        for (int i = 0; i < goods.size(); i++) {
            if (position == 0 && i < 10) {
                mData.add(goods.get(i));
            } else if (position == 1 && i > 9 && i < 20) {
                mData.add(goods.get(i));
            }
        }
        GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(R.layout.item_good_type, mData);
        goodsTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                // index counts from the start of this page's slice, so adding position * 10 gives
                // the index in goods; tapping the third cell on page 1 reports 2 + 10 = 12.
                int i = index + position * 10;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(i);
                }
            }
        });
        holder.rv_list.setAdapter(goodsTypeAdapter);
        container.addView(conertView);
        return conertView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The removed page goes into mViewCache for reuse instead of being dropped.
        mViewCache.add((View) object);
    }

    public final class ViewHolder {
        RecyclerView rv_list;
    }

    @Override
    public int getRealDataCount() {
        // With 10 types this gives 1 page, and with 11 it gives 2.
        return goods.size() > 10 ? 2 : 1;
    }

    /**
     * May be null; taps are ignored until setOnItemClickListener is called.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
