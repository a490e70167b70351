/*
 * Binds each SelectBean to a single image, iv_sel_tag, which shows a green score mark when the
 * bean is selected and a grey one otherwise; nothing else in the row is set.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.SelectBean;

import java.util.List;

public class SelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    public SelectAdapter(int layoutResId, @Nullable List<SelectBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        helper.setImageResource(R.id.iv_sel_tag,item.isSelect() ? R.mipmap.iv_score_green : R.mipmap.iv_score_grey);
    }
}
