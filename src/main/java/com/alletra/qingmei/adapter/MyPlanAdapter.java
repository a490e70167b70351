/*
 * Binds each plan row: a rounded image whose height is recomputed from the screen width on every
 * bind, the project's long picture loaded with Picasso, and the formatted plan_at time. Taps on
 * the delete view and on the whole item go through the base adapter's child-click route.
 */
package com.alletra.qingmei.adapter;

import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.PlanBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 我的计划
 */
public class MyPlanAdapter extends BaseQuickAdapter<PlanBean.DataBean, BaseViewHolder> {

    public MyPlanAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlanBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_icon);
        roundedImageView.setCornerRadius(5);
        ViewGroup.LayoutParams linearParams = roundedImageView.getLayoutParams(); //取控件当前的布局参数
        // The height is 95/300 of the screen width minus 74dp. On a 1080px screen at 3x density
        // this gives (1080 - 222) * 95 / 300 = 271 px after integer division.
        linearParams.height = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(74, mContext)) * 95 / 300;// 控件的高强制设
        roundedImageView.setLayoutParams(linearParams);
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getProject_pic_long())).into(roundedImageView);
        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getPlan_at()));
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.lin_item);
    }
}
