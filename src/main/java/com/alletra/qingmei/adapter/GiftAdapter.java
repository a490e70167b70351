/*
 * Binds gift records into list rows with a title, an icon, the creation time and an action label.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GiftBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class GiftAdapter extends BaseQuickAdapter<GiftBean.DataBean, BaseViewHolder> {

    public GiftAdapter(int layoutResId, @Nullable List<GiftBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getTitle());

        Glide.with(mContext)
                .load(ImgPathUtil.getFullUrl(ImgPathUtil.getFullUrl(item.getPic())))
                .into((ImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getCreate_at()));
        // With this holder, setGone takes true to show the view, so the action label appears only
        // for gift types 2 and 4 and stays hidden for every other type.
        helper.setGone(R.id.tv_go, (item.getType() == 2 || item.getType() == 4) ? true : false);
        // Status 0 labels the action 去使用, and any other status shows 已使用.
        helper.setText(R.id.tv_go, item.getStatus() == 0 ? "去使用" : "已使用");
    }
}
