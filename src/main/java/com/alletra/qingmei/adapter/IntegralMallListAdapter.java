/*
 * Binds each row to a rounded image and, when the row has goods in creditLi, to a
 * CarouselViewPager paged by IntegralMallAdapter, with a ViewPagerIndicator drawn in ll_indicator.
 * Taps on goods reach the OnViewClick set through setOnViewClick. Taps on the image go through the
 * base adapter's child-click route instead. A recycled row is fully reset on each bind, both when
 * it has goods and when it has none.
 */
package com.alletra.qingmei.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class IntegralMallListAdapter extends BaseQuickAdapter<IntegralMallBean.DataBean.TypecreditBean, BaseViewHolder> {
    private ViewPagerIndicator viewPagerIndicator;
    /**
     * While this is null, taps on goods in every row are dropped.
     */
    private OnViewClick onViewClick;


    public IntegralMallListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMallBean.DataBean.TypecreditBean item) {
        RoundedImageView rivBg= helper.getView(R.id.iv_icon);
        rivBg.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(rivBg);
        helper.addOnClickListener(R.id.iv_icon);
        CarouselViewPager vpImageFlow_Welfare = helper.getView(R.id.viewpager);
        LinearLayout linearLayout = helper.getView(R.id.ll_indicator);
        // A null or empty creditLi hides both the pager and the indicator, so a recycled row that
        // had goods shows no stale pages.
        if (item.getCreditLi() != null && item.getCreditLi().size() > 0) {
            vpImageFlow_Welfare.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.VISIBLE);
            // A new page adapter is built on every bind and replaces whatever list the recycled
            // pager held before.
            IntegralMallAdapter mallCoursePageAdapter = new IntegralMallAdapter(mContext, item.getCreditLi(),vpImageFlow_Welfare);
            vpImageFlow_Welfare.setAdapter(mallCoursePageAdapter);
            mallCoursePageAdapter.setOnItemClickListener(new IntegralMallAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (onViewClick!=null){
                        // The row position is read when the click happens, and sent together with
                        // the goods index inside the row's item list.
                        onViewClick.onViewClick(helper.getLayoutPosition(),position);
                    }
                }
            });
            // Keeps ceil(size / 3) pages alive on each side. For 7 goods, 7 % 3 = 1, so the limit
            // is 7 / 3 + 1 = 3. For 6 goods the limit is 2.
            vpImageFlow_Welfare.setOffscreenPageLimit(item.getCreditLi().size()%3==0?item.getCreditLi().size()/3:item.getCreditLi().size()/3+1);
            // The indicator from the last bind is stored as a tag on the pager and removed first,
            // so a recycled row does not collect one page-change listener per bind.
            Object oldIndicator = vpImageFlow_Welfare.getTag(R.id.ll_indicator);
            if (oldIndicator instanceof ViewPagerIndicator) {
                vpImageFlow_Welfare.removeOnPageChangeListener((ViewPagerIndicator) oldIndicator);
            }
            // The indicator's count comes from the page adapter's getRealDataCount, not from the
            // size of creditLi.
            ViewPagerIndicator indicator = new ViewPagerIndicator(App.getInstance(), vpImageFlow_Welfare, linearLayout, mallCoursePageAdapter.getRealDataCount());
            vpImageFlow_Welfare.setTag(R.id.ll_indicator, indicator);
            vpImageFlow_Welfare.addOnPageChangeListener(indicator);
        } else {
            vpImageFlow_Welfare.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);
        }

    }

    public interface OnViewClick{
        void onViewClick(int position,int  childPostion);
    }

    public void setOnViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }
}
