/*
 * Plays one video full screen, with its address, cover image and start position taken from the
 * launching intent. initData reads the intent, sizes the player from dimensions embedded in the
 * cover image name, builds the player options and starts playback with looping on. The lifecycle
 * overrides pass pause, resume, back and destroy events to the shared GSYVideoManager, so the
 * playing instance stays in step with the activity. Only the back button in the layout finishes
 * the screen.
 */
package com.alletra.qingmei.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alletra.qingmei.R;
import com.alletra.qingmei.base.BaseUI;
import com.alletra.qingmei.utils.ImgPathUtil;
import com.alletra.qingmei.views.video.SampleControlVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayActivity extends BaseUI implements View.OnClickListener {
    /**
     * Used as the play tag handed to the player options.
     */
    public static final String TAG = "RecyclerViewList";
    private SampleControlVideo scv_video;
    private ImageButton ib_back;

    @Override
    protected int setLayout() {
        // Makes the window full screen, hiding the status bar, in the same step that supplies the
        // layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        scv_video = bindView(R.id.scv_video);
        ib_back = bindView(R.id.ib_back);
        ib_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cover image path also carries the video's pixel size, which initVideo parses.
        String picUrl = getIntent().getStringExtra("videoImg");
        String videoUrl = getIntent().getStringExtra("videoPath");
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Runs before the options are built, so the player's height already matches the video's
        // aspect ratio when playback starts.
        initVideo(picUrl);
        Glide.with(this).load(ImgPathUtil.getFullUrl(picUrl)).asBitmap().into(imageView);
        if (imageView.getParent() != null) {
            ViewGroup vp = (ViewGroup) (imageView.getParent());
            vp.removeView(imageView);
        }
        // Position passed to setSeekOnStart so playback resumes where the caller left off; it
        // defaults to 0, the start, when the intent has no value.
        int currentPlaying = getIntent().getIntExtra("currentPlaying", 0);
        gsyVideoOption.setIsTouchWiget(false)
                .setThumbImageView(imageView)
                .setUrl(ImgPathUtil.getFullUrl(videoUrl))
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(TAG)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekOnStart(currentPlaying)
                .setNeedShowWifiTip(false)
                .build(scv_video);

        //隐藏title
        scv_video.getTitleTextView().setVisibility(View.GONE);
        //隐藏返回键
        scv_video.getBackButton().setVisibility(View.GONE);
        //隐藏全屏按键并设置其功能
        scv_video.getFullscreenButton().setVisibility(View.GONE);
        // The button is hidden, but if it is clicked the player switches into its window
        // full-screen mode.
        scv_video.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(scv_video);

            }
        });
        // Looping together with the simulated start click makes the video play on open and repeat
        // without user action.
        scv_video.setLooping(true);
        scv_video.getStartButton().performClick();
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(this, true, true);
    }

    // 图片名中带有尺寸，形如 _宽X高.ext，按比例设置播放器高度
    private void initVideo(String imgUrl) {
        // Expects a name such as pic_640X360.jpg; names without both an underscore and a capital X
        // keep the layout height.
        if (imgUrl.contains("_") && imgUrl.contains("X")) {
            // Taken from the last underscore, so earlier underscores in the path are ignored:
            // "_640X360.jpg".
            String sizePart = imgUrl.substring(imgUrl.lastIndexOf("_"));
            int width;
            int height;
            try {
                // widthStr is "_640" and heightStr is "X360"; the first character of each is
                // dropped before parsing.
                String widthStr = sizePart.substring(0, sizePart.indexOf("X"));
                String heightStr = sizePart.substring(sizePart.indexOf("X"), sizePart.indexOf("."));
                width = Integer.parseInt(widthStr.substring(1, widthStr.length()));
                height = Integer.parseInt(heightStr.substring(1, heightStr.length()));
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                return;
            }

            // Example: 360 / 640 = 0.5625; on a 1080 px wide screen the height is (1080 - 50) *
            // 0.5625 = 579 after truncation.
            float scale = (float) height / width;
            ViewGroup.LayoutParams layoutParams = scv_video.getLayoutParams();
            int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            layoutParams.height = (int) ((screenWidth - 50) * scale);
            scv_video.setLayoutParams(layoutParams);
        }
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
    protected void onPause() {
        super.onPause();
        // Mutes before pausing the shared manager; onResume undoes both steps in reverse.
        scv_video.silence();
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        scv_video.noSilence();
        GSYVideoManager.onResume();
    }

    @Override
    public void onBackPressed() {
        // While the player is in window full screen, back only leaves full screen and keeps the
        // activity open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees every player held by the shared manager so playback does not continue after the
        // screen closes.
        GSYVideoManager.releaseAllVideos();
    }


}
