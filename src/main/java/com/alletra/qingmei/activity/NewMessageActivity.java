/*
 * Lists message items in a pull-to-refresh list backed by CommunityPresenter, using the intent's
 * fromType as the message type sent with every request; type 2 also changes the title. Refresh
 * resets currentPage to 1 and load-more increments it, each passing a loadType that the presenter
 * returns in showList or showMsg. Those callbacks then replace or extend the list and stop the
 * matching refresh spinner. Tapping an item opens CommuniytInfoActivity with that item's uc_id.
 */
package com.alletra.qingmei.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.NewMessageAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.NewMessageBean;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.presenter.CommunityPresenter;
import com.alletra.qingmei.mvp.view.INewMsgView;
import com.alletra.qingmei.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/*
最新消息
 */
public class NewMessageActivity extends BaseUI implements View.OnClickListener, OnRefreshLoadMoreListener, INewMsgView, BaseQuickAdapter.OnItemClickListener {

    private TextView tv_middle, tv_empty;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_message;
    /**
     * Backing list shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<NewMessageBean.DataBean> messageBeans;
    private NewMessageAdapter newMessageAdapter;
    private int type;//2 获赞消息
    private CommunityPresenter communityPresenter;

    @Override
    protected int setLayout() {
        return R.layout.activity_new_message;
    }

    @Override
    protected void initView() {
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("最新消息");
        TextView tv_right = bindView(R.id.tv_right);
        tv_right.setOnClickListener(this);
        tv_empty = bindView(R.id.tv_empty);
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_message = bindView(R.id.rv_message);
        rv_message.setLayoutManager(new LinearLayoutManager(this));
        bindView(R.id.ib_back).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0; only 2 alters the title, but the value is sent unchanged with
        // every list request.
        type = getIntent().getIntExtra("fromType", 0);
        if (type == 2) {
            tv_middle.setText("获赞消息");
        }
        messageBeans = new ArrayList<>();
        newMessageAdapter = new NewMessageAdapter(R.layout.item_new_message, messageBeans);
        newMessageAdapter.setOnItemClickListener(this);
        rv_message.setAdapter(newMessageAdapter);
        communityPresenter = new CommunityPresenter(this, new CommunityModel(), this);
        // The last argument comes back as loadType: 0 replaces the list and 1 appends a page.
        communityPresenter.getMsgList(currentPage, type, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and showMsg rolls it back on failure, so if page
        // 3 fails, currentPage returns to 2 and the next load-more asks for 3 again.
        currentPage++;
        communityPresenter.getMsgList(currentPage, type, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currentPage = 1;
        communityPresenter.getMsgList(currentPage, type, 0);
    }

    @Override
    public void showMsg(String msg, int loadType) {
        // Stops whichever spinner the request started. The page counter is only rolled back for
        // load-more, because onRefresh sets it to 1 itself.
        if (loadType == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showList(List<NewMessageBean.DataBean> list, int loadType) {
        // loadType 0 is a refresh, so old items are cleared before the new page is added. Any other
        // value appends.
        if (loadType == 0) {
            messageBeans.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        messageBeans.addAll(list);
        newMessageAdapter.notifyDataSetChanged();
        // The empty text shows only when the merged list has no items, so an empty extra page
        // after earlier items leaves it hidden.
        tv_empty.setVisibility(messageBeans.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // position indexes messageBeans directly, which lines up with the adapter because both use
        // the same list.
        bundle.putInt("id", messageBeans.get(position).getUc_id());
        openActivity(CommuniytInfoActivity.class, bundle);
    }
}
