/*
 * Binds one reply line as "name:" plus its content, and registers the name view as a child click
 * so the enclosing CommunityMsgAdapter can forward it.
 */
package com.alletra.qingmei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CommunityDiaryInfoBean;

import java.util.List;

public class CommunityMsgInfoAdapter extends BaseQuickAdapter<CommunityDiaryInfoBean.DataBean.TopplBean, BaseViewHolder> {

    public CommunityMsgInfoAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityDiaryInfoBean.DataBean.TopplBean item) {
        // The colon is appended here, so the name view always ends with ":" even when the name is
        // empty.
        helper.setText(R.id.tv_name, item.getPname() + ":");//名字
        helper.setText(R.id.tv_content, item.getContent());//内容

        helper.addOnClickListener(R.id.tv_name);//留言者
    }
}
