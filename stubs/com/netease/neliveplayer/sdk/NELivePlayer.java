/* Stand-in for the NetEase live player SDK (com.netease.neliveplayer.sdk), a native stream player that the registry does not serve: only the members the app calls. */
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Surface;

import com.netease.neliveplayer.sdk.model.NESDKConfig;

import java.io.IOException;

/**
 * A live-stream player. The stand-in decodes nothing: it keeps the source, the surface and the
 * settings, prepares any non-empty source (an empty one fails), counts the playing time, and knows
 * no video size (0 x 0). Listeners are called on the main thread.
 */
public class NELivePlayer {
    private static final String TAG = "NELivePlayer";

    /** "what" passed to OnErrorListener when there is no source to open. */
    public static final int ERROR_NO_SOURCE = -1;

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnReleasedListener {
        void onReleased(NELivePlayer player);
    }

    /** Statistics uploads of the SDK. */
    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, java.util.Map<String, String> params, java.util.Map<String, String> filepaths);
    }

    private static NESDKConfig sdkConfig;
    private static NELivePlayer lastCreated;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnReleasedListener onReleasedListener;
    private int bufferStrategy;
    private String dataSource;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private boolean mute;
    /** Playing time before the current run, and when the current run started. */
    private long playedMs;
    private long playingSince;

    private NELivePlayer() {
    }

    /** Initialises the SDK; call before {@link #create()}. */
    public static void init(Context context, NESDKConfig config) {
        sdkConfig = config;
    }

    public static NELivePlayer create() {
        lastCreated = new NELivePlayer();
        return lastCreated;
    }

    /** The player made by the last {@link #create()}, or null. */
    public static NELivePlayer getLastCreated() {
        return lastCreated;
    }

    public void setBufferStrategy(int strategy) {
        this.bufferStrategy = strategy;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnReleasedListener(OnReleasedListener listener) {
        this.onReleasedListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        this.dataSource = path;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /** Prepares the source; onPrepared follows, or onError when there is no source. */
    public void prepareAsync() {
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            if (TextUtils.isEmpty(dataSource)) {
                if (onErrorListener != null) {
                    onErrorListener.onError(this, ERROR_NO_SOURCE, 0);
                }
                return;
            }
            prepared = true;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    public void start() {
        if (prepared && !released && !playing) {
            playing = true;
            playingSince = SystemClock.elapsedRealtime();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Playing time so far, in milliseconds. */
    public long getCurrentPosition() {
        return playing ? playedMs + SystemClock.elapsedRealtime() - playingSince : playedMs;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public String getDataSource() {
        return dataSource;
    }

    public boolean isReleased() {
        return released;
    }

    /** Stops and frees the player; onReleased follows. */
    public void release() {
        if (released) {
            return;
        }
        playedMs = getCurrentPosition();
        playing = false;
        released = true;
        surface = null;
        mainHandler.post(() -> {
            if (onReleasedListener != null) {
                onReleasedListener.onReleased(this);
            }
        });
    }
}
