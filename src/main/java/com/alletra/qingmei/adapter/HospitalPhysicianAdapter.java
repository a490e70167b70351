/*
 * Binds doctor beans into selectable rows. Each row shows an avatar from Glide, the name, the
 * position tag, a labelled total order count, the price with a ¥ prefix, and a check image driven
 * by the bean's select flag.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.HospitalDoctorBean;
import com.alletra.qingmei.utils.ImgPathUtil;

import java.util.List;

public class HospitalPhysicianAdapter extends BaseQuickAdapter<HospitalDoctorBean.DataBean, BaseViewHolder> {

    public HospitalPhysicianAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HospitalDoctorBean.DataBean dataBean) {
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(dataBean.getAvatar())).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setText(R.id.tv_name, dataBean.getName());
        baseViewHolder.setText(R.id.tv_tag, dataBean.getPosition());
        baseViewHolder.setText(R.id.tv_order_sum, "累计预约数：" + dataBean.getTotal_order());
        baseViewHolder.setText(R.id.tv_price, "¥" + dataBean.getPrice());
        // Selection lives on the bean, so changing it means updating the beans and notifying the
        // adapter so this icon is rebound.
        baseViewHolder.setImageResource(R.id.iv_select, dataBean.isSelect() ? R.mipmap.iv_select : R.mipmap.iv_select_not);
    }
}
