package com.alivc.live.pusher;

/**
 * 直播错误信息回调接口
 */
public interface AlivcLivePushErrorListener {

    /**
     * SDK 错误信息回调
     *
     * @param pusher 直播推流器实例
     * @param error  错误信息
     */
    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error);

    /**
     * 系统错误信息回调
     *
     * @param pusher 直播推流器实例
     * @param error  错误信息
     */
    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error);
}
