/*
 * Pages a list of course entries in a ViewPager. Each page is inflated from item_image_flow_course
 * and shows a rounded picture loaded with Glide and a title. A tap on the picture is reported to
 * an OnItemClickListener with the page index. Pages are added to the container when created and
 * removed when destroyed, and the inflated view itself is the key object the pager tracks.
 */
package com.alletra.qingmei.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class MallCoursePageAdapter extends PagerAdapter {
    private Context mContext;
    private List<BeautyBuyBean.DataBean.CoursesBean> mData;

    private OnItemClickListener onItemClickListener;


    public MallCoursePageAdapter(Context context, List<BeautyBuyBean.DataBean.CoursesBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list throws here on the first count.
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = View.inflate(container.getContext(), R.layout.item_image_flow_course, null);
        RoundedImageView rivBg = view.findViewById(R.id.iv_pic);
        rivBg.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(mData.get(position).getPic())).into(rivBg);
        TextView tvName = view.findViewById(R.id.tv_name);
        tvName.setText(mData.get(position).getTitle());
        rivBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // position is fixed when the page is created. The listener is read at tap
                    // time, so one set after the pages exist still receives taps.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
