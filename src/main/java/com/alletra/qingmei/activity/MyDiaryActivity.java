/*
 * Shows a diary feed with a profile header above a paged list, for either the signed-in user or
 * another user, chosen by the user_id extra. initData picks the mode and wires
 * CommunityListAdapter and CommunityPresenter. Every list load goes through getMyDiaryList with
 * the shared currentPage, and the presenter answers through the IDiaryListView callbacks. Praise
 * and delete requests record the post id first, and their callbacks find the row by that id. The
 * header background is the avatar, downloaded on a worker thread and blurred when handler receives
 * it.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CommunityListAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.AccountInfoBean;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.bean.MsgNumBean;
import com.alletra.qingmei.bean.UserInfoBean;
import com.alletra.qingmei.bean.UserTagBean;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.presenter.CommunityPresenter;
import com.alletra.qingmei.mvp.view.IDiaryListView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.BitmapUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UMShareUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class MyDiaryActivity extends BaseUI implements View.OnClickListener,
        OnRefreshLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener,
        CommunityListAdapter.OnImageClickListener,
        IDiaryListView, BaseQuickAdapter.OnItemChildClickListener {

    private TextView tv_middle;
    private SmartRefreshLayout refresh;
    private RecyclerView rv_list;
    private RoundedImageView iv_icon;
    private View ib_back;
    private TextView tv_msg_num;
    private TextView tv_name;
    private TextView tv_fensi;
    private TextView tv_diary;
    private TextView tv_attention;
    private LinearLayout lin_msg;
    private RelativeLayout rel_info;
    /**
     * 0 selects the signed-in user's own feed; any other value is the profile user whose posts and
     * tag are loaded. initData resets it to 0 when the extra matches the signed-in user.
     */
    private int user_id = 0;
    private List<CommunityListBean.DataBean> listBeans;
    private CommunityListAdapter communityListAdapter;
    private RoundedImageView iv_msg_icon;
    private CommunityPresenter communityPresenter;
    /**
     * Row index of the last child click. praiseSuccess and deleteSuccess find their row by the
     * post id sent with the request, so a later click or refresh does not move their target.
     */
    private int currentPosition;
    /**
     * Post id of the last praise request, set before diaryPraise is called; praiseSuccess looks up
     * its row by this value.
     */
    private int praiseUcId;
    /**
     * Post id sent with the last delete request; deleteSuccess uses it to pick the row to remove.
     */
    private int deleteUcId;
    private MsgDialog msgDialog;
    /**
     * Follow flag from the last showUserTag call: 0 gives the follow label, any other value the
     * unfollow label. It stays 0 on the own feed, where showUserTag is never requested.
     */
    private int has_attention;
    private ImageView iv_bg;
    /**
     * Created while the activity is built, so messages posted from initBg's worker thread are
     * handled on that same thread, where views may be changed. Only what == 0 is handled, and
     * msg.obj must be a Bitmap.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                //网络图片的bitmap
                Bitmap blurBitmap = BitmapUtil.blurBitmap((Bitmap) msg.obj, MyDiaryActivity.this);//模糊处理
                iv_bg.setImageBitmap(blurBitmap); //设置Bitmap
                ViewGroup.LayoutParams params = iv_bg.getLayoutParams();
                // The height is the status bar height plus 135 dp converted to pixels, whatever
                // the size of the bitmap.
                params.height = ScreenUtil.getStatusBarHeight(MyDiaryActivity.this) + ScreenUtil.dp2px(135, MyDiaryActivity.this);
                iv_bg.setLayoutParams(params);
            }
        }
    };
    private String headImg;

    @Override
    protected void initView() {
        tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("我的蜕变");
        ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);
        rv_list = bindView(R.id.rv_list);
        rv_list.setNestedScrollingEnabled(false);
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        lin_msg = bindView(R.id.lin_msg);
        lin_msg.setOnClickListener(this);
        iv_icon = bindView(R.id.iv_icon);
        iv_icon.setCornerRadius(64f);
        iv_icon.setOnClickListener(this);
        iv_msg_icon = bindView(R.id.iv_msg_icon);
        iv_msg_icon.setCornerRadius(64f);
        tv_msg_num = bindView(R.id.tv_msg_num);
        rel_info = bindView(R.id.rel_info);
        iv_bg = bindView(R.id.iv_bg);
        tv_name = bindView(R.id.tv_name);
        tv_fensi = bindView(R.id.tv_fensi);
        tv_diary = bindView(R.id.tv_diary);
        tv_attention = bindView(R.id.tv_attention);
        tv_attention.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A missing extra yields 0, which selects the own-feed mode.
        user_id = getIntent().getIntExtra("user_id", 0);
        if (UserManager.getInstance().getUserInfo() != null) {
            // Opening one's own profile by id falls back to the own-feed mode, so the cached
            // account counters and the message count are used instead of a tag request.
            if (UserManager.getInstance().getUserInfo().getUser_id() == user_id) {
                user_id = 0;
            }
        }
        listBeans = new ArrayList<>();
        communityListAdapter = new CommunityListAdapter(R.layout.item_community, listBeans);
        communityListAdapter.isDelete(true);
        communityListAdapter.isPlay(true);
        communityListAdapter.setOnItemClickListener(this);
        communityListAdapter.setOnImageClickListener(this);
        communityListAdapter.setOnItemChildClickListener(this);
        rv_list.setAdapter(communityListAdapter);
        communityPresenter = new CommunityPresenter(this, new CommunityModel(), this);
        // Own feed: header text comes from the account and profile cached in UserManager, the
        // follow button is hidden and the unread count is requested. Other user: the whole header
        // waits for showUserTag.
        if (user_id == 0) {
            AccountInfoBean.DataBean account = UserManager.getInstance().getAccount();
            if (account != null) {
                tv_fensi.setText("粉丝:" + account.getFan_num() + "\t\t关注:" + account.getAttention_num());
                tv_diary.setText("动态:" + account.getState_num() + "\t\t获赞:" + account.getPraise_num());
            }
            UserInfoBean.DataBean userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null) {
                headImg = userInfo.getAvatar();
                Glide.with(this).load(ImgPathUtil.getFullUrl(userInfo.getAvatar())).into(iv_icon);
                tv_name.setText(userInfo.getNickname());
                initBg(userInfo.getAvatar());
            }
            tv_attention.setVisibility(View.GONE);
            communityPresenter.getMsgNum();
        } else {
            communityPresenter.getUserTag(user_id);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        // Every resume reloads page 1 as a refresh (type 0), so the list picks up changes made on
        // other screens. The null check skips the request while communityPresenter has not been
        // created.
        currentPage = 1;
        if (communityPresenter != null)
            communityPresenter.getMyDiaryList(currentPage, user_id, 0);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_diary;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_icon:
                // There is nothing to preview until initData or showUserTag has set headImg.
                if (StringUtil.isEmpty(headImg)) return;
                ArrayList<String> imgPath = new ArrayList<>();
                imgPath.add(headImg);
                openImage(imgPath, 0);
                break;
            case R.id.lin_msg:
                openActivity(NewMessageActivity.class);
                // The unread banner hides once tapped; only showMsgNum makes it visible.
                lin_msg.setVisibility(View.GONE);
                break;
            case R.id.tv_attention:
                // The loading dialog shown here is dismissed in attentionSuccess.
                showLoading();
                communityPresenter.attention(user_id);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Opening a post needs a login; otherwise the login screen opens and the click is dropped.
        if (!UserManager.getInstance().isLogin()) {
            openActivity(LoginActivity.class);
            return;
        }
        goInfo(position);
    }

    @Override
    public void imageClick(int position, int pos) {
        // position is the row and pos the tapped image within it. pos must be below the picture
        // count: with 3 pictures, pos 3 is ignored. All paths are passed so the viewer can page
        // from pos.
        List<CommunityListBean.DataBean.PicsBean> pics = listBeans.get(position).getPics();
        if (pics != null && pics.size() > 0) {
            if (pics.size() > pos) {
                ArrayList<String> imgPath = new ArrayList<>();
                for (int i = 0; i < pics.size(); i++) {
                    imgPath.add(pics.get(i).getPic());
                }
                openImage(imgPath, pos);
            }
        }
    }

    @Override
    public void showMsg(String msg, int type) {
        // Type 0 ends a pull refresh. Any other type ends a load-more and rolls back its page
        // increment, so the next load-more asks for the same page: a failed load of page 3 leaves
        // currentPage at 2.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showDiaryList(List<CommunityListBean.DataBean> listBeans, int type) {
        // Type 0 replaces the rows with the first page; any other type appends the page. An empty
        // page only ends the spinner on load-more, but on refresh it empties the list.
        if (type == 0) {
            refresh.finishRefresh();
            this.listBeans.clear();
        } else {
            refresh.finishLoadMore();
        }
        this.listBeans.addAll(listBeans);
        communityListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showMsgNum(MsgNumBean.DataBean data) {
        // A count of 0 leaves the banner in whatever state it already has.
        if (data.getCount() > 0) {
            lin_msg.setVisibility(View.VISIBLE);
            tv_msg_num.setText(data.getCount() + "条新消息");
            Glide.with(this).load(ImgPathUtil.getFullUrl(data.getAvatar())).into(iv_msg_icon);
        }
    }

    @Override
    public void showUserTag(UserTagBean.DataBean data) {
        // Fills the header for another user's page and changes the title. has_attention is stored
        // so that attentionSuccess can report it.
        headImg = data.getAvatar();
        tv_middle.setText("个人主页");
        Glide.with(this).load(ImgPathUtil.getFullUrl(data.getAvatar())).into(iv_icon);
        tv_name.setText(data.getNickname());
        has_attention = data.getHas_attention();
        tv_attention.setText((data.getHas_attention() == 0 ? "+ 关注" : "取消关注"));
        initBg(data.getAvatar());
        tv_fensi.setText("粉丝:" + data.getFan_num() + "\t\t关注:" + data.getAttention_num());
        tv_diary.setText("动态:" + data.getState_num() + "\t\t获赞:" + data.getPraise_num());
    }

    @Override
    public void praiseSuccess(int data, int points) {
        dismissLoading();
        // The row is found by post id rather than by currentPosition, so if a refresh has moved or
        // dropped rows in the meantime, the right post or no row is updated.
        int index = indexOfUcId(praiseUcId);
        if (index >= 0) {
            CommunityListBean.DataBean dataBean = listBeans.get(index);
            // The count changes according to the old flag before the flag flips: a liked post with
            // 5 likes becomes 4 and unliked, an unliked one with 5 becomes 6 and liked. Swapping
            // the two lines would move the count the wrong way.
            listBeans.get(index).setPraise_num(dataBean.getIs_dz() ? dataBean.getPraise_num() - 1 : dataBean.getPraise_num() + 1);
            listBeans.get(index).setIs_dz(dataBean.getIs_dz() ? 0 : 1);
            communityListAdapter.notifyItemChanged(index);
        }
        // msgDialog is created on first use and shared with the delete confirmation, so setOneBtn
        // is applied each time before it is shown.
        if (points > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + points + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void attentionSuccess(int data, int points) {
        Intent dataIntent = new Intent();
        // The result holds has_attention as last loaded by showUserTag.
        dataIntent.putExtra("isGz", has_attention == 1);
        setResult(RESULT_OK, dataIntent);
        dismissLoading();
        // Reloads page 1 and, on another user's page, the tag too, so the follow label and
        // counters are read again from the server.
        onRefresh(refresh);
        if (user_id != 0) {
            communityPresenter.getUserTag(user_id);
        }
        onRefresh(refresh);
        if (points > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + points + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void deleteSuccess() {
        dismissLoading();
        // Removes the row whose post id was sent with the delete request.
        int index = indexOfUcId(deleteUcId);
        // If a refresh has already removed the row, the list is left as it is; the adapter is
        // notified either way.
        if (index >= 0) {
            listBeans.remove(index);
        }
        communityListAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan by post id that returns the first matching index, or -1 when no row has it.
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is raised before the request, and showMsg lowers it again if the load fails.
        currentPage++;
        communityPresenter.getMyDiaryList(currentPage, user_id, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull refresh restarts at page 1 with type 0, which replaces the rows on success.
        currentPage = 1;
        communityPresenter.getMyDiaryList(currentPage, user_id, 0);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (!UserManager.getInstance().isLogin()) {
            openActivity(LoginActivity.class);
            return;
        }
        // Recorded before dispatch. The praise and delete callbacks use the post id recorded when
        // their request is sent.
        currentPosition = position;
        if (view.getId() == R.id.lin_dot) {
            if (!UserManager.getInstance().isLogin()) {
                openActivity(LoginActivity.class);
            }
            praiseUcId = listBeans.get(position).getUc_id();
            communityPresenter.diaryPraise(praiseUcId);
        } else if (view.getId() == R.id.tv_attention) {
            showLoading();
            communityPresenter.attention(listBeans.get(position).getUser_id());
        } else if (view.getId() == R.id.iv_share) {
            new UMShareUtil(this, "http://download.example", getString(R.string.app_name), "",
                    true);
        } else if (view.getId() == R.id.iv_del) {
            // The confirm listener is replaced on every tap, so it acts on the latest tapped
            // position. The post id is read at confirm time from the row at that index.
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setHint("确定要删除这条日记吗？");
            msgDialog.show();
            msgDialog.setOnItemClickListener(new MsgDialog.OnEnterClickListener() {
                @Override
                public void onEnsureClick() {
                    msgDialog.dismissDialog();
                    showLoading();
                    deleteUcId = listBeans.get(position).getUc_id();
                    communityPresenter.delete(deleteUcId);
                }
            });
        } else if (view.getId() == R.id.iv_play) {
            Bundle bundle = new Bundle();
            bundle.putString("videoImg", "");
            // The first picture entry holds the video path, so the row needs at least one entry.
            bundle.putString("videoPath", listBeans.get(position).getPics().get(0).getPic());
            openActivity(VideoPlayActivity.class, bundle);
        } else {
            // Any other child view opens the post detail, the same as a row click.
            goInfo(position);
        }
    }

    /**
     * Opens the post detail with request code 1, and onActivityResult reloads the list when it
     * returns.
     */
    private void goInfo(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", listBeans.get(position).getUc_id());
        bundle.putInt("g_id", listBeans.get(position).getG_id());
        openActivity(CommuniytInfoActivity.class, bundle, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results go to the share SDK first; the list is then reloaded for any request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        onRefresh(refresh);
    }

    /**
     * position must index imgPath. The selected path goes under tag and the full list under
     * listpath.
     */
    private void openImage(ArrayList<String> imgPath, int position) {
        Intent intent = new Intent(this, ImageActivity.class);
        intent.putExtra("tag", imgPath.get(position));
        intent.putStringArrayListExtra("listpath", imgPath);
        intent.putExtra("fromType", 1);
        startActivity(intent);
    }

    /**
     * Downloads the avatar off the main thread and passes the bitmap to handler, which blurs it
     * and sets it on iv_bg; views are changed only inside handler.
     */
    private void initBg(final String avatar) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap returnBitMap = BitmapUtil.getBitMBitmap(ImgPathUtil.getFullUrl(avatar));
                Message msg = Message.obtain();
                msg.what = 0;
                msg.obj = returnBitMap;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        // While a video is in full screen, back only leaves full screen.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players started from the list when the screen closes; onPause and onResume
        // pause and resume them.
        GSYVideoManager.releaseAllVideos();

    }
}
