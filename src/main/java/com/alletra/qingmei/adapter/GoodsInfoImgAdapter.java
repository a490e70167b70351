/*
 * Binds product detail images into a vertical list, stretching each one to the full screen width
 * and scaling its height from the image's own width and height. The view's original layout height
 * is cached once in a tag keyed by the view id, so a recycled row can fall back to it when an
 * image has no width.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GoodsInfoImgAdapter extends
        BaseQuickAdapter<GoodsInfoBean.DataBean.PicDetailBean, BaseViewHolder> {

    public GoodsInfoImgAdapter(int layoutResId, @Nullable List<GoodsInfoBean.DataBean.PicDetailBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsInfoBean.DataBean.PicDetailBean item) {

        ImageView imageView = holder.getView(R.id.iv_img);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic()))
                .into(imageView);

        // The cast requires the image's parent to be a LinearLayout, and any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)imageView.getLayoutParams();
        if (imageView.getTag(R.id.iv_img) == null) {
            // The height is stored only the first time, so the cached value stays the layout
            // height rather than a height computed for an earlier item.
            imageView.setTag(R.id.iv_img, layoutParams.height);
        }
        int screenWidth = ScreenUtil.getScreenWidth(mContext);

        // This fits the image to the screen width at its aspect ratio. For example, 1080 wide with
        // 600x900 gives 1620, truncated. A zero width keeps the layout's own height.
        if (item.getWidth() != 0) {
            layoutParams.height = (screenWidth * item.getHeight()) / item.getWidth();
        } else {
            layoutParams.height = (Integer) imageView.getTag(R.id.iv_img);
        }
        imageView.setLayoutParams(layoutParams);

    }
}
