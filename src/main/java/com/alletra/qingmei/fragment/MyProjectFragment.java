/*
 * Shows the user's projects for one currentType in a pull-to-refresh list, opens a detail or
 * evaluate page on tap, and deletes a row from its delete button. Every fetch goes through
 * personPresenter.getMyProject with a page number and a mode flag: 0 from onResume and onRefresh,
 * 1 from onLoadMore. showList and showMsg compare their type argument with these values to decide
 * whether to clear the list and which refresh animation to end. projectBeans is the same list the
 * adapter holds, so it is changed in place and followed by notifyDataSetChanged.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.ProjectEvaluateActivity;
import com.alletra.qingmei.activity.ProjectInfoActivity;
import com.alletra.qingmei.adapter.MyProjectListAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.MyProjectBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IOrderListView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyProjectFragment extends BaseFM implements BaseQuickAdapter.OnItemClickListener, IOrderListView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_project;
    private MyProjectListAdapter myProjectListAdapter;
    private List<MyProjectBean.DataBean> projectBeans;
    private PersonPresenter personPresenter;
    /**
     * Row index remembered by onItemChildClick so that delOrder knows which row the server has
     * just deleted.
     */
    private int delPosition;
    private int currentType;

    /**
     * Used when the system re-creates this page; currentType comes back from the arguments.
     */
    public MyProjectFragment() {
    }

    /**
     * Writes the type into the arguments as well as the field, because initView reads it back from
     * there; a page re-created through the empty constructor therefore gets the same value.
     */
    public MyProjectFragment(int type) {
        currentType = type;
        Bundle arguments = new Bundle();
        arguments.putInt("currentType", type);
        setArguments(arguments);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_project;
    }

    @Override
    protected void initView(View view) {
        // Restores currentType from the arguments set by the one-argument constructor.
        currentType = getArguments().getInt("currentType");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_project = bindView(view, R.id.rv_project);
        rv_project.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_project.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        // The adapter keeps this same list object, so later clears and adds show up after
        // notifyDataSetChanged without building a new adapter.
        projectBeans = new ArrayList<>();
        myProjectListAdapter = new MyProjectListAdapter(R.layout.item_my_project, projectBeans);
        myProjectListAdapter.setOnItemChildClickListener(this);
        myProjectListAdapter.setOnItemClickListener(this);
        rv_project.setAdapter(myProjectListAdapter);
        personPresenter = new PersonPresenter(getContext(), this, new PersonModel());
    }

    @Override
    public void onResume() {
        super.onResume();
        // personPresenter is only assigned in initData, so this check skips the reload until it
        // exists; after that, every return to the page reloads from page 1.
        if (personPresenter != null) {
            currentPage = 1;
            personPresenter.getMyProject(currentType, currentPage, 0);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Type 5 rows do nothing on a plain tap. Type 4 opens the evaluate page and the other
        // types open the info page, each given the row's o_id and the whole bean.
        if (currentType == 5) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("o_id", projectBeans.get(position).getO_id());
        bundle.putSerializable("projectInfo", projectBeans.get(position));
        if (currentType == 4) {
            goTo(ProjectEvaluateActivity.class, bundle);
        } else {
            goTo(ProjectInfoActivity.class, bundle);
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // The page taken by onLoadMore was not loaded, so the next load-more asks for it again.
            currentPage--;
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showList(List<MyProjectBean.DataBean> beans, int type) {
        // Mode 0 is a first-page load, so the old rows are dropped; mode 1 appends the next page
        // below them.
        if (type == 0) {
            projectBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        if (currentType == 2 || currentType == 3) {
            for (MyProjectBean.DataBean b : beans) {
                if (b.getStatus() == 2) {
                    projectBeans.add(b);
                } else {
                    projectBeans.add(b);
                }
            }
        } else {
            projectBeans.addAll(beans);
        }
        myProjectListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void delOrder() {
        dismissLoading();
        projectBeans.remove(delPosition);
        myProjectListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        personPresenter.getMyProject(currentType, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        personPresenter.getMyProject(currentType, currentPage, 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The delete button shows the loading state and stores the position before the request;
        // delOrder later hides that state and removes the row. Any other clicked child opens the
        // same pages as a plain tap.
        if (view.getId() == R.id.tv_del) {
            showLoading();
            delPosition = position;
            personPresenter.delOrder(projectBeans.get(position).getO_id());
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("o_id", projectBeans.get(position).getO_id());
            bundle.putSerializable("projectInfo", projectBeans.get(position));
            if (currentType == 4) {
                goTo(ProjectEvaluateActivity.class, bundle);
            } else {
                goTo(ProjectInfoActivity.class, bundle);
            }
        }
    }
}
