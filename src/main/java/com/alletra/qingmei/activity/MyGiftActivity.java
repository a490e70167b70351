/*
 * Lists the user's gift records page by page through MinePresenter, and lets an unclaimed gift be
 * used through LuckPresenter. Loads use the shared currentPage, with type 0 for the first page and
 * 1 for a further page, and showList or showMsg ends the matching spinner. Tapping a type 2 record
 * opens its goods detail. A type 4 record opens LocationSelDialog and calls useGoods with the
 * chosen entry. After a successful use the list reloads from page 1.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.GiftAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.GiftBean;
import com.alletra.qingmei.bean.LocationsBean;
import com.alletra.qingmei.mvp.model.LuckModel;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.LuckPresenter;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IGiftView;
import com.alletra.qingmei.mvp.view.ILuckGoodsView;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.LocationSelDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyGiftActivity extends BaseUI implements IGiftView,
        View.OnClickListener, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, ILuckGoodsView {

    private RecyclerView rv_list;
    private SmartRefreshLayout refresh;
    private List<GiftBean.DataBean> luckRecords;
    private GiftAdapter luckRecordAdapter;
    private MinePresenter minePresenter;
    private LuckPresenter luckPresenter;
    private LocationSelDialog locationSelDialog;
    /**
     * us_id of the type 4 record last tapped. The dialog callback and onActivityResult both redeem
     * this record, so it must be set before either runs.
     */
    private int ul_id;
    private TextView tv_empty;

    @Override
    protected void initView() {
        tv_empty = bindView(R.id.tv_empty);
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的礼品背包");
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setNestedScrollingEnabled(false);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        luckRecords = new ArrayList<>();
        luckRecordAdapter = new GiftAdapter(R.layout.item_luck_record, luckRecords);
        luckRecordAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(luckRecordAdapter);
        luckPresenter = new LuckPresenter(this, this, new LuckModel());
        minePresenter = new MinePresenter(this, new MineModel(), this);
        // The first load uses currentPage as it stands, with type 0, so the result replaces the
        // list.
        minePresenter.getGiftRecord(currentPage, 0);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_luck_record;
    }

    @Override
    public void showMsg(String msg, int type) {
        // A failed load-more rolls the page back, so the next attempt repeats that page.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<GiftBean.DataBean> list, int type) {
        if (type == 0) {
            luckRecords.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        luckRecords.addAll(list);
        luckRecordAdapter.notifyDataSetChanged();

        // The empty view follows the total row count, so an empty later page keeps earlier rows on
        // screen and the hint hidden.
        tv_empty.setVisibility(luckRecords.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_back) {
            finish();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        minePresenter.getGiftRecord(currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        minePresenter.getGiftRecord(currentPage, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftBean.DataBean dataBean = luckRecords.get(position);
        // Records with status 1 ignore taps, and records of types other than 2 and 4 do nothing.
        if (dataBean.getStatus() == 1) {
            return;
        }
        Bundle bundle = new Bundle();
        // Type 2 opens the goods detail with the record's type_id, and passes its us_id under the
        // key ul_id.
        if (dataBean.getType() == 2) {
            bundle.putInt("id", dataBean.getType_id());
            bundle.putInt("ul_id", dataBean.getUs_id());
            openActivity(GoodsInfoActivity.class, bundle);
        } else if (dataBean.getType() == 4) {
            ul_id = dataBean.getUs_id();
            if (locationSelDialog == null) {
                locationSelDialog = new LocationSelDialog(this);
            }
            // initData runs before each show and the listener is replaced, so the callback redeems
            // the current ul_id.
            locationSelDialog.initData();
            locationSelDialog.setItemClick(new LocationSelDialog.ItemClick() {
                @Override
                public void onItemClick(int pos) {
                    showLoading();
                    // The second argument is the position picked in the dialog.
                    luckPresenter.useGoods(ul_id, pos);
                }
            });
            locationSelDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning result that carries an addressBean redeems the record in ul_id with that
        // address's ua_id. ua_id must be a numeric string, because Integer.valueOf throws
        // otherwise.
        if (data != null) {
            LocationsBean.DataBean addressBean = (LocationsBean.DataBean) data.getSerializableExtra("addressBean");
            if (addressBean != null) {
                showLoading();
                luckPresenter.useGoods(ul_id, Integer.valueOf(addressBean.getUa_id()));
            }
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void useGoods() {
        // Calls showMsg to dismiss the loading dialog and show the success text, then reloads page
        // 1 so the used record's status is read again.
        showMsg("礼品领取成功");
        onRefresh(refresh);
    }
}
