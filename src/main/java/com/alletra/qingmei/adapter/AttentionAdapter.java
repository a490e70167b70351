/*
 * Binds followed or suggested users into a list with avatar, nickname, a gender badge and a follow
 * toggle. The toggle text depends on the fromType given at construction, and clicks on it are
 * routed to the adapter's child click listener.
 */
package com.alletra.qingmei.adapter;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.AttentionBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean.DataBean, BaseViewHolder> {

    private int fromType;

    public AttentionAdapter(int layoutResId, List data, int fromType) {
        super(layoutResId, data);
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttentionBean.DataBean item) {

        // fromType 0 always shows "unfollow"; any other value shows "+ follow" unless replaced
        // below.
        helper.setText(R.id.tv_status,fromType==0?"取消关注":"+ 关注");
        if (fromType==1){
            // For fromType 1 the item's own flag decides: 0 means not followed, any other value
            // means followed.
            helper.setText(R.id.tv_status,item.getIsGz()==0?"+ 关注":"取消关注");
        }
        RoundedImageView rv = helper.getView(R.id.iv_icon);
        rv.setCornerRadius(40);
        Glide.with(mContext).load(ImgPathUtil.getFullUrl(item.getAvatar())).into(rv);

        helper.setText(R.id.tv_name, item.getNickname());
        // Sex 1 picks the male badge; every other value picks the female one.
        helper.setImageResource(R.id.iv_tag,item.getSex()==1?R.mipmap.iv_man_tag:R.mipmap.iv_woman_tag);

        helper.addOnClickListener(R.id.tv_status);
    }

}
