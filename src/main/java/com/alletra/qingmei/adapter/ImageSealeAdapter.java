/*
 * Binds each url string to a rounded image loaded by Glide, which caches the source data on disk.
 * Each image is made a third as wide as the screen after a 90dp margin is taken off.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class ImageSealeAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public ImageSealeAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView imageView=helper.getView(R.id.iv_pic);
        // Set on every bind, so recycled cells keep the same rounding.
        imageView.setCornerRadius(5);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);

        ViewGroup.LayoutParams layoutParams=imageView.getLayoutParams();
        // For example, a 1080 px screen with 270 px for the margin gives (1080 - 270) / 3 = 270
        // px; the height stays as the layout set it.
        layoutParams.width=(ScreenUtil.getScreenWidth(mContext)- ScreenUtil.dp2px(90,mContext))/3;
        imageView.setLayoutParams(layoutParams);
    }
}
