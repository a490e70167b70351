/*
 * Splits a list of sign-in goods into pages of seven for a CarouselViewPager, and each page holds
 * a seven-column RecyclerView grid driven by SignInAdapter. instantiateRealItem builds or reuses a
 * page view, slices the goods for that page and numbers them. destroyItem returns pages to a
 * cache, and the next instantiateRealItem draws from it first. getRealDataCount tells the carousel
 * how many pages exist.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.views.carousel.CarouselPagerAdapter;
import com.alletra.qingmei.views.carousel.CarouselViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SignViewpagerAdapter extends CarouselPagerAdapter<CarouselViewPager> {

    private Context context;
    private OnItemClickListener onItemClickListener;
    //定义列表变量
    private List<SignInGoodsBean.DataBean> goods;
    /**
     * Holds page views handed back by destroyItem; they are reused before any new layout is
     * inflated, and each carries its ViewHolder as its tag.
     */
    private LinkedList<View> mViewCache = null;
    // 适配器构造
    public SignViewpagerAdapter(Context context, List<SignInGoodsBean.DataBean> goods, CarouselViewPager viewPager) {
        super(viewPager);
        this.context = context;
        this.goods = goods;
        mViewCache = new LinkedList<View>();
    }


    @Override
    public Object instantiateRealItem(ViewGroup container, final int position) {
        View v = null;
        ViewHolder holder = null;
        //布局文件转View
        if (mViewCache.size() == 0) {
            v = LayoutInflater.from(context).inflate(R.layout.item_rv, null);
            holder = new ViewHolder();

            holder.rv_list = v.findViewById(R.id.rv_list);

            v.setTag(holder);
        } else {
            // A cached view is reused with its holder, and the steps below give it a fresh layout
            // manager and adapter, so nothing from its old page stays bound.
            v = mViewCache.removeFirst();
            holder = (ViewHolder) v.getTag();
        }
        //布局管理器
        holder.rv_list.setLayoutManager(new GridLayoutManager(context,7));
        //关闭嵌套滑动
        holder.rv_list.setNestedScrollingEnabled(false);

        //构造列表数据：每页取7个
        List<SignInGoodsBean.DataBean> mData = new ArrayList<>();
        for (int i = 0;i < goods.size(); i++){
            // Keeps indices 7p through 7p+6 for page p, so page 1 takes indices 7 to 13; the last
            // page may hold fewer than seven.
            if ((i > (position * 7) - 1 && (i < ((position + 1) * 7)))){
                // Writes a one-based day number into the shared goods item, so index 7 becomes day
                // 8; SignInAdapter reads this value for the day label.
                goods.get(i).setPosition(i + 1);
                mData.add(goods.get(i));
            }
        }
        //适配器
        SignInAdapter mAdapter = new SignInAdapter(R.layout.item_sign,mData);
        //设置适配器
        holder.rv_list.setAdapter(mAdapter);
        //添加布局
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The object is always a View, because instantiateRealItem returns the page view itself.
        mViewCache.add((View) object);
    }

    @Override
    public int getRealDataCount() {
        if (goods != null){
            // Fewer than seven goods still give one page; otherwise the count is size divided by
            // 7 rounded up, e.g. 10 gives 2. A null list gives 0.
            if (goods.size() / 7 == 0){
                return 1;
            }
            return (goods.size() + 6) / 7;
        }
        return 0;
    }


    //供外部设置方法
    public interface OnItemClickListener {

        void onItemClick(int position);
    }

    /**
     * 缓存页面视图用的 ViewHolder，
     * 复用已移除的页面，避免重复加载布局
     */
    public final class ViewHolder {
        RecyclerView rv_list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
