/*
 * Binds goods-category beans into cells that are each a fifth of the screen wide. The name goes
 * into tv_name. The icon is either a bundled mipmap, for one category name matched literally, or a
 * remote image that Glide loads after ImgPathUtil completes the path.
 */
package com.alletra.qingmei.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;

import java.util.List;

public class GoodsTypeAdapter extends BaseQuickAdapter<GoodsTypeBean.DataBean, BaseViewHolder> {

    public GoodsTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsTypeBean.DataBean dataBean) {
        baseViewHolder.setText(R.id.tv_name, dataBean.getName());
        // Only an exact match uses the bundled image. Any other name, including null, because the
        // literal is on the left of equals, takes the remote icon branch.
        if ("优质课程".equals(dataBean.getName())) {
            baseViewHolder.setImageResource(R.id.iv_icon, R.mipmap.iv_buy_kecheng);
        } else {
            Glide.with(mContext).load(ImgPathUtil.getFullUrl(dataBean.getIcon())).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        }
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // The width is fixed before the base class wraps the view, so five cells span the screen.
        // For example, 1080 px / 5 = 216 px, and integer division drops any remainder.
        view.getLayoutParams().width = ScreenUtil.getScreenWidth(mContext) / 5;
        return super.createBaseViewHolder(view);
    }
}
