/*
 * Player facade that picks a concrete player for the live mode when it is built and then sends
 * every call on to it. Only the interactive mode has a delegate, which is created by class name
 * through reflection, and any other mode makes the constructor throw. After destroy the delegate
 * is null, so void methods do nothing and int methods return -1.
 */
package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.utils.b;
import com.alivc.live.utils.k;

public class AlivcLivePlayerImpl extends AlivcLivePlayer {

    // 互动直播player实现类
    private static final String INTERACTIVE_PLAYER_IMPL_CLASS = "com.alivc.live.player.rtc.AlivcRTCLivePlayerImpl";

    /**
     * 底层具体实现的player
     */
    private AlivcLivePlayer mImpl = null;

    /**
     * The push instance is loaded for this context before the delegate is created, and the
     * delegate is created inside the constructor.
     */
    public AlivcLivePlayerImpl(Context context, AlivcLiveMode mode) {
        super(context, mode);

        AlivcLivePushInstance.loadInstance(context);

        reflectInitPlayer(context, mode);
    }

    /**
     * The params and paramsTypes arrays must match the delegate's (Context, AlivcLiveMode)
     * constructor element for element.
     */
    private void reflectInitPlayer(Context context, AlivcLiveMode mode) {

        Object impl = null;

        Object[] params = new Object[]{context, mode};
        Class<?>[] paramsTypes = new Class<?>[]{Context.class, AlivcLiveMode.class};

        // 目前只有互动模式有实现类，通过反射创建
        if(mode == AlivcLiveMode.AlivcLiveInteractiveMode) {

            // The result is used only if it is non-null, so a failed lookup leads to the exception
            // below.
            impl = k.a(INTERACTIVE_PLAYER_IMPL_CLASS, params, paramsTypes);

        }

        if( impl != null) {
            mImpl = (AlivcLivePlayer) impl;
            return;
        }

        // Reached for every mode except interactive, and also for interactive when no instance
        // came back, so a built facade always starts with a delegate.
        throw new RuntimeException("init live player error! now not support mode: " + mode);

    }

    /**
     * Clears the delegate after destroying it, so calling destroy again does nothing and later
     * calls fall back to their defaults.
     */
    @Override
    public void destroy() {
        if(mImpl == null) {
            return;
        }
        mImpl.destroy();
        mImpl = null;
    }

    /**
     * After destroy this returns BasicMode, even though only interactive mode can be constructed.
     */
    @Override
    public AlivcLiveMode getMode() {
        if(mImpl == null) {
            return AlivcLiveMode.AlivcLiveBasicMode;
        }
        return mImpl.getMode();
    }

    /**
     * Returns null after destroy, because there is no delegate left to ask.
     */
    @Override
    public String getUserId() {
        if(mImpl == null) {
            return null;
        }

        return mImpl.getUserId();
    }

    @Override
    public void pauseAudioPlaying() {
        if(mImpl == null) {
            return;
        }
        mImpl.pauseAudioPlaying();
    }

    @Override
    public void pauseVideoPlaying() {
        if(mImpl == null) {
            return;
        }
        mImpl.pauseVideoPlaying();
    }

    @Override
    public void resumeAudioPlaying() {
        if(mImpl == null) {
            return;
        }
        mImpl.resumeAudioPlaying();
    }

    @Override
    public void resumeVideoPlaying() {
        if(mImpl == null) {
            return;
        }
        mImpl.resumeVideoPlaying();
    }

    @Override
    public void setPlayInfoListener(AlivcLivePlayInfoListener infoListener) {
        if(mImpl == null) {
            return;
        }
        mImpl.setPlayInfoListener(infoListener);
    }

    /**
     * Returns -1 without a delegate, which matches the error value other calls use.
     */
    @Override
    public int setPlayView(FrameLayout playView) {
        if(mImpl == null) {
            return -1;
        }
        return mImpl.setPlayView(playView);
    }

    @Override
    public int setPlayoutVolume(int playoutVolume) {
        if(mImpl == null) {
            return -1;
        }
        return mImpl.setPlayoutVolume(playoutVolume);
    }

    @Override
    public int setupWithConfig(AlivcLivePlayConfig config) {
        if(mImpl == null) {
            return -1;
        }
        return mImpl.setupWithConfig(config);
    }

    @Override
    public void snapshot(AlivcLivePlayVideoStreamType streamType, AlivcSnapshotListener listener) {
        if(mImpl == null) {
            return;
        }
        mImpl.snapshot(streamType, listener);
    }

    /**
     * The delegate receives the value returned by b.g, not the raw playUrl.
     */
    @Override
    public int startPlay(String playUrl) {
        if(mImpl == null) {
            return -1;
        }
        return mImpl.startPlay(b.g(playUrl));
    }

    @Override
    public int stopPlay() {
        if(mImpl == null) {
            return -1;
        }
        return mImpl.stopPlay();
    }
}
