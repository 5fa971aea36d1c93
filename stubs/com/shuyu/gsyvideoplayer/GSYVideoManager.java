/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a native (ijkplayer) video player that cannot run here: a plain player that keeps what it is told, only the members the app calls. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Keeps the one player that is playing (or paused) and its play tag and position; pauses,
 * resumes and releases it for the screens. A player registers itself when it starts.
 */
public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private StandardGSYVideoPlayer mCurrentPlayer;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    /** The list position of the current player, or -1 when nothing plays. */
    public int getPlayPosition() {
        return mCurrentPlayer == null ? -1 : mCurrentPlayer.getPlayPosition();
    }

    /** The play tag of the current player, or "" when nothing plays. */
    public String getPlayTag() {
        return mCurrentPlayer == null ? "" : mCurrentPlayer.getPlayTag();
    }

    /**
     * Makes player the current one; a different player that was current is released, since only
     * one video plays at a time.
     */
    public void setCurrentPlayer(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer old = mCurrentPlayer;
        mCurrentPlayer = player;
        if (old != null && old != player) {
            old.release();
        }
    }

    /** Forgets player if it is the current one. */
    public void clearCurrentPlayer(StandardGSYVideoPlayer player) {
        if (mCurrentPlayer == player) {
            mCurrentPlayer = null;
        }
    }

    /** Pauses the current video. */
    public static void onPause() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoPause();
        }
    }

    /** Resumes the current video if it was paused. */
    public static void onResume() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        if (player != null) {
            player.onVideoResume();
        }
    }

    /** Stops and releases the current video; afterwards nothing plays. */
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = instance().mCurrentPlayer;
        instance().mCurrentPlayer = null;
        if (player != null) {
            player.release();
        }
    }

    /** Whether a full-screen player is showing in activity. */
    public static boolean isFullState(Activity activity) {
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) content;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof StandardGSYVideoPlayer && ((StandardGSYVideoPlayer) child).isIfCurrentIsFullscreen()) {
                return true;
            }
        }
        return false;
    }
}
