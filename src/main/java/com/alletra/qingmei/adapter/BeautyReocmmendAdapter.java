/*
 * Shows a row of rounded pictures in which each list item is a picture path string, which
 * ImgPathUtil.getFullUrl expands before Glide loads it.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class BeautyReocmmendAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BeautyReocmmendAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RoundedImageView iv_icon = helper.getView(R.id.iv_icon);
        iv_icon.setCornerRadius(5);
        // The width is reset on every bind to (screen width - 80dp) / 3, the same rule as the
        // thumbnails in BeautyBuySpellGoodsAdapter; the height is left to the layout.
        ViewGroup.LayoutParams params = iv_icon.getLayoutParams();
        params.width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(80, mContext)) / 3;
        iv_icon.setLayoutParams(params);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item)).into(iv_icon);
    }
}
