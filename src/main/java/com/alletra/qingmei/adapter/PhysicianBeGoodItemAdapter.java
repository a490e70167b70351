/*
 * Binds each PhysicianInfoBeGoodInfoBean to a tag-style label that shows the bean's name. The
 * isSel flag sets its look: the text colour and the background both switch between a cyan resource
 * and a grey resource.
 */
package com.alletra.qingmei.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.PhysicianInfoBeGoodInfoBean;
import com.alletra.qingmei.utils.ColorUtil;

import java.util.List;

public class PhysicianBeGoodItemAdapter extends BaseQuickAdapter<PhysicianInfoBeGoodInfoBean, BaseViewHolder> {

    public PhysicianBeGoodItemAdapter(int layoutResId, @Nullable List<PhysicianInfoBeGoodInfoBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, PhysicianInfoBeGoodInfoBean item) {
        helper.setText(R.id.tv_name,item.getName());

        helper.setTextColor(R.id.tv_name,
                ColorUtil.getResourceColor(
                        mContext
                        ,item.isSel() ? R.color.text_cyan : R.color.text_grey));

        helper.setBackgroundRes(R.id.tv_name,
               item.isSel()  ? R.drawable.circle_cyan_lucency_big:R.drawable.circle_grey);
        TextView tv_name = helper.getView(R.id.tv_name);
        // Drawable alpha runs from 0 to 255, so 100 draws the background at about 39 percent
        // opacity in both the selected and the unselected state.
        tv_name.getBackground().setAlpha(100);

    }
}
