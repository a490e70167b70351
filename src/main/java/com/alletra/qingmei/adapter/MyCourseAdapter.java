/*
 * Binds each course row to a single image and nothing else. A non-empty pic is loaded into iv_item
 * with Picasso after passing through ImgPathUtil.getFullUrl.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.MyCourseBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 我的课程
 */
public class MyCourseAdapter extends BaseQuickAdapter<MyCourseBean.DataBean, BaseViewHolder> {

    public MyCourseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCourseBean.DataBean item) {
        // An empty pic skips the load. The recycled ImageView is then cleared instead.
        if (!StringUtil.isEmpty(item.getPic())) {
            Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_item));

        } else {
            ImageView iv = helper.getView(R.id.iv_item);
            // Cancelling first stops a load that started while this recycled view showed another
            // row from landing after the clear.
            Picasso.with(mContext).cancelRequest(iv);
            iv.setImageDrawable(null);
        }
    }
}
