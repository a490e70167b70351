/*
 * Binds the slots of an image or video picker. A bean with an empty path shows the add cell, and
 * one with a path shows its thumbnail and a delete button. Non-zero types also show a play badge.
 * Clicks on play, delete and add go to the owner's item-child listener.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ImageBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

/**
 * 类名称：ImageChooseAdapter
 */
public class ImageChooseAdapter extends BaseQuickAdapter<ImageBean, BaseViewHolder> {
    public ImageChooseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ImageBean imageBean) {
        // setGone shows a view only when its flag is true, so rel_add appears for an empty path
        // and iv_del for a filled one.
        baseViewHolder.setGone(R.id.rel_add, StringUtil.isEmpty(imageBean.getImgPath()));
        baseViewHolder.setGone(R.id.iv_del, !StringUtil.isEmpty(imageBean.getImgPath()));
        // Type 0 paths are completed by ImgPathUtil, and any other type is loaded from the path as
        // stored.
        if (imageBean.getType()==0)
            Glide.with(mContext).load(ImgPathUtil.getFullUrl(imageBean.getImgPath())).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        else
            Glide.with(mContext).load(imageBean.getImgPath()).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setGone(R.id.iv_play, imageBean.getType() == 0 ? false : true);
        baseViewHolder.addOnClickListener(R.id.iv_play);
        baseViewHolder.addOnClickListener(R.id.iv_del);
        baseViewHolder.addOnClickListener(R.id.rel_add);
    }
}
