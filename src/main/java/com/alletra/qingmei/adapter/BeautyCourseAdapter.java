/*
 * Binds course entries to rows: Glide loads each item's picture into a rounded image, and the
 * course title is shown in tv_name. The picture width is set on every bind, so a recycled row
 * always gets the same size.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class BeautyCourseAdapter extends BaseQuickAdapter<BeautyBuyBean.DataBean.CoursesBean, BaseViewHolder> {
    public BeautyCourseAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyBuyBean.DataBean.CoursesBean item) {
        RoundedImageView iv_pic = helper.getView(R.id.iv_pic);
        iv_pic.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(iv_pic);
        helper.setText(R.id.tv_name, item.getTitle());

        // Only the width is overridden, using the same (screen width - 80dp) / 3 rule as
        // BeautyBuySpellGoodsAdapter and BeautyReocmmendAdapter; the height is left as the layout
        // sets it.
        ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
        params.width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext)) / 3;
        iv_pic.setLayoutParams(params);
        helper.setText(R.id.tv_name, item.getTitle());
    }
}
