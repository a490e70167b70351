/*
 * Binds each order user row to an avatar only. iv_icon gets corner radius 62, and the avatar,
 * passed through ImgPathUtil.getFullUrl, is loaded into it with Glide. No text or click listeners
 * are set here.
 */
package com.alletra.qingmei.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.OrderUserBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

/**
 * Description:  订单用户
 */
public class OrderUserAdapter extends BaseQuickAdapter<OrderUserBean.DataBean, BaseViewHolder> {

    public OrderUserAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderUserBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_icon);
        roundedImageView.setCornerRadius(62);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getAvatar())).into(roundedImageView);


    }


}
