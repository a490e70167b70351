/*
 * Shows a list of image path strings. Glide loads each one into iv_pic from the full URL built by
 * ImgPathUtil.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.utils.ImgPathUtil;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    public ImageAdapter(int layoutResId,List data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String path) {
        // DiskCacheStrategy.SOURCE keeps the downloaded original on disk instead of resized
        // copies.
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(path)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into((ImageView) baseViewHolder.getView(R.id.iv_pic));
    }
}
