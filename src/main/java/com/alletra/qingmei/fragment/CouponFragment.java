/*
 * Shows the coupons of one status in a pull-to-refresh list and, depending on how the host
 * CouponActivity was opened, hands a coupon back to its caller. Every load goes through
 * MinePresenter, which answers through showList on success or showMsg on failure. The last request
 * argument selects the mode: 0 reloads page 1 and replaces the list, and 1 appends the next page.
 * Both modes share the inherited currentPage counter, so a failed append has to undo its
 * increment.
 */
package com.alletra.qingmei.fragment;

import static android.app.Activity.RESULT_OK;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.CouponActivity;
import com.alletra.qingmei.adapter.CouponAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.base.CouponBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ICouponView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFM implements ICouponView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView rv_coupon;
    private SmartRefreshLayout refresh;
    //优惠券列表
    private List<CouponBean.DataBean> couponBeans;
    //优惠券列表Adapter
    private CouponAdapter couponAdapter;
    //优惠券逻辑Presenter
    private MinePresenter minePresenter;
    //优惠券类型
    private int status;


    /**
     * Used when the system re-creates this page; status comes back from the arguments.
     */
    public CouponFragment() {
    }

    /**
     * 构造方法
     *
     * @param status 优惠券类型
     */
    public CouponFragment(int status) {
        // The value is also put into the arguments Bundle, so a copy rebuilt through the
        // no-argument constructor gets the same status back in initView.
        this.status = status;
        Bundle arguments = new Bundle();
        arguments.putInt("status", status);
        setArguments(arguments);
    }

    @Override
    protected void initView(View view) {
        // Overwrites the field with the argument value, which covers both constructors.
        status = getArguments().getInt("status");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_coupon = bindView(view, R.id.rv_coupon);
        rv_coupon.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        couponBeans = new ArrayList<>();
        couponAdapter = new CouponAdapter(R.layout.item_coupon, couponBeans);
        couponAdapter.setOnItemChildClickListener(this);
        couponAdapter.setOnItemClickListener(this);
        rv_coupon.setAdapter(couponAdapter);
        minePresenter = new MinePresenter(getContext(), new MineModel(), this);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_coupon;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check skips the request until initData has built the presenter. After that,
        // every return to this page reloads page 1.
        if (minePresenter != null) {
            currentPage = 1;
            minePresenter.getCouponList(status, currentPage, 0);
        }

    }

    @Override
    public void showMsg(String msg, int type) {
        // Type 0 means a refresh, so only the refresh spinner is stopped. For an append, the page
        // number is stepped back. For example, if page 3 fails, currentPage drops to 2, and the
        // next pull asks for page 3 again.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showList(List<CouponBean.DataBean> list, int type) {
        // A refresh clears the old rows first, so page 1 replaces the list. An append adds after
        // the existing rows.
        if (type == 0) {
            refresh.finishRefresh();
            couponBeans.clear();
        } else {
            refresh.finishLoadMore();
        }
        couponBeans.addAll(list);
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before the call. showMsg undoes this if the request fails.
        currentPage = currentPage + 1;
        minePresenter.getCouponList(status, currentPage, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        minePresenter.getCouponList(status, currentPage, 0);
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The host must be CouponActivity, or the cast fails. The coupon is returned only when its
        // status is "1" and the activity's fromType is 1. It travels as the "coupon" extra with
        // RESULT_OK, and then the activity closes.
        CouponActivity couponActivity = (CouponActivity) getActivity();
        if ("1".equals(couponBeans.get(position).getStatus()) && couponActivity.getFromType() == 1) {
            Intent intent = new Intent();
            intent.putExtra("coupon", couponBeans.get(position));
            getActivity().setResult(RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        CouponActivity couponActivity = (CouponActivity) getActivity();
        // A tap on tv_status when fromType is 0 closes the activity with RESULT_OK and no data,
        // but only for a status "1" coupon. Any other child tap with status "1" goes through
        // onItemClick, which still requires fromType 1. For example, with fromType 0 a tap on
        // another child does nothing.
        if (view.getId() == R.id.tv_status && couponActivity.getFromType() == 0) {
            if ("1".equals(couponBeans.get(position).getStatus())) {
                getActivity().setResult(RESULT_OK);
                getActivity().finish();
            }
        } else {
            if ("1".equals(couponBeans.get(position).getStatus())) {
                onItemClick(couponAdapter, view, position);
            }
        }
    }
}
