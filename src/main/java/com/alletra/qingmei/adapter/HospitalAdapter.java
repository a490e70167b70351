/*
 * Binds hospital beans into list rows. Each row shows a Glide-loaded background image, the shop
 * name and full address, and two counts: total orders and number of doctors.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.HospitalBean;
import com.alletra.qingmei.utils.ImgPathUtil;

import java.util.List;

public class HospitalAdapter extends BaseQuickAdapter<HospitalBean.DataBean, BaseViewHolder> {

    public HospitalAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HospitalBean.DataBean dataBean) {
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(dataBean.getPic())).into((ImageView) baseViewHolder.getView(R.id.iv_bg));
        baseViewHolder.setText(R.id.tv_name, dataBean.getShop_name());
        baseViewHolder.setText(R.id.tv_address, dataBean.getFull_address());
        // The numeric counts go through String.valueOf so that setText gets text. A bare int would
        // select the overload that treats it as a string resource id.
        baseViewHolder.setText(R.id.tv_person_sum, String.valueOf(dataBean.getTotal_order()));
        baseViewHolder.setText(R.id.tv_doctor_sum, String.valueOf(dataBean.getDoctor_num()));
    }
}
