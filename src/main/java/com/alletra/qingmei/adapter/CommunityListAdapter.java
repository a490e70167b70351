/*
 * Binds each community post row: follow button, like icon, avatar, name, text, time, purchased
 * item and counts, plus a media area that shows either one muted looping video, one sized image,
 * or a grid of images. The host sets the listeners and the isDelete and isPlay flags, and convert
 * reads them again on every bind. Child views are registered through addOnClickListener, so taps
 * on them reach the host's item child click listener. Image grid taps and fullscreen requests go
 * instead through the two nested interfaces, each with a row position.
 */
package com.alletra.qingmei.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alletra.qingmei.R;
import com.alletra.qingmei.bean.CommunityListBean;
import com.alletra.qingmei.user.UserManager;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.MediaUtils;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.views.roundimageview.RoundedImageView;
import com.alletra.qingmei.views.video.SampleControlVideo;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.List;

public class CommunityListAdapter extends BaseQuickAdapter<CommunityListBean.DataBean, BaseViewHolder> {

    public CommunityListAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    /**
     * Called from the image grid's item click with a header-adjusted row index and the tapped
     * image's index.
     */
    private OnImageClickListener onImageClickListener;
    /**
     * When true, the delete icon appears, but only on rows whose author is the logged-in user.
     */
    private boolean isDelete;//是否可以删除
    /**
     * When true, each bound video row clicks its own start button, so playback begins as soon as
     * the row is bound.
     */
    private boolean isPlay;//视频是否自动播放
    private VideoFull videoFull;

    /**
     * getSimpleName of BaseQuickAdapter, not of this class. Every video player in this list gets
     * this same play tag, told apart only by layout position.
     */
    public static final String TAG = BaseQuickAdapter.class.getSimpleName();

    //点击图片
    public interface OnImageClickListener {
        /**
         * position is the row's layout position minus header count, so it indexes the data list.
         * pos is the index inside that row's picture list.
         */
        void imageClick(int position, int pos);
    }

    //视频全屏播放
    public interface VideoFull {
        /**
         * Receives the raw layout position, with no header adjustment, unlike imageClick.
         */
        void onFull(int position);
    }

    public void setVideoFull(VideoFull videoFull) {
        this.videoFull = videoFull;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void isDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void isPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CommunityListBean.DataBean item) {
        // Text, text colour and background all switch on the same follow flag, so a recycled
        // holder never keeps the previous row's look.
        helper.setText(R.id.tv_attention, item.getIs_gz() ? "已关注" : "关注");//是否关注
        helper.setTextColor(R.id.tv_attention, item.getIs_gz() ? ColorUtil.getResourceColor(mContext, R.color.white)
                : ColorUtil.getResourceColor(mContext, R.color.text_cyan));
        helper.setBackgroundRes(R.id.tv_attention, item.getIs_gz() ? R.drawable.circle_cyan_big : R.drawable.wire_cyan_bg);
        // Shown only for a logged-in user viewing someone else's post. Short-circuit evaluation
        // means getUserInfo() is only reached after isLogin() is true.
        helper.setGone(R.id.tv_attention, UserManager.getInstance().isLogin() && item.getUser_id() != UserManager.getInstance().getUserInfo().getUser_id());//关注
        helper.setImageResource(R.id.iv_dot, item.getIs_dz() ? R.mipmap.iv_communit_dot_cyan : R.mipmap.iv_communit_dot);//是否点赞
        RoundedImageView riv = helper.getView(R.id.iv_icon);
        riv.setCornerRadius(40);
        Glide.with(mContext)
                .load(ImgPathUtil.getFullUrl(item.getAvatar()))
                .into(riv);//头像
        helper.setText(R.id.tv_name, item.getName());//名字
        final TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getContent());
        tv_content.setVisibility(StringUtil.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        // The line count is only known after layout, so it is read in the first pre-draw pass. The
        // listener then removes itself so it runs once. A new listener is added on every bind
        // because holders are reused. The "all" link appears only above 3 lines.
        tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //只检查一次行数
                tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                int lineCount = tv_content.getLineCount();
                helper.setGone(R.id.tv_content_all, lineCount > 3 );//3行
                return true;
            }
        });
        helper.setText(R.id.tv_time, StringUtil.getDateToString(item.getCreate_at()));//时间
        // The label text is only set when a goods name exists. The next line hides the view
        // otherwise, so a stale label from a recycled row is never visible.
        if (!StringUtil.isEmpty(item.getGoods_name()))
            helper.setText(R.id.tv_buy_name, "所购项目:" + item.getGoods_name());//所购项目
        helper.setGone(R.id.tv_buy_name, !StringUtil.isEmpty(item.getGoods_name()));//所购项目
        // Counts above 999 are capped for display, for example 1200 becomes "999+" while 999 stays
        // "999".
        helper.setText(R.id.tv_comment_sum, item.getEvaluate_num() > 999 ? "999+" : String.valueOf(item.getEvaluate_num()));//评论总数
        helper.setText(R.id.tv_dot_sum, item.getPraise_num() > 999 ? "999+" : String.valueOf(item.getPraise_num()));//点赞总数
        RecyclerView recyclerView = helper.getView(R.id.rv_img);
        // Video container and image tag are hidden first, so a recycled holder starts clean before
        // one media branch below turns its own views back on.
        helper.setGone(R.id.rel_video,false);
        RoundedImageView imageView1 = helper.getView(R.id.iv_img);
        helper.setGone(R.id.iv_img_tag,false);
        if (item.getPics() == null || item.getPics().size() <= 0) {
            imageView1.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            List<CommunityListBean.DataBean.PicsBean> picBs = item.getPics();
            // A single entry counts as video when its path contains the video_tag string or one of
            // the exact substrings ".MP4", ".MOV" or ".mov". Matching is case-sensitive.
            if (picBs.size() == 1 && !StringUtil.isEmpty(picBs.get(0).getPic()) && (picBs.get(0).getPic().contains(mContext.getString(R.string.video_tag))
                    || picBs.get(0).getPic().contains(".MP4") || picBs.get(0).getPic().contains(".MOV") || picBs.get(0).getPic().contains(".mov"))) {//视频
                helper.setGone(R.id.rel_video,true);
                recyclerView.setVisibility(View.GONE);
                imageView1.setVisibility(View.GONE);
                helper.setGone(R.id.iv_tag,!StringUtil.isEmpty(item.getGoods_name()));
                final SampleControlVideo scv_video = helper.getView(R.id.scv_video);
                // Rows start muted. Sound is only turned on from the play overlay's click handler.
                scv_video.silence();
                final CommunityListBean.DataBean.PicsBean picsBean = picBs.get(0);
                int height = picsBean.getHeight();
                int width = picsBean.getWidth();
                int margin = ScreenUtil.dp2px(30, mContext);
                // The longest allowed side is 60% of the screen width less 30dp. For example, on a
                // 1080 px screen with 30dp = 90 px: 0.6 × 990 = 594.
                int standardImageSize = (int) (0.6 * (ScreenUtil.getScreenWidth(mContext) - margin));
                // A zero size falls back to a square of the longest allowed side.
                if (height == 0 || width == 0) height = width = standardImageSize;

                // Only media whose area exceeds the square are scaled, keeping aspect ratio with
                // integer division. A 1920×1080 landscape becomes 594 wide and 1080*594/1920 = 334
                // high. Smaller media keep their own pixel size.
                if (height * width > standardImageSize * standardImageSize) {
                    if (height < width) {//横屏
                        height = picsBean.getHeight() * standardImageSize / picsBean.getWidth();
                        width = standardImageSize;
                    } else if (height > width) {//竖屏
                        height = standardImageSize;
                        width = picsBean.getWidth() * standardImageSize / picsBean.getHeight();
                    } else {//方形
                        height = standardImageSize;
                        width = standardImageSize;
                    }
                }
                // The same LayoutParams object is given to both the player and the play overlay,
                // so the overlay covers exactly the video area.
                ViewGroup.LayoutParams params1 = scv_video.getLayoutParams();
                params1.height = height;
                params1.width = width;
                scv_video.setLayoutParams(params1);
                ImageView iv_play = helper.getView(R.id.iv_play);
                iv_play.setLayoutParams(params1);
                iv_play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In the state the existing comment marks as playing, the in-list player
                        // unmutes and goes fullscreen itself. In any other state the host is asked
                        // through videoFull.
                        if (scv_video.getCurrentState() == 2) {//正在播放
                            //打开声音
                            scv_video.noSilence();
                            //由于是在list里面，所以进入全屏的时候需要传递当前列表的播放器，进行同步进度
                            scv_video.startWindowFullscreen(mContext, false, true);
                        } else {
                            if (videoFull != null) {
                                videoFull.onFull(helper.getLayoutPosition());
                            }
                        }
                    }
                });
                ImageView imageView = new ImageView(mContext);
                imageView.setBackgroundResource(R.color.white);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (imageView.getParent() != null)
                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                // The frame bitmap is delivered through the callback and set on the freshly
                // created thumbnail view passed to the builder below.
                MediaUtils.getImageForVideo(ImgPathUtil.getFullUrl(picsBean.getPic()), new MediaUtils.OnLoadVideoImageListener() {
                    @Override
                    public void onLoadImage(Bitmap bitmap) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                // Touch gestures and the Wi-Fi tip are off. Playback caches while playing, loops,
                // and starts once prepared. The play tag and layout position mark which list item
                // this player belongs to.
                new GSYVideoOptionBuilder()
                        .setIsTouchWiget(false)
                        .setThumbImageView(imageView)
                        .setUrl(ImgPathUtil.getFullUrl(picsBean.getPic()))
                        .setCacheWithPlay(true)
                        .setNeedShowWifiTip(false)
                        .setReleaseWhenLossAudio(false)
                        .setPlayTag(TAG)
                        .setPlayPosition(helper.getLayoutPosition())
                        .setShowFullAnimation(true)
                        .setNeedLockFull(false)
                        .setStartAfterPrepared(true)//准备好后自动播放
                        .setShowPauseCover(false)
                        .setDismissControlTime(10)
                        .setLooping(true)
                        .build(scv_video);
                // Title, back and fullscreen controls are hidden; fullscreen is reached only
                // through the iv_play overlay.
                scv_video.getTitleTextView().setVisibility(View.GONE);
                scv_video.getBackButton().setVisibility(View.GONE);
                scv_video.getFullscreenButton().setVisibility(View.GONE);
                if (isPlay) scv_video.getStartButton().performClick();
            } else if (picBs.size() == 1) {//1个
                // An empty path hides the image, but the sizing and Glide load below still run.
                imageView1.setVisibility(StringUtil.isEmpty(picBs.get(0).getPic())?View.GONE:View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                final CommunityListBean.DataBean.PicsBean picsBean = picBs.get(0);
                int height = picsBean.getHeight();
                int width = picsBean.getWidth();
                int margin = ScreenUtil.dp2px(30, mContext);
                int standardImageSize = (int) (0.6 * (ScreenUtil.getScreenWidth(mContext) - margin));
                // Same sizing rule as the video branch. A 1000-wide, 2000-high portrait picture
                // becomes 1000*594/2000 = 297 wide and 594 high.
                if (height == 0 || width == 0) height = width = standardImageSize;
                if (height * width > standardImageSize * standardImageSize) {
                    if (height < width) {//横屏
                        height = picsBean.getHeight() * standardImageSize / picsBean.getWidth();
                        width = standardImageSize;
                    } else if (height > width) {//竖屏
                        width = picsBean.getWidth() * standardImageSize / picsBean.getHeight();
                        height = standardImageSize;
                    } else {//方形
                        width = height = standardImageSize;
                    }
                }
                ViewGroup.LayoutParams params = imageView1.getLayoutParams();
                params.height = height;
                params.width = width;
                imageView1.setLayoutParams(params);
                Glide.with(mContext)
                        .load(ImgPathUtil.getFullUrl(picBs.get(0).getPic()))
                        .into(imageView1);
                // The tag badge needs both a non-empty picture path and a goods name.
                helper.setGone(R.id.iv_img_tag,!StringUtil.isEmpty(picBs.get(0).getPic())&&!StringUtil.isEmpty(item.getGoods_name()));
            } else if (picBs.size() > 1) {//大于1
                imageView1.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setNestedScrollingEnabled(false);
                // Exactly four pictures give a 2-column (2×2) grid. Any other count above one uses
                // 3 columns.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, picBs.size() == 4 ? 2 : 3));
                // A new child adapter is built on every bind. setTag passes whether this post has
                // a goods name.
                ImageDirayAdapter imageDirayAdapter = new ImageDirayAdapter(R.layout.item_community_image, picBs);
                imageDirayAdapter.setTag(!StringUtil.isEmpty(item.getGoods_name()));
                imageDirayAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onImageClickListener != null)
                            onImageClickListener.imageClick(helper.getLayoutPosition() - getHeaderLayoutCount(), position);
                    }
                });
                recyclerView.setAdapter(imageDirayAdapter);
            }
        }
        // This check also needs the isDelete flag, on top of login and authorship.
        helper.setGone(R.id.iv_del,//删除
                isDelete && UserManager.getInstance().isLogin() && item.getUser_id() ==
                        UserManager.getInstance().getUserInfo().getUser_id());//是否留言者自己

        // These ids are only registered here; the host's item child click listener decides what
        // each one does.
        helper.addOnClickListener(R.id.tv_attention);//关注
        helper.addOnClickListener(R.id.lin_dot);//点赞
        helper.addOnClickListener(R.id.iv_share);//分享
        helper.addOnClickListener(R.id.iv_del);//删除
        helper.addOnClickListener(R.id.iv_icon);//头像
        helper.addOnClickListener(R.id.tv_buy_name);//所购项目
        helper.addOnClickListener(R.id.iv_img);
        helper.addOnClickListener(R.id.rel_video);
    }
}
