/*
 * Binds a points-goods item to a grid cell: a rounded picture loaded by Glide, the item's name,
 * and its price followed by the points label. The picture is made square, half the screen width
 * after a 34dp margin is taken off.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntrgralGoodsBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class IntegralGoodsAdapter extends BaseQuickAdapter<IntrgralGoodsBean.DataBean,BaseViewHolder>{

    public IntegralGoodsAdapter(int layoutResId, List<IntrgralGoodsBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntrgralGoodsBean.DataBean item) {
        RoundedImageView imageView=helper.getView(R.id.iv_icon);
        imageView.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(imageView);
        ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
        // Width and height both take the value; for example, a 1080 px screen with 102 px for the
        // margin gives (1080 - 102) / 2 = 489 px square.
        layoutParams.width=layoutParams.height=(ScreenUtil.getScreenWidth(mContext)- ScreenUtil.dp2px(34,mContext))/2;
        imageView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_price,item.getCredits()+"积分");


    }
}
