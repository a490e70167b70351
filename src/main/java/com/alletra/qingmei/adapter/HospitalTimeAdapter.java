/*
 * Binds schedule beans as time labels. StringUtil.getLongToString turns the schedule timestamp
 * into text, and the bean's select flag switches between cyan bold and the normal text color in
 * the default face.
 */
package com.alletra.qingmei.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.HospitalDayBean;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class HospitalTimeAdapter extends BaseQuickAdapter<HospitalDayBean.DataBean, BaseViewHolder> {

    public HospitalTimeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HospitalDayBean.DataBean dataBean) {
        TextView tvTime = baseViewHolder.getView(R.id.tv_time);
        tvTime.setText(StringUtil.getLongToString(dataBean.getSchedule_at()));
        // Color and typeface are both set on every bind, so a recycled row never keeps the
        // previous item's selected styling.
        tvTime.setTextColor(ColorUtil.getResourceColor(mContext, dataBean.isSelect() ? R.color.text_cyan : R.color.text_color));
        tvTime.setTypeface(dataBean.isSelect() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
