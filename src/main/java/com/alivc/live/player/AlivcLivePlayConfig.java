/*
 * Plain settings holder for the player, with public mutable fields preset to auto render mode, no
 * rotation, the camera stream, and no mirroring or full screen. It is passed to setupWithConfig on
 * a player, and nothing here checks the values or guards them against later changes.
 */
package com.alivc.live.player;

import com.alivc.live.player.annotations.AlivcLivePlayRenderMode;
import com.alivc.live.player.annotations.AlivcLivePlayRotationMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;

/**
 * 播放器(AlivcLivePlayer) 配置类
 */
public class AlivcLivePlayConfig {

    /**
     * 渲染模式，默认等比例适配
     */
    public AlivcLivePlayRenderMode renderMode = AlivcLivePlayRenderMode.AlivcLivePlayRenderModeAuto;

    /**
     * 视频旋转角度，默认0度
     */
    public AlivcLivePlayRotationMode rotationMode = AlivcLivePlayRotationMode.AlivcLivePlayRotationMode_0;

    /**
     * 播放的视频流类型，默认主流（相机流）
     */
    public AlivcLivePlayVideoStreamType videoStreamType = AlivcLivePlayVideoStreamType.STREAM_CAMERA;

    /**
     * 渲染的图像是否镜像
     */
    public boolean isMirror = false;

    /**
     * 是否开启全屏渲染
     */
    public boolean isFullScreen = false;

    /**
     * Lists all five fields for logging; enum fields print their constant names, and a field set
     * to null prints as "null".
     */
    @Override
    public String toString() {
        return "AlivcLivePlayConfig{" +
                "renderMode=" + renderMode +
                ", rotationMode=" + rotationMode +
                ", videoStreamType=" + videoStreamType +
                ", isMirror=" + isMirror +
                ", isFullScreen=" + isFullScreen +
                '}';
    }
}
