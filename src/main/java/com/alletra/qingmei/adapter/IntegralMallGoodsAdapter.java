/*
 * Binds one points-mall goods item to a grid cell: a rounded picture loaded by Glide from the full
 * url of its path, its name, and its cost followed by the points label. IntegralMallAdapter uses
 * it for each page's slice of up to three goods.
 */
package com.alletra.qingmei.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class IntegralMallGoodsAdapter extends BaseQuickAdapter<IntegralMallBean.DataBean.TypecreditBean.CreditLiBean, BaseViewHolder> {
    public IntegralMallGoodsAdapter(int layoutResId, List<IntegralMallBean.DataBean.TypecreditBean.CreditLiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMallBean.DataBean.TypecreditBean.CreditLiBean item) {
        RoundedImageView imageView=helper.getView(R.id.iv_show);
        // Set on every bind, so recycled cells keep the same rounding.
        imageView.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(imageView);

        helper.setText(R.id.tv_name,item.getName());
        // Credits are joined straight to the points label, with no separator.
        helper.setText(R.id.tv_integral_num,item.getCredits()+"积分");
    }
}
