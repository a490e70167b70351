/*
 * Binds each category entry in a row by loading its icon into iv_icon with Glide, after passing it
 * through ImgPathUtil.getFullUrl, and by setting tv_name to its name. The row registers no click
 * listeners of its own.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.IntegralMallBean;
import com.alletra.qingmei.utils.ImgPathUtil;

import java.util.List;

/**
 * Description: 积分商城
 */
public class IntegralMallTypeAdapter extends BaseQuickAdapter<IntegralMallBean.DataBean.CatBean, BaseViewHolder> {

    public IntegralMallTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralMallBean.DataBean.CatBean item) {
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getIcon())).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name,item.getName());
    }
}
