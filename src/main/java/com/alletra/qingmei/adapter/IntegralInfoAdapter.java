/*
 * Binds one points log entry: its description, its time as month-day hour:minute, and the amount
 * as either gained or spent.
 */
package com.alletra.qingmei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntegralBean;
import com.alletra.qingmei.utils.StringUtil;

import java.text.ParseException;
import java.util.List;

public class IntegralInfoAdapter extends BaseQuickAdapter<IntegralBean.DataBean.LogsBean,BaseViewHolder>{
    public IntegralInfoAdapter(int layoutResId, List<IntegralBean.DataBean.LogsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.DataBean.LogsBean item) {
        helper.setText(R.id.tv_name,item.getDesc());
        try {
            // create_at is in seconds; the 1000L makes the product a long number of milliseconds
            // before formatting.
            helper.setText(R.id.tv_time, StringUtil.longToString(item.getCreate_at()*1000L,"MM-dd HH:mm"));
        } catch (ParseException e) {
            // On a ParseException the time text is not set for this row.
            e.printStackTrace();
        }
        // inc equal to 1 shows the gained label; any other value shows the spent label.
        helper.setText(R.id.tv_money,item.getInc()==1?"获得:"+item.getNum():"消费:"+item.getNum());
        helper.setGone(R.id.iv_icon,true);
    }


}
