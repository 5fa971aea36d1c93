package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcSnapshotListener;

/**
 * Abstract base for players. The public constructor ignores its arguments and stores nothing.
 */
public abstract class AlivcLivePlayer {
	/**
	 * Private no-arg constructor: subclasses cannot rely on an implicit super() and must call the
	 * (Context, AlivcLiveMode) constructor.
	 */
	private AlivcLivePlayer(){};

	/**
	 * 初始化播放器实例
	 */
	public AlivcLivePlayer(Context context, AlivcLiveMode mode) {
	}

	/**
	 * 停止拉流、销毁播放器
	 */
	public abstract void destroy();

	/**
	 * 直播模式
	 *
	 * @return 直播模式
	 */
	public abstract AlivcLiveMode getMode();

	/**
	 * 当前用户id
	 *
	 * @return 用户ID
	 */
	public abstract String getUserId();

	/**
	 * 暂停拉流和本地音频播放，不会结束拉流。需要配合{@link #resumeAudioPlaying()}调用
	 */
	public abstract void pauseAudioPlaying();

	/**
	 * 暂停拉流和本地视频播放，不会结束拉流。需要配合{@link #resumeVideoPlaying()}调用
	 */
	public abstract void pauseVideoPlaying();

    /**
     * 恢复拉流和本地音频播放, 需要配合{@link #pauseAudioPlaying()}调用
     */
	public abstract void resumeAudioPlaying();

    /**
     * 恢复拉流和本地视频播放, 需要配合{@link #pauseVideoPlaying()}调用
     */
	public abstract void resumeVideoPlaying();

    /**
     * 设置拉流状态监听
     */
	public abstract void setPlayInfoListener(AlivcLivePlayInfoListener infoListener);
    /**
     * 设置渲染视图, 在调用{@link #startPlay(String)} 之前调用
     */
	public abstract int setPlayView(FrameLayout playView);

    /**
     * 设置播放音量
     *
     * @param volume 范围0-100
     * @return  0 成功设置 -1 异常
     */
    public abstract int setPlayoutVolume(int volume);

    /**
     * 设置播放器的声音配置、视频渲染配置，参考{@link AlivcLivePlayConfig}
     * @return 0 成功设置 -1 异常
     */
	public abstract int setupWithConfig(AlivcLivePlayConfig config);

    /**
     * 获取拉流或本地视频的截图，只支持RTC拉流模式，需要在startPlay之后调用
     *
     * @param streamType 拉流流类型（支持相机流和屏幕流，不支持音乐流）
     * @param listener 截图监听，返回值为bitmap
     */
	public abstract void snapshot(AlivcLivePlayVideoStreamType streamType, AlivcSnapshotListener listener);

    /**
     * 开始拉流
     *
     * @param playUrl 拉流url
     *
     * @return 0, 拉流调用成功; -1, 其他错误
     */
	public abstract int startPlay(String playUrl);
    /**
     * 停止当前的拉流
     *
     * @return 0, 停止当前拉流成功; -1, 其他错误;
     */
	public abstract int stopPlay();
}
