/*
 * Fills one row per PinTuanBean.DataBean: a remote goods image through Picasso, the name, a price
 * prefixed with ¥, start and end times formatted by StringUtil, and a member count line. The
 * item's status picks the status text, the action button and whether the time block shows, and
 * pay_status refines each case.
 */
package com.alletra.qingmei.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.PinTuanBean;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PintuanAdapter extends BaseQuickAdapter<PinTuanBean.DataBean, BaseViewHolder> {

    public PintuanAdapter(int layoutResId, @Nullable List<PinTuanBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, PinTuanBean.DataBean item) {
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name,item.getGoods_name());
        helper.setText(R.id.tv_money,"¥" + item.getPre_money());
        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getCreate_at()));
        // Default member line, for example 5人团|3人已加入 when num is 5 and pay_num is 3; an unpaid
        // status 1 item replaces it below.
        helper.setText(R.id.tv_person_sum,item.getNum() + "人团" + "|" + item.getPay_num() + "人已加入" );
        helper.setText(R.id.tv_time_end,StringUtil.getDateToString(item.getEnd_at()));

        TextView tv_btn = helper.getView(R.id.tv_btn);

        switch (item.getStatus()){
            case 1:
                // With no braces, only the next setText depends on pay_status; the visibility and
                // text lines after it run for every status 1 item.
                if (item.getPay_status() == 0)
                helper.setText(R.id.tv_person_sum,item.getNum() + "人团" );
                tv_btn.setVisibility(View.VISIBLE);
                tv_btn.setText(item.getPay_status() == 0 ? "去付款":"去邀请");
                helper.setText(R.id.tv_status,item.getPay_status() == 0 ? "未支付 未开团" : "已支付 待成团");
                break;
            case 2:
                tv_btn.setVisibility(View.GONE);
                tv_btn.setText("已完成");
                helper.setText(R.id.tv_status,item.getPay_status() == 0 ? "未支付 拼团失败" : "拼团成功");
                break;
            // Status 3 sets no button text, and a status other than 1, 2 or 3 changes neither the
            // button nor tv_status, so a reused row keeps its earlier values.
            case 3:
                tv_btn.setVisibility(View.GONE);
                helper.setText(R.id.tv_status,"拼团失败");

                break;
        }

        // The price text is light grey only for status 3 and cyan for every other status.
        helper.setTextColor(R.id.tv_money,
                ColorUtil.getResourceColor(
                        mContext,
                        item.getStatus() == 3 ? R.color.text_light_gray:R.color.text_cyan));

        // setGone shows lin_time when its flag is true and sets it to GONE otherwise, so the time
        // block appears only for status 1.
        helper.setGone(R.id.lin_time,item.getStatus() == 1);
    }
}
