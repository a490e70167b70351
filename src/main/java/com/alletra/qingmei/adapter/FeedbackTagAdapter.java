/*
 * Binds feedback tags as pill-shaped labels, showing the value text and switching both the
 * background and the text color on the item's select flag.
 */
package com.alletra.qingmei.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ConfListBean;
import com.alletra.qingmei.utils.ColorUtil;

import java.util.List;

public class FeedbackTagAdapter extends
        BaseQuickAdapter<ConfListBean.DataBean, BaseViewHolder> {

    public FeedbackTagAdapter(int layoutResId, @Nullable List<ConfListBean.DataBean> data) {
       super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConfListBean.DataBean item) {
        TextView textView = holder.getView(R.id.tv_tag);
        textView.setText(item.getVal());

        // Selected tags get the cyan circle with white text, and unselected ones get the grey
        // circle with cyan text. Both are set on every bind, so a recycled label drops its old
        // state.
        textView.setBackgroundResource(item.isSelect() ? R.drawable.circle_cyan : R.drawable.circle_grey);
        textView.setTextColor(item.isSelect() ?
                ColorUtil.getResourceColor(mContext, R.color.white) :
                ColorUtil.getResourceColor(mContext, R.color.text_cyan)
        );
    }
}
