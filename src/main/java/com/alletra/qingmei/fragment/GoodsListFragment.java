/*
 * Shows a filtered product grid with two staggered columns, paged through BeautyBuyPresenter and
 * opening a product's detail page on tap. Filters come either from a category id with a name
 * filter or from a brand id string. Both are saved in the fragment arguments and read back in
 * initView. Results arrive through showList or showMsg(msg, type), where type 0 replaces the grid
 * with page 1 and 1 appends the next page, using the inherited currentPage counter.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.adapter.GoodsListAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.GoodsListBean;
import com.alletra.qingmei.bean.GoodsTypeBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IGoodsListView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseFM implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IGoodsListView {
    private RecyclerView rv_goods;
    private SmartRefreshLayout refresh;
    //类型ID
    private int id;
    //商品首字母
    private String goodsName = "";
    //商品List
    private List<GoodsListBean.DataBean> goodsListBeans;
    //商品列表Adapter
    private GoodsListAdapter goodsListAdapter;
    //商品列表逻辑Presenter
    private BeautyBuyPresenter beautyBuyPresenter;
    //品牌链ID
    private String ids;

    /**
     * Used when the system re-creates this page; the filters come back from the arguments.
     */
    public GoodsListFragment() {
    }

    /**
     * 构造函数
     *
     * @param id        类型ID
     * @param goodsName 商品首字母
     */
    public GoodsListFragment(int id, String goodsName) {
        // Each constructor saves only its own filters as arguments. initView restores all three,
        // using the defaults for any that are missing.
        this.id = id;
        this.goodsName = goodsName;
        Bundle arguments = new Bundle();
        arguments.putInt("id", id);
        arguments.putString("goodsName", goodsName);
        setArguments(arguments);
    }

    /**
     * 构造函数
     *
     * @param ids 品牌链ID
     */
    public GoodsListFragment(String ids) {
        this.ids = ids;
        Bundle arguments = new Bundle();
        arguments.putString("ids", ids);
        setArguments(arguments);
    }

    @Override
    protected void initView(View view) {
        // Reading the arguments here lets a re-created instance, built through the no-argument
        // constructor, send the same filters.
        id = getArguments().getInt("id");
        goodsName = getArguments().getString("goodsName", "");
        ids = getArguments().getString("ids");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_goods = bindView(view, R.id.rv_goods);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE, the manager does not move items between columns to close gaps.
        manager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        rv_goods.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        goodsListBeans = new ArrayList<>();
        goodsListAdapter = new GoodsListAdapter(R.layout.item_good, goodsListBeans);
        goodsListAdapter.setOnItemClickListener(this);
        rv_goods.setAdapter(goodsListAdapter);
        beautyBuyPresenter = new BeautyBuyPresenter(getContext(), this, new BeautyBuyModel());
        // All three filters go with every request, and the presenter receives whichever
        // combination the constructor set.
        beautyBuyPresenter.getGoodsList(id, goodsName, ids, currentPage, 0);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goods_list;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before the request. A failed append decrements it again in showMsg.
        currentPage = currentPage + 1;
        beautyBuyPresenter.getGoodsList(id, goodsName, ids, currentPage, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        beautyBuyPresenter.getGoodsList(id, goodsName, ids, currentPage, 0);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        GoodsListBean.DataBean dataBean = goodsListBeans.get(position);
        Bundle bundle = new Bundle();
        // The product id is passed as "id" to the detail page.
        bundle.putInt("id", dataBean.getG_id());
        goTo(GoodsInfoActivity.class, bundle);
    }

    @Override
    public void showMsg(String msg, int type) {
        // On failure the loading indicator is closed. A refresh stops only the spinner, while an
        // append also steps the page back, for example from 5 to 4, so the same page is retried.
        dismissLoading();
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void showList(List<GoodsListBean.DataBean> list, int type) {
        dismissLoading();
        // A refresh clears the grid before page 1 is added. An append keeps the existing items.
        if (type == 0) {
            goodsListBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        goodsListBeans.addAll(list);
        goodsListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGoodsType(List<GoodsTypeBean.DataBean> goodsTypeBeans) {

    }
}
