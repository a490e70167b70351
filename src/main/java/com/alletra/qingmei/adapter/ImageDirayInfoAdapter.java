/*
 * Binds a diary detail's pictures. GIF paths load as animated images with source caching and a
 * cross-fade, and other paths load as still images. A tag icon may mark the first cell, and setTag
 * toggles it and refreshes every row through notifyDataSetChanged.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CommunityDiaryInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class ImageDirayInfoAdapter extends BaseQuickAdapter<CommunityDiaryInfoBean.DataBean.PicsBean, BaseViewHolder> {
    private boolean isTag;

    public ImageDirayInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommunityDiaryInfoBean.DataBean.PicsBean picsBean) {
        // A pic counts as a GIF when it is non-empty by StringUtil and contains .gif anywhere, so
        // a path like x.gif?v matches as well.
        if (!StringUtil.isEmpty(picsBean.getPic()) && picsBean.getPic().contains(".gif")){
            Glide.with(mContext).load(ImgPathUtil.getFullUrl(picsBean.getPic())).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).crossFade().into((ImageView) baseViewHolder.getView(R.id.iv_pic));
        }else {
            Glide.with(mContext).load(ImgPathUtil.getFullUrl(picsBean.getPic())).into((ImageView) baseViewHolder.getView(R.id.iv_pic));
        }
        // The icon shows only on layout position 0 and only while isTag is set. Every other cell,
        // and every cell when the flag is false, has it GONE.
        baseViewHolder.setGone(R.id.iv_tag,isTag && baseViewHolder.getLayoutPosition() == 0);
    }

    public void setTag(boolean b){
        isTag = b;
        notifyDataSetChanged();
    }
}
