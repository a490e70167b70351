/*
 * Shows the user's purchased courses in a refreshable, paged vertical list fed by PersonPresenter,
 * plus a header image configured through ConfPresenter under the "bg_course" key. A refresh
 * requests page 1 and clears the list on reply. A load-more asks for the next page and appends it,
 * rolling the page number back on failure. Tapping a course opens CourseInfoActivity with its
 * c_id, and the right title button opens CourseBuyRecordActivity.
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
import com.alletra.qingmei.adapter.MyCourseAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.MyCourseBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.ICouresView;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//我的课程
public class MyCourseActivity extends BaseUI implements View.OnClickListener, ICouresView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IConfView {

    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private MyCourseAdapter myCourseAdapter;

    /**
     * Backing list shared with myCourseAdapter; it is cleared and appended in place so the adapter
     * keeps the same instance.
     */
    private List<MyCourseBean.DataBean> list;
    private PersonPresenter personPresenter;

    private ImageView iv_course_bg;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_course;
    }

    @Override
    protected void initView() {
        iv_course_bg = bindView(R.id.iv_course_bg);
        TextView tv_middle = bindView(R.id.tv_middle);
        TextView tv_right = bindView(R.id.tv_right);
        refresh = bindView(R.id.refresh);
        rv_list = bindView(R.id.rv_list);

        tv_middle.setText("我的课程");
        tv_right.setText("购买记录");

        refresh.setOnRefreshLoadMoreListener(this);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setNestedScrollingEnabled(false);

        tv_right.setOnClickListener(this);
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        myCourseAdapter = new MyCourseAdapter(R.layout.item_surgery_before, list);
        myCourseAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(myCourseAdapter);

        personPresenter = new PersonPresenter(this, this, new PersonModel());
        // The course list and the header configuration are two separate requests with separate
        // callbacks.
        personPresenter.getCourse(currentPage, 0);

        ConfPresenter confPresenter = new ConfPresenter(this, this, new ConfModel());
        confPresenter.getConf("bg_course");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_back) {
            finish();
        } else if (id == R.id.tv_right) {
            openActivity(CourseBuyRecordActivity.class);
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        // Type 0 ends a refresh; other types end a load-more and undo onLoadMore's page increment,
        // so the failed page is asked for again next time.
        if (type == 0)
            refresh.finishRefresh();
        else {
            refresh.finishLoadMore();
            currentPage--;
        }

        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<MyCourseBean.DataBean> bean, int type) {
        // Type 0 replaces the contents with the first page; other types append the next page.
        if (type == 0) {
            refresh.finishRefresh();
            list.clear();
        } else
            refresh.finishLoadMore();

        list.addAll(bean);
        myCourseAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; showMsg(String, int) decrements it if loading fails.
        currentPage++;
        personPresenter.getCourse(currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        personPresenter.getCourse(currentPage, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes list directly because the adapter was created over this same list.
        bundle.putInt("id", list.get(position).getC_id());
        openActivity(CourseInfoActivity.class, bundle);
    }

    @Override
    public void showConf(ConfBean.DataBean bean) {
        int screenWidth = ScreenUtil.getScreenWidth(this);
        ViewGroup.LayoutParams params = iv_course_bg.getLayoutParams();
        // Keeps the header at a 414:353 width-to-height ratio of the screen width less 22dp.
        // Example: on a 1080px screen where dp2px(22) returns 66, (1080-66)*353/414 = 357942/414 =
        // 864px after integer division. Multiplying before dividing keeps precision.
        params.height = (screenWidth - ScreenUtil.dp2px(22, this)) * 353 / 414;
        iv_course_bg.setLayoutParams(params);

        // The height is applied even when no image path is set; Picasso loads only a non-empty
        // path, which ImgPathUtil turns into a full URL.
        if (!StringUtil.isEmpty(bean.getBg_course())) {
            Picasso.with(this).load(ImgPathUtil.getFullUrl(bean.getBg_course())).into(iv_course_bg);
        }
    }

    @Override
    public void showMsg(String msg) {
        // Only shows the message; no list or header state changes here.
        ToastUtil.showToast(this, msg);
    }

}
