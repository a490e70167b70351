/*
 * Fills each content row with the item's title in tv_name and its intro text in tv_content; the
 * row layout is the resource id given to the constructor, and the rows come from the data list.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyContentBean;

import java.util.List;

public class BeautyContentAdapter extends BaseQuickAdapter<BeautyContentBean.DataBean, BaseViewHolder> {
    public BeautyContentAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyContentBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_content, item.getIntro());


    }
}
