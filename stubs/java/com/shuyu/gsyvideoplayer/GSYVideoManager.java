// Stand-in for GSYVideoPlayer (plain, a renderer): tracks the one current player, its tag,
// position and fullscreen flag; nothing is decoded.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private boolean fullState;
    private int playPosition = -22;
    private String playTag = "";

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /**
     * Ignores the flag, unlike GSYVideoPlayer, which mutes the playing media.
     */
    public void setNeedMute(boolean needMute) {
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    /** Called by a player that starts playing: it becomes the current one. */
    public void setCurrent(StandardGSYVideoPlayer player, String tag, int position) {
        if (current != null && current != player) current.setState(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL);
        current = player;
        playTag = tag == null ? "" : tag;
        playPosition = position;
    }

    public void setFullState(boolean fullState) {
        this.fullState = fullState;
    }

    /**
     * Only flips the player's state, since no media is playing to pause.
     */
    public static void onPause() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        if (player != null && player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING) {
            player.setState(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE);
        }
    }

    public static void onResume() {
        StandardGSYVideoPlayer player = INSTANCE.current;
        if (player != null && player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PAUSE) {
            player.setState(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING);
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) INSTANCE.current.setState(StandardGSYVideoPlayer.CURRENT_STATE_NORMAL);
        INSTANCE.current = null;
        INSTANCE.playPosition = -22;
        INSTANCE.playTag = "";
        INSTANCE.fullState = false;
    }

    /**
     * Only clears the flag and ignores the context, whereas GSYVideoPlayer also removes the
     * fullscreen player from the window.
     */
    public static boolean backFromWindowFull(Context context) {
        boolean wasFull = INSTANCE.fullState;
        INSTANCE.fullState = false;
        return wasFull;
    }

    public static boolean isFullState(Activity activity) {
        return INSTANCE.fullState;
    }
}
