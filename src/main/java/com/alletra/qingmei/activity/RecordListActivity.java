/*
 * Lists the user's consultation records with pull-to-refresh and paged loading, and opens
 * RecordInfoActivity for a tapped row. Requests go through a PersonPresenter with response type 0
 * for a first page or refresh and 1 for load-more. The presenter answers with showList on success
 * or showMsg on failure and passes that type back. Both callbacks close the matching refresh or
 * load-more animation and toggle the empty view from the list size. The page counter currentPage,
 * kept in BaseUI, is set by onRefresh and onLoadMore and stepped back when a load-more fails.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.RecordListAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.RecordListBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IRecordListView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 面诊列表
 */
public class RecordListActivity extends BaseUI implements View.OnClickListener, IRecordListView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_list;
    private SmartRefreshLayout refresh;
    /**
     * Backing list handed to recordListAdapter in initData. It is changed in place, and the
     * adapter is then notified.
     */
    private List<RecordListBean.DataBean> recordListBeans;
    private RecordListAdapter recordListAdapter;
    private PersonPresenter personPresenter;
    private TextView tv_empty;

    @Override
    protected int setLayout() {
        return R.layout.activity_record_list;
    }

    @Override
    protected void initView() {

        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("面诊记录");

        tv_empty = bindView(R.id.tv_empty);

        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        rv_list = bindView(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        View ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        recordListBeans = new ArrayList<>();
        recordListAdapter = new RecordListAdapter(R.layout.item_record_list, recordListBeans);
        recordListAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(recordListAdapter);

        personPresenter = new PersonPresenter(this, this, new PersonModel());
        // The first load is sent as type 0, so its result replaces the list just as a refresh
        // would.
        personPresenter.getRecordList(currentPage, 0);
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
    public void showMsg(String msg, int responseType) {
        // A failed type 0 request keeps whatever rows are already shown; only the refresh
        // animation is closed.
        if (responseType == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // Undoes the increment made in onLoadMore, so the next attempt asks for the same page:
            // a failed request for page 3 leaves currentPage at 2.
            currentPage--;
        }

        ToastUtil.showToast(this, msg);
        tv_empty.setVisibility(recordListBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showList(List<RecordListBean.DataBean> data, int responseType) {

        if (responseType == 0) {
            refresh.finishRefresh();
            // A refresh replaces the rows, while load-more appends to them.
            recordListBeans.clear();
        } else {
            refresh.finishLoadMore();
        }

        recordListBeans.addAll(data);
        recordListAdapter.notifyDataSetChanged();
        // An empty refresh result shows tv_empty. An empty load-more page keeps the earlier rows
        // and leaves tv_empty hidden.
        tv_empty.setVisibility(recordListBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Page is advanced before the request, and the failure path steps it back.
        currentPage++;
        personPresenter.getRecordList(currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging so that load-more continues from page 2 after a refresh.
        currentPage = 1;
        personPresenter.getRecordList(currentPage, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        RecordListBean.DataBean dataBean = recordListBeans.get(position);

        Bundle bundle = new Bundle();
        // Passed under "or_id", the key RecordInfoActivity reads in initData.
        bundle.putInt("or_id", dataBean.getOr_id());
        openActivity(RecordInfoActivity.class, bundle);
    }

}
