/*
 * Lists beauty type names in tv_type and marks the selected one: a DataBean whose isSel() is true
 * is drawn in text_cyan, and every other row in text_color.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyTypeBean;
import com.alletra.qingmei.utils.ColorUtil;

import java.util.List;

public class BeautyTypeAdapter extends BaseQuickAdapter<BeautyTypeBean.DataBean, BaseViewHolder> {
    public BeautyTypeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyTypeBean.DataBean item) {
        helper.setText(R.id.tv_type, item.getName());
        // The colour is set in both branches, so a recycled row never keeps the highlight from an
        // earlier item.
        helper.setTextColor(R.id.tv_type, item.isSel() ?
                ColorUtil.getResourceColor(mContext, R.color.text_cyan) :
                ColorUtil.getResourceColor(mContext, R.color.text_color));
    }
}
