/*
 * Supplies carousel pages that each show a three-column grid of up to three goods, where page p
 * holds goods 3p to 3p+2. Removed page views are queued and reused, and each keeps its ViewHolder
 * in its tag. Every bind builds a new IntegralMallGoodsAdapter for that page's slice. Its item
 * clicks are turned into indexes in the full goods list and passed to the listener set through
 * setOnItemClickListener.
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
import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class IntegralMallAdapter extends CarouselPagerAdapter<CarouselViewPager>{

    /**
     * Views of removed pages, reused first in, first out, with the holder kept in each view's tag.
     */
    private LinkedList<View> mViewCache=null;
    private Context context;
    private List<IntegralMallBean.DataBean.TypecreditBean.CreditLiBean> goods;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    public IntegralMallAdapter(Context context,List<IntegralMallBean.DataBean.TypecreditBean.CreditLiBean> goods, CarouselViewPager carouselViewPager) {
        super(carouselViewPager);
        this.context=context;
        this.goods=goods;
        mViewCache=new LinkedList<>();
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, final int position) {
        View view = null;
        ViewHolder holder = null;
        if (mViewCache.size() == 0){ //是0  说明当前的集合中  没有缓存内容 就意味着需要创建
            view = LayoutInflater.from(context).inflate(R.layout.item_rv, null);
            holder = new ViewHolder();
            holder.rv_list=view.findViewById(R.id.rv_list);
            view.setTag(holder);
        } else{  //mViewCache里面有内容 说明缓存成功  拿到了历史的数据

            view = mViewCache.removeFirst();
            holder = (ViewHolder) view.getTag();

        }

        // The manager and adapter are replaced on every bind so that a reused view shows the new
        // page's goods.
        holder.rv_list.setLayoutManager(new GridLayoutManager(context,3));
        holder.rv_list.setNestedScrollingEnabled(false);
        List<IntegralMallBean.DataBean.TypecreditBean.CreditLiBean> list=new ArrayList<>();
        // Scans the whole list; position 2 keeps i from 6 to 8, and the last page may hold fewer
        // than three.
        for (int i=0;i<goods.size();i++){
            if (i>=position*3&&i<(position+1)*3)
                list.add(goods.get(i));
        }
        IntegralMallGoodsAdapter adapter=new IntegralMallGoodsAdapter(R.layout.item_integral_mall_list_item,list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                // Read at tap time, so the listener may be set after the pages are built.
                if (onItemClickListener!=null){
                    // pos is the index within this page's items, 0 to 2; the page's first index
                    // is added, so the listener gets the index in goods.
                    onItemClickListener.onItemClick(position * 3 + pos);
                }
            }
        });
        holder.rv_list.setAdapter(adapter);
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
        // Rounds size / 3 up: 7 goods give 2 + 1 = 3 pages, 6 give 2, and null or empty gives 0.
        return goods != null && goods.size()>0?(goods.size()%3==0?goods.size()/3:goods.size()/3+1):0;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final class ViewHolder {
        RecyclerView rv_list;
    }
    public interface OnItemClickListener{
        void onItemClick(int pos);
    }
}
