/*
 * Pages a flat goods list three at a time for a CarouselViewPager. Each page is an inflated
 * item_rv whose RecyclerView shows that page's goods in a three-column grid through
 * BeautyBuyProductGoodsAdapter. Page views released by destroyItem are cached and reused by the
 * next instantiateRealItem, and a tap on a cell is reported as the page index plus the cell's
 * position on that page.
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
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 轮播图 pager 适配器
 */
public class BeautyBuyProductAdapter extends CarouselPagerAdapter<CarouselViewPager> {
    private Context context;
    private List<BeautyBuyBean.DataBean.GoodsBeanX> goods;
    /**
     * Holds page views released by destroyItem, taken from the front when a page is built; each
     * view's tag holds the ViewHolder that reaches its RecyclerView.
     */
    private LinkedList<View> mViewCache = null;

    public BeautyBuyProductAdapter(Context context, List<BeautyBuyBean.DataBean.GoodsBeanX> permissonList, CarouselViewPager mViewPager) {
        super(mViewPager);
        this.context = context;
        this.goods = permissonList;

        //开启一个专门装ViewPager 内容的缓存View的集合
        this.mViewCache = new LinkedList<View>();
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, final int position) {
        View item = null;
        final ViewHolder holder;
        if (mViewCache.size() == 0) {
            item = LayoutInflater.from(context).inflate(R.layout.item_rv, null);
            holder = new ViewHolder();
            holder.rv_list = item.findViewById(R.id.rv_list);
            item.setTag(holder);
        } else {
            item = mViewCache.removeFirst();
            holder = (ViewHolder) item.getTag();
        }
        // A new layout manager and a new grid adapter are set on every call, so a reused view
        // never keeps the previous page's goods.
        holder.rv_list.setLayoutManager(new GridLayoutManager(context, 3));
        holder.rv_list.setNestedScrollingEnabled(false);
        //根据页面 定义商品
        List<BeautyBuyBean.DataBean.GoodsBeanX> pageGoodsList = new ArrayList<>();
        for (int i = 0; i < goods.size(); i++) {
            // Page p takes goods p*3 through p*3+2. For example, page 1 of 7 goods gets indices 3,
            // 4 and 5, and the last page may hold fewer than three.
            if (i >= position * 3 && i < (position + 1) * 3) {
                pageGoodsList.add(goods.get(i));
            }
        }
        BeautyBuyProductGoodsAdapter pageGoodsAdapter = new BeautyBuyProductGoodsAdapter(R.layout.item_beauty_buy_product, pageGoodsList);
        pageGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int itemPosition) {
                // position is the page captured when the page was built; itemPosition is 0–2
                // within it.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, itemPosition);
                }
            }
        });
        holder.rv_list.setAdapter(pageGoodsAdapter);
        // The view was inflated without a parent, so it is attached here and returned as the page
        // object that destroyItem later gets back.
        container.addView(item);
        return item;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        //需要将移除的View 存到缓存View 里面
        mViewCache.add((View) object);

    }

    /**
     * The ceiling of goods/3, or 0 for a null or empty list. For example, 3 goods give 1 page and
     * 4 give 2.
     */
    @Override
    public int getRealDataCount() {
        //计算轮播图的数量
        return goods != null && goods.size() > 0 ? (goods.size() % 3 == 0 ? goods.size() / 3 : goods.size() / 3 + 1) : 0;
    }

    /**
     * 当前垂直线性布局的viewpager   页面位置   每一页商品位置
     */
    public interface OnItemClickListener {
        void onItemClick(int position,int positionItem);
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final class ViewHolder {
        RecyclerView rv_list;
    }
}
