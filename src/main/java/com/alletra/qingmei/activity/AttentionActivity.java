/*
 * A paged list of followed users (fromType 0) or followers (fromType 1), loaded through
 * MinePresenter and SmartRefreshLayout. currentPage is reset to 1 on every resume and on
 * pull-to-refresh, and advanced on load-more. The method flag passed with each request (0 to
 * replace, 1 to append) comes back in showList or showMsg, telling them which refresh animation to
 * stop. Tapping a row's status button toggles following for that user; attention() then updates
 * the stored row, and tapping the row itself opens that user's diary.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.AttentionAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.AttentionBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IAttentionView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 关注列表
 */
public class AttentionActivity extends BaseUI implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener, IAttentionView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private TextView tv_middle;//标题
    private RecyclerView rv_list;//列表
    private AttentionAdapter attentionAdapter;//适配器
    private List<AttentionBean.DataBean> attentionBeans;//适配器数据集合
    private SmartRefreshLayout refresh;

    private MinePresenter minePresenter;

    private int fromType = 0;//默认：0 我关注的， 1 关注我的

    /**
     * Set before each follow request and read by attention() when the request succeeds.
     */
    private int currentPositon;//当前点击的Item

    private TextView tv_empty;

    @Override
    protected int setLayout() {
        return R.layout.activity_attention;
    }

    @Override
    protected void initView() {
        tv_empty = bindView(R.id.tv_empty);
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("关注我的");
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(R.id.rv_list);
        LinearLayoutManager mgr = new LinearLayoutManager(this);
        rv_list.setLayoutManager(mgr);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getIntExtra("fromType", 0);

        // Overwrites the title set in initView, now that fromType is known.
        tv_middle.setText(fromType == 0 ? "我关注的" : "关注我的");
        attentionBeans = new ArrayList<>();
        attentionAdapter = new AttentionAdapter(R.layout.item_attention, attentionBeans, fromType);
        attentionAdapter.setOnItemChildClickListener(this);
        attentionAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(attentionAdapter);
        minePresenter = new MinePresenter(this, new MineModel(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs every time this screen returns to the foreground. It reloads from page 1 with
        // method 0, which replaces the list.
        currentPage = 1;
        if (fromType == 0) {
            minePresenter.getAttention(currentPage, 0);
        } else {
            minePresenter.getFans(currentPage, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_status:
                currentPositon = position;
                showLoading();
                // The toggle uses the row's user_id. The loading dialog is closed by attention()
                // on success or by showMsg(String) on failure.
                minePresenter.attention(attentionBeans.get(position).getUser_id());
                break;
            default:
                break;
        }
    }

    @Override
    public void showList(List<AttentionBean.DataBean> list, int method) {
        // method 0 means a first page or refresh and replaces the data; method 1 means load-more
        // and appends.
        if (method == 0) {
            attentionBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        attentionBeans.addAll(list);
        attentionAdapter.notifyDataSetChanged();

        // The empty hint depends on the merged list, so a load-more that returns nothing does not
        // bring the hint back while earlier rows remain.
        tv_empty.setVisibility(attentionBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMsg(String msg, int method) {
        if (method == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // A failed load-more undoes onLoadMore's increment, so the next pull asks for the same
            // page again. For example, if page 3 fails, currentPage returns to 2 and the next pull
            // requests 3.
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void attention() {
        dismissLoading();
        if (fromType == 0) {
            // On 我关注的, a successful toggle removes the row. The full redraw is needed because
            // later positions shift up by one.
            attentionBeans.remove(currentPositon);
            attentionAdapter.notifyDataSetChanged();
        } else {
            // On 关注我的, the row stays and its isGz flips, 1 to 0 or 0 to 1.
            attentionBeans.get(currentPositon).setIsGz(attentionBeans.get(currentPositon).getIsGz() == 1 ? 0 : 1);
            attentionAdapter.notifyItemChanged(currentPositon);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Pairs with the decrement in showMsg(String, int) when this request fails.
        currentPage++;
        if (fromType == 0) {
            minePresenter.getAttention(currentPage, 1);
        } else {
            minePresenter.getFans(currentPage, 1);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        if (fromType == 0) {
            minePresenter.getAttention(currentPage, 0);
        } else {
            minePresenter.getFans(currentPage, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (fromType == 0) {
            // Marks the row as followed locally before leaving; onResume reloads the whole list
            // when this screen returns.
            attentionBeans.get(position).setIsGz(1);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", attentionBeans.get(position).getUser_id());
        openActivity(MyDiaryActivity.class, bundle);
    }
}
