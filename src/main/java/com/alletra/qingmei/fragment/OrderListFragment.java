/*
 * Lists orders for one status value in a pull-to-refresh list, paging through
 * minePresenter.getIntegralOrderList. The last argument of each request is 0 for a first-page load
 * and 1 for load-more. First-page loads come from onResume, onRefresh, and after a status change
 * or delete; showList and showMsg use the flag to clear or append and to end the matching
 * animation. Row buttons either ask the server to set an order's status to 4 or open a goods page,
 * while a plain row tap opens the order detail by cr_id.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.GoodsInfoIntegralActivity;
import com.alletra.qingmei.activity.OrderInfoActivity;
import com.alletra.qingmei.adapter.OrderListAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.OrderListBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IIntegralOrderListView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener, IIntegralOrderListView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_order;
    private OrderListAdapter orderListAdapter;
    private List<OrderListBean.DataBean> orders;
    private MinePresenter minePresenter;

    /**
     * Status filter sent with every list request; restored from the arguments in initView.
     */
    private int status;

    /**
     * Used when the system re-creates this page; status comes back from the arguments.
     */
    public OrderListFragment() {
    }

    /**
     * Also stored in the arguments, so a page re-created through the empty constructor reads the
     * same status in initView.
     */
    public OrderListFragment(int status) {
        this.status = status;
        Bundle arguments = new Bundle();
        arguments.putInt("status", status);
        setArguments(arguments);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initView(View view) {
        status = getArguments().getInt("status");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_order = bindView(view, R.id.rv_order);
        rv_order.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        orders = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(R.layout.item_order, orders);
        orderListAdapter.setOnItemClickListener(this);
        orderListAdapter.setOnItemChildClickListener(this);
        rv_order.setAdapter(orderListAdapter);
        minePresenter = new MinePresenter(getContext(), new MineModel(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // minePresenter is only created in initData, so this check skips the reload until it
        // exists; after that, every resume reloads from page 1.
        if (minePresenter != null) {
            currentPage = 1;
            minePresenter.getIntegralOrderList(status, currentPage, 0);
        }
    }


    @Override
    public void showMsg(String msg, int type) {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // A failed load-more rolls back the page that onLoadMore advanced, so the next attempt
            // asks for the same page again.
            currentPage--;
            refresh.finishLoadMore();
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showList(List<OrderListBean.DataBean> beans, int type) {
        if (type == 0) {
            orders.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        orders.addAll(beans);
        orderListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void upStatusSuccess() {
        dismissLoading();
        // Reloads the list from page 1 so that the rows show the server's new statuses.
        onRefresh(refresh);
    }

    @Override
    public void deleteSuccess() {
        onRefresh(refresh);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        minePresenter.getIntegralOrderList(status, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        minePresenter.getIntegralOrderList(status, currentPage, 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Both buttons act on status 3 rows by asking for status 4, with the loading state shown
        // until upStatusSuccess hides it. Only the left button acts on status 4 rows, opening the
        // goods page with the order's cr_id. Other statuses do nothing.
        OrderListBean.DataBean bean = orders.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id", bean.getCr_id());
        switch (view.getId()) {
            case R.id.tv_left_btn:
                if (bean.getStatus() == 3) {
                    showLoading();
                    minePresenter.upOrderStatus(bean.getCr_id(), 4);
                } else if (bean.getStatus() == 4) {
                    bundle.putInt("id", bean.getCr_id());
                    goTo(GoodsInfoIntegralActivity.class, bundle);
                }

                break;
            case R.id.tv_right_btn:
                if (bean.getStatus() == 3) {
                    showLoading();
                    minePresenter.upOrderStatus(bean.getCr_id(), 4);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A plain row tap opens the order detail, keyed by cr_id under "id".
        Bundle bundle = new Bundle();
        bundle.putInt("id", orders.get(position).getCr_id());
        goTo(OrderInfoActivity.class, bundle);
    }
}
