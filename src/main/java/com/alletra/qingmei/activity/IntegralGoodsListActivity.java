/*
 * Shows a two-column grid of points goods for the id passed in the intent, with pull-to-refresh
 * and load-more paging. initData builds the adapter and presenter, then requests the first page
 * with type 0. onRefresh and onLoadMore request again with type 0 or 1. The presenter replies
 * through showList or showMsg with that same type, which decides whether items are replaced or
 * appended and which spinner stops. Tapping an item opens its detail screen by its c_id.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.IntegralGoodsAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.IntrgralGoodsBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IIntegralGoodsView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class IntegralGoodsListActivity extends BaseUI implements View.OnClickListener, OnRefreshLoadMoreListener, IIntegralGoodsView, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView rv_goods;

    private IntegralGoodsAdapter integralGoodsAdapter;
    /**
     * Backing list shared with the adapter: showList changes it in place and then notifies, so the
     * adapter must keep this same instance.
     */
    private List<IntrgralGoodsBean.DataBean> goods;

    private MinePresenter minePresenter;

    /**
     * Read from the intent once in initData and sent with every page request; it is 0 when the
     * extra is missing.
     */
    private int id;

    private SmartRefreshLayout refresh;

    @Override
    protected int setLayout() {
        return R.layout.activity_integral_goods_list;
    }

    @Override
    protected void initView() {
        TextView tvMiddle = bindView(R.id.tv_middle);
        tvMiddle.setText(getIntent().getStringExtra("titleStr"));

        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        rv_goods = bindView(R.id.rv_goods);
        rv_goods.setNestedScrollingEnabled(false);
        rv_goods.setLayoutManager(new GridLayoutManager(this, 2));

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        goods = new ArrayList<>();
        integralGoodsAdapter = new IntegralGoodsAdapter(R.layout.item_good_integral, goods);
        integralGoodsAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(integralGoodsAdapter);

        id = getIntent().getIntExtra("id", 0);

        minePresenter = new MinePresenter(this, new MineModel(), this);
        // Type 0 marks a request whose reply replaces the list; the presenter passes the type back
        // so the reply knows which spinner to stop.
        minePresenter.getIntegralGoodsList(id, currentPage, 0);
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id, which shadows the id field only inside this method.
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request so the new page number is sent; showMsg undoes it if the
        // request fails.
        currentPage++;
        minePresenter.getIntegralGoodsList(id, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Starts over from page 1; the type 0 reply clears the old items before adding the new
        // ones.
        currentPage = 1;
        minePresenter.getIntegralGoodsList(id, currentPage, 0);
    }

    @Override
    public void showMsg(String msg, int type) {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // Rolls back the increment from onLoadMore, so the next load-more retries the same
            // page instead of skipping it. For example, page 2 goes to 3, the request fails, and
            // the page returns to 2.
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<IntrgralGoodsBean.DataBean> list, int type) {
        if (type == 0) {
            goods.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        goods.addAll(list);
        integralGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes goods directly, since the adapter is built over that list.
        IntrgralGoodsBean.DataBean goodBean = goods.get(position);

        Bundle bundle = new Bundle();
        bundle.putInt("id", goodBean.getC_id());
        openActivity(GoodsInfoIntegralActivity.class, bundle);
    }
}
