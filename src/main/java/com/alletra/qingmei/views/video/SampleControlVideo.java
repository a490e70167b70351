/*
 * Video player view that adds mute control to StandardGSYVideoPlayer: silence() and noSilence()
 * both go through isSilence, which sets the mute flag on the GSYVideoManager instance.
 */
package com.alletra.qingmei.views.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Video player that can be muted: silence() mutes, noSilence() restores the sound.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void silence() {
        isSilence(true);
    }

    public void noSilence() {
        isSilence(false);
    }

    /**
     * The flag is set on the manager returned by instance(), not on this view.
     */
    public void isSilence(boolean silence) {
        GSYVideoManager.instance().setNeedMute(silence);
    }
}
