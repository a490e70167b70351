/*
 * Binds category names as text labels. Each bean's select flag picks white or light-gray text, and
 * the label is hidden for the item whose name equals the goods_type_course string resource.
 */
package com.alletra.qingmei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.utils.ColorUtil;

import java.util.List;

public class GoodsTypeItemAdapter extends BaseQuickAdapter<GoodsTypeBean.DataBean, BaseViewHolder> {

    public GoodsTypeItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsTypeBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_name, dataBean.getName());
        baseViewHolder.setTextColor(R.id.tv_name, ColorUtil.getResourceColor(mContext, dataBean.isSelect() ? R.color.white : R.color.text_light_gray));
        // BaseViewHolder.setGone shows the view when its flag is true and sets it GONE otherwise,
        // so tv_name disappears only for the course-named item.
        baseViewHolder.setGone(R.id.tv_name, !mContext.getString(R.string.goods_type_course).equals(dataBean.getName()));
    }
}
