package com.alivc.live.pusher;

import com.alivc.live.annotations.AlivcLiveNetworkQuality;

/**
 * 直播推流过程中状态相关回调接口
 */
public interface AlivcLivePushNetworkListener {
    /**
     * 推流中断
     *
     * @param pusher 直播推流器实例
     */
    void onConnectionLost(AlivcLivePusher pusher);

    /**
     * 重连成功
     *
     * @param pusher 直播推流器实例
     */
    void onReconnectSucceed(AlivcLivePusher pusher);

    /**
     * 网络恢复/连接成功
     *
     * @param pusher 直播推流器实例
     */
    void onNetworkRecovery(AlivcLivePusher pusher);

    /**
     * 重连开始
     *
     * @param pusher 直播推流器实例
     */
    void onReconnectStart(AlivcLivePusher pusher);

    /**
     * 重连失败
     *
     * @param pusher 直播推流器实例
     */
    void onReconnectFail(AlivcLivePusher pusher);

    /**
     * 连接失败
     *
     * @param pusher 直播推流器实例
     */
    void onConnectFail(AlivcLivePusher pusher);

    /**
     * 网络差
     *
     * @param pusher 直播推流器实例
     */
    void onNetworkPoor(AlivcLivePusher pusher);

    /**
     * 发送消息回调
     *
     * @param pusher 直播推流器实例
     */
    void onSendMessage(AlivcLivePusher pusher);

    /**
     * 发送数据超时
     *
     * @param pusher 直播推流器实例
     */
    void onSendDataTimeout(AlivcLivePusher pusher);

    /**
     * 丢包严重的回调
     *
     * @param pusher 直播推流器实例
     */
    void onPacketsLost(AlivcLivePusher pusher);

    /**
     * 在推地址的URL鉴权过期时的回调，返回刷新后的推流URL
     *
     * @param pusher 直播推流器实例
     */
    String onPushURLAuthenticationOverdue(AlivcLivePusher pusher);

    /**
     * 网络质量更新回调
     */
    void onNetworkQualityChanged(AlivcLiveNetworkQuality oldQuality,
                                 AlivcLiveNetworkQuality newQuality);


    /**
     * 推流鉴权已经过期的回调
     *
     * @param pusher 直播推流器实例
     */
    void onPushURLTokenExpired(AlivcLivePusher pusher);

    /**
     * 推流鉴权将要过期的回调
     *
     * @param pusher 直播推流器实例
     */
    void onPushURLTokenWillExpire(AlivcLivePusher pusher);
}
