/*
 * Adapts a list of SurgeryLaterBean items with an empty convert, so each row shows its layout
 * exactly as inflated and no item field is ever read.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.bean.SurgeryLaterBean;

import java.util.List;

public class SurgeryLaterAdapter extends BaseQuickAdapter<SurgeryLaterBean, BaseViewHolder> {

    public SurgeryLaterAdapter(int layoutResId, @Nullable List<SurgeryLaterBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, SurgeryLaterBean item) {

    }
}
