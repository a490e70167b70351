/*
 * Binds coupon cards in the same layout as the coupon list, but with fixed styling: every item is
 * shown as unused (待使用), with cyan background and coffee-coloured label. Amounts are divided by
 * 100 and the expiry string is parsed as a long. The status view is registered for the host's item
 * child click listener.
 */
package com.alletra.qingmei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.OrderCouponBean;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class CouponSelAdapter extends BaseQuickAdapter<OrderCouponBean.DataBean, BaseViewHolder> {
    
    public CouponSelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderCouponBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());//名字
        helper.setText(R.id.tv_info, "满" + item.getReach_line() / 100 + "可用");//使用门槛
        // Discount and threshold are divided by 100 the same way, so 2000 shows as 20.
        helper.setText(R.id.tv_money, String.valueOf(item.getDiscount()/ 100));//价格
        helper.setGone(R.id.tv_tag_one, item.getType() == 1);//优惠券标签
        helper.setGone(R.id.tv_tag_two, item.getType() == 2);//优惠券标签
        // Long.valueOf throws NumberFormatException if reach_at is not a number.
        helper.setText(R.id.tv_time, "有效期至" + StringUtil.getDateToString(Long.valueOf(item.getReach_at())));//有效期时间
        helper.setBackgroundRes(R.id.tv_status, R.drawable.wire_coupon_tag);
        helper.setTextColor(R.id.tv_status, ColorUtil.getResourceColor(mContext, R.color.coffee));
        helper.setBackgroundRes(R.id.rel_bg, R.mipmap.iv_coupon_top_cyan);
        String statusName = "待使用";
        helper.setText(R.id.tv_status, statusName);//优惠券状态

        helper.addOnClickListener(R.id.tv_status);//优惠券状态
    }
}
