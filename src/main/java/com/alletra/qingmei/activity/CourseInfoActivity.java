/*
 * Drives a course screen: initData requests the course detail and its chapter list through
 * PersonPresenter, which answers through showInfo and showChapter. Each chapter load sets that
 * chapter's bought state and preview limit in initVideo, then rebuilds the GSY player in
 * showVideo, whose progress listener stops unbought playback at the limit. Buying collects the
 * selected chapter ids and lets PayTypeDialog pick a pay type. buyCourse then routes the server
 * reply to WeChat, to Alipay or to a direct reload. Each success path ends in
 * personPresenter.getChapter(id), which refreshes the list and reselects the first chapter when
 * the list is not empty.
 */
package com.alletra.qingmei.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alletra.qingmei.R;
import com.alletra.qingmei.adapter.CourseChapterAdapter;
import com.alletra.qingmei.adapter.CourseInfoAdapter;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.bean.ChapterBean;
import com.alletra.qingmei.bean.CourseInfoBean;
import com.alletra.qingmei.bean.MessageEvent;
import com.alletra.qingmei.bean.PayBean;
import com.alletra.qingmei.bean.PayResult;
import com.alletra.qingmei.bean.PayTypeBean;
import com.alletra.qingmei.mvp.model.PersonModel;
import com.alletra.qingmei.mvp.presenter.PersonPresenter;
import com.alletra.qingmei.mvp.view.ICourseInfoView;
import com.alletra.qingmei.utils.ColorUtil;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.utils.ScreenUtil;
import com.alletra.qingmei.utils.StringUtil;
import com.alletra.qingmei.utils.ToastUtil;
import com.alletra.qingmei.views.dialog.MsgDialog;
import com.alletra.qingmei.views.dialog.PayTypeDialog;
import com.alletra.qingmei.views.video.SampleControlVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one course's chapters and detail images, and plays the selected chapter's video. Unbought
 * chapters can be previewed up to a limit. Chapters are bought with WeChat Pay, Alipay or the balance, and
 * after a successful purchase the chapter list is reloaded so each chapter's bought state is
 * refreshed.
 */
public class CourseInfoActivity extends BaseUI implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener, ICourseInfoView, PayTypeDialog.ItemClick,
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Stored as the message's what field; handleMessage does not read it.
     */
    private static final int SDK_PAY_FLAG = 1;
    private TextView tv_buy;
    private TextView tv_list;
    private TextView tv_info;
    private RecyclerView rv_chapter;
    private RecyclerView rv_info;
    private SampleControlVideo scv_video;
    private ImageView iv_video_bg;
    private ImageView iv_start;
    private View indicator;
    private TextView tv_right;
    private TextView tv_time;
    private SeekBar seekBar;

    private CourseChapterAdapter courseChapterAdapter;
    /**
     * Shared with courseChapterAdapter; showChapter refills it in place, and each selection or
     * edit change mutates its items and then notifies the adapter.
     */
    private List<ChapterBean.DataBean> chapters;
    private PayTypeDialog payTypeDialog;
    private MsgDialog msgDialog;
    private PersonPresenter personPresenter;
    /**
     * Course id from the launching intent, sent with every chapter and purchase request.
     */
    private int id;
    private PayTypeBean payType;
    /**
     * Comma-joined ci_id values built by the tv_buy click and reused when a pay type is picked.
     */
    private String ids;
    /**
     * 1 means the chapter may play in full: it comes from the chapter data, or is forced to 1 for
     * a zero price.
     */
    private int has_buy;
    /**
     * Preview cut-off as a percent of playback progress; 100 means no cut-off.
     */
    private int videoProgress = 100;
    /**
     * Playback start in milliseconds, passed to setSeekOnStart.
     */
    private int currentPosition;
    private String videoImg;
    private String videoUrl;
    /**
     * This becomes false once the preview limit is reached. After that, taps on iv_start are
     * ignored until a chapter is loaded again.
     */
    private boolean isPlay = true;
    /**
     * Chooses the iv_start icon: true shows the stop tag, false the play tag.
     */
    private boolean isStop = false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is the result map from payV2 in zfbPay.
            PayResult payResult = new PayResult((Map<String, String>) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResult();// 同步返回需要验证的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                ToastUtil.showToast(CourseInfoActivity.this,"支付成功");
                // This showLoading pairs with the dismissLoading in showChapter; the reload
                // refreshes each chapter's has_buy.
                showLoading();
                personPresenter.getChapter(id);
            } else {
                ToastUtil.showToast(CourseInfoActivity.this,"支付失败");
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            // Treats the bar as a percent: a 200000 ms video at progress 25 gives 50000 ms, and
            // tv_time gets 50 seconds.
            currentPosition = scv_video.getDuration()*progress/100;
            tv_time.setText(StringUtil.toTime(currentPosition/1000));
            // Rebuilds the player so setSeekOnStart begins at the new position; the start click
            // then begins playback, and the icon is switched to match.
            showVideo(videoImg,videoUrl,currentPosition);
            scv_video.getStartButton().performClick();
            isStop = true;
            iv_start.setImageResource(R.mipmap.iv_video_stop_tag);
        }
    };
    /**
     * Request code that is excluded from the chapter reload in onActivityResult.
     */
    private final int VIDEO_TAG = 222;

    @Override
    protected void initView() {
        RelativeLayout rel_video = bindView(R.id.rel_video);
        ViewGroup.LayoutParams layoutParams = rel_video.getLayoutParams();
        int width = ScreenUtil.getScreenWidth(this);
        // Keeps the video area 16:9: a 1080 px wide screen gives 1080*9/16 = 607 px after integer
        // division.
        layoutParams.height = width * 9 / 16;
        rel_video.setLayoutParams(layoutParams);

        tv_right = bindView(R.id.tv_right);
        // The label text doubles as the mode flag that onClick reads, so both strings must match
        // the ones compared there.
        tv_right.setText("课程多选");
        tv_right.setVisibility(View.GONE);
        tv_right.setOnClickListener(this);
        TextView tv_middle = bindView(R.id.tv_middle);
        tv_middle.setText("课程详情");

        scv_video = bindView(R.id.scv_video);
        scv_video.isSilence(false);
        scv_video.getTitleTextView().setVisibility(View.GONE);
        scv_video.getBackButton().setVisibility(View.GONE);

        iv_video_bg = bindView(R.id.iv_video_bg);
        iv_video_bg.setOnClickListener(this);

        iv_start = bindView(R.id.iv_start);
        iv_start.setOnClickListener(this);

        tv_time = bindView(R.id.tv_time);

        rv_chapter = bindView(R.id.rv_chapter);
        rv_chapter.setNestedScrollingEnabled(false);
        rv_chapter.setLayoutManager(new LinearLayoutManager(this));

        rv_info = bindView(R.id.rv_info);
        rv_info.setNestedScrollingEnabled(false);
        rv_info.setLayoutManager(new LinearLayoutManager(this));

        tv_list = bindView(R.id.tv_list);
        tv_list.getPaint().setFakeBoldText(true);
        tv_info = bindView(R.id.tv_info);
        tv_list.setOnClickListener(this);
        tv_info.setOnClickListener(this);

        tv_buy = bindView(R.id.tv_buy);
        tv_buy.setOnClickListener(this);

        indicator = bindView(R.id.indicator);

        seekBar = bindView(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        bindView(R.id.ib_back).setOnClickListener(this);
        bindView(R.id.iv_big).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the intent carries no id.
        id = getIntent().getIntExtra("id",0);
        chapters = new ArrayList<>();
        courseChapterAdapter = new CourseChapterAdapter(R.layout.item_course_chapter,chapters);
        courseChapterAdapter.setOnItemClickListener(this);
        courseChapterAdapter.setOnItemChildClickListener(this);
        rv_chapter.setAdapter(courseChapterAdapter);

        personPresenter = new PersonPresenter(this,this,new PersonModel());
        // Two independent requests; their replies arrive through showInfo and showChapter in
        // either order.
        personPresenter.getCourseInfo(id);
        personPresenter.getChapter(id);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_course_info;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared GSY player along with the activity; onResume resumes it.
        GSYVideoManager.onPause();
        scv_video.silence();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_back:
                finish();
                break;
            case R.id.iv_video_bg://购买
                // Created lazily and reused; the progress listener shows the same prompt.
                if (msgDialog == null){
                    msgDialog = new MsgDialog(this);
                }
                msgDialog.setHint("请购买课程");
                msgDialog.setOneBtn();
                msgDialog.show();
                break;
            case R.id.iv_big:
                // There is nothing to enlarge until initVideo has set a URL.
                if (StringUtil.isEmpty(videoUrl)){
                    return;
                }
                scv_video.startWindowFullscreen(this,false,true);
                break;
            case R.id.iv_start:
                // isPlay is cleared at the preview cut-off, so the player cannot be restarted past
                // it from here.
                if (StringUtil.isEmpty(videoUrl) || !isPlay){
                    return;
                }
                scv_video.noSilence();
                scv_video.getStartButton().performClick();
                // isStop tracks the toggle only for the icon; it is not read back from the player.
                isStop = !isStop;
                iv_start.setImageResource(isStop ? R.mipmap.iv_video_stop_tag : R.mipmap.iv_video_play_tag);
                break;
            case R.id.tv_buy:
                ids = "";
                // Joins the ids of all selected chapters; for example, selected ci_id 3 then 7
                // yields "3,7".
                for (int i=0; i<chapters.size(); i++){
                    ChapterBean.DataBean dataBean = chapters.get(i);
                    if (dataBean.isSel()){
                        ids = StringUtil.isEmpty(ids) ? dataBean.getCi_id()+"" : ids+","+dataBean.getCi_id();
                    }
                }
                // With no selection there is no dialog and no request.
                if (StringUtil.isEmpty(ids)){
                    ToastUtil.showToast(this,"请选择需要购买的章节");
                    return;
                }
                showBuyDialog();
                break;
            case R.id.tv_right:
                String text = tv_right.getText().toString();
                // True when entering multi-select; the label flips, and every chapter's edit flag
                // follows.
                boolean isEdit = text.equals("课程多选");
                tv_right.setText(isEdit ? "取消多选" : "课程多选");
                isEdit(isEdit);
                break;
            case R.id.tv_list:
                tv_list.setTextColor(ColorUtil.getResourceColor(this,R.color.black));
                tv_list.getPaint().setFakeBoldText(true);
                tv_info.getPaint().setFakeBoldText(false);
                tv_info.setTextColor(ColorUtil.getResourceColor(this,R.color.text_light_gray));
                rv_chapter.setVisibility(View.VISIBLE);
                rv_info.setVisibility(View.GONE);
                startAnimator(tv_list);
                break;
            case R.id.tv_info:
                tv_list.setTextColor(ColorUtil.getResourceColor(this,R.color.text_light_gray));
                tv_info.setTextColor(ColorUtil.getResourceColor(this,R.color.black));
                tv_list.getPaint().setFakeBoldText(false);
                tv_info.getPaint().setFakeBoldText(true);
                rv_chapter.setVisibility(View.GONE);
                rv_info.setVisibility(View.VISIBLE);
                startAnimator(tv_info);
                break;
        }
    }

    //底部动画
    private void startAnimator(TextView textView) {
        // The animator is built only when the delayed runnable runs, so positions and widths are
        // read at that moment, not at click time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                buildIndicatorAnimatorTowards(textView).start();
            }
        }, 17L);
    }

    private AnimatorSet buildIndicatorAnimatorTowards(TextView targetTab) {
        // 位移动画
        ObjectAnimator animatorTranslateX = ObjectAnimator.ofFloat(this.indicator, View.X,
                indicator.getX(), targetTab.getX());
        // 宽度改变动画
        ViewGroup.LayoutParams params = indicator.getLayoutParams();
        // Animates from the indicator's current layout width to the tab's measured width; each
        // frame writes the same params object back, which requests a new layout.
        ValueAnimator animatorWidth = ValueAnimator.ofInt(params.width, targetTab.getMeasuredWidth());
        animatorWidth.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.width = (int) animation.getAnimatedValue();
                indicator.setLayoutParams(params);
            }
        });
        // 组合动画
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.playTogether(animatorTranslateX, animatorWidth);
        return animatorSet;
    }

    /**
     * Sets the edit flag on all chapters; the adapter decides how edit mode looks.
     */
    private void isEdit(boolean isEdit){
        for (int i=0; i<chapters.size(); i++){
            chapters.get(i).setEdit(isEdit);
        }
        courseChapterAdapter.notifyDataSetChanged();
    }

    private void showBuyDialog(){
        if (payTypeDialog == null){
            payTypeDialog = new PayTypeDialog(this);
            // addType runs only when the dialog is first made, so the pay types are added once,
            // while the listener is set again on each call.
            payTypeDialog.addType();
        }
        payTypeDialog.setItemClick(this);
        payTypeDialog.show();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
        for (int i=0; i<chapters.size(); i++){
            // Single selection: the tapped chapter becomes the only selected one, which clears any
            // multi-selection made with iv_buy.
            chapters.get(i).setSel(i == position ? true : false);
        }
        courseChapterAdapter.notifyDataSetChanged();
        // Hides the purchase overlay before loading; initVideo never shows it, and only the
        // cut-off in the progress listener does.
        iv_video_bg.setVisibility(View.GONE);

        initVideo(chapters.get(position));
    }

    private void initVideo(ChapterBean.DataBean dataBean){
        // Resets per-chapter playback state so that a new chapter starts from zero with play
        // allowed.
        tv_time.setText(StringUtil.toTime(0));
        currentPosition = 0;
        isPlay = true;
        has_buy = dataBean.getHas_buy();
       
        // Free chapters are treated as bought, so no cut-off applies to them.
        if (dataBean.getPrice() == 0){
            has_buy = 1;
        }
        
        // This sets the preview limit as a percentage of the chapter. For example, pre_time 60 and
        // time_long 600 give 60*100/600 = 10. When pre_time is not shorter than time_long,
        // videoProgress stays 100, so no cut-off applies.
        videoProgress = 100;
        if (dataBean.getTime_long() > dataBean.getPre_time()){
            videoProgress = dataBean.getPre_time() *100 / dataBean.getTime_long();
        }

        // Only hides the overlay; for unbought chapters its visibility stays as the caller left
        // it.
        if (has_buy == 1){
            iv_video_bg.setVisibility(View.GONE);
        }

        videoUrl = dataBean.getFile_path();

        videoImg = dataBean.getPic();
        showVideo(dataBean.getPic(),videoUrl,currentPosition);
    }

    @Override
    public void showMsg(String msg) {
        // Closes any pending loading indicator before the toast.
        dismissLoading();

        ToastUtil.showToast(this,msg);
    }

    @Override
    public void showInfo(CourseInfoBean.DataBean dataBean) {
        // With no detail images, rv_info keeps no adapter and shows nothing.
        if (dataBean.getPic_detail() != null){
            rv_info.setAdapter(new CourseInfoAdapter(R.layout.item_course_info,dataBean.getPic_detail()));
        }
    }

    @Override
    public void showChapter(List<ChapterBean.DataBean> data) {
        dismissLoading();
        // Refilled in place; with empty data the list is cleared and the previous video stays
        // loaded.
        chapters.clear();
        chapters.addAll(data);
        if (chapters.size() > 0){
            for (int i=0; i<chapters.size(); i++){
                // After every load, including the reload after payment, the first chapter is
                // selected and its video restarts from zero.
                chapters.get(i).setSel(i == 0 ? true : false);
            }
            initVideo(chapters.get(0));
        }
        courseChapterAdapter.notifyDataSetChanged();
    }

    @Override
    public void buyCourse(PayBean payBean) {
        dismissLoading();
        // A null reply only closes the loading indicator.
        if (payBean == null){
            return;
        }
        // payType was set in onItemClick(PayTypeBean) before the request. Type 1 hands the data to
        // WeChat and type 2 passes its sign string to Alipay. Any other type, or a reply without
        // data, is treated as settled: it reloads on success or shows the server message.
        if (payType.payType == 1 && payBean.getData() != null){
            wxPay(payBean.getData());
        }else if (payType.payType == 2 && payBean.getData() != null){
            zfbPay(payBean.getData().getSign());
        }else {
            if (payBean.getCode()){
                showLoading();
                personPresenter.getChapter(id);
            }else {
                ToastUtil.showToast(this, payBean.getMsg());
            }
        }
    }

    private void showVideo(String video_img, String video_url, int currentPosition){
        // Each call builds a fresh option set and thumbnail and applies them to the same
        // scv_video; Picasso loads the thumbnail asynchronously.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Picasso.with(this).load(ImgPathUtil.getFullUrl(video_img)).into(imageView);
        if (imageView.getParent() != null){
            ((ViewGroup)imageView.getParent()).removeView(imageView);
        }
        gsyVideoOption.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(ImgPathUtil.getFullUrl(video_url))
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setSeekOnStart(currentPosition)
                .setLockLand(true)
                .setPlayTag(getLocalClassName())
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setNeedShowWifiTip(false)
                .build(scv_video);

        //隐藏全屏按键
        scv_video.getFullscreenButton().setVisibility(View.GONE);
        scv_video.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // currentPosition here is the player's own position; it shadows the field, which
                // is not updated.
                tv_time.setText(StringUtil.toTime(currentPosition/1000));
                seekBar.setProgress(progress);
                // With videoProgress 10, the first progress report of 10 or more on an unbought
                // chapter shows the overlay, blocks iv_start and taps the start button to stop
                // playback.
                if (has_buy != 1 && videoProgress != 100 && videoProgress <= progress){
                    isPlay = false;
                    iv_video_bg.setVisibility(View.VISIBLE);
                    scv_video.getStartButton().performClick();
                    if (msgDialog == null){
                        msgDialog = new MsgDialog(CourseInfoActivity.this);
                    }
                    msgDialog.setHint("请购买课程");
                    msgDialog.setOneBtn();
                    msgDialog.show();
                }
            }
        });
    }

    @Override
    public void onItemClick(PayTypeBean payType) {
        // Stored for buyCourse, which branches on it when the reply comes back.
        this.payType = payType;
        showLoading();
        personPresenter.buyCourse(id,ids,payType.payType);
    }

    /**
     * 微信支付
     */
    private void wxPay(PayBean.DataBean bean){
        // Registers with the appid from the server reply, then fills PayReq entirely from that
        // reply.
        IWXAPI api = WXAPIFactory.createWXAPI(this,null);
        api.registerApp(bean.getAppid());

        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageX();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        req.sign = bean.getSign();

        // The result does not come back here; a reload happens only if onMessageEvent receives the
        // success text.
        api.sendReq(req);
    }

    /**
     * 支付宝
     */
    private void zfbPay(final String data){
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(CourseInfoActivity.this);
                // payV2 blocks until the pay flow ends; its result map is handed to mHandler for
                // the main thread.
                Map<String, String> result = alipay.payV2(data, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onMessageEvent(MessageEvent event) {
        ToastUtil.showToast(this,event.message);
        // Every event is shown as a toast, but only the exact WeChat success text triggers a
        // reload.
        if (personPresenter != null && "微信支付成功".equals(event.message)){
            personPresenter.getChapter(id);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with RESULT_OK and a request code other than VIDEO_TAG reloads the chapters.
        if (requestCode != VIDEO_TAG && resultCode == RESULT_OK){
            showLoading();
            personPresenter.getChapter(id);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Toggles one chapter's selection without touching the video, so several chapters can be
        // picked for tv_buy.
        if (view.getId() == R.id.iv_buy){
            chapters.get(position).setSel(!chapters.get(position).isSel());
            courseChapterAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared player, which onPause had only paused.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player is fullscreen, back leaves fullscreen instead of closing the activity.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }
}
