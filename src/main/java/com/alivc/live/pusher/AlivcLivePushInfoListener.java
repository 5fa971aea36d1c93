package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLivePushKickedOutType;
import com.alivc.live.annotations.AlivcLiveRecordMediaEvent;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

/**
 * Callbacks through which the pusher reports its state. This is an interface with no default
 * methods, so every implementer must supply all of them, even ones it ignores. Most callbacks
 * receive the pusher that raised the event, so one listener can serve several pushers.
 * onLocalRecordEvent is the exception: it gets only the event and the file path.
 * onRemoteUserEnterRoom covers both entering and leaving through isOnline. The adjustment
 * callbacks pass both the old and new values; for example, onAdjustFps(pusher, 30, 20) reports a
 * drop from 30 to 20 fps.
 */
public interface AlivcLivePushInfoListener {

    /**
     * 远端用户进入或离开房间
     *
     * @param pusher   直播推流器实例
     * @param userId   远端用户id
     * @param isOnline true:进入房间，false:离开房间
     */
    void onRemoteUserEnterRoom(AlivcLivePusher pusher,
                               String userId,
                               boolean isOnline);

    /**
     * 远端用户音频流状态变化
     *
     * @param pusher   直播推流器实例
     * @param userId   远端用户id
     * @param hasAudio 是否有音频流
     */
    void onRemoteUserAudioStream(AlivcLivePusher pusher, String userId, boolean hasAudio);

    /**
     * 远端用户视频流状态变化
     *
     * @param pusher   直播推流器实例
     * @param userId   远端用户id
     * @param type     视频流类型
     * @param hasVideo 是否有视频流
     */
    void onRemoteUserVideoStream(AlivcLivePusher pusher,
                                 String userId,
                                 AlivcLivePlayVideoStreamType type,
                                 boolean hasVideo);


    /**
     * 预览第一帧回调
     *
     * @param pusher 直播推流器实例
     */
    void onFirstFramePreviewed(AlivcLivePusher pusher);

    /**
     * 推流第一帧回调 
     *
     * @param pusher 直播推流器实例
     */
    void onFirstFramePushed(AlivcLivePusher pusher);

    /**
     * 摄像头预览开始的回调
     */
    void onPreviewStarted(AlivcLivePusher pusher);

    /**
     * 摄像头停止预览的回调
     */
    void onPreviewStopped(AlivcLivePusher pusher);

    /**
     * 推流开始的回调
     */
    void onPushStarted(AlivcLivePusher pusher);

    /**
     * 推流停止
     */
    void onPushStopped(AlivcLivePusher pusher);

    /**
     * 推流暂停
     */
    void onPushPaused(AlivcLivePusher pusher);

    /**
     * 推流恢复
     */
    void onPushResumed(AlivcLivePusher pusher);

    /**
     * 推流重新开始
     */
    void onPushRestarted(AlivcLivePusher pusher);

    /**
     * 被踢下线
     */
    void onKickedOutByServer(AlivcLivePusher pusher, AlivcLivePushKickedOutType type);

    /**
     * 本地录制事件回调
     *
     * @param event    录制事件
     * @param filePath 录制文件路径
     */
    void onLocalRecordEvent(AlivcLiveRecordMediaEvent event, String filePath);

    /**
     * LiveTranscoding设置结果回调
     *
     * @param isSuccess true:设置成功，false:设置失败
     */
    void onSetLiveMixTranscodingConfig(AlivcLivePusher pusher, boolean isSuccess, String errCode);

    /**
     * 推流帧率调整
     *
     * @param oldFps 原帧率
     * @param newFps 新帧率
     */
    void onAdjustFps(AlivcLivePusher pusher, int oldFps, int newFps);

    /**
     * 推流码率调整
     *
     * @param oldBps 上一个码率
     * @param newBps 新码率
     */
    void onAdjustBitrate(AlivcLivePusher pusher, int oldBps, int newBps);

    /**
     * 丢帧回调
     */
    void onDropFrame(AlivcLivePusher pusher, int minuteDropCount, int totalDropCount);

    /**
     * 屏幕共享的push流状态回调改变
     *
     * @param isResume true : resume状态回调；false ： pause状态回调
     */
    void onScreenFramePushState(AlivcLivePusher pusher, boolean isResume);

    /**
     * 推流统计信息
     *
     * @param statsInfo 推流统计信息
     */
    void onPushStatistics(AlivcLivePusher pusher, AlivcLivePushStatsInfo statsInfo);

    /**
     * 推流麦克风音量实时更新
     *
     * @param volume 麦克风音量的大小
     */
    void onMicrophoneVolumeUpdate(AlivcLivePusher pusher, int volume);
}
