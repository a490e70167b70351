/*
 * Renders type labels so the selected one stands out: each ItemStrBean's name is shown in tv_name,
 * white at 16 when isSel() is true and light gray at 12 otherwise.
 */
package com.alletra.qingmei.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ItemStrBean;
import com.alletra.qingmei.utils.ColorUtil;

import java.util.List;

public class BeautyCyclopediaInfoTypeAdapter extends BaseQuickAdapter<ItemStrBean, BaseViewHolder> {
    public BeautyCyclopediaInfoTypeAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemStrBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setTextColor(R.id.tv_name, item.isSel() ? ColorUtil.getResourceColor(mContext, R.color.white) : ColorUtil.getResourceColor(mContext, R.color.text_light_gray));

        // Colour and size are both set in both branches on every bind, so a recycled row that once
        // showed the selected item does not keep its large white style.
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setTextSize(item.isSel() ? 16 : 12);

    }
}
