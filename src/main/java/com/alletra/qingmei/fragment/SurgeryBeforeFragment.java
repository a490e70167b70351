/*
 * Shows a paged, pull-to-refresh list loaded through PersonPresenter.getPhysicianEnjoin, under a
 * header image set from server config. The state passed to the presenter comes back in showList
 * and showMsg: 0 marks a refresh that replaces the list, and 1 marks a load-more that appends. The
 * adapter shares the fragment's list instance, so changing it and calling notifyDataSetChanged
 * updates the view. Tapping a row opens BeautyCyclopediaInfoActivity with that row's a_id.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.BeautyCyclopediaInfoActivity;
import com.alletra.qingmei.adapter.SurgeryBeforeFMAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.ConfBean;
import com.alletra.qingmei.bean.SurgeryBeforeBean;
import com.alletra.qingmei.mvp.model.ConfModel;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.ConfPresenter;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.IConfView;
import com.alletra.qingmei.mvp.view.ISurgeryBeforeView;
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

public class SurgeryBeforeFragment extends BaseFM implements ISurgeryBeforeView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IConfView {


    private ImageView iv_bg;
    /**
     * The adapter is given this same instance, so its contents are changed in place rather than
     * the field being reassigned.
     */
    private List<SurgeryBeforeBean.DataBean> list;
    private SurgeryBeforeFMAdapter surgeryBeforeAdapter;
    private PersonPresenter personPresenter;
    private RecyclerView rv_list;
    private SmartRefreshLayout refresh;

    @Override
    protected int getLayout() {
        return R.layout.fragment_surgery_before;
    }

    @Override
    protected void initView(View view) {
        iv_bg = bindView(view, R.id.iv_bg);
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(view, R.id.rv_list);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        list = new ArrayList<>();
        surgeryBeforeAdapter = new SurgeryBeforeFMAdapter(R.layout.item_surgery_before, list);
        surgeryBeforeAdapter.setOnItemClickListener(this);
        rv_list.setAdapter(surgeryBeforeAdapter);
        personPresenter = new PersonPresenter(getContext(), this, new PersonModel());
        // The first load uses state 0, so its response takes the refresh path. currentPage is
        // inherited from BaseFM.
        personPresenter.getPhysicianEnjoin(currentPage, 0);
        // Requests the config under key bg_mess; the result arrives in showConf.
        new ConfPresenter(getContext(), this, new ConfModel()).getConf("bg_mess");
    }

    @Override
    public void showMsg(String msg, int state) {
        if (state == 0) {
            refresh.finishRefresh();
        } else {
            // A failed load-more undoes the increment from onLoadMore, so the next attempt asks
            // for the same page again.
            currentPage--;
            refresh.finishLoadMore();
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showList(List<SurgeryBeforeBean.DataBean> list, int state) {
        if (state == 0) {
            // The list is cleared only on refresh; load-more results are appended after the
            // existing rows.
            this.list.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        this.list.addAll(list);
        surgeryBeforeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is incremented before the request and decremented again in showMsg if the
        // request fails.
        currentPage++;
        personPresenter.getPhysicianEnjoin(currentPage, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A refresh always restarts from page 1.
        currentPage = 1;
        personPresenter.getPhysicianEnjoin(currentPage, 0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes this.list directly, which matches the adapter's rows because both hold
        // the same list.
        bundle.putInt("id", list.get(position).getA_id());
        goTo(BeautyCyclopediaInfoActivity.class, bundle);
    }

    @Override
    public void showConf(ConfBean.DataBean bean) {
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        // Keeps a 414:353 width-to-height ratio for the screen width minus 22dp. For example, a
        // 1080 px width with 22dp at 66 px gives 1014*353/414 = 864 by integer division.
        // Multiplying first avoids truncating the ratio to zero.
        layoutParams.height = (ScreenUtil.getScreenWidth(getContext())-ScreenUtil.dp2px(22, getContext()))*353/414;
        iv_bg.setLayoutParams(layoutParams);
        // The height is applied even when no image path is configured. A non-empty path is
        // expanded by ImgPathUtil before Picasso loads it.
        if (!StringUtil.isEmpty(bean.getBg_mess()))
            Picasso.with(getContext()).load(ImgPathUtil.getFullUrl(bean.getBg_mess())).into(iv_bg);
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.showToast(getContext(), msg);
    }
}
