/*
 * Shows a paged, pull-to-refresh list of system messages and opens a detail screen when one is
 * tapped. initData builds the list and adapter, then asks the presenter for the first page with
 * load type 0. Pull-to-refresh calls the presenter again with type 0 and load-more with type 1.
 * The presenter answers through showMessage or showMsg, and both close the refresh or load-more
 * indicator that matches the load type.
 */
package com.alletra.qingmei.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.MessageInfoActivity;
import com.alletra.qingmei.adapter.MessageSystemAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.MessageSystemBean;
import com.alletra.qingmei.mvp.model.MineModel;
import com.alletra.qingmei.mvp.presenter.MinePresenter;
import com.alletra.qingmei.mvp.view.ISystemMessageView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description:系统消息
 */
public class MessageSystemFragment extends BaseFM implements OnRefreshLoadMoreListener,ISystemMessageView, BaseQuickAdapter.OnItemClickListener{

    private SmartRefreshLayout refresh;
    private RecyclerView rv_message;

    private MinePresenter minePresenter;
    private List<MessageSystemBean.DataBean> messageBeans;
    private MessageSystemAdapter myMessageAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_message_system;
    }

    @Override
    protected void initView(View v) {
        refresh = bindView(v,R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        rv_message = bindView(v,R.id.rv_message);
        rv_message.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_message.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        messageBeans = new ArrayList<>();
        myMessageAdapter = new MessageSystemAdapter(R.layout.item_my_message,messageBeans);
        myMessageAdapter.setOnItemClickListener(this);
        rv_message.setAdapter(myMessageAdapter);

        minePresenter = new MinePresenter(getContext(),new MineModel(),this);
        minePresenter.getSystemMessage(currentPage,0);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the page after currentPage without advancing it, because currentPage only moves
        // forward in showMessage. A failed load-more therefore asks for the same page next time:
        // with currentPage 2 this requests 3, and only a successful reply makes currentPage 3.
        minePresenter.getSystemMessage(currentPage+1,1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        minePresenter.getSystemMessage(currentPage,0);
    }

    @Override
    public void showMsg(String msg, int loadType) {
        if (loadType == 0){
            refresh.finishRefresh();
        }else {
            refresh.finishLoadMore();
        }
        ToastUtil.showToast(getContext(),msg);
    }

    @Override
    public void showMessage(List<MessageSystemBean.DataBean> messageBeans, int loadType) {
        // Type 0 clears the old rows before adding the reply, while type 1 appends and records
        // that one more page has been loaded.
        if (loadType == 0){
            this.messageBeans.clear();
            refresh.finishRefresh();
        }else {
            currentPage = currentPage+1;
            refresh.finishLoadMore();
        }
        this.messageBeans.addAll(messageBeans);
        myMessageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // The position indexes messageBeans directly, since this is the list the adapter was built
        // on and showMessage refills it in place.
        bundle.putSerializable("data",messageBeans.get(position));
        bundle.putInt("type",0);
        goTo(MessageInfoActivity.class,bundle);
    }
}
