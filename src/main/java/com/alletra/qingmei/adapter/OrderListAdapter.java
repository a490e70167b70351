/*
 * Binds each order row: the order number, the product picture and name, two status texts, the
 * points amount, and two action buttons. The buttons' visibility and text follow statuses 1 to 4.
 * Taps on both buttons go through the base adapter's child-click route, whether or not a button is
 * currently shown.
 */
package com.alletra.qingmei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.OrderListBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 会员订单
 */
public class OrderListAdapter extends BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder> {

    public OrderListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.DataBean item) {
        helper.setText(R.id.tv_number, "订单编号:" + item.getOrderid());
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getCr_pic())).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getCr_name());
        // Both status texts start empty. Any text a case does not set is shown blank, which covers
        // status2 for statuses 3 and 4 and both texts for a status outside 1 to 4.
        String status = "";
        TextView tvRightBtn = helper.getView(R.id.tv_right_btn);
        TextView tvLeftBtn = helper.getView(R.id.tv_left_btn);
        String status2 = "";
        // Each case sets button visibility itself because rows are recycled. A status outside 1 to
        // 4 leaves both buttons as the previous binding left them.
        switch (item.getStatus()) {
            case 1:
                // 未付款
                tvRightBtn.setVisibility(View.GONE);
                tvLeftBtn.setVisibility(View.GONE);
                status = "请付款";
                status2 = "待发货";

                break;
            case 2:
                status = "等待商家发货";
                tvRightBtn.setVisibility(View.GONE);
                tvLeftBtn.setVisibility(View.GONE);
                status2 = "待发货";
                break;
            case 3:
                status = "商家已发货";
                tvLeftBtn.setVisibility(View.GONE);
                tvRightBtn.setVisibility(View.VISIBLE);
                tvRightBtn.setText("确认收货");
                break;
            case 4:
                status = "已完成";
                tvLeftBtn.setVisibility(View.GONE);
                tvRightBtn.setVisibility(View.GONE);
                tvLeftBtn.setText("");
                tvRightBtn.setText("再次兑换");
                break;
        }

        helper.setText(R.id.tv_status, status);
        helper.setText(R.id.tv_status_two, status2);
        helper.setText(R.id.tv_integral, "积分:" + item.getReal_integral());
        helper.addOnClickListener(R.id.tv_left_btn);
        helper.addOnClickListener(R.id.tv_right_btn);
    }


}
