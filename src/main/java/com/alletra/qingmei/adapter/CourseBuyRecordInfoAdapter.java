/*
 * Binds each purchase log entry into a list row, filling in the title, a formatted creation time
 * and the paid amount.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ConsumeRecordBean;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class CourseBuyRecordInfoAdapter extends
        BaseQuickAdapter<ConsumeRecordBean.DataBean.LogsBean, BaseViewHolder> {

    public CourseBuyRecordInfoAdapter(int layoutResId, @Nullable List<ConsumeRecordBean.DataBean.LogsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsumeRecordBean.DataBean.LogsBean item) {

        holder.setText(R.id.tv_name, item.getTitle());
        String date = StringUtil.getDateToString2(item.getCreate_at());
        holder.setText(R.id.tv_time,  date);
        // The amount is divided by 100.0 and appended as a double, so 1999 shows as 消费:¥19.99 and
        // 2000 as 消费:¥20.0, with no fixed number of decimal places.
        holder.setText(R.id.tv_money,  "消费:" + "¥" + item.getPay_money() / 100.0);
    }

}
