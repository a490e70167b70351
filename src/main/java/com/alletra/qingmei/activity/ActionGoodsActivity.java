/*
 * Lists the goods for one activity in a two-column grid. initData reads the id and type extras and
 * asks BeautyBuyPresenter for the first page. The presenter answers through showList or showMsg,
 * each carrying a refreshType of 0 for a fresh load or 1 for a next page. The adapter is built on
 * goodsListBeans itself, so showList edits that list and then notifies the adapter. Paging uses
 * the inherited currentPage, which onLoadMore raises and showMsg lowers after a failed load more.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GoodsListAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IActionGoodsListView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class ActionGoodsActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, OnRefreshLoadMoreListener, IActionGoodsListView {
    private BeautyBuyPresenter beautyBuyPresenter;
    /**
     * id and type come from the intent extras, default to 0, and are sent with every list request.
     */
    private int id;
    private int type;
    private GoodsListAdapter goodsListAdapter;
    private List<GoodsListBean.DataBean> goodsListBeans;
    private RecyclerView rv_goods;
    private SmartRefreshLayout refresh;
    @Override
    protected int setLayout() {
        return R.layout.activity_action_goods;
    }

    @Override
    protected void initView() {
       bindView(R.id.ib_back).setOnClickListener(this);
       TextView tv_middle = bindView(R.id.tv_middle);
       tv_middle.setText(getIntent().getStringExtra("titleStr"));
       refresh = bindView(R.id.refresh);
       // With both gestures off, the screen shows the first page loaded in initData unless these
       // are enabled again.
       refresh.setEnableLoadMore(false);
       refresh.setEnableRefresh(false);
       rv_goods = bindView(R.id.rv_goods);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE stops the grid from moving items between columns to close gaps after
        // scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_goods.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        goodsListBeans = new ArrayList<>();
        goodsListAdapter = new GoodsListAdapter(R.layout.item_good,goodsListBeans);
        goodsListAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(goodsListAdapter);
        id = getIntent().getIntExtra("id",0);
        type = getIntent().getIntExtra("type",0);
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
        beautyBuyPresenter.getActionGoodsList(id,type,currentPage,0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes goodsListBeans directly, which works because the adapter shows that
        // same list.
        GoodsListBean.DataBean dataBean = goodsListBeans.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("id",dataBean.getG_id());
        openActivity(GoodsInfoActivity.class,bundle);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        beautyBuyPresenter.getActionGoodsList(id,type,currentPage,1);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        beautyBuyPresenter.getActionGoodsList(id,type,currentPage,0);
    }

    @Override
    public void showMsg(String msg, int refreshType) {
        if (refreshType == 0){
            refresh.finishRefresh();
        }else {
            refresh.finishLoadMore();
            // A failed load more undoes the increment from onLoadMore. For example, page 2 fails,
            // currentPage drops back to 1, and the next load more asks for page 2 again.
            currentPage--;
        }
        ToastUtil.showToast(this,msg);
    }

    @Override
    public void showList(List<GoodsListBean.DataBean> list, int refreshType) {
        if (refreshType == 0){
            // A fresh load replaces the list; a next page is appended after the rows already
            // shown.
            goodsListBeans.clear();
            refresh.finishRefresh();
        }else {
            refresh.finishLoadMore();
        }
        goodsListBeans.addAll(list);
        goodsListAdapter.notifyDataSetChanged();
    }
}
