/*
 * Shows one image per SurgeryBeforeBean.DataBean in iv_item, loaded through Picasso from the full
 * URL that ImgPathUtil builds from the item's pic; nothing else in the row is bound.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.SurgeryBeforeBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SurgeryBeforeFMAdapter extends BaseQuickAdapter<SurgeryBeforeBean.DataBean, BaseViewHolder> {

    public SurgeryBeforeFMAdapter(int layoutResId, @Nullable List<SurgeryBeforeBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, SurgeryBeforeBean.DataBean item) {
        // An empty pic starts no load and clears what a recycled image view showed.
        if (!StringUtil.isEmpty(item.getPic())){
            Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_item));
        } else {
            // Cancelling first stops an earlier load for this reused view from landing after the
            // image has been cleared.
            Picasso.with(mContext).cancelRequest((ImageView) helper.getView(R.id.iv_item));
            ((ImageView) helper.getView(R.id.iv_item)).setImageDrawable(null);
        }
    }
}
