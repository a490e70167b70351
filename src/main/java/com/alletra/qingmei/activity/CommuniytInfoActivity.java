/*
 * Shows one community diary entry with its media and a paged comment list, and lets the viewer
 * like it, comment or reply, follow its author, share it, and open images, video, the author's
 * diary page or the linked goods page. initView binds the views. initData then builds the image
 * and comment adapters and asks CommunityPresenter for the diary and the first comment page, and
 * the presenter answers through IDiaryInfoView callbacks such as showDiaryInfo and
 * showCommentList. A type of 0 on those callbacks means a refresh that replaces the list; any
 * other value means a load-more that appends. Each successful comment, like or comment like
 * reloads both the diary and the first page through onRefresh.
 */
package com.alletra.qingmei.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CommunityMsgAdapter;
import com.alletra.qingmei.adapter.ImageDirayInfoAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.CommunityDiaryInfoBean;
import com.alletra.qingmei.mvp.model.CommunityModel;
import com.alletra.qingmei.mvp.presenter.CommunityPresenter;
import com.alletra.qingmei.mvp.view.IDiaryInfoView;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.utils.UMShareUtil;
import com.alletra.qingmei.views.dialog.CommentInputDialog;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.alletra.qingmei.views.video.SampleControlVideo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 日记详情界面
 */
public class CommuniytInfoActivity extends BaseUI implements View.OnClickListener, IDiaryInfoView, OnRefreshLoadMoreListener,
        CommentInputDialog.CommentInput, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, CommunityMsgAdapter.OnNameClick {
    private ImageView iv_img;//日记图片
    private RoundedImageView iv_icon;//用户头像
    private TextView tv_name;//用户昵称
    private TextView tv_time;//发布时间
    private TextView tv_content;//日记内容
    private TextView tv_dot_sum;//点赞数量
    private TextView tv_comment_sum;//评论数量
    private ImageView iv_dot;//点赞图片
    private TextView tv_buy_name;//购买过的商品
    private TextView tv_attention;//关注按钮

    private SmartRefreshLayout refresh;
    private RecyclerView rv_img;//多个图片使用的recyclerView
    private ImageDirayInfoAdapter imageAdapter;//日记图片适配器
    private RecyclerView rv_msg;//评论recyclerview
    private CommunityMsgAdapter communityMsgAdapter;

    private CommunityPresenter communityPresenter;

    private CommentInputDialog commentInputDialog;
    private MsgDialog msgDialog;
    /**
     * top_id is the id of the comment being replied to, or -1 for a comment on the diary itself.
     * user_id is the author's id and stays -1 until showDiaryInfo has run, which the follow button
     * checks.
     */
    private int top_id = -1, user_id = -1;

    private RelativeLayout rel_video;
    private ImageView iv_play;//播放按钮
    private ImageView iv_tag;//是否购买tag图片
    private ImageView iv_img_tag;//图片拟态框，是否购买

    /**
     * Backing list of the multi-image grid. ImageDirayInfoAdapter holds this same list, so it is
     * refilled in place and the adapter notified rather than replaced.
     */
    private List<CommunityDiaryInfoBean.DataBean.PicsBean> url;
    /**
     * Backing list shared with communityMsgAdapter, cleared on refresh and appended to on
     * load-more.
     */
    private List<CommunityDiaryInfoBean.DataBean.TopplBean> comments;
    private SampleControlVideo scv_video;
    /**
     * Last diary received. It is null until showDiaryInfo runs, so click handlers that read it
     * check it first.
     */
    private CommunityDiaryInfoBean.DataBean dataInfo;

    /**
     * id is the diary id from the intent, -1 if absent, and is used by every presenter request.
     * g_id is the linked goods id, where 0 means none.
     */
    private int id, g_id;
    private String imgPath;//图片路径
    private String videoPath;//视频路径

    @Override
    protected void initView() {
        ((TextView) bindView(R.id.tv_middle)).setText("评论区");
        iv_img = bindView(R.id.iv_img);
        iv_img.setOnClickListener(this);
        iv_icon = bindView(R.id.iv_icon);
        iv_icon.setCornerRadius(40);
        iv_icon.setOnClickListener(this);
        tv_name = bindView(R.id.tv_name);
        tv_time = bindView(R.id.tv_time);
        tv_content = bindView(R.id.tv_content);
        tv_dot_sum = bindView(R.id.tv_dot_sum);
        bindView(R.id.lin_dot_sum).setOnClickListener(this);
        tv_comment_sum = bindView(R.id.tv_comment_sum);
        iv_dot = bindView(R.id.iv_dot);
        bindView(R.id.lin_comment_sum).setOnClickListener(this);
        tv_buy_name = bindView(R.id.tv_buy_name);
        tv_buy_name.setOnClickListener(this);
        tv_attention = bindView(R.id.tv_attention);
        tv_attention.setOnClickListener(this);

        refresh = bindView(R.id.refresh);
        refresh.setOnRefreshLoadMoreListener(this);

        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.iv_share).setOnClickListener(this);

        rv_img = bindView(R.id.rv_img);
        // Nested scrolling is turned off on both lists so they do not scroll on their own and
        // instead move with the surrounding layout.
        rv_img.setNestedScrollingEnabled(false);

        rv_msg = bindView(R.id.rv_msg);
        rv_msg.setNestedScrollingEnabled(false);
        rv_msg.setLayoutManager(new LinearLayoutManager(this));

        iv_play = bindView(R.id.iv_play);
        rel_video = bindView(R.id.rel_video);
        iv_img_tag = bindView(R.id.iv_img_tag);
        iv_tag = bindView(R.id.iv_tag);
        scv_video = bindView(R.id.scv_video);

    }

    @Override
    protected void initData() {
        id = getIntent().getIntExtra("id", -1);
        g_id = getIntent().getIntExtra("g_id", 0);
        url = new ArrayList<>();
        imageAdapter = new ImageDirayInfoAdapter(R.layout.item_community_image, url);
        imageAdapter.setOnItemClickListener(this);
        rv_img.setAdapter(imageAdapter);

        comments = new ArrayList<>();
        communityMsgAdapter = new CommunityMsgAdapter(R.layout.item_community_msg, comments);
        communityMsgAdapter.setOnNameClick(this);
        communityMsgAdapter.setOnItemChildClickListener(this);
        rv_msg.setAdapter(communityMsgAdapter);

        communityPresenter = new CommunityPresenter(this, new CommunityModel(), this);
        // Both requests start together. The comment request passes type 0, so its answer clears
        // the list and ends the refresh animation.
        communityPresenter.getDiaryInfo(id);
        communityPresenter.getCommentList(id, currentPage, 0);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_icon://进入用户的日记界面
                if (dataInfo == null) {
                    return;
                }
                goUserInfo(dataInfo.getUser_id());
                break;
            case R.id.iv_img://查看图片
                // imgPath is only set for a single-picture diary, so the tap is ignored for video,
                // grid or not-yet-loaded diaries.
                if (StringUtil.isEmpty(imgPath)) {
                    return;
                }
                ArrayList<String> list = new ArrayList<>();
                list.add(imgPath);
                openImage(list, 0);
                break;
            case R.id.lin_dot_sum://点赞
                communityPresenter.diaryPraise(id);
                break;
            case R.id.lin_comment_sum:
                // Resetting top_id makes the next submitted text a comment on the diary rather
                // than a reply to an earlier comment.
                top_id = -1;
                showInput();//评论输入弹窗
                break;
            case R.id.tv_buy_name://进入商品详情
                // The goods page needs both a loaded diary and a nonzero g_id from the intent;
                // otherwise the tap is ignored.
                if (dataInfo == null || g_id == 0) {
                    return;
                }
                bundle.putInt("id", g_id);
                openActivity(GoodsInfoActivity.class, bundle);
                break;
            case R.id.iv_share:
                new UMShareUtil(this, "http://download.example", getString(R.string.app_name), "", true);
                break;
            case R.id.tv_attention://进行关注或者取消关注
                // user_id is only set by showDiaryInfo, so this guard also ensures dataInfo is
                // present when attentionSuccess later reads it.
                if (user_id == -1) {
                    return;
                }
                showLoading();
                communityPresenter.attention(user_id);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    /**
     * 进入用户的日记界面
     *
     * @param user_id
     */
    private void goUserInfo(int user_id) {
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", user_id);
        // Started with request code 1 so that onActivityResult runs on return and reloads the
        // diary.
        openActivity(MyDiaryActivity.class, bundle, 1);
    }

    @Override
    public void showMsg(String msg) {
        dismissLoading();
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showMsg(String msg, int type) {
        dismissLoading();
        // Type 0 marks a failed refresh. Any other type marks a failed load-more, whose page
        // number is stepped back so the next load-more asks for the same page again.
        if (type == 0) {
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
            currentPage--;
        }
        ToastUtil.showToast(this, msg);
    }

    @Override
    public void showDiaryInfo(CommunityDiaryInfoBean.DataBean data) {
        dismissLoading();
        dataInfo = data;

        // Tells the grid adapter whether the diary has a goods name, the same condition that shows
        // the tag overlays on single media.
        imageAdapter.setTag(!StringUtil.isEmpty(data.getGoods_name()));
        user_id = data.getUser_id();
        tv_attention.setText(data.getIs_gz() ? "已关注" : "关注");
        tv_attention.setTextColor(ColorUtil.getResourceColor(this, data.getIs_gz() ? R.color.white : R.color.text_cyan));
        tv_attention.setBackgroundResource(data.getIs_gz() ? R.drawable.circle_cyan_big : R.drawable.wire_cyan_bg);
        // The follow button is hidden when the logged-in user is the diary's author.
        tv_attention.setVisibility(UserManager.getInstance().getUserInfo().getUser_id() == data.getUser_id() ? View.GONE : View.VISIBLE);
        Glide.with(this).load(ImgPathUtil.getFullUrl(data.getAvatar())).into(iv_icon);
        tv_name.setText(data.getName());
        tv_time.setText(StringUtil.getDateToString(data.getCreate_at()));
        tv_content.setText(data.getContent());
        tv_content.setVisibility(StringUtil.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
        iv_dot.setImageResource(data.getIs_dz() ? R.mipmap.iv_communit_dot_cyan : R.mipmap.iv_communit_dot);
        tv_dot_sum.setText(String.valueOf(data.getPraise_num()));
        tv_comment_sum.setText(String.valueOf(data.getEvaluate_num()));
        if (!StringUtil.isEmpty(data.getGoods_name())) {
            tv_buy_name.setText("所购项目:" + data.getGoods_name());
        }
        // The media area is chosen from the picture list. With none, the grid is hidden. With one
        // entry whose path looks like a video, the player is shown. With one other non-empty
        // entry, the single image is shown. With more than one, the grid is filled. A single entry
        // with an empty path matches none of these branches.
        if (data.getPics() == null || data.getPics().size() == 0) {
            rv_img.setVisibility(View.GONE);
        } else if (data.getPics().size() == 1 && !StringUtil.isEmpty(data.getPics().get(0).getPic()) && (data.getPics().get(0).getPic().contains(getString(R.string.video_tag))
                || data.getPics().get(0).getPic().contains(".MP4") || data.getPics().get(0).getPic().contains(".MOV")
                || data.getPics().get(0).getPic().contains(".mov"))) {
            // Reached when the one path contains the video_tag string resource, .MP4, .MOV or
            // .mov. The check is case sensitive, so only those spellings count.
            rv_img.setVisibility(View.GONE);
            iv_img.setVisibility(View.GONE);
            rel_video.setVisibility(View.VISIBLE);
            videoPath = data.getPics().get(0).getPic();
            //根据视频大小类型计算view的大小
            CommunityDiaryInfoBean.DataBean.PicsBean model = data.getPics().get(0);

            int imgHeight = model.getHeight();
            int imgWidth = model.getWidth();
            // Sizing is skipped when either stored dimension is 0, which also avoids the divisions
            // below; the player then keeps its layout size.
            if (imgHeight != 0 && imgWidth != 0) {
                // The box is 60% of the screen width less 30dp. If that subtraction gives 1000px,
                // maxWidth is 600. A 1200 wide by 800 high video (area 960000, above 360000)
                // becomes 600 by 400. A 1000 by 1500 one becomes 400 by 600, a large square one
                // becomes 600 by 600, and one with area at most 360000 keeps its own size.
                int maxWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(30, this);
                maxWidth = (int) (maxWidth * 0.6);
                if ((imgHeight * imgWidth) <= maxWidth * maxWidth) {

                } else if (imgHeight >= imgWidth) {
                    if (imgHeight > imgWidth) {
                        // Both values are computed from the model's original dimensions with
                        // integer division, so overwriting imgHeight next does not affect this
                        // result.
                        imgWidth = maxWidth * model.getWidth() / model.getHeight();
                        imgHeight = maxWidth;

                    } else {
                        imgHeight = maxWidth;
                        imgWidth = maxWidth;
                    }
                } else {
                    imgWidth = maxWidth;
                    imgHeight = maxWidth * model.getHeight() / model.getWidth();
                }


                ViewGroup.LayoutParams videoLayoutParams = scv_video.getLayoutParams();
                videoLayoutParams.height = imgHeight;
                videoLayoutParams.width = imgWidth;
                scv_video.setLayoutParams(videoLayoutParams);
                // iv_play gets the same params object, so the overlay matches the player's size.
                iv_play.setLayoutParams(videoLayoutParams);
            }

            iv_tag.setVisibility(StringUtil.isEmpty(data.getGoods_name()) ? View.GONE : View.VISIBLE);

            // Touch gestures are off. Playback loops, caches while playing, starts once prepared
            // and is tagged with this activity's class name. The title, back and fullscreen
            // controls are hidden just below.
            GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
            gsyVideoOption.setIsTouchWiget(false)
                    .setUrl(ImgPathUtil.getFullUrl(model.getPic()))
                    .setCacheWithPlay(true)
                    .setPlayTag(this.getLocalClassName())
                    .setShowFullAnimation(true)
                    .setNeedShowWifiTip(false)
                    .setStartAfterPrepared(true)
                    .setShowPauseCover(false)
                    .setDismissControlTime(10)
                    .setLooping(true)
                    .build(scv_video);
            scv_video.getTitleTextView().setVisibility(View.GONE);
            scv_video.getBackButton().setVisibility(View.GONE);
            scv_video.getFullscreenButton().setVisibility(View.GONE);
            // Simulating a start-button tap begins playback as soon as the diary is shown.
            scv_video.getStartButton().performClick();

            iv_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scv_video.noSilence();
                    // noSilence is called before the player opens in a full-screen window.
                    // onBackPressed leaves that window first through backFromWindowFull.
                    scv_video.startWindowFullscreen(CommuniytInfoActivity.this, false, true);
                }
            });


        } else if (data.getPics().size() == 1 && !StringUtil.isEmpty(data.getPics().get(0).getPic())) {//单张图片

            // Stored so the iv_img click can open this one picture in ImageActivity.
            imgPath = data.getPics().get(0).getPic();
            rv_img.setVisibility(View.GONE);
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(this).load(ImgPathUtil.getFullUrl(data.getPics().get(0).getPic())).into(iv_img);

            CommunityDiaryInfoBean.DataBean.PicsBean model = data.getPics().get(0);

            int imgHeight = model.getHeight();
            int imgWidth = model.getWidth();
            // Without both dimensions the method returns here, leaving iv_img at its layout size
            // and iv_img_tag at its current visibility.
            if (imgHeight == 0 || imgWidth == 0) {
                return;
            }
            int maxWidth = ScreenUtil.getScreenWidth(this) - ScreenUtil.dp2px(30, this);
            maxWidth = (int) (maxWidth * 0.6);
            // Same sizing rule as the video branch, applied to iv_img's layout params.
            if ((imgHeight * imgWidth) <= maxWidth * maxWidth) {

            } else if (imgHeight >= imgWidth) {
                if (imgHeight > imgWidth) {
                    imgWidth = maxWidth * model.getWidth() / model.getHeight();
                    imgHeight = maxWidth;
                } else {
                    imgHeight = maxWidth;
                    imgWidth = maxWidth;
                }
            } else {
                imgWidth = maxWidth;
                imgHeight = maxWidth * model.getHeight() / model.getWidth();
            }


            ViewGroup.LayoutParams layoutParams = iv_img.getLayoutParams();
            layoutParams.height = imgHeight;
            layoutParams.width = imgWidth;
            iv_img.setLayoutParams(layoutParams);

            iv_img_tag.setVisibility(StringUtil.isEmpty(data.getGoods_name()) ? View.GONE : View.VISIBLE);
        } else if (data.getPics().size() > 1) {
            iv_img.setVisibility(View.GONE);
            url.clear();
            url.addAll(data.getPics());
            // Exactly four images use a 2 by 2 grid. Any other count of two or more uses 3
            // columns, so 5 images fill one row of 3 and one of 2.
            rv_img.setLayoutManager(new GridLayoutManager(this, url.size() == 4 ? 2 : 3));
            imageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCommentList(List<CommunityDiaryInfoBean.DataBean.TopplBean> data, int type) {
        dismissLoading();
        // On type 0 the old comments are dropped; otherwise the new page is added after them.
        if (type == 0) {
            comments.clear();
            refresh.finishRefresh();
        } else {
            refresh.finishLoadMore();
        }
        // data is appended in both cases, so after a refresh the list holds only the page just
        // received.
        comments.addAll(data);
        communityMsgAdapter.notifyDataSetChanged();
    }

    @Override
    public void commentSuccess(int type, int integral) {
        // onRefresh reloads the diary as well, so the header's comment count is updated along with
        // the list.
        onRefresh(refresh);

        if (integral > 0) {

            // One MsgDialog is created lazily and reused by the comment, like and follow
            // callbacks.
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + integral + "积分");
            msgDialog.show();
        }

    }

    @Override
    public void praiseSuccess(int type, int integral) {
        onRefresh(refresh);
        // Unlike commentSuccess, the points dialog here also needs a positive type.
        if (type > 0 && integral > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + integral + "积分");
            msgDialog.show();
        }
    }

    @Override
    public void commentPraiseSuccess() {
        onRefresh(refresh);
    }

    @Override
    public void attentionSuccess(int type, int integral) {
        Intent intent = new Intent();
        // The result carries the follow flag from dataInfo as held before the reload below,
        // returned to the caller with RESULT_OK.
        intent.putExtra("isGz", dataInfo.getIs_gz());
        setResult(RESULT_OK, intent);
        // Reloading the diary redraws the follow button from the newly returned is_gz value.
        communityPresenter.getDiaryInfo(id);


        if (type > 0 && integral > 0) {
            if (msgDialog == null) {
                msgDialog = new MsgDialog(this);
            }
            msgDialog.setOneBtn();
            msgDialog.setHint("获得" + integral + "积分");
            msgDialog.show();
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request. showMsg with a nonzero type undoes this if
        // loading fails.
        currentPage++;
        communityPresenter.getCommentList(id, currentPage, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets paging to the first page and reloads the diary header, since a like or comment
        // changes its counts.
        currentPage = 1;
        communityPresenter.getCommentList(id, currentPage, 0);
        communityPresenter.getDiaryInfo(id);
    }

    /**
     * 评论输入框弹窗
     */
    private void showInput() {
        if (commentInputDialog == null) {
            commentInputDialog = new CommentInputDialog(this);
        }
        // The listener is set on each show, so submitted text always reaches commentInput here.
        commentInputDialog.setCommentInput(this);
        commentInputDialog.show();
    }

    @Override
    public void commentInput(String message) {
        closeInputMethod();
        showLoading();
        // top_id is sent and then cleared, so a reply target chosen from a comment applies to one
        // submission only.
        communityPresenter.issueComment(message, id, top_id);
        top_id = -1;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes comments, the same list the comment adapter shows.
        CommunityDiaryInfoBean.DataBean.TopplBean comment = comments.get(position);
        switch (view.getId()) {
            case R.id.iv_icon:
            case R.id.tv_name:
                //进入个人日记页面
                goUserInfo(comment.getUser_id());
                break;
            case R.id.tv_comment_sum:
                // Replying stores the comment's uce_id as top_id before opening the input, and
                // commentInput sends it with the text.
                top_id = comment.getUce_id();
                showInput();//评论输入弹窗
                break;
            case R.id.tv_dot_sum:
                communityPresenter.commentPraise(comment.getUce_id());
                break;
        }
    }

    @Override
    public void onNameClick(int repeatPosition, int position) {
        // repeatPosition picks the top-level comment in comments, and position picks the entry in
        // its getEjpl list whose name was tapped.
        goUserInfo(comments.get(repeatPosition).getEjpl().get(position).getUser_id());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only item taps from the image grid open the viewer. The whole list of picture paths is
        // passed along with the tapped index.
        if (imageAdapter == adapter) {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < url.size(); i++) {
                list.add(url.get(i).getPic());
            }
            openImage(list, position);
        }
    }

    /**
     * The viewer gets the selected path as tag, the full list as listpath, and fromType 1;
     * position must be a valid index into list.
     */
    private void openImage(ArrayList<String> list, int position) {
        Intent i = new Intent(this, ImageActivity.class);
        i.putExtra("tag", list.get(position));
        i.putStringArrayListExtra("listpath", list);
        i.putExtra("fromType", 1);
        startActivity(i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every returning activity and reloads the diary so changes made elsewhere show.
        // It then hands the result to UMShareAPI so share callbacks are delivered.
        communityPresenter.getDiaryInfo(id);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_communiyt_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GSYVideoManager follows the activity lifecycle: paused in onPause, resumed in onResume
        // and released here.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onBackPressed() {
        // If the player is in its full-screen window, back closes that window and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
