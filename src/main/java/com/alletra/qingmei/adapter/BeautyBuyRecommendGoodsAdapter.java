/*
 * Binds one recommended goods cell the way the product cell does, but loads the picture with
 * Glide. It also sets the image width to a third of the screen width less 80dp, the same
 * calculation used for the banner item width in BeautyBuyAdapter.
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

public class BeautyBuyRecommendGoodsAdapter extends BaseQuickAdapter<BeautyBuyBean.DataBean.GoodsBeanX, BaseViewHolder> {
    public BeautyBuyRecommendGoodsAdapter(int layoutResId, @Nullable List<BeautyBuyBean.DataBean.GoodsBeanX> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyBuyBean.DataBean.GoodsBeanX item) {
        RoundedImageView imageView = helper.getView(R.id.iv_icon);
        imageView.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic1())).into(imageView);
        helper.setText(R.id.tv_price, String.valueOf(item.getMin_price()));
        //名称
        helper.setText(R.id.tv_name, item.getGoods_name());
        TextView tv_price_old = helper.getView(R.id.tv_price_old);
        tv_price_old.setText("¥" + item.getMax_price());
        // OR-ing the flag adds the strike-through without clearing other paint flags.
        tv_price_old.setPaintFlags(tv_price_old.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        //计算每一个item的宽度,屏幕宽度减80dp后三等分
        int screenWidth = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext);
        // For example, 1080px at density 3 gives (1080 - 240) / 3 = 280px. Only the width is set;
        // the height stays as the layout defines it.
        int itemWidth = screenWidth / 3;
        //图片宽度
        ViewGroup.LayoutParams rivParams = imageView.getLayoutParams();
        rivParams.width = itemWidth;
        imageView.setLayoutParams(rivParams);
    }
}
