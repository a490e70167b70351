/*
 * Shows diary posts tied to the product id from the host activity's intent, in a pull-to-refresh
 * list with likes, follows, image viewing, video playback and a details page. CommunityPresenter
 * answers list requests through showDiaryList or showMsg(msg, type). Like and follow requests are
 * answered through praiseSuccess, attentionSuccess or showMsg(msg). Before a request, the taps
 * record the row and post id that these callbacks later use. When they report points, a reusable
 * MsgDialog shows them. Returning from the details page reloads page 1.
 */
package com.alletra.qingmei.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.CommuniytInfoActivity;
import com.alletra.qingmei.activity.ImageActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.VideoPlayActivity;
import com.alletra.qingmei.adapter.CommunityListAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.UserTagBean;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.presenter.CommunityPresenter;
import com.alletra.qingmei.mvp.view.IDiaryListView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsDiaryFragment extends BaseFM implements OnRefreshLoadMoreListener
        , BaseQuickAdapter.OnItemClickListener, CommunityListAdapter.OnImageClickListener
        , BaseQuickAdapter.OnItemChildClickListener, IDiaryListView {
    private RecyclerView rv_list;
    private SmartRefreshLayout refresh;
    //商品日记Adapter
    private CommunityListAdapter communityListAdapter;
    //商品日记list
    private List<CommunityListBean.DataBean> listBeans;
    //商品日记逻辑Presenter
    private CommunityPresenter communityPresenter;
    //点击位置
    private int currentPosition;
    /**
     * Post id sent with the last like request. praiseSuccess uses it to find the row again.
     */
    private int praiseUcId;
    //商品日记id
    private int id = -1;
    //详情跳转位置
    private int infoPositon;
    private MsgDialog msgDialog;

    @Override
    protected void initView(View view) {
        refresh = bindView(view, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(view, R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_goods_diary;
    }

    @Override
    protected void initData() {
        // Reads the id before the first request below, which loads with the inherited currentPage
        // in mode 0.
        id = getActivity().getIntent().getIntExtra("id", -1);
        listBeans = new ArrayList<>();
        communityListAdapter = new CommunityListAdapter(R.layout.item_community, listBeans);
        communityListAdapter.setOnItemClickListener(this);
        communityListAdapter.setOnImageClickListener(this);
        communityListAdapter.setOnItemChildClickListener(this);
        rv_list.setAdapter(communityListAdapter);
        communityPresenter = new CommunityPresenter(getActivity(), new CommunityModel(), this);
        communityPresenter.getDiaryList(currentPage, 0, id);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        currentPage = currentPage + 1;
        communityPresenter.getDiaryList(currentPage, 1, id);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        currentPage = 1;
        communityPresenter.getDiaryList(currentPage, 0, id);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Guests are sent to login instead of the details page.
        if (!UserManager.getInstance().isLogin()) {
            goTo(LoginActivity.class);
            return;
        }
        goInfo(position);
    }

    /**
     * 跳转详情
     *
     * @param position List位置
     */
    private void goInfo(int position) {
        // Opens the details page with request code 1, passing the post id as "id" and the product
        // id as "g_id". onActivityResult then reloads page 1 whatever the result.
        infoPositon = position;
        Bundle bundle = new Bundle();
        bundle.putInt("id", listBeans.get(position).getUc_id());
        bundle.putInt("g_id", listBeans.get(position).getG_id());
        goTo(CommuniytInfoActivity.class, 1, bundle);
    }

    @Override
    public void imageClick(int position, int index) {
        List<CommunityListBean.DataBean.PicsBean> imgs = listBeans.get(position).getPics();
        // Opens the viewer only when the tapped index is inside the picture list. For example,
        // with 3 pictures an index of 3 does nothing. All picture URLs are collected so the viewer
        // can page through them.
        if (imgs != null && imgs.size() > 0 && imgs.size() > index) {
            ArrayList<String> strings = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                strings.add(imgs.get(i).getPic());
            }
            openImage(strings, index);
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Every child action needs a login. Without one, the user is sent to LoginActivity and
        // nothing else happens.
        if (!UserManager.getInstance().isLogin()) {
            goTo(LoginActivity.class);
            return;
        }
        currentPosition = position;
        if (view.getId() == R.id.lin_dot) {
            //点赞
            if (!UserManager.getInstance().isLogin()) {
                goTo(LoginActivity.class);
            }
            // Stores the post id instead of relying on the row position alone, so the success
            // callback can locate the post even if the list has changed.
            praiseUcId = listBeans.get(currentPosition).getUc_id();
            communityPresenter.diaryPraise(praiseUcId);
        } else if (view.getId() == R.id.tv_attention) {
            //关注
            showLoading();
            communityPresenter.attention(listBeans.get(currentPosition).getUser_id());
        } else if (view.getId() == R.id.iv_play) {
            Bundle bundle = new Bundle();
            // The video path is the first picture entry of the post, and the cover image is passed
            // as an empty string.
            bundle.putString("videoImg", "");
            bundle.putString("videoPath", listBeans.get(position).getPics().get(0).getPic());
            goTo(VideoPlayActivity.class, bundle);
        } else {
            // Taps on any other child view open the details page.
            goInfo(currentPosition);
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        // Type 0 stops the refresh spinner. Type 1 stops load-more and steps currentPage back, so
        // a failed page 3 is asked for again on the next pull.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(getActivity(), msg);
    }


    @Override
    public void showDiaryList(List<CommunityListBean.DataBean> list, int type) {
        // A refresh replaces the rows with the new page. An append adds to the end.
        if (type == 0) {
            refresh.finishRefresh();
            listBeans.clear();
        } else {
            refresh.finishLoadMore();
        }
        listBeans.addAll(list);
        communityListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        // Reply channel for the like and follow requests. It closes the loading indicator opened
        // for a follow.
        dismissLoading();
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void praiseSuccess(int code, int point) {
        dismissLoading();
        // The row is found by the post id sent with the request, so a later tap or refresh does
        // not move the target.
        int index = indexOfUcId(praiseUcId);
        if (index >= 0) {
            CommunityListBean.DataBean bean = listBeans.get(index);
            // Toggles the like locally. The count is changed before the flag is flipped, so both
            // lines read the old flag. For example, 10 likes with is_dz set becomes 9 with is_dz
            // 0, and 10 with is_dz unset becomes 11 with is_dz 1. Only that row is redrawn.
            listBeans.get(index).setPraise_num(bean.getIs_dz() ? bean.getPraise_num() - 1 : bean.getPraise_num() + 1);
            listBeans.get(index).setIs_dz(bean.getIs_dz() ? 0 : 1);
            communityListAdapter.notifyItemChanged(index);
        }
        // Points earned by the like appear in a one-button dialog. The dialog is created on first
        // use and reused afterwards.
        if (point > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(getActivity());
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + point + "积分");
            msgDialog.show();
        }
    }

    /**
     * Linear search that returns the first row whose post id matches, or -1 if none does. In that
     * case praiseSuccess skips the local update.
     */
    private int indexOfUcId(int ucId) {
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getUc_id() == ucId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void attentionSuccess(int param, int point) {
        dismissLoading();
        CommunityListBean.DataBean bean = listBeans.get(currentPosition);
        // The new follow state is the opposite of the tapped row's state. It is applied to every
        // row by the same author, because one author can own several posts, and then the whole
        // list is redrawn.
        boolean isAttention = bean.getIs_gz();
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getUser_id() == bean.getUser_id()) {
                listBeans.get(i).setIs_gz(isAttention ? 0 : 1);
            }
        }
        communityListAdapter.notifyItemRangeChanged(0, listBeans.size());
        // The points dialog appears only when both param and point are positive.
        if (param > 0 && point > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(getActivity());
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + point + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void deleteSuccess() {

    }

    @Override
    public void showUserTag(UserTagBean.DataBean dataBean) {

    }

    @Override
    public void showMsgNum(MsgNumBean.DataBean dataBean) {

    }

    /**
     * 查看大图
     *
     * @param imgs     图片list
     * @param position list位置
     */
    private void openImage(ArrayList<String> imgs, int position) {
        // The tapped picture's URL goes in "tag", the full list in "listpath", and fromType is set
        // to 1.
        Intent intent = new Intent(getContext(), ImageActivity.class);
        intent.putExtra("tag", imgs.get(position));
        intent.putStringArrayListExtra("listpath", imgs);
        intent.putExtra("fromType",1);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity triggers a page-1 reload, so counts changed on the details page
        // show up here.
        onRefresh(refresh);
    }
}
