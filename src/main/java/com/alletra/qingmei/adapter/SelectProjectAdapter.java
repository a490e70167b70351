/*
 * Binds each SelProjectBean.DataBean to a row by writing its title into tv_type; the layout id and
 * the list come from the caller, and no other item field is used.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.SelProjectBean;

import java.util.List;

public class SelectProjectAdapter extends BaseQuickAdapter<SelProjectBean.DataBean, BaseViewHolder> {

    public SelectProjectAdapter(int layoutResId, @Nullable List<SelProjectBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, SelProjectBean.DataBean item) {
        helper.setText(R.id.tv_type,item.getTitle());
    }
}
