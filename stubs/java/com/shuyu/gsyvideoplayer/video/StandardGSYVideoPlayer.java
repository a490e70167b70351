// Stand-in for GSYVideoPlayer (plain, a renderer): the player's views (cover, title, back,
// fullscreen and start buttons) and its state; the start button toggles playing, nothing is decoded:
// while playing, a clock reports progress each second over a nominal length (DURATION).
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class StandardGSYVideoPlayer extends FrameLayout {
    /**
     * Only three of GSYVideoPlayer's states exist here; its preparing, buffering, complete and
     * error states are never set.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    protected TextView mTitleTextView;
    protected ImageView mBackButton, mFullscreenButton, mStartButton;
    protected FrameLayout mThumbImageViewLayout;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mPlayTag;
    protected int mPlayPosition;
    protected boolean mLooping;
    protected GSYVideoProgressListener mProgressListener;
    /** Nothing is decoded, so every video counts as this long (ms). */
    public static final int DURATION = 100000;
    protected int mPosition;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) return;
            mPosition = Math.min(DURATION, mPosition + 1000);
            // The secProgress argument is always 0 here, because nothing buffers.
            if (mProgressListener != null) mProgressListener.onProgress(mPosition * 100 / DURATION, 0, mPosition, DURATION);
            if (mCurrentState != CURRENT_STATE_PLAYING) return;
            // A finished clip that does not loop goes back to NORMAL, where GSYVideoPlayer would
            // report its auto-complete state.
            if (mPosition == DURATION && !mLooping) setState(CURRENT_STATE_NORMAL);
            else {
                if (mPosition == DURATION) mPosition = 0;
                postDelayed(this, 1000);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTitleTextView = new TextView(context);
        addView(mTitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        mBackButton = button(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        mFullscreenButton = button(android.R.drawable.ic_menu_crop, Gravity.BOTTOM | Gravity.END);
        mStartButton = button(android.R.drawable.ic_media_play, Gravity.CENTER);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setState(mCurrentState == CURRENT_STATE_PLAYING ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING);
                if (mCurrentState == CURRENT_STATE_PLAYING) GSYVideoManager.instance().setCurrent(StandardGSYVideoPlayer.this, mPlayTag, mPlayPosition);
            }
        });
    }

    private ImageView button(int icon, int gravity) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(icon);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setUp(String playTag, int playPosition, long seekOnStart, View thumbImageView) {
        mPlayTag = playTag;
        mPlayPosition = playPosition;
        mPosition = (int) seekOnStart;
        mThumbImageViewLayout.removeAllViews();
        if (thumbImageView != null) mThumbImageViewLayout.addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(CURRENT_STATE_NORMAL);
    }

    public void setState(int state) {
        mCurrentState = state;
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_NORMAL ? VISIBLE : INVISIBLE);
        mStartButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        removeCallbacks(mTick);
        if (state == CURRENT_STATE_PLAYING) postDelayed(mTick, 1000);
    }

    /**
     * Only sets the manager's flag and returns this same player, whereas GSYVideoPlayer builds a
     * new player in a fullscreen window and returns that one.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYVideoManager.instance().setFullState(true);
        return this;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getStartButton() {
        return mStartButton;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        mProgressListener = listener;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * Returns a fixed length, whereas GSYVideoPlayer returns the loaded media's duration.
     */
    public int getDuration() {
        return DURATION;
    }

    public int getCurrentState() {
        return mCurrentState;
    }
}
