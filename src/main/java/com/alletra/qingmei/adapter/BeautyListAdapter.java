/*
 * Shows the name of each beauty type entry in the row's tv_name; unlike BeautyTypeAdapter, it
 * applies no selection colour, so every row looks the same.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyTypeBean;

import java.util.List;

public class BeautyListAdapter extends BaseQuickAdapter<BeautyTypeBean.DataBean, BaseViewHolder> {
    public BeautyListAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyTypeBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
