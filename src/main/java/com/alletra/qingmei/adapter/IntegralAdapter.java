/*
 * Binds one group of points records per row: its formatted time, the overall points total given to
 * the constructor, the points gained and exchanged, and a nested vertical list of the group's log
 * entries shown by IntegralInfoAdapter. Taps on the time area are reported through the base
 * adapter's child-click mechanism.
 */
package com.alletra.qingmei.adapter;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntegralBean;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class IntegralAdapter extends BaseQuickAdapter<IntegralBean.DataBean,BaseViewHolder> {
    /**
     * Shown on every row; it is fixed at construction, so a new total needs a new adapter.
     */
    private int integralAll;

    public IntegralAdapter(int layoutResId, List<IntegralBean.DataBean> data,int integralAll) {
        super(layoutResId, data);
        this.integralAll=integralAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralBean.DataBean item) {
        helper.setText(R.id.tv_time, StringUtil.getLongToString3(item.getTime()));
        helper.setText(R.id.tv_filtration, "总积分:"+integralAll);
        TextView tv_money=helper.getView(R.id.tv_money);

        tv_money.setText("获得积分："+item.getInc_num()+"\t\t"+"兑换积分："+item.getDec_num());
        RecyclerView rv_info=helper.getView(R.id.rv_info);
        // A new manager and adapter are set on every bind, replacing the list a recycled row held.
        rv_info.setLayoutManager(new LinearLayoutManager(mContext));
        rv_info.setNestedScrollingEnabled(false);
        rv_info.setAdapter(new IntegralInfoAdapter(R.layout.item_course_buy_record_info,item.getLogs()));
        // Taps on lin_time go to the item child click listener set on this adapter.
        helper.addOnClickListener(R.id.lin_time);

    }
}
