/*
 * Lists the user's collected goods in a two-column grid with pull-to-refresh and paged loading,
 * fed by MinePresenter through showList and showMsg. The "管理" toggle flags every row so the
 * adapter can show per-row controls, and tapping a row's child view calls
 * CollectPresenter.goodsCollect for that item. collectSuccess then drops the row remembered in
 * delPosition. Tapping a row opens GoodsInfoActivity with the item's g_id, and the empty-state
 * text appears whenever a load leaves the list empty.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CollectAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.CollectBean;
import com.alletra.qingmei.mvp.model.CollectModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.CollectPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ICollectView;
import com.alletra.qingmei.mvp.view.IGoodsCollectView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//我的收藏
public class MyCollectActivity extends BaseUI implements View.OnClickListener, ICollectView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, IGoodsCollectView {

    private TextView tv_right;
    private TextView tv_empty;
    private RecyclerView rv_collect;
    private SmartRefreshLayout refresh;

    /**
     * Backing list shared with collectAdapter; it is cleared, appended to and removed from in
     * place, then the adapter is notified, and it is never replaced after initData.
     */
    private List<CollectBean.DataBean> collectBeans;
    private CollectAdapter collectAdapter;
    private MinePresenter minePresenter;

    private CollectPresenter collectPresenter;
    /**
     * Row index of the latest child click, read later by collectSuccess; a second click before the
     * first reply overwrites it.
     */
    private int delPosition;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_right = bindView(R.id.tv_right);
        tv_empty = bindView(R.id.tv_empty);
        refresh = bindView(R.id.refresh);
        rv_collect = bindView(R.id.rv_collect);

        tv_middle.setText("我的收藏");
        tv_right.setText("管理");

        rv_collect.setNestedScrollingEnabled(false);

        refresh.setOnRefreshLoadMoreListener(this);
        rv_collect.setLayoutManager(new GridLayoutManager(this, 2));

        tv_right.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);

    }

    @Override
    protected void initData() {
        collectBeans = new ArrayList<>();
        collectAdapter = new CollectAdapter(R.layout.item_collect, collectBeans);
        collectAdapter.setOnItemClickListener(this);
        collectAdapter.setOnItemChildClickListener(this);
        rv_collect.setAdapter(collectAdapter);

        minePresenter = new MinePresenter(this, new MineModel(), this);
        // Requests page currentPage as a refresh (type 0); the adapter and list are created first
        // because showList writes into them.
        minePresenter.getCollectList(currentPage, 0);

        collectPresenter = new CollectPresenter(this, this, new CollectModel());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_right) {
            // The label switches between "管理" and "取消管理". Every item's show flag is set to match the
            // label at the same time, so the adapter can show or hide per-row controls.
            tv_right.setText("管理".equals(tv_right.getText().toString()) ? "取消管理" : "管理");
            for (int i = 0; i < collectBeans.size(); i++) {
                collectBeans.get(i).setShow("取消管理".equals(tv_right.getText().toString()));
            }

            collectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        // Type 0 marks a failed refresh; any other type marks a failed load-more, which steps
        // currentPage back so the next load-more asks for the same page again.
        if (type == 0)
            refresh.finishRefresh();
        else {
            refresh.finishLoadMore();
            currentPage--;
        }

        ToastUtil.showToast(this, msg);

        tv_empty.setVisibility(collectBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showList(List<CollectBean.DataBean> bean, int type) {
        if (type == 0) {
            // A refresh replaces the list with the returned page, while a load-more appends to it.
            collectBeans.clear();
            refresh.finishRefresh();
        } else
            refresh.finishLoadMore();

        collectBeans.addAll(bean);
        collectAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(collectBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; showMsg undoes the increment if the load fails.
        currentPage++;
        minePresenter.getCollectList(currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        minePresenter.getCollectList(currentPage, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes collectBeans directly because the adapter was built over this same
        // list.
        CollectBean.DataBean dataBean = collectBeans.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", dataBean.getG_id());
        openActivity(GoodsInfoActivity.class, bundle);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        delPosition = position;

        // The loading indicator stays up until collectSuccess or showMsg(String) dismisses it.
        showLoading();
        collectPresenter.goodsCollect(collectBeans.get(position).getG_id());
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void collectSuccess(int data, int msg) {
        dismissLoading();
        // Removes the row at delPosition; the data and msg arguments are not used here.
        collectBeans.remove(delPosition);
        collectAdapter.notifyDataSetChanged();
    }

}
