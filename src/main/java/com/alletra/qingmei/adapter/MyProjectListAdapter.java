/*
 * Binds each project order row: picture, title, creation time, shop and doctor. It then picks a
 * status label and button text for statuses 1 to 5, shows the delete view only for statuses 1, 4
 * and 5, and gives status 2 a different button background. Taps on the delete view and the whole
 * row go through the base adapter's child-click route.
 */
package com.alletra.qingmei.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.MyProjectBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Description: 我的项目
 */
public class MyProjectListAdapter extends BaseQuickAdapter<MyProjectBean.DataBean, BaseViewHolder> {

    public MyProjectListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyProjectBean.DataBean item) {
        Picasso.with(mContext).load(ImgPathUtil.getFullUrl(item.getPic())).into((ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, item.getTitle());
        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getCreate_at()));
        helper.setText(R.id.tv_hospital, item.getShop_name());
        helper.setText(R.id.tv_doctor, "负责医师：" + item.getDoctor_name());
        TextView tvBtn = helper.getView(R.id.tv_btn);
        // A status outside 1 to 5 matches no case, so the recycled tv_status and button text from
        // the last row bound to this view stay.
        switch (item.getStatus()) {
            case 1:
                tvBtn.setText("去付款");
                helper.setText(R.id.tv_status, "待付款");
                break;
            case 2:
                tvBtn.setText("去付款");
                helper.setText(R.id.tv_status, "待使用");
                break;
            case 3:
                tvBtn.setText("去使用");
                // A nonzero used_times shows 使用中 with a used/total count: 2 used of 5 gives 2/5. A
                // zero used_times shows 待使用.
                if (item.getUsed_times() != 0) {
                    helper.setText(R.id.tv_status, "使用中");
                    helper.setText(R.id.tv_size, item.getUsed_times() + "/" + item.getTotal_times());
                } else {
                    helper.setText(R.id.tv_status, "待使用");
                }
                break;
            case 4:
                tvBtn.setText("去评价");
                helper.setText(R.id.tv_status, "待评价");
                break;
            case 5:
                tvBtn.setText("已完成");
                helper.setText(R.id.tv_status, "已完成");
                break;
        }


        // The nested conditions are true only for statuses 1, 4 and 5. setGone then makes the
        // delete view VISIBLE, and GONE for any other status.
        helper.setGone(R.id.tv_del, item.getStatus() == 1 ? true : (item.getStatus() == 4 ? true : (item.getStatus() == 5 ? true : false)));
        tvBtn.setBackgroundResource(item.getStatus() == 2 ? R.drawable.circle_coffec : R.drawable.circle_cyan_small);
        helper.addOnClickListener(R.id.tv_del);
        helper.addOnClickListener(R.id.rel_item);
    }


}
