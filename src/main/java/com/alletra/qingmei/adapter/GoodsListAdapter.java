/*
 * Binds product list entries into two-column cards with a rounded image, a name and plain price
 * text. Each image's height is scaled to a card width of half the screen less 24. The layout's
 * original height is cached in a tag keyed by the view id, for items whose width is zero.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder> {

    public GoodsListAdapter(int layoutResId, @Nullable List<GoodsListBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsListBean.DataBean item) {

        RoundedImageView imageView = helper.getView(R.id.iv_icon);
        imageView.setCornerRadius(5);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic()))
                .into(imageView);

        ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams)imageView.getLayoutParams();
        if (imageView.getTag(R.id.iv_icon) == null) {
            imageView.setTag(R.id.iv_icon, layoutParams.height);
        }
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        int width = screenWidth / 2;
        int reWidth = width - 24;
        // For example, a screen width of 1080 gives a card width of 516, so a 300x450 image gets
        // height 774 after integer division. A zero width restores the cached height instead.
        if (item.getWidth() != 0) {
            layoutParams.height = (reWidth * item.getHeight()) / item.getWidth();
        } else {
            layoutParams.height = (Integer) imageView.getTag(R.id.iv_icon);
        }
        imageView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getGoods_name());
        // Unlike the activity cards, the price here is shown without a currency sign.
        helper.setText(R.id.tv_price, String.valueOf(item.getMin_price()));
    }
}
