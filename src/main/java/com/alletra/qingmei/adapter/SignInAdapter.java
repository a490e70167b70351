/*
 * Draws each sign-in reward cell. The item's status and type choose its image, and the day label
 * is built from the item's position field.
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

/**
 * Draws one sign-in day cell. It relies on the position set by SignViewpagerAdapter or
 * SignInActivity for the day label.
 */
public class SignInAdapter extends BaseQuickAdapter<SignInGoodsBean.DataBean, BaseViewHolder> {

    public SignInAdapter(int layoutResId, @Nullable List<SignInGoodsBean.DataBean> data) {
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

        // Status 0 loads the reward's own picture from its full URL; any other status swaps in a
        // local tag image chosen by type.
        if (item.getStatus() == 0){
            Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_icon));
        }else{

                // Only types 1, 2 and 3 have a tag image; another type leaves iv_icon unchanged,
                // so a reused cell keeps its earlier picture.
                switch (item.getType()){
                    case 1:
                        helper.setImageResource(R.id.iv_icon,R.mipmap.iv_sign_end_integral_tag);
                        break;
                    case 2:
                        helper.setImageResource(R.id.iv_icon,R.mipmap.iv_sign_end_libao_tag);
                        break;
                    case 3:
                        helper.setImageResource(R.id.iv_icon,R.mipmap.iv_sign_end_conpon_tag);
                        break;
                }
        }

        // SignViewpagerAdapter sets position one-based, so the first item on page 0 reads 1天.
        helper.setText(R.id.tv_day,item.getPosition() + "天");
    }
}
