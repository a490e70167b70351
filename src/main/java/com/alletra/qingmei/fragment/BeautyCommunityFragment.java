/*
 * Shows a paged feed of community posts in a RecyclerView, with a banner carousel as its header,
 * pull-to-refresh, load-more and a timed daily browsing task. initData builds the adapter and
 * presenters and asks for the first page and the banners. The presenters answer through
 * showDiaryList, showBanner and showMsg, which fill listBeans and the header. Row taps need a
 * login and send praise or follow requests, which come back through praiseSuccess and
 * attentionSuccess. onResume and onPause start and stop both the carousel and the task timer; when
 * the timer finishes, the task is reported and taskEnd records the day it was completed.
 */
package com.alletra.qingmei.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.App;
import com.alletra.qingmei.R;
import com.alletra.qingmei.activity.CommuniytInfoActivity;
import com.alletra.qingmei.activity.GoodsInfoActivity;
import com.alletra.qingmei.activity.ImageActivity;
import com.alletra.qingmei.activity.IssueChangeActivity;
import com.alletra.qingmei.activity.LoginActivity;
import com.alletra.qingmei.activity.MainActivity;
import com.alletra.qingmei.activity.MyDiaryActivity;
import com.alletra.qingmei.activity.VideoPlayActivity;
import com.alletra.qingmei.adapter.CommunityListAdapter;
import com.alletra.qingmei.adapter.ImagePageFirstAdapter;
import com.alletra.qingmei.base.BaseFM;
import com.alletra.qingmei.bean.BannerBean;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.UserTagBean;
import com.alletra.qingmei.mvp.model.BannerModel;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.model.TaskModel;
import com.alletra.qingmei.mvp.presenter.BannerPresenter;
import com.alletra.qingmei.mvp.presenter.CommunityPresenter;
import com.alletra.qingmei.mvp.presenter.TaskPresenter;
import com.alletra.qingmei.mvp.view.IBannerView;
import com.alletra.qingmei.mvp.view.IDiaryListView;
import com.alletra.qingmei.mvp.view.ITaskView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.BannerUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.TimeUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UMShareUtil;
import com.alletra.qingmei.views.carousel.CarouselViewPager;
import com.alletra.qingmei.views.carousel.ViewPagerIndicator;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BeautyCommunityFragment extends BaseFM implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        CommunityListAdapter.OnImageClickListener, IDiaryListView, OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener,
        IBannerView, TimeUtil.TimeMesListener, ITaskView, CommunityListAdapter.VideoFull {

    private RecyclerView rv_list;
    private List<CommunityListBean.DataBean> listBeans;
    private CommunityListAdapter communityListAdapter;
    private CommunityPresenter communityPresenter;
    private SmartRefreshLayout refresh;
    private MsgDialog msgDialog;
    private int currentPosition;
    /**
     * Post id sent with the last praise request; praiseSuccess looks the row up by this id.
     */
    private int praiseUcId;
    private View banner_view;
    private LinearLayout ll_indicator;
    private CarouselViewPager viewPager;
    private List<BannerBean.DataBean> bannerLists;
    private ViewPagerIndicator viewPagerIndicator;
    private BannerPresenter bannerPresenter;
    private TextView tv_time;
    private TimeUtil timeUtil;
    /**
     * Set only through setStart; startTaskTime and timeFinishListener both do nothing while it is
     * false.
     */
    private boolean isStart = false;

    /**
     * Play position seen at the previous scroll-state change; -1 until a video has been seen
     * playing.
     */
    private int lastPosition = -1;

    /**
     * Releases the list's playing video once its row scrolls fully out of view, so an off-screen
     * row does not keep playing.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                //当前界面最后一个可见的item的位置
                int lastItem = linearManager.findLastVisibleItemPosition();
                //第一个可见的view的位置，即ViewGroup的getChildAt(0)
                int firstItem = linearManager.findFirstVisibleItemPosition();

                //大于0说明有播放
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals(CommunityListAdapter.TAG)
                            && (position < firstItem || position > lastItem)) {
                        //如果滑出去了上面和下面就是否，和今日头条一样
                        //是否全屏
                        if (GSYVideoManager.isFullState(getActivity())) {
                            // In fullscreen the video keeps playing even though its row is off
                            // screen.
                            return;
                        }
                        //释放电影到初始状态
                        GSYVideoManager.releaseAllVideos();
                        //不可见的item刷新界面，隐藏封面播放按钮
                        communityListAdapter.notifyItemChanged(position);
                        // Also redraws the row recorded at the previous check, so its cover and
                        // play button come back too.
                        if (lastPosition != -1) {
                            communityListAdapter.notifyItemChanged(lastPosition);
                        }

                    }
                    // Recorded whether or not the video was released, so the next check can redraw
                    // this row.
                    lastPosition = position;
                }
            }
        }
    };

    @Override
    protected void initView(View contentView) {
        tv_time = bindView(contentView, R.id.tv_time);
        ImageButton ib_right = bindView(contentView, R.id.ib_right);
        ib_right.setImageResource(R.mipmap.iv_community_issue);
        ib_right.setOnClickListener(this);
        ImageButton ib_back = bindView(contentView, R.id.ib_back);
        ib_back.setImageResource(R.mipmap.iv_sign_icon);
        ib_back.setOnClickListener(this);
        refresh = bindView(contentView, R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(contentView, R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Inflated once with no parent; showBanner later adds it to the adapter as the header
        // view.
        banner_view = getLayoutInflater().inflate(R.layout.item_community_banner, null);
        RelativeLayout rel_banner = banner_view.findViewById(R.id.rel_banner);
        ViewGroup.LayoutParams layoutParams = rel_banner.getLayoutParams();
        // Keeps the banner at a 390:131 width-to-height ratio of the screen width minus 30dp. For
        // example, on a 1080px screen where 30dp is 90px: (1080 - 90) * 131 / 390 = 129690 / 390 =
        // 332px. Multiplying before dividing keeps the integer result from losing precision early.
        layoutParams.height = (ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dp2px(30, getContext())) * 131 / 390;
        rel_banner.setLayoutParams(layoutParams);
        viewPager = banner_view.findViewById(R.id.viewpager);

        ll_indicator = banner_view.findViewById(R.id.ll_indicator);
    }

    @Override
    protected void initData() {
        listBeans = new ArrayList<>();
        communityListAdapter = new CommunityListAdapter(R.layout.item_community, listBeans);
        communityListAdapter.setOnItemClickListener(this);
        communityListAdapter.setOnImageClickListener(this);
        communityListAdapter.setOnItemChildClickListener(this);
        communityListAdapter.setVideoFull(this);
        rv_list.setAdapter(communityListAdapter);
        rv_list.addOnScrollListener(onScrollListener);
        communityPresenter = new CommunityPresenter(getActivity(), new CommunityModel(), this);
        bannerPresenter = new BannerPresenter(getActivity(), new BannerModel(), this);
        // Type 0 marks a refresh that replaces the list; type 1, used by onLoadMore, appends to
        // it. showDiaryList and showMsg branch on the same value.
        communityPresenter.getDiaryList(currentPage, 0);
        bannerPresenter.getBanner(4);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_beauty_community;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null-checked because the fragment can resume before initView has run.
        if (viewPager != null) {
            viewPager.resume();
        }
        // The task timer runs only while the page is in the foreground; onPause stops it again.
        startTaskTime();
        GSYVideoManager.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (viewPager != null) {
            viewPager.pause();
        }
        stopTaskTime();
        GSYVideoManager.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * Passes the flag to the adapter and redraws every row so each video row picks it up.
     */
    public void isVideoPlay(boolean isPlay) {
        if (communityListAdapter != null) {
            communityListAdapter.isPlay(isPlay);
            communityListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 开始逛社区任务计时（已登录且今天未完成时）
     */
    public void startTaskTime() {
        // Starts the timer only when the view exists, isStart is set, the user is logged in and no
        // completion has been stored for today.
        if (tv_time != null) {
            if (isStart) {
                String communityTaskTime = UserManager.getInstance().getCommunityTaskTime();
                if (UserManager.getInstance().isLogin()) {
                    // The stored value is the millisecond timestamp written by taskEnd; an empty
                    // value means the task has never been completed.
                    if (StringUtil.isEmpty(communityTaskTime) || !StringUtil.isToday(Long.valueOf(communityTaskTime))) {
                        tv_time.setVisibility(View.VISIBLE);
                        // The TimeUtil is created once and reused on each resume; stopTaskTime
                        // stops it but keeps it.
                        if (timeUtil == null) {
                            timeUtil = new TimeUtil();
                        }
                        timeUtil.excuse(1000, 15000, this);
                    }
                }
            }
        }

    }

    /**
     * Stops the timer and hides the countdown without saving anything, so the next startTaskTime
     * begins a fresh count.
     */
    public void stopTaskTime() {
        if (timeUtil != null) {
            timeUtil.onDestory();
        }
        if (tv_time != null) {
            tv_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // All three buttons below require a login; logged-out users are sent to the login page
        // instead.
        if (!UserManager.getInstance().isLogin()) {
            goTo(LoginActivity.class);
            return;
        }
        switch (view.getId()) {
            // Assumes the host activity is MainActivity; the cast fails with any other host.
            case R.id.ib_back:
                ((MainActivity) getActivity()).getSign();
                break;
            case R.id.ib_right:
                goTo(IssueChangeActivity.class);
                break;
            // Banner pages use this fragment as their click listener (it is passed to
            // ImagePageFirstAdapter) and carry their banner index as the view tag, which indexes
            // bannerLists.
            case R.id.rl_image:
                int position = (int) view.getTag();
                BannerUtil.bannerItemClick(this, bannerLists.get(position));
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (!UserManager.getInstance().isLogin()) {
            goTo(LoginActivity.class);
            return;
        }
        // Recorded so that onActivityResult can update this row when the detail page returns.
        currentPosition = position;
        goInfo(position);
    }

    /**
     * Opens the image viewer on the tapped picture with every picture of the post, so the viewer
     * can page through them. It does nothing when the post has no pictures or img_position is past
     * the end.
     */
    @Override
    public void imageClick(int position, int img_position) {
        List<CommunityListBean.DataBean.PicsBean> pics = listBeans.get(position).getPics();
        if (pics != null && pics.size() > 0) {
            if (pics.size() <= img_position) {
                return;
            }
            ArrayList<String> listPath = new ArrayList<>();
            for (int i = 0; i < pics.size(); i++) {
                listPath.add(pics.get(i).getPic());
            }
            openImage(listPath, img_position);
        }
    }

    /**
     * Request code 1 makes the detail page's result come back to onActivityResult.
     */
    private void goInfo(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", listBeans.get(position).getUc_id());
        bundle.putInt("g_id", listBeans.get(position).getG_id());
        goTo(CommuniytInfoActivity.class, 1, bundle);
    }

    @Override
    public void showMsg(String msg, int type) {
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            // Undoes the increment made in onLoadMore, so a failed page is asked for again. For
            // example, if page 3 fails, currentPage returns to 2 and the next load-more asks for 3
            // again.
            currentPage--;
        }
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void showMsgNum(MsgNumBean.DataBean dataBean) {

    }

    @Override
    public void showUserTag(UserTagBean.DataBean dataBean) {

    }

    @Override
    public void showDiaryList(List<CommunityListBean.DataBean> listData, int type) {
        // An empty page turns load-more off; this also applies after a refresh that returns
        // nothing.
        refresh.setEnableLoadMore(listData.size() != 0);
        if (type == 0) {
            refresh.finishRefresh();
            // A refresh clears the old rows before adding the new ones; load-more keeps them.
            listBeans.clear();
        } else {
            refresh.finishLoadMore();
        }
        listBeans.addAll(listData);
        communityListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void taskEnd(int reward) {
        // Saves the current time in milliseconds as a string; startTaskTime compares it with
        // today. It is saved even when no reward is shown.
        UserManager.getInstance().saveCommunityTaskTime(String.valueOf(Calendar.getInstance().getTime().getTime()));
        if (msgDialog == null) {
            msgDialog = new MsgDialog(getActivity());
        }
        // A zero reward completes the task without showing a dialog.
        if (reward != 0) {
            msgDialog.setOneBtn();
            msgDialog.setHint("逛社区任务完成，获得" + reward + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void showBanner(List<BannerBean.DataBean> banners, List<String> urls) {
        bannerLists = banners;
        ImagePageFirstAdapter imagePageFirstAdapter = new ImagePageFirstAdapter(getActivity(), urls, viewPager, this);
        viewPager.setAdapter(imagePageFirstAdapter);
        // Keeps every banner page in memory, one per URL.
        viewPager.setOffscreenPageLimit(urls.size());

        // The indicator is built on the first banner result and only resized on later ones.
        if (viewPagerIndicator == null) {
            viewPagerIndicator = new ViewPagerIndicator(App.getInstance(),
                    viewPager,
                    ll_indicator,
                    imagePageFirstAdapter.getRealDataCount());
        } else {
            viewPagerIndicator.setSize(imagePageFirstAdapter.getRealDataCount());
        }
        viewPager.addOnPageChangeListener(viewPagerIndicator);
        communityListAdapter.addHeaderView(banner_view);
        // Scrolls back to the top so the newly added banner header is visible.
        rv_list.scrollToPosition(0);
    }


    @Override
    public void deleteSuccess() {

    }

    @Override
    public void praiseSuccess(int propery, int points) {
        dismissLoading();
        // The row is found by the post id sent with the request, so a later tap or refresh does
        // not move the target.
        int index = indexOfUcId(praiseUcId);
        // index is -1 when a refresh has removed the post; in that case no row changes.
        if (index >= 0) {
            CommunityListBean.DataBean dataBean = listBeans.get(index);
            // Toggles the like. A liked post with 10 likes goes to 9 and becomes unliked; an
            // unliked one with 10 goes to 11 and becomes liked.
            int praise_num = dataBean.getIs_dz() ?
                    dataBean.getPraise_num() - 1 : dataBean.getPraise_num() + 1;
            listBeans.get(index).setPraise_num(praise_num);
            listBeans.get(index).setIs_dz(dataBean.getIs_dz() ? 0 : 1);
            // The adapter has the banner as a header view, so adapter rows are one ahead of listBeans
            // indices. Refreshing listBeans[index] therefore targets row index + 1.
            communityListAdapter.notifyItemChanged(index + 1);
        }
        // The reward dialog depends on propery being positive, not on points.
        if (propery > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(getActivity());
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + points + "积分");
            msgDialog.show();
        }
    }

    /**
     * Linear scan that returns the first row with the given post id, or -1 if none matches.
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
    public void attentionSuccess(int propery, int points) {
        dismissLoading();
        // Follow state belongs to the author, so it is flipped on every post by the same user as
        // the row at currentPosition. For example, if that post's author is followed, isGz is 1
        // and each of the author's posts is set to 0.
        CommunityListBean.DataBean dataBean = listBeans.get(currentPosition);
        int isGz = dataBean.getIs_gz() ? 1 : 0;
        for (int i = 0; i < listBeans.size(); i++) {
            if (listBeans.get(i).getUser_id() == dataBean.getUser_id()) {
                listBeans.get(i).setIs_gz(isGz ^ 1);
            }
        }
        // Starts at adapter row 1 because row 0 is the banner header.
        communityListAdapter.notifyItemRangeChanged(1, listBeans.size());
        // onActivityResult calls this with zeros, so that path never shows the dialog.
        if (points > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(getActivity());
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + points + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advanced before the request; showMsg type 1 rolls it back if the request fails.
        currentPage++;
        communityPresenter.getDiaryList(currentPage, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts paging at page 1; type 0 makes showDiaryList replace the list.
        currentPage = 1;
        communityPresenter.getDiaryList(currentPage, 0);
        ((MainActivity) getActivity()).showDot();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {

        if (!UserManager.getInstance().isLogin()) {
            goTo(LoginActivity.class);
            return;
        }
        // currentPosition is what attentionSuccess and onActivityResult later index into
        // listBeans; praiseSuccess uses the post id recorded when its request is sent.
        currentPosition = position;
        if (view.getId() == R.id.lin_dot) {
            if (!UserManager.getInstance().isLogin()) {
                goTo(LoginActivity.class);
            }
            // The id is recorded before the request so that praiseSuccess finds the right row even
            // if the list changes in between.
            praiseUcId = listBeans.get(position).getUc_id();
            communityPresenter.diaryPraise(praiseUcId);
        } else if (view.getId() == R.id.tv_attention) {
            showLoading();
            communityPresenter.attention(listBeans.get(position).getUser_id());
        } else if (view.getId() == R.id.iv_share) {
            new UMShareUtil(getActivity(), "http://download.app.example",
                    getString(R.string.app_name), "", true);
        } else if (view.getId() == R.id.rel_video) {
            Bundle bundle = new Bundle();
            bundle.putString("videoImg", "");
            // The first picture entry of a video post holds the video path.
            bundle.putString("videoPath", listBeans.get(position).getPics().get(0).getPic());
            goTo(VideoPlayActivity.class, bundle);
        } else if (view.getId() == R.id.iv_icon) {
            Bundle bundle = new Bundle();
            bundle.putInt("user_id", listBeans.get(position).getUser_id());
            // Request code 1, so onActivityResult handles the return from the user's diary page.
            goTo(MyDiaryActivity.class, 1, bundle);
        } else if (view.getId() == R.id.tv_buy_name) {
            Bundle bundle = new Bundle();
            bundle.putInt("id", listBeans.get(position).getG_id());
            goTo(GoodsInfoActivity.class, bundle);
        } else if (view.getId() == R.id.iv_img) {
            // Opens the viewer at the post's first picture.
            imageClick(position, 0);
        } else {
            goInfo(position);
        }
    }

    /**
     * type is the index of the picture to show first; its path is sent as "tag" together with the
     * full list.
     */
    private void openImage(ArrayList<String> photoPaths, int type) {
        Intent intent = new Intent(getContext(), ImageActivity.class);
        intent.putExtra("tag", (String) photoPaths.get(type));
        intent.putStringArrayListExtra("listpath", photoPaths);
        intent.putExtra("fromType", 1);
        startActivity(intent);
    }

    /**
     * Handles any request code. The returned isGz (by default the row's current state) is written
     * to the row, and then attentionSuccess flips that value on all of the author's posts and
     * redraws them. For example, a returned true ends as 0 on each of those posts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            int isGz = data.getBooleanExtra("isGz", listBeans.get(currentPosition).getIs_gz()) ? 1 : 0;
            listBeans.get(currentPosition).setIs_gz(isGz);
            attentionSuccess(0, 0);
        }
    }

    @Override
    public void timeMesListener(long startTime, long currTime, long useTime) {
        // Shows the current timer value in whole seconds; for example, 7000 is shown as "7 秒".
        tv_time.setText(currTime / 1000 + " 秒");
    }

    @Override
    public void timeStartListener(long maxTime) {
        tv_time.setText(maxTime / 1000 + " 秒");
    }

    @Override
    public void timeFinishListener() {
        tv_time.setVisibility(View.GONE);
        // If isStart was cleared while the timer was running, the label is hidden but the task is
        // not reported.
        if (!isStart) {
            return;
        }
        TaskPresenter presenter = new TaskPresenter(getActivity(), this, new TaskModel());
        // The server answers through taskEnd, which stores today's completion and shows any
        // reward.
        presenter.taskEnd("day_stroll_circle");
    }

    /**
     * Only sets the flag; the timer starts at the next startTaskTime, for example on onResume.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    @Override
    public void onFull(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("videoImg", "");
        // position counts the banner header, so the post sits one index earlier in listBeans;
        // adapter row 3 is listBeans[2].
        bundle.putString("videoPath", listBeans.get(position - 1).getPics().get(0).getPic());
        goTo(VideoPlayActivity.class, bundle);
    }
}
