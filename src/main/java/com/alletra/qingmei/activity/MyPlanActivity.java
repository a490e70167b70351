/*
 * Lists the user's plan records and lets the user open, add or delete them.
 * PersonPresenter.getPlan fills myPlanBeans on start and again after AddMyPlanActivity returns
 * RESULT_OK, and delPlan removes the row whose index was saved before the delete request. One
 * Bundle carries fromType to every screen opened here, and when fromType is 1, leaving by either
 * back path also opens MainActivity.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.MyPlanAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.PlanBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IPlanView;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPlanActivity extends BaseUI implements View.OnClickListener, IPlanView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView rv_list;
    private SmartRefreshLayout refresh;
    private List<PlanBean.DataBean> myPlanBeans;
    private PersonPresenter personPresenter;
    private MyPlanAdapter myPlanAdapter;
    private int delPosition;
    private int fromType;
    private Bundle bundle;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_plan2;
    }

    @Override
    protected void initView() {
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的档案");
        refresh = bindView(R.id.refresh);
        // Both pull-to-refresh and load-more are switched off, so the list changes only through
        // the presenter calls in this class.
        refresh.setEnableLoadMore(false);
        refresh.setEnableRefresh(false);
        rv_list = bindView(R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        ImageButton ib_right = bindView(R.id.ib_right);
        ib_right.setImageResource(R.mipmap.iv_img_add_tag);
        ib_right.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        fromType = getIntent().getIntExtra("fromType", 0);
        myPlanBeans = new ArrayList<>();
        myPlanAdapter = new MyPlanAdapter(R.layout.item_my_plan, myPlanBeans);
        myPlanAdapter.setOnItemChildClickListener(this);
        myPlanAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(myPlanAdapter);
        personPresenter = new PersonPresenter(this, this, new PersonModel());
        personPresenter.getPlan();
        bundle = new Bundle();
        // The bundle is shared and never reset, so id and titleStr put in by an item click stay in
        // it and also reach AddMyPlanActivity if the add button is pressed afterwards.
        bundle.putInt("fromType", fromType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回
            case R.id.ib_back:
                finish();
                // finish() only marks the activity to close, so MainActivity can still be started
                // from here; onBackPressed repeats the same check for the system back key.
                if (fromType == 1) {
                    openActivity(MainActivity.class);
                }
                break;
            // 添加档案
            case R.id.ib_right:
                openActivity(AddMyPlanActivity.class, bundle, 1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // 返回
        super.onBackPressed();
        if (fromType == 1) {
            openActivity(MainActivity.class);
        }
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        // A message containing "添加档案" opens the add screen with request code 1, as the add button
        // does, instead of being toasted; null or empty messages fall to the toast branch.
        if (!StringUtil.isEmpty(msg) && msg.contains("添加档案")) {
            openActivity(AddMyPlanActivity.class, bundle, 1);
        } else {
            ToastUtil.showToast(this, msg);
        }
    }

    @Override
    public void showPlan(List<PlanBean.DataBean> plans) {
        // The list is replaced in full each time, so a reload after adding shows the presenter's
        // order rather than appending.
        myPlanBeans.clear();
        myPlanBeans.addAll(plans);
        myPlanAdapter.notifyDataSetChanged();
    }

    @Override
    public void delPlan() {
        dismissLoading();
        // delPosition was saved in onItemChildClick when the delete was requested; the row at that
        // index is removed only after the presenter reports success, so the list must not be
        // reordered while a delete is pending.
        myPlanBeans.remove(delPosition);
        myPlanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        bundle.putInt("id", myPlanBeans.get(position).getUl_id());
        bundle.putString("titleStr", myPlanBeans.get(position).getProject_name());
        openActivity(BeautyCyclopediaActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted; RESULT_OK (-1) triggers a full reload.
        if (resultCode == -1) {
            // 刷新
            personPresenter.getPlan();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.tv_del) {
            // 删除
            showLoading();
            delPosition = position;
            personPresenter.delPlan(myPlanBeans.get(position).getUl_id());
        } else {
            // Child clicks other than tv_del behave like a row click, opening
            // BeautyCyclopediaActivity with the record's id and project name.
            bundle.putInt("id", myPlanBeans.get(position).getUl_id());
            bundle.putString("titleStr", myPlanBeans.get(position).getProject_name());
            openActivity(BeautyCyclopediaActivity.class, bundle);
        }
    }
}
