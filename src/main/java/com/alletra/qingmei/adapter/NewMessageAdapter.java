/*
 * Binds each message row: an avatar rounded with radius 40 and loaded with Glide, the nickname,
 * the content, and an HH:mm time derived from create_at.
 */
package com.alletra.qingmei.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.NewMessageBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.text.ParseException;
import java.util.List;

/**
 * Description: 消息列表
 */
public class NewMessageAdapter extends BaseQuickAdapter<NewMessageBean.DataBean, BaseViewHolder> {

    public NewMessageAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewMessageBean.DataBean item) {
        RoundedImageView roundedImageView = helper.getView(R.id.iv_icon);
        roundedImageView.setCornerRadius(40);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getAvatar())).into(roundedImageView);
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_content, item.getContent());
        try {
            // create_at is multiplied by 1000 before formatting. A ParseException from
            // StringUtil.longToString is only printed, and tv_time keeps whatever the recycled
            // view held.
            helper.setText(R.id.tv_time, StringUtil.longToString(item.getCreate_at() * 1000, "HH:mm"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


}
