/*
 * Binds a coupon card: name, threshold and discount amounts divided by 100, type tag, expiry date,
 * and a status label whose text, colour and background depend on the status string. Only status
 * "1" gets the cyan styling. The status view is registered as a child click for the host.
 */
package com.alletra.qingmei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.CouponBean;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.DataBean, BaseViewHolder> {
    
    public CouponAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, CouponBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getName());//名字
        // The threshold is divided by 100 before display, so 5000 shows as "满50可用".
        helper.setText(R.id.tv_info, "满" + item.getReach_line() / 100 + "可用");//使用门槛
        helper.setText(R.id.tv_money, String.valueOf(item.getDiscount() / 100));//价格
        // Tag one is shown only for type 1 and tag two only for type 2. Any other type hides both.
        helper.setGone(R.id.tv_tag_one, item.getType() == 1);//优惠券标签
        helper.setGone(R.id.tv_tag_two, item.getType() == 2);//优惠券标签
        // reach_at is a string parsed with Long.valueOf, so a non-numeric value throws
        // NumberFormatException.
        helper.setText(R.id.tv_time, "有效期至" + StringUtil.getDateToString(Long.valueOf(item.getReach_at())));//有效期时间
        String statusName = "";
        // Only "1", "2" and "3" set a label and colours. Any other status leaves the label empty
        // and keeps whatever styling the recycled view already had.
        switch (item.getStatus()) {
            case "1":
                statusName = "待使用";
                helper.setBackgroundRes(R.id.tv_status, R.drawable.wire_coupon_tag);
                helper.setTextColor(R.id.tv_status, ColorUtil.getResourceColor(mContext, R.color.coffee));
                break;
            case "2":
                statusName = "已使用";
                helper.setBackgroundRes(R.id.tv_status, R.drawable.wire_coupon_tag_grey);
                helper.setTextColor(R.id.tv_status, ColorUtil.getResourceColor(mContext, R.color.text_light_gray));
                break;
            case "3":
                statusName = "已过期";
                helper.setBackgroundRes(R.id.tv_status, R.drawable.wire_coupon_tag_grey);
                helper.setTextColor(R.id.tv_status, ColorUtil.getResourceColor(mContext, R.color.text_light_gray));
                break;
        }
        // The top background is cyan only for status "1"; every other status gets the grey one.
        helper.setBackgroundRes(R.id.rel_bg, "1".equals(item.getStatus()) ? R.mipmap.iv_coupon_top_cyan : R.mipmap.iv_coupon_top_grey);
        helper.setText(R.id.tv_status, statusName);//优惠券状态
        
        helper.addOnClickListener(R.id.tv_status);//优惠券状态
    }
}
