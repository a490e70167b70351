/*
 * Binds each saved address row from LocationsBean.DataBean: the name with a masked phone, the
 * default marker, and p_name, c_name, a_name and address_detail joined with no separator. Taps on
 * the default toggle, edit and delete views go through the base adapter's child-click route.
 * fromType is fixed at construction and decides whether edit and delete are hidden.
 */
package com.alletra.qingmei.adapter;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.LocationsBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<LocationsBean.DataBean, BaseViewHolder> {

    /**
     * Zero hides the edit and delete views in every row. Any other value leaves their visibility
     * as the layout sets it.
     */
    private int fromType;


    public LocationAdapter(int layoutResId, List data, int fromType) {
        super(layoutResId, data);
        this.fromType = fromType;
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void convert(BaseViewHolder helper, LocationsBean.DataBean item) {
        // Masks the phone as first three digits, four stars and last four: 13812345678 becomes
        // 138****5678. A null or too-short phone throws, and the row then shows the name alone.
        try {
            helper.setText(R.id.tv_name, item.getName() + "\t\t" + item.getPhone().substring(0, 3) + "****" + item.getPhone().substring(item.getPhone().length() - 4, item.getPhone().length()));
        } catch (Exception e) {
            helper.setText(R.id.tv_name, item.getName());
        }
        // setVisible uses INVISIBLE, so the tag keeps its space when is_default is not 1.
        helper.setVisible(R.id.tv_tag, item.getIs_default() == 1);
        helper.setText(R.id.tv_address, item.getP_name() + item.getC_name() + item.getA_name() + item.getAddress_detail());
        helper.setImageResource(R.id.iv_default, item.getIs_default() == 1 ? R.mipmap.iv_location_check : R.mipmap.iv_location_check_not);
        helper.addOnClickListener(R.id.lin_default);
        helper.addOnClickListener(R.id.tv_edit);
        helper.addOnClickListener(R.id.tv_delete);
        if (fromType == 0) {
            helper.setGone(R.id.tv_edit, false);
            helper.setGone(R.id.tv_delete, false);
        }
    }
}
