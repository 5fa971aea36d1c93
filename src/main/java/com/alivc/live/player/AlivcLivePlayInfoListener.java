package com.alivc.live.player;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.player.annotations.AlivcLivePlayError;

/**
 * @Description: 拉流状态监听
 */
public interface AlivcLivePlayInfoListener {
    /**
     * 拉流开始
     */
    void onPlayStarted();

    /**
     * 拉流停止
     */
    void onPlayStopped();

    /**
     * error回调
     *
     * @param error     错误码
     * @param errorInfo 错误描述
     */
    void onError(AlivcLivePlayError error, String errorInfo);

    /**
     * 收到sei数据
     * @param payloadType sei 类型
     * @param data 数据内容
     */
    void onReceiveSEIMessage(int payloadType,byte[] data);
    /**
     * 首帧显示
     */
    void onFirstVideoFrameDrawn();
    /**
     * 音量提示回调
     *
     * @param mVolume 混音后的总音量
     * @param vad     音频活动状态：1：有人声；0：无人声
     */
    void onPlayoutVolumeUpdate(int mVolume, boolean vad);
    /**
     * 静音回调
     *
     * @param audioMuted
     */
    void onAudioMuted(boolean audioMuted);
    /**
     * 开关视频回调
     *
     * @param videoMuted
     */
    void onVideoMuted(boolean videoMuted);

    /**
     * 推流端是否开启视频回调
     *
     * @param isVideoEnabled
     */
    void onVideoEnabled(boolean isVideoEnabled);
    /**
     * 视频大小发生变化
     * @param videoWidth 视频宽度
     * @param videoHeight 视频高度
     */
    void onVideoResolutionChanged(int videoWidth, int videoHeight);

    /**
     * 播放端网络状态变化回调
     *
     * @param oldState 旧的网络状态
     * @param newState 新的网络状态
     */
    void onNetworkQualityChanged(AlivcLiveNetworkQuality oldState, AlivcLiveNetworkQuality newState);
    /**
     * 播放端音视频质量统计回调
     *
     * @param statsInfo 音视频质量statsInfo
     */
    void onPlayerStatistics(AlivcLivePlayerStatsInfo statsInfo);
}
