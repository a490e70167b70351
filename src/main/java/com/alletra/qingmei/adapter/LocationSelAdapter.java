/*
 * Binds each address in a pick list. tv_info gets the name and phone on one line and the joined
 * p_name, c_name, a_name and address_detail on the next. iv_check shows the checked icon only when
 * is_default is 1.
 */
package com.alletra.qingmei.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.LocationsBean;

import java.util.List;

public class LocationSelAdapter extends BaseQuickAdapter<LocationsBean.DataBean, BaseViewHolder> {

    public LocationSelAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, LocationsBean.DataBean item) {

        helper.setText(R.id.tv_info, item.getName() + "\t\t" + item.getPhone() + "\n" + item.getP_name() + item.getC_name() + item.getA_name() + item.getAddress_detail());
        helper.setImageResource(R.id.iv_check, item.getIs_default() == 1 ? R.mipmap.check : R.mipmap.uncheck);
    }
}
