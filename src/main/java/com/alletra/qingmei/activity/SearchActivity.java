/*
 * Searches goods by name and shows the hits in a two-column staggered grid with pull-to-refresh
 * and paged loading. Nothing is requested until the search button is pressed. onClick then stores
 * the trimmed query in goodsName and calls onRefresh, and later refreshes and load-more pages
 * reuse that stored query. A BeautyBuyPresenter answers with showList or the two-argument showMsg
 * and echoes response type 0 for a first page or 1 for load-more. Those callbacks dismiss the
 * loading dialog, close the matching animation and toggle the empty view. The page counter
 * currentPage comes from BaseUI.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GoodsListAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IGoodsListView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseUI implements View.OnClickListener, IGoodsListView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {
    private TextView tv_empty;
    private RecyclerView rv_goods;
    private SmartRefreshLayout refresh;
    private GoodsListAdapter goodsListAdapter;
    private List<GoodsListBean.DataBean> goodsListBeans;
    private BeautyBuyPresenter beautyBuyPresenter;
    private EditText et_content;
    /**
     * Sent as the first argument of every getGoodsList call; nothing in this class changes it from
     * 0.
     */
    private int id = 0;
    /**
     * Holds the last submitted query. It stays empty until the first search, so a pull-to-refresh
     * before any search sends an empty name.
     */
    private String goodsName = "";

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {

        tv_empty = bindView(R.id.tv_empty);

        View ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);

        et_content = bindView(R.id.et_content);
        View tv_search = bindView(R.id.tv_search);
        tv_search.setOnClickListener(this);

        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        rv_goods = bindView(R.id.rv_goods);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // Turns off the layout manager's gap handling, so items are not shifted between the two
        // spans to fill gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_goods.setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    protected void initData() {
        goodsListBeans = new ArrayList<>();
        goodsListAdapter = new GoodsListAdapter(R.layout.item_good, goodsListBeans);
        goodsListAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(goodsListAdapter);

        // Only the presenter is created here; the first request waits for a search.
        beautyBuyPresenter = new BeautyBuyPresenter(this, this, new BeautyBuyModel());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back://返回
                finish();
                break;
            case R.id.tv_search://搜索
                // This local shadows the field. The field is overwritten only after the text
                // passes the empty check, so a rejected search keeps the previous query for
                // paging.
                String goodsName = et_content.getText().toString().trim();
                if (StringUtil.isEmpty(goodsName)) {
                    ToastUtil.showToast(this, "请输入搜索内容");
                    return;
                }
                showLoading();
                this.goodsName = goodsName;
                // Reuses the refresh path, so a new search always starts at page 1 and replaces
                // the old results.
                onRefresh(refresh);
                break;
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showGoodsType(List<GoodsTypeBean.DataBean> data) {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        // Uses the stored goodsName rather than the text box, so edits made without pressing
        // search do not change which pages load.
        beautyBuyPresenter.getGoodsList(id, goodsName, "", currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        beautyBuyPresenter.getGoodsList(id, goodsName, "", currentPage, 0);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsListBean.DataBean dataBean = goodsListBeans.get(position);

        Bundle bundle = new Bundle();
        // The goods id is passed under "id" to GoodsInfoActivity.
        bundle.putInt("id", dataBean.getG_id());
        openActivity(GoodsInfoActivity.class, bundle);
    }

    @Override
    public void showMsg(String msg, int responseType) {
        dismissLoading();

        // A failed first page clears the old results, so a failed new search does not leave the
        // previous search's hits on screen.
        if (responseType == 0) {
            goodsListBeans.clear();
            goodsListAdapter.notifyDataSetChanged();
            refresh.finishRefresh();
        } else {
            // Undoes onLoadMore's increment, so the same page is requested again next time.
            currentPage--;
            refresh.finishLoadMore();
        }

        ToastUtil.showToast(this, msg);
        tv_empty.setVisibility(goodsListBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showList(List<GoodsListBean.DataBean> data, int responseType) {
        dismissLoading();

        if (responseType == 0) {
            goodsListBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }

        // A refresh cleared the rows above; load-more appends the new page after the existing
        // ones.
        goodsListBeans.addAll(data);
        goodsListAdapter.notifyDataSetChanged();
        tv_empty.setVisibility(goodsListBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

}
