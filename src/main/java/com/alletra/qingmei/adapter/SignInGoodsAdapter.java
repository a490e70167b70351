/*
 * Lists sign-in reward goods, one row per SignInGoodsBean.DataBean, showing the picture loaded
 * through Picasso from its full URL, a day label from the item's position field, and the item's
 * title. Unlike SignInAdapter, it shows the remote picture whatever the item's status.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.SignInGoodsBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SignInGoodsAdapter extends BaseQuickAdapter<SignInGoodsBean.DataBean, BaseViewHolder> {

    public SignInGoodsAdapter(int layoutResId, @Nullable List<SignInGoodsBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, SignInGoodsBean.DataBean item) {
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_icon));

        helper.setText(R.id.tv_day,item.getPosition() + "天");
        helper.setText(R.id.tv_name,item.getTitle());
    }
}
