/*
 * Binds one top-level comment: avatar, name, time, content, like and reply counts, and its replies
 * in a nested vertical list. Inside that nested list, only a tap on a reply's name is forwarded,
 * through OnNameClick, together with the outer row and reply index. The outer row's own child
 * views are registered for the host's item child click listener.
 */
package com.alletra.qingmei.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CommunityDiaryInfoBean;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;

import java.util.List;

public class CommunityMsgAdapter extends BaseQuickAdapter<CommunityDiaryInfoBean.DataBean.TopplBean, BaseViewHolder> {

    public CommunityMsgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    private OnNameClick onNameClick;

    //点击名字
    public interface OnNameClick {
        /**
         * position is the outer holder's layout position, not adjusted for headers. pos is the
         * reply's index in the nested list.
         */
        void onNameClick(int position, int pos);
    }

    public void setOnNameClick(OnNameClick onNameClick) {
        this.onNameClick = onNameClick;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CommunityDiaryInfoBean.DataBean.TopplBean item) {
        RoundedImageView riv = helper.getView(R.id.iv_icon);
        riv.setCornerRadius(25);
        Glide.with(mContext)
                .load(ImgPathUtil.getFullUrl(item.getPavatar()))
                .into(riv);//头像
        helper.setText(R.id.tv_name, item.getPname());//名字
        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getCreate_at()));//时间
        helper.setText(R.id.tv_content, item.getContent());//内容
        // Unlike the post list, counts are shown as-is with no "999+" cap.
        helper.setText(R.id.tv_dot_sum, String.valueOf(item.getPraise_num()));//点赞总数
        helper.setText(R.id.tv_comment_sum, String.valueOf(item.getEvaluate_num()));//评论总数

        final RecyclerView lv = helper.getView(R.id.rv_msg);
        // A null or empty reply list hides the nested list. Replies are shown only when at least
        // one exists.
        if (item.getEjpl() == null || item.getEjpl().size() == 0) {
            lv.setVisibility(View.GONE);
        } else {
            lv.setVisibility(View.VISIBLE);
            // Nested scrolling is off, so the reply list moves with the outer list instead of
            // scrolling on its own.
            lv.setNestedScrollingEnabled(false);
            lv.setLayoutManager(new LinearLayoutManager(mContext));
            CommunityMsgInfoAdapter communityMsgInfoAdapter = new CommunityMsgInfoAdapter(R.layout.item_community_msg_info, item.getEjpl());
            // Only tv_name is handled. It is the one child click CommunityMsgInfoAdapter
            // registers; other ids fall through to the empty default.
            communityMsgInfoAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.tv_name:
                            if (onNameClick != null) onNameClick.onNameClick(helper.getLayoutPosition(), position);
                            break;
                        default:
                    }
                }
            });
            lv.setAdapter(communityMsgInfoAdapter);
        }
        // The like and comment counts double as tap targets, alongside the avatar and name.
        helper.addOnClickListener(R.id.tv_dot_sum);//点赞
        helper.addOnClickListener(R.id.tv_comment_sum);//评论
        helper.addOnClickListener(R.id.iv_icon);//头像
        helper.addOnClickListener(R.id.tv_name);//留言者
    }
}
