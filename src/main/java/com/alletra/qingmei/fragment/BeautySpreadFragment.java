/*
 * Lists the beauty-encyclopedia categories under one parent ac_id. initData asks PersonPresenter
 * for them, and the reply arrives in showType, which replaces the list shown in the RecyclerView.
 * Tapping a row opens BeautyCyclopediaActivity for that row's own ac_id, and errors are shown as
 * toasts.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.BeautyCyclopediaActivity;
import com.alletra.qingmei.adapter.BeautyListAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.BeautyTypeBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IBeautySpreadView;
import com.alletra.qingmei.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 美容百科
 */
public class BeautySpreadFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener, IBeautySpreadView {

    private RecyclerView rv_list;
    private List<BeautyTypeBean.DataBean> beanList;
    private BeautyListAdapter beautyListAdapter;
    private int ac_id;

    /**
     * Used when the system re-creates this page; ac_id comes back from the arguments.
     */
    public BeautySpreadFragment() {
    }

    /**
     * Also stores ac_id in the arguments, so a copy that the system re-creates with the empty
     * constructor gets the same id back in initView.
     */
    public BeautySpreadFragment(int ac_id) {
        this.ac_id = ac_id;
        Bundle arguments = new Bundle();
        arguments.putInt("ac_id", ac_id);
        setArguments(arguments);
    }

    @Override
    protected void initView(View contentView) {
        // Read again every time the view is built, so the arguments must have been set through the
        // ac_id constructor.
        ac_id = getArguments().getInt("ac_id");
        rv_list = bindView(contentView, R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void initData() {
        beanList = new ArrayList<>();
        beautyListAdapter = new BeautyListAdapter(R.layout.item_beauty_list, beanList);
        beautyListAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(beautyListAdapter);
        // The presenter is not kept; it reports back only through showType or showMsg.
        new PersonPresenter(getContext(), this, new PersonModel()).getBeautyType(ac_id);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_beauty_spread;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        BeautyTypeBean.DataBean dataBean = beanList.get(position);
        Bundle bundle = new Bundle();
        // Passes the tapped category's own ac_id, not this page's parent ac_id.
        bundle.putInt("id", dataBean.getAc_id());
        goTo(BeautyCyclopediaActivity.class, bundle);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);

    }

    @Override
    public void showType(List<BeautyTypeBean.DataBean> dataList) {
        // Each result replaces the list completely instead of appending to it.
        beanList.clear();
        beanList.addAll(dataList);
        beautyListAdapter.notifyDataSetChanged();
    }
}
