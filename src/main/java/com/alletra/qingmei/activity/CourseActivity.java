/*
 * Lists courses page by page through PersonPresenter inside a pull-to-refresh layout, and loads a
 * header background through ConfPresenter. The presenters answer through showList, showMsg and
 * showConf. For list results, a loadType of 0 replaces the list and ends the refresh, and any
 * other value appends the page or rolls the page back and ends the load-more. Requests here send 0
 * for the first load and for refresh, and 1 for load more. Tapping a course opens
 * CourseInfoActivity with that course's id.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CourseAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.CourseBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.ICourseView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseUI implements ICourseView,
        View.OnClickListener, OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, IConfView
{
    private PersonPresenter personPresenter;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private List<CourseBean.DataBean> courses;
    private CourseAdapter courseAdapter;
    private ImageView iv_course_bg;

    @Override
    protected void initView()
    {
        iv_course_bg = bindView(R.id.iv_course_bg);
        ((TextView) bindView(R.id.tv_middle)).setText("课程");
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(this));

        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData()
    {
        courses = new ArrayList<>();
        // courses is the list the adapter displays. showList changes it in place and then notifies
        // the adapter.
        courseAdapter = new CourseAdapter(R.layout.item_surgery_before, courses);
        courseAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(courseAdapter);

        personPresenter = new PersonPresenter(this, this, new PersonModel());
        // The first page uses loadType 0, the same path that pull-to-refresh takes.
        personPresenter.getCourseList(currentPage, 0);

        ConfPresenter confPresenter = new ConfPresenter(this, this, new ConfModel());
        // This asks for the bg_course config, and the result arrives in showConf.
        confPresenter.getConf("bg_course");
    }

    @Override
    protected int setLayout()
    {
        return R.layout.activity_course;
    }

    @Override
    public void showList(List<CourseBean.DataBean> courseBeans, int loadType)
    {
        // A refresh result replaces the list. For example, page 1 with 10 items, arriving after 30
        // had been loaded, leaves 10 items.
        if (loadType == 0)
        {
            courses.clear();
            refresh.finishRefresh();
        } else
            refresh.finishLoadMore();
        courses.addAll(courseBeans);
        courseAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg)
    {
        ToastUtil.showToast(CourseActivity.this, msg);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void showMsg(String msg, int loadType)
    {
        if (loadType == 0)
            refresh.finishRefresh();
        else
        {
            // A failed load-more rolls currentPage back, so the next attempt asks for the same
            // page again. For example, if page 3 fails, currentPage returns to 2 and the next
            // load-more requests 3 again.
            currentPage--;
            refresh.finishLoadMore();
        }
        ToastUtil.showToast(CourseActivity.this, msg);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout)
    {
        // currentPage is inherited. It is raised before the request, and showMsg undoes the
        // increase if the request fails.
        currentPage++;
        personPresenter.getCourseList(currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        // A refresh restarts at page 1, however far load-more had gone.
        currentPage = 1;
        personPresenter.getCourseList(currentPage, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position)
    {
        Bundle bundle = new Bundle();
        // position indexes courses, the list behind the adapter rows.
        bundle.putInt("id", courses.get(position).getC_id());
        openActivity(CourseInfoActivity.class, bundle);
    }

    @Override
    public void showConf(ConfBean.DataBean dataBean)
    {
        ViewGroup.LayoutParams layoutParams = iv_course_bg.getLayoutParams();
        int sw = ScreenUtil.getScreenWidth(this);
        int sdp = ScreenUtil.dp2px(22, this);
        // The height is 353/414 of the screen width minus 22 dp. For example, with a 1080 px
        // screen and 22 dp = 66 px, (1080 - 66) * 353 / 414 = 864 after integer division.
        // Multiplying before dividing keeps the ratio from truncating to 0.
        layoutParams.height = (sw - sdp) * 353 / 414;
        iv_course_bg.setLayoutParams(layoutParams);
        // The bg_course path from the config is made into a full URL before Picasso loads it into
        // the resized view.
        Picasso.with(this).load(ImgPathUtil.getFullUrl(dataBean.getBg_course())).into(iv_course_bg);
    }
}
