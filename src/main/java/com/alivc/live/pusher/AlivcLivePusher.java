/*
 * Forwards every pusher operation to one implementation of IAlivcLivePusher, chosen at init time
 * by the configured live mode and created by reflection from a class name. Until init has built
 * that implementation, mImpl is null and each method returns a fixed fallback instead of throwing:
 * -1 for int results, false for booleans, an empty string for strings, null for objects, IDLE for
 * the status and the success code for the last error. init must run first. It loads the shared
 * instance, checks the config, builds the implementation, hands this facade to it and then
 * initialises it. Besides the null guard and this init sequence, the only extra work is in the
 * push and reconnect calls, which pass their URL through UrlUtils.processUrl first.
 */
package com.alivc.live.pusher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.alivc.component.custom.AlivcLivePushCustomAudioFilter;
import com.alivc.component.custom.AlivcLivePushCustomDetect;
import com.alivc.component.custom.AlivcLivePushCustomFilter;
import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.utils.ReflectUtils;

/**
 * Implements the same interface it forwards to, so callers hold one type whichever mode is
 * configured. Each method declares its exceptions but never throws them itself; only init throws
 * its own. Any IllegalStateException or IllegalArgumentException comes from the implementation.
 */
public class AlivcLivePusher implements IAlivcLivePusher {

    /**
     * 基础直播推流
     */
    private static final String BASIC_PUSHER_IMPL_CLASS = "com.alivc.live.pusher.AlivcLivePusherBasicImpl";

    /**
     * 交互推流
     */
    private static final String INTERACTIVE_PUSHER_IMPL_CLASS = "com.alivc.live.pusher.rtc.AlivcRTCLivePusherImpl";

    /**
     * 相关方法的具体实现
     */
    private IAlivcLivePusher mImpl = null;

    /**
     * 创建 IAlivcLivePusher 实例
     *
     * @param mode 推流模式
     */
    private void reflectInitPusher(AlivcLiveMode mode) {
        Object o = null;
        // Only the interactive mode selects the RTC implementation; every other value, a null mode
        // included, falls through to the basic class.
        if (mode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            o = ReflectUtils.reflectObject(INTERACTIVE_PUSHER_IMPL_CLASS, null, null);
        } else {
            o = ReflectUtils.reflectObject(BASIC_PUSHER_IMPL_CLASS, null, null);
        }
        // A null result means the class could not be created. Throwing here leaves mImpl
        // unchanged, so on a first init it stays null and later calls keep returning their
        // fallbacks.
        if (o == null) {
            throw new RuntimeException("init live pusher error! now not support mode: " + mode);
        }
        // Throws ClassCastException if the class named by the constant does not implement
        // IAlivcLivePusher.
        mImpl = (IAlivcLivePusher) o;
    }

    @Override
    public int addDynamicsAddons(String addonsPath, float x, float y, float width, float height) {
        // Returns -1 before init; after that, the implementation's own return value is passed back
        // unchanged.
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.addDynamicsAddons(addonsPath, x, y, width, height);
        }
    }

    @Override
    public void addWaterMark(Bitmap waterMark, float x, float y, float width) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.addWaterMark(waterMark, x, y, width);
        }
    }

    @Override
    public void addWaterMark(String name, float x, float y, float width) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.addWaterMark(name, x, y, width);
        }
    }

    @Override
    public void changeResolution(AlivcResolutionEnum resolution) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.changeResolution(resolution);
        }
    }

    /**
     * mImpl is kept after the implementation is destroyed, so calls made after destroy still reach
     * that same object rather than the null fallbacks.
     */
    @Override
    public void destroy() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.destroy();
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, int report_vad) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.enableAudioVolumeIndication(interval, smooth, report_vad);
        }
    }

    @Override
    public int enableLocalCamera(boolean enableBeauty) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.enableLocalCamera(enableBeauty);
        }
    }

    @Override
    public int enableSpeakerphone(boolean isOpen) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.enableSpeakerphone(isOpen);
        }
    }

    /**
     * Before init this returns silently, so a tap-to-focus request is dropped without an exception
     * despite the declared ones.
     */
    @Override
    public void focusCameraAtAdjustedPoint(float touchPointX, float touchPointY, boolean autoFocus) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.focusCameraAtAdjustedPoint(touchPointX, touchPointY, autoFocus);
    }

    @Override
    public int getCurrentExposure() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.getCurrentExposure();
        }
    }

    /**
     * Reports IDLE before init, so a caller polling the state sees an idle pusher rather than
     * null.
     */
    @Override
    public AlivcLivePushStats getCurrentStatus() {
        if (mImpl == null) {
            return AlivcLivePushStats.IDLE;
        } else {
            return mImpl.getCurrentStatus();
        }
    }

    @Override
    public int getCurrentZoom() throws IllegalStateException {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getCurrentZoom();
    }

    @Override
    public AlivcLivePushError getLastError() {
        if (mImpl == null) {
            return AlivcLivePushError.ALIVC_COMMON_RETURN_SUCCESS;
        } else {
            return mImpl.getLastError();
        }
    }

    /**
     * Callers must handle null, which is returned both before init and whenever the implementation
     * returns it.
     */
    @Override
    public AlivcLivePushStatsInfo getLivePushStatsInfo() throws IllegalStateException {
        if (mImpl == null) {
            return null;
        }
        return mImpl.getLivePushStatsInfo();
    }

    @Override
    public String getLiveTraceId() {
        if (mImpl == null) {
            return "";
        } else {
            return mImpl.getLiveTraceId();
        }
    }

    @Override
    public int getMaxZoom() throws IllegalStateException {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.getMaxZoom();
    }

    @Override
    public String getPushUrl() {
        if (mImpl == null) {
            return "";
        } else {
            return mImpl.getPushUrl();
        }
    }

    @Override
    public int getSupportedMaxExposure() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.getSupportedMaxExposure();
        }
    }

    @Override
    public int getSupportedMinExposure() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.getSupportedMinExposure();
        }
    }

    /**
     * Returns null before init, so code reading the codec must null-check it.
     */
    @Override
    public AlivcEncodeType getVideoCodecType() {
        if (mImpl == null) {
            return null;
        }
        return mImpl.getVideoCodecType();
    }

    /**
     * Calling init again builds a fresh implementation and replaces mImpl; the previous one is not
     * destroyed here, so destroy it first if it is still in use.
     */
    @Override
    public void init(Context context, AlivcLivePushConfig config) throws IllegalArgumentException, IllegalStateException {
        // Runs before the config check, so the shared instance is loaded even when init then
        // rejects a null config.
        AlivcLivePushInstance.loadInstance(context);
        if (config == null) {
            throw new IllegalArgumentException("Invalid parameter, config is null.");
        }
        //创建对应的直播推流实例
        reflectInitPusher(config.getLivePushMode());
        // Runs after reflectInitPusher has set mImpl, so the null guard in setLivePusherReference
        // passes and the implementation holds this facade before its own init runs.
        setLivePusherReference(this);
        if (mImpl == null) {
            return;
        }
        // The same context and config given to init are passed on; the mode in config has already
        // chosen which class receives them.
        mImpl.init(context, config);
    }

    @Override
    public void inputStreamAudioData(byte[] audioData, int size, int sampleRate, int channel, long pts) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.inputStreamAudioData(audioData, size, sampleRate, channel, pts);
        }
    }

    @Override
    @Deprecated
    public void inputStreamAudioPtr(long audioPtr, int size, int sampleRate, int channel, long pts) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.inputStreamAudioPtr(audioPtr, size, sampleRate, channel, pts);
        }
    }

    @Override
    public void inputStreamVideoData(byte[] videoData, int size, int width, int height, int rotation, long pts, int flip) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.inputStreamVideoData(videoData, size, width, height, rotation, pts, flip);
        }
    }

    @Override
    @Deprecated
    public void inputStreamVideoPtr(long videoPtr, int size, int width, int height, int rotation, long pts, int flip) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.inputStreamVideoPtr(videoPtr, size, width, height, rotation, pts, flip);
        }
    }

    @Override
    public boolean isCameraSupportAutoFocus() {
        if (mImpl == null) {
            return false;
        }
        return mImpl.isCameraSupportAutoFocus();
    }

    @Override
    public boolean isCameraSupportFlash() {
        if (mImpl == null) {
            return false;
        }
        return mImpl.isCameraSupportFlash();

    }

    @Override
    public boolean isNetworkPushing() throws IllegalStateException {
        if (mImpl == null) {
            return false;
        }
        return mImpl.isNetworkPushing();
    }

    @Override
    public boolean isPushing() throws IllegalStateException {
        if (mImpl == null) {
            return false;
        }
        return mImpl.isPushing();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        if (mImpl == null) {
            return false;
        } else {
            return mImpl.isSpeakerphoneOn();
        }
    }

    @Override
    public int muteLocalCamera(boolean isMute) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.muteLocalCamera(isMute);
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.pause();
    }

    @Override
    public void pauseBGM() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.pauseBGM();
    }

    @Override
    public void pauseScreenCapture() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.pauseScreenCapture();
    }

    @Override
    public void reconnectPushAsync(String pushUrl) throws IllegalStateException {
        // The null check comes before URL processing, so without an implementation the URL is
        // never processed.
        if (mImpl == null) {
            return;
        }
        // The processed URL replaces the parameter, so the implementation only ever sees the
        // UrlUtils output, never the caller's raw string.
        pushUrl = com.alivc.live.utils.UrlUtils.processUrl(pushUrl);
        mImpl.reconnectPushAsync(pushUrl);
    }

    @Override
    public void refreshPushURLToken(String authTime) {
        if (mImpl == null) {
            return;
        }
        mImpl.refreshPushURLToken(authTime);
    }

    @Override
    public void removeDynamicsAddons(int count) {
        if (mImpl == null) {
            return;
        }
        mImpl.removeDynamicsAddons(count);
    }

    @Override
    public void restartPush() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.restartPush();
    }

    @Override
    public void restartPushAsync() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.restartPushAsync();
    }

    @Override
    public void resume() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resume();
    }

    @Override
    public void resumeAsync() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeAsync();
    }

    @Override
    public void resumeBGM() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeBGM();
    }

    @Override
    public void resumeScreenCapture() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeScreenCapture();
    }


    @Override
    public void sendMessage(String data, int fontTime, int times, boolean isReservation) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.sendMessage(data, fontTime, times, isReservation);
        }
    }

    @Override
    public void setAudioDenoise(boolean denoise) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setAudioDenoise(denoise);
        }
    }

    @Override
    public int setAudioEffectReverbMode(AlivcLivePushAudioEffectReverbMode audioEffectReverbMode) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.setAudioEffectReverbMode(audioEffectReverbMode);
        }
    }

    @Override
    public int setAudioEffectVoiceChangeMode(AlivcLivePushAudioEffectVoiceChangeMode audioEffectVoiceChangeMode) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.setAudioEffectVoiceChangeMode(audioEffectVoiceChangeMode);
        }
    }

    @Override
    public int setAudioProfile(AlivcLiveAudioProfileQualityMode audioProfileQualityMode) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.setAudioProfile(audioProfileQualityMode);
        }
    }

    @Override
    public void setAutoFocus(boolean enable) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setAutoFocus(enable);
    }

    @Override
    public void setBGMEarsBack(boolean back) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setBGMEarsBack(back);
    }

    @Override
    public void setBGMLoop(boolean loop) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setBGMLoop(loop);
    }

    @Override
    public void setBGMVolume(int volume) throws IllegalStateException, IllegalArgumentException {
        if (mImpl == null) {
            return;
        }
        mImpl.setBGMVolume(volume);
    }

    @Override
    public void setCaptureVolume(int captureVolume) throws IllegalStateException, IllegalArgumentException {
        if (mImpl == null) {
            return;
        }
        mImpl.setCaptureVolume(captureVolume);
    }

    /**
     * The three custom filter and detect setters do not store the object here, so one set before
     * init is lost and must be set again after init.
     */
    @Override
    public void setCustomAudioFilter(AlivcLivePushCustomAudioFilter pusherCustomAudioFilter) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setCustomAudioFilter(pusherCustomAudioFilter);
        }
    }

    @Override
    public void setCustomDetect(AlivcLivePushCustomDetect pusherCustomDetect) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setCustomDetect(pusherCustomDetect);
        }
    }

    @Override
    public void setCustomFilter(AlivcLivePushCustomFilter alivcLivePushCustomFilter) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setCustomFilter(alivcLivePushCustomFilter);
        }
    }

    @Override
    public void setExposure(int value) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setExposure(value);
        }
    }

    @Override
    public void setFlash(boolean status) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setFlash(status);
    }

    @Override
    public int setLiveMixTranscodingConfig(AlivcLiveTranscodingConfig alivcLiveTranscodingConfig) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.setLiveMixTranscodingConfig(alivcLiveTranscodingConfig);
        }
    }

    @Override
    public void setLivePushBGMListener(AlivcLivePushBGMListener alivcLivePushBGMListener) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setLivePushBGMListener(alivcLivePushBGMListener);
        }
    }

    @Override
    public void setLivePushErrorListener(AlivcLivePushErrorListener alivcLivePushErrorListener) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setLivePushErrorListener(alivcLivePushErrorListener);
        }
    }

    @Override
    public void setLivePushInfoListener(AlivcLivePushInfoListener alivcLivePushInfoListener) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setLivePushInfoListener(alivcLivePushInfoListener);
        }
    }

    @Override
    public void setLivePushNetworkListener(AlivcLivePushNetworkListener alivcLivePushListener) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setLivePushNetworkListener(alivcLivePushListener);
        }
    }

    @Override
    public void setLivePushRenderContextListener(
            AlivcLivePushRenderContextListener alivcLivePushRenderContextListener) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setLivePushRenderContextListener(alivcLivePushRenderContextListener);
        }
    }

    @Override
    public void setLivePusherReference(AlivcLivePusher alivcLivePusher) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setLivePusherReference(alivcLivePusher);
        }
    }

    @Override
    public void setMinVideoBitrate(int bitrate) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setMinVideoBitrate(bitrate);
        }
    }

    @Override
    public void setMute(boolean isMute) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setMute(isMute);
    }

    @Override
    public void setPreviewMirror(boolean mirror) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setPreviewMirror(mirror);
    }

    @Override
    public void setPreviewMode(AlivcPreviewDisplayMode previewDisplayMode) throws IllegalStateException {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setPreviewMode(previewDisplayMode);
        }
    }

    @Override
    public void setPreviewOrientation(AlivcPreviewOrientationEnum previewOrientation) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setPreviewOrientation(previewOrientation);
        }
    }

    @Override
    public void setPushMirror(boolean mirror) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.setPushMirror(mirror);
    }

    @Override
    public void setQualityMode(AlivcQualityModeEnum mode) throws IllegalStateException {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setQualityMode(mode);
        }
    }

    @Override
    public void setScreenOrientation(int screenOrientation) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setScreenOrientation(screenOrientation);
        }
    }

    @Override
    public void setTargetVideoBitrate(int bitrate) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setTargetVideoBitrate(bitrate);
        }
    }

    @Override
    public void setWatermarkVisible(boolean visible) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setWatermarkVisible(visible);
        }
    }

    @Override
    public void setZoom(int zoom) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        } else {
            mImpl.setZoom(zoom);
        }
    }

    @Override
    public void snapshot(int view, int quality, AlivcSnapshotListener alivcSnapShotListener) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.snapshot(view, quality, alivcSnapShotListener);
        }
    }

    @Override
    public int startAudioCapture(boolean enable) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.startAudioCapture(enable);
        }
    }

    @Override
    public void startBGMAsync(String path) throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startBGMAsync(path);
    }

    @Override
    public int startCamera(SurfaceView cameraPreview) throws IllegalStateException {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.startCamera(cameraPreview);
        }
    }

    @Override
    public int startCameraMix(float alpha, float sx, float sy, float scale) {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.startCameraMix(alpha, sx, sy, scale);
        }
    }

    @Override
    public int startIntelligentDenoise() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.startIntelligentDenoise();
        }
    }

    @Override
    public boolean startLocalRecord(AlivcLiveLocalRecordConfig alivcLiveLocalRecordConfig) {
        if (mImpl == null) {
            return false;
        } else {
            return mImpl.startLocalRecord(alivcLiveLocalRecordConfig);
        }
    }

    @Override
    public void startPreview(Context context, FrameLayout previewContainer, boolean auto) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startPreview(context, previewContainer, auto);
    }

    @Override
    public void startPreview(SurfaceView cameraPreview) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startPreview(cameraPreview);
    }

    @Override
    public void startPreviewAsync(SurfaceView cameraPreview) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.startPreviewAsync(cameraPreview);
    }

    @Override
    public void startPush(String rtmpUrl) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }

        // The URL is rewritten by UrlUtils before the implementation sees it, the same step as in
        // reconnectPushAsync.
        rtmpUrl = com.alivc.live.utils.UrlUtils.processUrl(rtmpUrl);
        mImpl.startPush(rtmpUrl);
    }

    @Override
    public void startPushAsync(String rtmpUrl) throws IllegalArgumentException, IllegalStateException {
        if (mImpl == null) {
            return;
        }
        // Uses the same URL processing as the synchronous startPush, so both paths send identical
        // URLs to the implementation.
        rtmpUrl = com.alivc.live.utils.UrlUtils.processUrl(rtmpUrl);
        mImpl.startPushAsync(rtmpUrl);
    }

    @Override
    public int startScreenShare() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.startScreenShare();
        }
    }

    @Override
    public int stopAudioCapture() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.stopAudioCapture();
        }
    }

    @Override
    public void stopBGMAsync() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.stopBGMAsync();
    }

    @Override
    public void stopCamera() {
        if (mImpl == null) {
            return;
        } else {
            mImpl.stopCamera();
        }
    }

    @Override
    public void stopCameraMix() {
        if (mImpl == null) {
            return;
        } else {
            mImpl.stopCameraMix();
        }
    }

    @Override
    public int stopIntelligentDenoise() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.stopIntelligentDenoise();
        }
    }

    @Override
    public void stopLocalRecord() {
        if (mImpl == null) {
            return;
        } else {
            mImpl.stopLocalRecord();
        }
    }

    @Override
    public void stopPreview() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.stopPreview();
    }

    @Override
    public void stopPush() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.stopPush();
    }

    @Override
    public int stopScreenShare() {
        if (mImpl == null) {
            return -1;
        } else {
            return mImpl.stopScreenShare();
        }
    }

    @Override
    public void switchCamera() throws IllegalStateException {
        if (mImpl == null) {
            return;
        }
        mImpl.switchCamera();
    }

    @Override
    public void updatePreview(Context context, FrameLayout previewContainer, boolean auto) {
        if (mImpl == null) {
            return;
        } else {
            mImpl.updatePreview(context, previewContainer, auto);
        }
    }
}
