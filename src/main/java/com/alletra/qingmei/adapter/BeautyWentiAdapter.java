/*
 * Shows question-and-answer entries, one per row: the question text goes to tv_name and the answer
 * text to tv_content, and nothing else is bound.
 */
package com.alletra.qingmei.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.BeautyQuestionBean;

import java.util.List;

public class BeautyWentiAdapter extends BaseQuickAdapter<BeautyQuestionBean.DataBean, BaseViewHolder> {
    public BeautyWentiAdapter(int layoutResId, @Nullable List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BeautyQuestionBean.DataBean item) {
        helper.setText(R.id.tv_name, item.getQuestion());
        helper.setText(R.id.tv_content, item.getAnswer());

    }
}
