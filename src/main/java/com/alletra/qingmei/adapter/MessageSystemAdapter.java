/*
 * Binds each row of MessageSystemBean items with the same three fields as MessagePersonAdapter.
 * Title and content are set as given, and create_at goes through Long.valueOf and
 * StringUtil.getDateToString2 into tv_time. No child clicks are registered, so any tap handling
 * comes from the base adapter's row click.
 */
package com.alletra.qingmei.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.MessageSystemBean;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

/**
 * Description: 消息中心
 */
public class MessageSystemAdapter extends BaseQuickAdapter<MessageSystemBean.DataBean, BaseViewHolder> {

    public MessageSystemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSystemBean.DataBean item) {
        helper.setText(R.id.tv_time, StringUtil.getDateToString2(Long.valueOf(item.getCreate_at())));
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_title, item.getTitle());
    }
}
