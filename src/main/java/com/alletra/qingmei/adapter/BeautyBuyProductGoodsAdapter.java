/*
 * Binds one goods cell on a product page: a rounded picture loaded with Picasso from the full URL
 * of pic1, the name, min_price as the current price, and max_price as the old price, prefixed with
 * ¥ and struck through.
 */
package com.alletra.qingmei.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyBuyBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BeautyBuyProductGoodsAdapter extends BaseQuickAdapter<BeautyBuyBean.DataBean.GoodsBeanX, BaseViewHolder> {
    public BeautyBuyProductGoodsAdapter(int layoutResId, @Nullable List<BeautyBuyBean.DataBean.GoodsBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyBuyBean.DataBean.GoodsBeanX item) {
        RoundedImageView imageView = helper.getView(R.id.iv_icon);
        imageView.setCornerRadius(5);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic1())).into(imageView);
        helper.setText(R.id.tv_price, String.valueOf(item.getMin_price()));
        //名称
        helper.setText(R.id.tv_name, item.getGoods_name());
        TextView tv_price_old = helper.getView(R.id.tv_price_old);
        tv_price_old.setText("¥" + item.getMax_price());
        // OR-ing in the strike-through bit keeps the paint's other flags, and rebinding a recycled
        // cell just sets the same bit again.
        tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
