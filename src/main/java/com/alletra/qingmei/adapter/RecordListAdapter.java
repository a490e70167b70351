/*
 * Binds each RecordListBean.DataBean to a row that shows its title in tv_name and its create_at
 * value in tv_time, turned into a display string by StringUtil.getDateToString; no other field is
 * read.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.RecordListBean;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class RecordListAdapter extends BaseQuickAdapter<RecordListBean.DataBean, BaseViewHolder> {

    public RecordListAdapter(int layoutResId, @Nullable List<RecordListBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, RecordListBean.DataBean item) {
        helper.setText(R.id.tv_time,StringUtil.getDateToString(item.getCreate_at()));
        helper.setText(R.id.tv_name,item.getTitle());

    }
}
