/*
 * Binds article cover pictures into a list, loading each by full URL. An item without a picture
 * cancels any pending load and clears the image, so a recycled view cannot show a cover from an
 * earlier item.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyArticeBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BeautyArticleAdapter extends BaseQuickAdapter<BeautyArticeBean.DataBean, BaseViewHolder> {

    public BeautyArticleAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyArticeBean.DataBean item) {
        ImageView iv_item = helper.getView(R.id.iv_item);
        if (!StringUtil.isEmpty(item.getPic())){
            Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(iv_item);
        } else {
            // Without the cancel, a load started for an earlier item could still finish into this
            // reused view and show the wrong picture.
            Picasso.with(mContext).cancelRequest(iv_item);
            iv_item.setImageDrawable(null);
        }

    }

}
