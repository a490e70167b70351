/*
 * Lists the reviews of one product in a pull-to-refresh list, loaded page by page through
 * BeautyBuyPresenter. Replies come back through showList or showMsg. The type argument 0 means a
 * page-1 reload that replaces the rows, and 1 means an appended page. The product id lives in the
 * fragment arguments, so it survives re-creation. The inherited currentPage counter moves forward
 * before each append and back on failure.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.EvaluateAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.GoodsEvaluateBean;
import com.alletra.qingmei.mvp.model.BeautyBuyModel;
import com.alletra.qingmei.mvp.presenter.BeautyBuyPresenter;
import com.alletra.qingmei.mvp.view.IEvaluateView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class EvaluateFragment extends BaseFM implements OnRefreshLoadMoreListener, IEvaluateView {
    /**
     * Product id sent with every review request, restored from the "g_id" argument in initView.
     */
    private int g_id;
    private RecyclerView rv_evaluate;
    private SmartRefreshLayout refresh;
    //商品评价List
    private List<GoodsEvaluateBean.DataBean> evaluates;
    //商品评价Adapter
    private EvaluateAdapter evaluateAdapter;
    private BeautyBuyPresenter beautyBuyPresenter;

    /**
     * Used when the system re-creates this page; g_id comes back from the arguments.
     */
    public EvaluateFragment() {
    }

    /**
     * 构造方法
     *
     * @param g_id 商品ID
     */
    public EvaluateFragment(int g_id) {
        // Also stored in the arguments Bundle, because a re-created instance gets only the
        // no-argument constructor and reads the id back in initView.
        this.g_id = g_id;
        Bundle arguments = new Bundle();
        arguments.putInt("g_id", g_id);
        setArguments(arguments);
    }

    @Override
    protected void initView(View view) {
        g_id = getArguments().getInt("g_id");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        rv_evaluate = bindView(view, R.id.rv_evaluate);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        rv_evaluate.setNestedScrollingEnabled(false);
        rv_evaluate.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        evaluates = new ArrayList<>();
        evaluateAdapter = new EvaluateAdapter(R.layout.item_evaluate, evaluates);
        rv_evaluate.setAdapter(evaluateAdapter);
        beautyBuyPresenter = new BeautyBuyPresenter(getContext(), this, new BeautyBuyModel());

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_evaluate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is skipped until initData has created the presenter. From then on, each
        // resume reloads page 1 of the reviews.
        if (beautyBuyPresenter != null) {
            currentPage = 1;
            beautyBuyPresenter.getEvaluateList(g_id, currentPage, 0);
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before the request. showMsg decrements it again if the append fails,
        // so the same page is retried next time.
        currentPage = currentPage + 1;
        beautyBuyPresenter.getEvaluateList(g_id, currentPage, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        beautyBuyPresenter.getEvaluateList(g_id, currentPage, 0);
    }


    @Override
    public void showMsg(String msg, int type) {
        // A refresh failure only stops the spinner. An append failure stops load-more and rolls
        // back the page, for example from 4 to 3.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showList(List<GoodsEvaluateBean.DataBean> list, int type) {
        // On a refresh, the old reviews are dropped before page 1 is added. An append keeps them.
        if (type == 0) {
            evaluates.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        evaluates.addAll(list);
        evaluateAdapter.notifyDataSetChanged();
    }
}
