/*
 * Binds activity products into two-column cards with a rounded image, a name and a price prefixed
 * by ¥. The image height is computed from the card width and the image's own proportions. The
 * layout's first height is cached in a tag keyed by the view id, so rows with a zero width can
 * restore it after recycling.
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

public class GoodsListActionAdapter extends
        BaseQuickAdapter<BeautyBuyBean.DataBean.ActivityBean.GoodsBean, BaseViewHolder> {

    public GoodsListActionAdapter(int layoutResId, @Nullable List<BeautyBuyBean.DataBean.ActivityBean.GoodsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyBuyBean.DataBean.ActivityBean.GoodsBean item) {

        RoundedImageView imageView = helper.getView(R.id.iv_icon);
        imageView.setCornerRadius(5);
        Glide.with(mContext)
                .load(ImgPathUtil.getFullUrl(item.getPic()))
                .into(imageView);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (imageView.getTag(R.id.iv_icon) == null) {
            // The height is saved on the first bind only, so later binds of this recycled view
            // still see the layout height and not one computed for an earlier product.
            imageView.setTag(R.id.iv_icon, layoutParams.height);
        }
        int screenWidth = ScreenUtil.getScreenWidth(mContext);
        // The target width is half the screen less 24. For example, 1080 gives 516, and a 400x600
        // image then gets height 774, truncated. A zero width keeps the layout's own height.
        int width = screenWidth / 2;
        int reWidth = width - 24;
        if (item.getWidth() != 0) {
            layoutParams.height = (reWidth * item.getHeight()) / item.getWidth();
        } else {
            layoutParams.height = (Integer) imageView.getTag(R.id.iv_icon);
        }
        // Setting the params back makes the view lay out again with the new height.
        imageView.setLayoutParams(layoutParams);

        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, "¥" + item.getMin_price());
    }
}
