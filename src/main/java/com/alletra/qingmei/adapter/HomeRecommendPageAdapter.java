/*
 * Feeds a ViewPager with one rounded image page per recommendation bean, and Glide loads each pic
 * from the URL built by ImgPathUtil. Pages are created in instantiateItem and removed in
 * destroyItem, and the page view serves as its own key. Taps report the page position to a
 * listener set through setOnItemClickListener; with none set, taps do nothing.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.HomeRecommendBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class HomeRecommendPageAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomeRecommendBean.DataBean> mData;

    public HomeRecommendPageAdapter(Context mContext, List<HomeRecommendBean.DataBean> mData) {
        super();
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // There is no wrap-around here: the count is the list size, and 0 for an empty list.
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The page is inflated without a parent and added by hand, because a PagerAdapter's
        // instantiateItem must attach its view to the container itself.
        View v = View.inflate(container.getContext(), R.layout.layout_image_show_first, null);
        RoundedImageView iv_show = v.findViewById(R.id.iv_show);
        iv_show.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(mData.get(position).getPic())).into(iv_show);
        iv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    // position is the page index captured at creation, which equals the bean's
                    // index in mData.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * 定义接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * set点击监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
