/*
 * Binds each PhysicianInfoBeGoodInfoBean to a row built from the layout id passed to the
 * constructor, writing only the bean's name into tv_name; the caller supplies both the item list
 * and the layout.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.PhysicianInfoBeGoodInfoBean;

import java.util.List;

public class PhysicianBeGoodInfoAdapter extends BaseQuickAdapter<PhysicianInfoBeGoodInfoBean, BaseViewHolder> {


    public PhysicianBeGoodInfoAdapter(int layoutResId, @Nullable List<PhysicianInfoBeGoodInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, PhysicianInfoBeGoodInfoBean item) {
        helper.setText(R.id.tv_name,item.getName());

    }
}
