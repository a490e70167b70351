/*
 * Binds goods entries to grid cells: Picasso loads a rounded picture, which is then made square,
 * and the goods name and minimum price are shown as text.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyGoodsBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BeautyGoodsAdapter extends BaseQuickAdapter<BeautyGoodsBean.DataBean, BaseViewHolder> {
    public BeautyGoodsAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyGoodsBean.DataBean item) {
        RoundedImageView iv_pic = helper.getView(R.id.iv_icon);
        iv_pic.setCornerRadius(5);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into(iv_pic);
        //设置控件的大小
        ViewGroup.LayoutParams params = iv_pic.getLayoutParams();
        // Width and height get the same value, so the picture is square at half the screen width
        // minus 24; on a 1080px screen that is 1080 / 2 - 24 = 516px per side. The 24 is raw
        // pixels and is not passed through dp2px.
        params.width = params.height = ScreenUtil.getScreenWidth(mContext) / 2 - 24;
        iv_pic.setLayoutParams(params);
        helper.setText(R.id.tv_name, item.getGoods_name());
        helper.setText(R.id.tv_price, String.valueOf(item.getMin_price()));
    }
}
