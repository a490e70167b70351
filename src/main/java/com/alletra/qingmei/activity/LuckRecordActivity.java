/*
 * Shows the user's prize records in a paged list with pull-to-refresh and load-more. MinePresenter
 * fetches each page with a flag, 0 for refresh and 1 for load-more. The result comes back through
 * showList or showMsg, which end the matching refresh animation. Tapping an unclaimed record opens
 * GoodsInfoActivity for type 2, or an address dialog for type 4. The chosen address id is sent
 * with the stored ul_id to LuckPresenter.useGoods, and an address returned through
 * onActivityResult is sent the same way. On success, useGoods shows a toast and reloads page 1.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.LuckRecordAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.LocationsBean;
import com.alletra.qingmei.bean.LuckRecordBean;
import com.alletra.qingmei.mvp.model.LuckModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.LuckPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ILuckGoodsView;
import com.alletra.qingmei.mvp.view.ILuckRecordVoew;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.LocationSelDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LuckRecordActivity extends BaseUI implements ILuckRecordVoew, View.OnClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, ILuckGoodsView {

    private TextView tv_empty;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private LocationSelDialog locationSelDialog;
    private LuckPresenter luckPresenter;
    private MinePresenter minePresenter;
    private List<LuckRecordBean.DataBean> luckRecords;
    private LuckRecordAdapter luckRecordAdapter;
    /**
     * Holds the ul_id of the last tapped type 4 record, so the dialog callback and
     * onActivityResult can send it with the chosen address; it stays 0 until such a tap.
     */
    private int ul_id;//领取中奖物品id

    @Override
    protected void initView() {
        tv_empty = bindView(R.id.tv_empty);
        ((TextView) bindView(R.id.tv_middle)).setText("我的中奖记录");
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setNestedScrollingEnabled(false);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The adapter keeps this same list instance, so later updates change it in place and call
        // notifyDataSetChanged instead of replacing it.
        luckRecords = new ArrayList<>();
        luckRecordAdapter = new LuckRecordAdapter(R.layout.item_luck_record, luckRecords);
        luckRecordAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(luckRecordAdapter);

        luckPresenter = new LuckPresenter(this, this, new LuckModel());
        minePresenter = new MinePresenter(this, new MineModel(), this);
        // The first load passes 0, so its result is handled as a refresh.
        minePresenter.getLuckRecord(currentPage, 0);

    }

    @Override
    public void showMsg(String msg, int type) {
        // The type mirrors the flag given to getLuckRecord. A failed load-more also rolls
        // currentPage back: if page 3 fails, the counter returns to 2 and the next load-more asks
        // for 3 again.
        if (type == 0) refresh.finishRefresh();
        else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<LuckRecordBean.DataBean> list, int type) {
        // Refresh results replace the list; load-more results are appended.
        if (type == 0) {
            luckRecords.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        luckRecords.addAll(list);
        luckRecordAdapter.notifyDataSetChanged();
        // The empty view shows only when the merged list holds no records.
        tv_empty.setVisibility(luckRecords.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) finish();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page counter is raised before the request; showMsg lowers it again if that page
        // fails.
        currentPage++;
        minePresenter.getLuckRecord(currentPage, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets to page 1 with flag 0, so showList clears the old records.
        currentPage = 1;
        minePresenter.getLuckRecord(currentPage, 0);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_luck_record;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LuckRecordBean.DataBean dataBean = luckRecords.get(position);
        // Records with status 1 ignore taps.
        if (dataBean.getStatus() == 1) return;
        Bundle bundle = new Bundle();
        if (dataBean.getType() == 2) {//实物
            bundle.putInt("id", dataBean.getType_id());
            bundle.putInt("ul_id", dataBean.getUl_id());
            openActivity(GoodsInfoActivity.class, bundle);
        } else if (dataBean.getType() == 4) {//地址
            // Stored in the field because the dialog callback below and onActivityResult both read
            // ul_id later.
            ul_id = dataBean.getUl_id();
            // The dialog is created once and reused; each tap reloads its data and replaces its
            // click listener.
            if (locationSelDialog == null) locationSelDialog = new LocationSelDialog(this);
            locationSelDialog.initData();
            locationSelDialog.setItemClick(new LocationSelDialog.ItemClick() {
                @Override
                public void onItemClick(int ua_id) {
                    showLoading();
                    luckPresenter.useGoods(ul_id, ua_id);
                }
            });
            locationSelDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying an addressBean extra claims the stored ul_id, whatever the request
        // code; ua_id arrives as a string and is parsed with Integer.valueOf.
        if (data != null) {
            LocationsBean.DataBean dataBean = (LocationsBean.DataBean) data.getSerializableExtra("addressBean");
            if (dataBean != null) {
                showLoading();
                luckPresenter.useGoods(ul_id, Integer.valueOf(dataBean.getUa_id()));
            }
        }
    }

    /**
     * This overload, from ILuckGoodsView, also hides the loading view shown before useGoods.
     */
    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void useGoods() {
        // Reloading page 1 brings in the records' updated status after the claim.
        showMsg("礼品领取成功");
        onRefresh(refresh);
    }
}
