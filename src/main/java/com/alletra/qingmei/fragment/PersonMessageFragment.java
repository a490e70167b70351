/*
 * Shows one type of personal message in a pull-to-refresh list and opens a message when it is
 * tapped. Unlike the other list pages, this one makes its first fetch once in initData rather than
 * on every resume. Later fetches come from pull-to-refresh (page 1, mode 0) and load-more (next
 * page, mode 1). showMessage and showMsg use the mode to clear or append and to end the matching
 * animation. messageBeans is shared with the adapter and is changed in place.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.MessageInfoActivity;
import com.alletra.qingmei.adapter.MessagePersonAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.MessagePersonBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.IPersonMessageView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class PersonMessageFragment extends BaseFM implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemClickListener, IPersonMessageView {

    private RecyclerView rv_message;
    private SmartRefreshLayout refresh;
    private MessagePersonAdapter messagePersonAdapter;
    private List<MessagePersonBean.DataBean> messageBeans;
    private MinePresenter minePresenter;
    /**
     * Message category sent with every request; restored from the arguments in initView.
     */
    private int type;

    /**
     * Used when the system re-creates this page; type comes back from the arguments.
     */
    public PersonMessageFragment() {
    }

    /**
     * Also written to the arguments, so the value survives re-creation through the empty
     * constructor.
     */
    public PersonMessageFragment(int type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_system;
    }

    @Override
    protected void initView(View view) {
        type = getArguments().getInt("type");
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_message = bindView(view, R.id.rv_message);
        rv_message.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_message.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        messageBeans = new ArrayList<>();
        messagePersonAdapter = new MessagePersonAdapter(R.layout.item_my_message, messageBeans);
        messagePersonAdapter.setOnItemClickListener(this);
        rv_message.setAdapter(messagePersonAdapter);
        minePresenter = new MinePresenter(getContext(), new MineModel(), this);
        // Initial load with mode 0, so showMessage clears the list and ends the refresh animation.
        minePresenter.getPersonMessage(type, currentPage, 0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currentPage++;
        minePresenter.getPersonMessage(type, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        minePresenter.getPersonMessage(type, currentPage, 0);
    }

    @Override
    public void showMsg(String msg, int type) {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            // Undoes the increment from onLoadMore so that a retry asks for the failed page again.
            currentPage--;
            refresh.finishLoadMore();
        }
        ToastUtil.showToast(getContext(), msg);
    }

    @Override
    public void showMessage(List<MessagePersonBean.DataBean> beans, int type) {
        // Mode 0 replaces the list with the first page; mode 1 appends the next page.
        if (type == 0) {
            messageBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        messageBeans.addAll(beans);
        messagePersonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Passes the whole bean under "data" and a fixed type of 1 to the detail page; this page's
        // own type field is not passed on.
        bundle.putSerializable("data", messageBeans.get(position));
        bundle.putInt("type", 1);
        goTo(MessageInfoActivity.class, bundle);
    }
}
