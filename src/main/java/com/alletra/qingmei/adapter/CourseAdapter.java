/*
 * Loads each course's inner picture, resolved to a full URL, into the item image with Picasso.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CourseBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CourseAdapter extends BaseQuickAdapter<CourseBean.DataBean, BaseViewHolder> {
    public CourseAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseBean.DataBean item) {
        // Only the picture is bound; the layout gets no text and no registered click targets.
        ImageView iv_pic = helper.getView(R.id.iv_item);
        Picasso.with(mContext)
                .load(ImgPathUtil.getFullUrl(item.getInner_pic()))
                .into(iv_pic);
    }
}
