/*
 * Draws a numbered timeline of ProjectInfoRecordBean.DataBean entries, each row showing its pre_at
 * value turned into a date string by StringUtil.
 */
package com.alletra.qingmei.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.ProjectInfoRecordBean;
import com.alletra.qingmei.utils.StringUtil;

import java.util.List;

public class ProjectInfoRecordAdapter extends BaseQuickAdapter<ProjectInfoRecordBean.DataBean, BaseViewHolder> {

    public ProjectInfoRecordAdapter(int layoutResId, @Nullable List<ProjectInfoRecordBean.DataBean> data) {
        super(layoutResId, data);
    }

    /**
     * 实现抽象方法
     *
     * @param helper
     * @param item
     */
    @Override
    protected void convert(BaseViewHolder helper, ProjectInfoRecordBean.DataBean item) {
        //设置可见与不可见
        helper.getView(R.id.v_up).setVisibility(helper.getLayoutPosition() == 0 ? View.INVISIBLE:View.VISIBLE);
        // The connector lines above the first row and below the last row are hidden so the
        // timeline has no loose ends; a list with one item hides both.
        helper.getView(R.id.v_down).setVisibility(helper.getLayoutPosition() == getData().size() - 1 ? View.INVISIBLE:View.VISIBLE);
        // Numbers are one-based and padded to two digits: layout position 0 shows 01/, position 8
        // shows 09/, and position 9 shows 10/.
        helper.setText(R.id.tv_num,helper.getLayoutPosition() > 8 ? (helper.getLayoutPosition() + 1) + "/" : "0" + (helper.getLayoutPosition() + 1) + "/");

        helper.setText(R.id.tv_name, StringUtil.getDateToString(item.getPre_at()));

    }
}
