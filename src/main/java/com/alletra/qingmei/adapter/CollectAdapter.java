/*
 * Binds collected goods to rows: Picasso loads the picture into iv_icon, the name and minimum
 * price are set as text, and each row has a delete control.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CollectBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CollectAdapter extends BaseQuickAdapter<CollectBean.DataBean, BaseViewHolder> {
    public CollectAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectBean.DataBean item) {
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, String.valueOf(item.getMin_price()));
        // tv_del is visible only while the bean's isShow() is true, because setGone shows the view
        // when its flag is true and hides it otherwise.
        helper.setGone(R.id.tv_del, item.isShow());
        // Registering tv_del as a child click means taps on it reach the host's item-child click
        // callback instead of the row's item click.
        helper.addOnClickListener(R.id.tv_del);
    }
}
