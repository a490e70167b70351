/*
 * Binds recommendation beans into a BaseQuickAdapter list as rounded images, each a third of the
 * screen width less 80 dp, with Glide loading pic1 from the full URL.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.HomeRecommendBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class HomeRecommendaAdapter extends BaseQuickAdapter<HomeRecommendBean.DataBean, BaseViewHolder> {

    public HomeRecommendaAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeRecommendBean.DataBean dataBean) {
        RoundedImageView roundedImageView = baseViewHolder.getView(R.id.iv_icon);
        roundedImageView.setCornerRadius(5);
        // The width is recomputed and reapplied on every bind. For example, a 1080 px screen at 3x
        // density gives (1080 - 240) / 3 = 280 px.
        ViewGroup.LayoutParams params = roundedImageView.getLayoutParams();
        params.width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80f, mContext)) /3;
        roundedImageView.setLayoutParams(params);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(dataBean.getPic1())).into(roundedImageView);
    }
}
