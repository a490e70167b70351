/*
 * Shows a list of beauty articles and opens the detail screen for a tapped article. `initView`
 * reads the optional title extra into `titleStr`, and `initData` then uses that value, together
 * with the `id` or `ids` extras, to pick which presenter request to make. The presenter reports
 * back through `showList`, which appends rows to the list that the adapter already holds. A row
 * tap passes that row's `a_id` on to `BeautyCyclopediaInfoActivity`.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.SurgeryBeforeAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.BeautyCyclopediaBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBeautyCyclopediaView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BeautyCyclopediaActivity extends BaseUI implements View.OnClickListener, IBeautyCyclopediaView, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_list;
    private TextView tv_empty;
    private List<BeautyCyclopediaBean.DataBean> list;
    private SurgeryBeforeAdapter surgeryBeforeAdapter;
    /**
     * Assigned inside `initView` as a side effect of setting the title, and read again in
     * `initData`, where a non-empty value selects the plan request.
     */
    private String titleStr;

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText(StringUtil.isEmpty(titleStr = getIntent().getStringExtra("titleStr")) ? "美丽百科文章" : titleStr);
        tv_empty = bindView(R.id.tv_empty);
        rv_list = bindView(R.id.rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(this));

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_beauty_cyclopedia;
    }

    @Override
    protected void initData() {
        // The adapter is given this same list instance, so `showList` only has to add to it and
        // notify the adapter.
        list = new ArrayList<>();
        surgeryBeforeAdapter = new SurgeryBeforeAdapter(R.layout.item_surgery_before, list);
        surgeryBeforeAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(surgeryBeforeAdapter);

        PersonPresenter personPresenter = new PersonPresenter(this, this, new PersonModel());
        int id = getIntent().getIntExtra("id", -1);
        // Example: no title and `id` -1 sends the `ids` string, no title and `id` 7 sends 7, and
        // any non-empty title sends `id` to the plan request, even when `id` is -1.
        if (StringUtil.isEmpty(titleStr))
            if (id == -1) {
                String ids = getIntent().getStringExtra("ids");
                personPresenter.getBeautyList(ids, currentPage, 0);
            } else
                personPresenter.getBeautyList(id, currentPage, 0);
        else
            personPresenter.getBeautyListPlan(id, currentPage, 0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void showMsg(String msg, int code) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<BeautyCyclopediaBean.DataBean> data, int count) {
        // Results are appended, never replaced, so repeated callbacks add up, and the empty label
        // appears only while the combined list is still empty.
        list.addAll(data);
        surgeryBeforeAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // `position` indexes the same list that backs the adapter, so it matches the tapped row.
        bundle.putInt("id", list.get(position).getA_id());
        openActivity(BeautyCyclopediaInfoActivity.class, bundle);
    }
}
