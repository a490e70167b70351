/*
 * Binds each goods entry of a buy activity to a list row: a rounded thumbnail, the minimum price
 * as the current price, the goods name, and the maximum price struck through as the former price.
 * BaseQuickAdapter calls convert once for each row it shows, passing that row's bean.
 */
package com.alletra.qingmei.adapter;

import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.TextView;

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

public class BeautyBuySpellGoodsAdapter extends BaseQuickAdapter<BeautyBuyBean.DataBean.ActivityBean.GoodsBean, BaseViewHolder> {
    public BeautyBuySpellGoodsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyBuyBean.DataBean.ActivityBean.GoodsBean item) {
        RoundedImageView iv_icon = helper.getView(R.id.iv_icon);
        iv_icon.setCornerRadius(5);
        ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
        // Only the width is changed, to the screen width minus 80dp split three ways; if dp2px(80,
        // ...) returns 240 on a 1080px screen, each thumbnail is (1080 - 240) / 3 = 280px wide,
        // and the height stays as the layout sets it.
        params.width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext)) / 3;
        iv_icon.setLayoutParams(params);
        // The picture path goes through ImgPathUtil.getFullUrl before Glide loads it into the
        // resized view.
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic1())).into(iv_icon);
        helper.setText(R.id.tv_price, String.valueOf(item.getMin_price()));
        helper.setText(R.id.tv_name, item.getGoods_name());
        TextView tv_price_old = helper.getView(R.id.tv_price_old);
        tv_price_old.setText("¥" + item.getMax_price());
        // OR-ing the strike-through flag into the current flags keeps the TextView's other paint
        // flags, so a recycled row still keeps them.
        tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
