/*
 * Connects a native audio engine, identified by the long handle given to the constructor, to
 * Android's AudioManager. It works out sample rate, channel count and frames per buffer for
 * recording and playout, and pushes them and the device's audio features to native code through
 * the nativeCache methods. It also forwards route, focus and interruption callbacks back to
 * native. Routing, focus, speakerphone, earback and volume work is posted to a main-looper
 * Handler, so those methods return before the work runs. init must run first, or the parameter
 * getters and callbacks only log, and dispose undoes it.
 */
package org.webrtc.ali.voiceengine;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.webrtc.utils.AlivcLog;

/**
 * The three on... methods override the implemented interface, and each one reaches native code
 * only when the instance is initialized and the static mUiCallbackEnable flag is set.
 */
public class WebRtcAudioManager implements a.f {
    private static final int BITS_PER_SAMPLE = 16;
    /**
     * Fallback frame count, used when the platform check e.f() is false or the
     * OUTPUT_FRAMES_PER_BUFFER property is absent.
     */
    private static final int DEFAULT_FRAME_PER_BUFFER = 256;
    private static final int MIN_NATIVE_OUTPUT_BUFFER_IN_MS = 10;
    private static final String TAG = "WebRtcAudioManager";
    /**
     * Static and public, so clearing it drops the native callbacks of every instance at once; the
     * callbacks then only log an error.
     */
    public static boolean mUiCallbackEnable = true;
    public static boolean sIsBlueToothConnected = false;
    public static int sMode = 3;
    /**
     * Indexed by the AudioManager mode constants 0 to 3, and used only to log a readable name in
     * init.
     */
    private static final String[] AUDIO_MODES = {"MODE_NORMAL", "MODE_RINGTONE", "MODE_IN_CALL", "MODE_IN_COMMUNICATION"};
    private final AudioManager audioManager;
    /**
     * Handle of the native peer, passed as the last argument of every native call; it is never
     * 0-checked here.
     */
    private final long nativeAudioManager;
    private int inputBufferSize;
    private int inputChannels;
    private boolean initialized;
    private int outputBufferSize;
    private int outputChannels;
    /**
     * Written by both getAudioRecordParameters and getAudioPlayoutParameters, so it holds
     * whichever of them ran last.
     */
    private int sampleRate;
    private final a aliRtcAudioManager;
    /**
     * Written only inside a runnable on the main thread, but read directly by onAudioRouteChanged,
     * so a caller thread can briefly see the old value.
     */
    private boolean enableHardwareEarback = false;
    private boolean hardwareAEC;
    private boolean hardwareAGC;
    private boolean hardwareNS;
    private boolean lowLatencyOutput;
    private boolean lowLatencyInput;
    private boolean proAudio;
    private org.webrtc.ali.a alivcBusiness;
    private Handler mHandler;
    /**
     * Fraction of the stream's maximum volume, stored as one tenth of the int given to
     * InternalSetMinVolumeThreshold.
     */
    private float min_volume_threshold = 0;

    /**
     * The int alivcBusiness is an ordinal into org.webrtc.ali.a.values(), so an out-of-range value
     * throws ArrayIndexOutOfBoundsException. mHandler must be assigned before initHardwareEarback,
     * because that method posts on it.
     */
    WebRtcAudioManager(long nativeAudioManager, int alivcBusiness) {
        this.initialized = false;
        AlivcLog.i("WebRtcAudioManager", "[audio]::WebRtcAudioManager ctor" + e.c() + ",alivcBusiness:" + alivcBusiness);
        this.nativeAudioManager = nativeAudioManager;
        this.audioManager = (AudioManager) org.webrtc.ali.b.a().getSystemService("audio");
        this.alivcBusiness = org.webrtc.ali.a.values()[alivcBusiness];
        this.aliRtcAudioManager = new a(this.alivcBusiness);
        this.aliRtcAudioManager.a(this);
        this.mHandler = new Handler(Looper.getMainLooper());
        initHardwareEarback();
    }

    /**
     * Converts AudioRecord's minimum buffer from bytes to frames with 16-bit PCM (encoding 2, two
     * bytes per sample). 16 and 12 are the AudioFormat mono and stereo input masks. For example,
     * 3840 bytes in stereo gives 3840 / (2 * 2) = 960 frames.
     */
    private static int getMinInputFrameSize(int sampleRateInHz, int numChannels) {
        int channelConfig;
        if (numChannels == 1) {
            channelConfig = 16;
        } else {
            channelConfig = 12;
        }
        return AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, 2) / (numChannels * 2);
    }

    /**
     * Same byte-to-frame conversion as the input version, but for AudioTrack. Here 4 is the mono
     * output mask and 12 the stereo one.
     */
    private static int getMinOutputFrameSize(int sampleRateInHz, int numChannels) {
        int channelConfig;
        if (numChannels == 1) {
            channelConfig = 4;
        } else {
            channelConfig = 12;
        }
        return AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, 2) / (numChannels * 2);
    }

    /**
     * Repeat calls return true at once without starting the router again. The router start is only
     * posted, so it runs on the main thread after init has returned.
     */
    private boolean init() {
        AlivcLog.i("WebRtcAudioManager", "[audio]::init" + e.c() + ", AlivcBusiness=" + this.alivcBusiness.ordinal());
        if (this.initialized) {
            return true;
        }
        int currentMode = this.audioManager.getMode();
        // Newer platform modes have no entry in AUDIO_MODES
        String modeName = (currentMode >= 0 && currentMode < AUDIO_MODES.length) ? AUDIO_MODES[currentMode] : String.valueOf(currentMode);
        AlivcLog.i("WebRtcAudioManager", "[audio]::audio mode is: " + modeName);
        this.initialized = true;
        startAudioRouter();
        return true;
    }

    /**
     * Does nothing unless initialized. The router stop and the earback teardown are posted in that
     * order and run one after the other on the main thread.
     */
    private void dispose() {
        AlivcLog.i("WebRtcAudioManager", "[audio]::dispose" + e.c() + ", AlivcBusiness=" + this.alivcBusiness.ordinal());
        if (this.initialized) {
            this.initialized = false;
            stopAudioRouter();
            destroyHardwareEarback();
        }
    }

    private boolean isLowLatencyOutputSupported() {
        return org.webrtc.ali.b.a().getPackageManager().hasSystemFeature("android.hardware.audio.low_latency");
    }

    private boolean isProAudioSupported() {
        return e.h() && org.webrtc.ali.b.a().getPackageManager().hasSystemFeature("android.hardware.audio.pro");
    }

    /**
     * Reads the platform's preferred output rate as a string. A null property falls back to e.a(),
     * and a non-numeric value makes Integer.parseInt throw NumberFormatException.
     */
    private int getSampleRateOnJellyBeanMR10OrHigher() {
        String sampleRateString = this.audioManager.getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
        return sampleRateString == null ? e.a() : Integer.parseInt(sampleRateString);
    }

    /**
     * Picks among three sources. When e.d() is true, e.a() is returned at once. Otherwise, when
     * e.f() is true, the OUTPUT_SAMPLE_RATE property is used. In all other cases, e.a() is used.
     */
    private int getNativeOutputSampleRate() {
        int sampleRateHz;
        if (e.d()) {
            AlivcLog.i("WebRtcAudioManager", "[audio]::Default sample rate is overriden to " + e.a() + " Hz");
            return e.a();
        }
        if (e.f()) {
            sampleRateHz = getSampleRateOnJellyBeanMR10OrHigher();
        } else {
            sampleRateHz = e.a();
        }
        AlivcLog.i("WebRtcAudioManager", "[audio]::Sample rate is set to " + sampleRateHz + " Hz");
        return sampleRateHz;
    }

    /**
     * After the e.a call on the low-latency flag, the rest matches getNativeOutputFramesPerBuffer.
     */
    private int getLowLatencyOutputFramesPerBuffer() {
        e.a(isLowLatencyOutputSupported());
        if (!e.f()) {
            return DEFAULT_FRAME_PER_BUFFER;
        }
        String framesPerBuffer = this.audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
        return framesPerBuffer == null ? DEFAULT_FRAME_PER_BUFFER : Integer.parseInt(framesPerBuffer);
    }

    /**
     * Input has no property of its own, so the output frames-per-buffer value is reused for
     * recording.
     */
    private int getLowLatencyInputFramesPerBuffer() {
        e.a(isLowLatencyInputSupported());
        return getLowLatencyOutputFramesPerBuffer();
    }

    private boolean hasAudioRecordPermission() {
        return e.a(org.webrtc.ali.b.a(), "android.permission.RECORD_AUDIO");
    }

    private int getAudioMode() {
        AlivcLog.i("WebRtcAudioManager", "[audio]::getAudioMode start");
        int audioMode = this.audioManager.getMode();
        AlivcLog.i("WebRtcAudioManager", "[audio]::getAudioMode end, audioMode: " + audioMode);
        return audioMode;
    }

    private static boolean isAcousticEchoCancelerSupported() {
        return d.a();
    }

    private static boolean isNoiseSuppressorSupported() {
        return d.b();
    }

    private int getNativeOutputFramesPerBuffer() {
        if (!e.f()) {
            return DEFAULT_FRAME_PER_BUFFER;
        }
        String framesPerBuffer = this.audioManager.getProperty("android.media.property.OUTPUT_FRAMES_PER_BUFFER");
        return framesPerBuffer == null ? DEFAULT_FRAME_PER_BUFFER : Integer.parseInt(framesPerBuffer);
    }

    /**
     * Raises the platform frame count to at least 10 ms of audio, using integer math. For example,
     * 256 frames at 48000 Hz is about 5.33 ms, so it returns 48000*10/1000 = 480. 192 frames at
     * 16000 Hz is 12 ms, so 192 is kept.
     */
    private int getMinNativeOutputFramesPerBuffer(int sampleRateHz) {
        e.a(sampleRateHz > 0);
        int framesPerBuffer = getNativeOutputFramesPerBuffer();
        float bufSizeInMs = (framesPerBuffer * 1000.0f) / sampleRateHz;
        if (bufSizeInMs < 10.0f) {
            return (sampleRateHz * 10) / 1000;
        }
        return framesPerBuffer;
    }

    /**
     * Without init, it returns before the native call, so native keeps any values it cached
     * earlier. inputChannels comes from hdChannels even when HD recording is off. The low-latency
     * branch depends on lowLatencyInput, which updateAudioParameters sets, so that call should
     * come first.
     */
    private void getAudioRecordParameters(boolean isVoIP, boolean enableHdAudioRecord, int hdSampleRate, int hdChannels) {
        if (!this.initialized) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::getAudioRecordParameters failed ,without init");
            return;
        }
        this.inputChannels = hdChannels;
        if (enableHdAudioRecord) {
            this.sampleRate = hdSampleRate;
            e.a(enableHdAudioRecord, hdSampleRate);
        } else {
            this.sampleRate = getNativeOutputSampleRate();
        }
        this.inputBufferSize = this.lowLatencyInput ? getLowLatencyInputFramesPerBuffer() : getMinInputFrameSize(this.sampleRate, this.inputChannels);
        nativeCacheAudioRecordParameters(this.sampleRate, this.inputChannels, this.inputBufferSize, this.nativeAudioManager);
    }

    /**
     * Buffer choice. For a voice call with low-latency output, it uses the property frame count.
     * For a voice call without it, it uses the AudioTrack minimum. Otherwise, it uses the native
     * frame count floored at 10 ms. The chosen value is then cached in native code with the shared
     * sampleRate.
     */
    private void getAudioPlayoutParameters(boolean voiceCall, boolean enableHdAudioPlayout, int hdSampleRate, int hdChannels) {
        if (!this.initialized) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::getAudioPlayoutParameters failed ,without init");
            return;
        }
        this.outputChannels = hdChannels;
        if (enableHdAudioPlayout) {
            this.sampleRate = hdSampleRate;
            e.a(enableHdAudioPlayout, hdSampleRate);
        } else {
            this.sampleRate = getNativeOutputSampleRate();
        }
        this.outputBufferSize = voiceCall ? this.lowLatencyOutput ? getLowLatencyOutputFramesPerBuffer() : getMinOutputFrameSize(this.sampleRate, this.outputChannels) : getMinNativeOutputFramesPerBuffer(this.sampleRate);
        nativeCacheAudioPlayoutParameters(this.sampleRate, this.outputChannels, this.outputBufferSize, this.nativeAudioManager);
    }

    private boolean isHardwareEarbackSupported() {
        return org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).c();
    }

    /**
     * Clears the earback flag at once, then sets up the earback manager on the main thread. Any
     * exception there is logged and dropped.
     */
    private void initHardwareEarback() {
        this.enableHardwareEarback = false;
        this.mHandler.post(
                new Runnable() {
                    public void run() {
                        try {
                            org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).b();
                        } catch (Exception e) {
                            AlivcLog.e("WebRtcAudioManager", "[audio]::init HardwareEarbackManager Init error: " + e.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns 0 before the runnable runs. The flag is stored before the manager call, so it stays
     * set even if that call throws.
     */
    private int enableHardwareEarback(final boolean enable) {
        this.mHandler.post(
                new Runnable() {
                    public void run() {
                        try {
                            WebRtcAudioManager.this.enableHardwareEarback = enable;
                            org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).a(enable);
                        } catch (Exception e) {
                            AlivcLog.e("WebRtcAudioManager", "[audio]::init HardwareEarbackManager enableHardwareEarback error: " + e.getMessage());
                        }
                    }
                });
        return 0;
    }

    /**
     * Switches earback off and then on again, only if it was last enabled. Otherwise the posted
     * runnable does nothing.
     */
    private int resetHardwareEarback() {
        this.mHandler.post(
                new Runnable() {
                    public void run() {
                        try {
                            if (WebRtcAudioManager.this.enableHardwareEarback) {
                                org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).a(false);
                                org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).a(true);
                            }
                        } catch (Exception e) {
                            AlivcLog.e("WebRtcAudioManager", "[audio]::init HardwareEarbackManager resetHardwareEarback error: " + e.getMessage());
                        }
                    }
                });
        return 0;
    }

    /**
     * Passes the volume straight through on the main thread and always returns 0, whatever happens
     * there.
     */
    private int setHardwareEarbackVolume(final int neededVolume) {
        this.mHandler.post(
                new Runnable() {
                    public void run() {
                        try {
                            org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).a(neededVolume);
                        } catch (Exception e) {
                            AlivcLog.e("WebRtcAudioManager", "[audio]::init HardwareEarbackManager setHardwareEarbackVolume error: " + e.getMessage());
                        }
                    }
                });
        return 0;
    }

    private void destroyHardwareEarback() {
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    try {
                        org.webrtc.ali.voiceengine.f.a.a(org.webrtc.ali.b.a()).a();
                    } catch (Exception e) {
                        AlivcLog.e("WebRtcAudioManager", "init HardwareEarbackManager Destroy error: " + e.getMessage());
                    }
                }
            });
    }

    /**
     * Any exception from the router start is caught and logged on the main thread and never
     * reaches init.
     */
    private int startAudioRouter() {
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    try {
                        WebRtcAudioManager.this.aliRtcAudioManager.k();
                    } catch (Exception e) {
                        AlivcLog.e("WebRtcAudioManager", "[audio]::startAudioRouter error: " + e.getMessage());
                    }
                }
            });
        return 0;
    }

    private int stopAudioRouter() {
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    try {
                        WebRtcAudioManager.this.aliRtcAudioManager.l();
                    } catch (Exception e) {
                        AlivcLog.e("WebRtcAudioManager", "[audio]::stopAudioRouter error: " + e.getMessage());
                    }
                }
            });
        return 0;
    }

    /**
     * Unlike the other routing calls, this runs on the caller's thread, not through mHandler.
     */
    private void enableBluetoothSCOMode(boolean enable) {
        if (this.aliRtcAudioManager != null) {
            AlivcLog.i("WebRtcAudioManager", "[audio]::enableBluetoothSCOMode " + enable);
            this.aliRtcAudioManager.a(enable);
            return;
        }
        AlivcLog.e("WebRtcAudioManager", "[audio]::enableBluetoothSCOMode failed. enable: " + enable);
    }

    /**
     * If the speakerphone is on, it is turned off and on again to make the platform reapply the
     * route. If it is off, nothing changes.
     */
    private void resetSpeakerphone() {
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    boolean isSpearkerOn = WebRtcAudioManager.this.audioManager.isSpeakerphoneOn();
                    if (isSpearkerOn) {
                        WebRtcAudioManager.this.audioManager.setSpeakerphoneOn(!isSpearkerOn);
                        WebRtcAudioManager.this.audioManager.setSpeakerphoneOn(isSpearkerOn);
                    }
                }
            });
    }

    /**
     * Chooses SPEAKER_PHONE or EARPIECE and hands it to aliRtcAudioManager on the main thread.
     */
    private void enableSpeakerphone(final boolean enable) {
        this.mHandler.post(
                new Runnable() {
                    public void run() {
                        if (WebRtcAudioManager.this.aliRtcAudioManager != null) {
                            if (enable) {
                                WebRtcAudioManager.this.aliRtcAudioManager.c(a.e.SPEAKER_PHONE);
                            } else {
                                WebRtcAudioManager.this.aliRtcAudioManager.c(a.e.EARPIECE);
                            }
                        }
                    }
                });
    }

    /**
     * A build whose BRAND equals "alps" gets every feature off. Elsewhere, hardware AEC also needs
     * enableHdAudio. hardwareAGC is always false. The lowLatency flags set here decide later
     * buffer choices in the parameter getters.
     */
    private void updateAudioParameters(boolean enableHdAudio, boolean enableHdAudioRecord) {
        String manufacturer = Build.BRAND;
        this.hardwareAEC = (enableHdAudio && !manufacturer.equals("alps")) ? isAcousticEchoCancelerSupported() : false;
        this.hardwareAGC = false;
        this.hardwareNS = false;
        this.lowLatencyOutput = false;
        this.lowLatencyInput = false;
        this.proAudio = false;
        if (!manufacturer.equals("alps")) {
            this.hardwareNS = isNoiseSuppressorSupported();
            this.lowLatencyOutput = isLowLatencyOutputSupported();
            this.lowLatencyInput = isLowLatencyInputSupported();
            this.proAudio = isProAudioSupported();
        }
        nativeCacheAudioFeatures(this.hardwareAEC, this.hardwareAGC, this.hardwareNS, this.lowLatencyOutput, this.lowLatencyInput, this.proAudio, this.nativeAudioManager);
    }

    private native void nativeCacheAudioPlayoutParameters(int sampleRate, int channels, int framesPerBuffer, long nativeAudioManager);

    private native void nativeCacheAudioRecordParameters(int sampleRate, int channels, int framesPerBuffer, long nativeAudioManager);

    private native void nativeCacheAudioFeatures(boolean hardwareAEC, boolean hardwareAGC, boolean hardwareNS, boolean lowLatencyOutput, boolean lowLatencyInput, boolean proAudio, long nativeAudioManager);

    private native void nativeOnAudioRouteChanged(int audioDeviceType, long nativeAudioManager);

    private native void nativeOnAudioFocusChanged(int audioFocusChanged, long nativeAudioManager);

    private native void nativeOnAudioInterrupted(boolean interrupted, long nativeAudioManager);

    /**
     * After forwarding the route, device type 1 with earback enabled posts
     * enableHardwareEarback(true) again, so earback is reapplied on that route.
     */
    @Override
    public void onAudioRouteChanged(int audioDeviceType) {
        if (!this.initialized) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::onAudioRouteChanged failed ,without init");
        } else if (!mUiCallbackEnable) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::onAudioRouteChanged failed ,can not callback native");
        } else {
            AlivcLog.i("WebRtcAudioManager", "[audio]::onAudioRouteChanged, audioDeviceType: " + audioDeviceType);
            nativeOnAudioRouteChanged(audioDeviceType, this.nativeAudioManager);
            if (audioDeviceType == 1 && this.enableHardwareEarback) {
                enableHardwareEarback(this.enableHardwareEarback);
            }
        }
    }

    @Override
    public void onAudioFocusChanged(int audioFocusChanged) {
        if (!this.initialized) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::onAudioFocusChanged failed ,without init");
        } else if (!mUiCallbackEnable) {
            // The log text names onAudioRouteChanged, but this branch is in the focus callback.
            AlivcLog.e("WebRtcAudioManager", "[audio]::onAudioRouteChanged failed ,can not callback native");
        } else {
            AlivcLog.i("WebRtcAudioManager", "[audio]::onAudioFocusChanged, audioFocusChanged: " + audioFocusChanged);
            nativeOnAudioFocusChanged(audioFocusChanged, this.nativeAudioManager);
        }
    }

    @Override
    public void onAudioInterrupted(boolean interrupted) {
        if (!this.initialized) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::onAudioInterrupted failed ,without init");
        } else if (!mUiCallbackEnable) {
            AlivcLog.e("WebRtcAudioManager", "[audio]::onAudioRouteChanged failed ,can not callback native");
        } else {
            AlivcLog.i("WebRtcAudioManager", "[audio]::onAudioInterrupted, Interrupted: " + interrupted);
            nativeOnAudioInterrupted(interrupted, this.nativeAudioManager);
        }
    }

    /**
     * Needs both e.g() and the low-latency output system feature.
     */
    public boolean isLowLatencyInputSupported() {
        return e.g() && isLowLatencyOutputSupported();
    }

    /**
     * Only posts the request to the main thread and returns 0 right away; a failure there is only
     * logged.
     */
    public int RequestAudioFocus() {
        AlivcLog.i("WebRtcAudioManager", "[audio]::RequestAudioFocus, AlivcBusiness=" + this.alivcBusiness.ordinal());
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    try {
                        WebRtcAudioManager.this.aliRtcAudioManager.f();
                    } catch (Exception e) {
                        AlivcLog.e("WebRtcAudioManager", "registerAudioFocusChangeListener error: " + e.getMessage());
                    }
                }
            });
        return 0;
    }

    /**
     * Mirrors RequestAudioFocus: the release runs later on the main thread, and this always
     * returns 0.
     */
    public int AbandonAudioFocus() {
        AlivcLog.i("WebRtcAudioManager", "[audio]::AbandonAudioFocus , AlivcBusiness=" + this.alivcBusiness.ordinal());
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    try {
                        WebRtcAudioManager.this.aliRtcAudioManager.m();
                    } catch (Exception e) {
                        AlivcLog.e("WebRtcAudioManager", "unRegisterAudioFocusChangeListener error: " + e.getMessage());
                    }
                }
            });
        return 0;
    }

    /**
     * Only raises a volume, never lowers it. Mode 0 (MODE_NORMAL) checks STREAM_MUSIC (3), and any
     * other mode checks STREAM_VOICE_CALL (0). For example, input 3 with a maximum of 15 gives
     * (int)(15 * 0.3) = 4, so a current volume of 2 is set to 4. Flag 0 shows no volume UI.
     */
    public void InternalSetMinVolumeThreshold(int min_volume_threshold_get) {
        AlivcLog.i("WebRtcAudioManager", "[audio]::InternalSetMinVolumeThreshold start, value " + min_volume_threshold_get);
        this.min_volume_threshold = (float) (((double) min_volume_threshold_get) * 0.1d);
        // The threshold is stored before this check, so it keeps the new value even when nothing
        // is applied.
        if (this.audioManager == null) {
            return;
        }
        if (this.audioManager.getMode() == 0) {
            int max = this.audioManager.getStreamMaxVolume(3);
            int volumer = this.audioManager.getStreamVolume(3);
            int min = (int) (((float) max) * this.min_volume_threshold);
            AlivcLog.i("WebRtcAudioManager", "[audio]::STREAM_MUSIC, maxVolume = " + max + ", currentVolume = " + volumer + "，setVolume = " + min);
            if (volumer < min) {
                this.audioManager.setStreamVolume(3, min, 0);
            }
        } else {
            int max2 = this.audioManager.getStreamMaxVolume(0);
            int volumer2 = this.audioManager.getStreamVolume(0);
            int min2 = (int) (((float) max2) * this.min_volume_threshold);
            AlivcLog.i("WebRtcAudioManager", "::audio::STREAM_VOICE_CALL,  maxVolume = " + max2 + ", currentVolume = " + volumer2 + ", setVolume = " + min2);
            if (volumer2 < min2) {
                this.audioManager.setStreamVolume(0, min2, 0);
            }
        }
        AlivcLog.i("WebRtcAudioManager", "[audio]::InternalSetMinVolumeThreshold end");
    }

    /**
     * The "end" log prints when the work is posted, before InternalSetMinVolumeThreshold has run
     * on the main thread.
     */
    public void setMinVolumeThreshold(final int min_volume_threshold_get) {
        AlivcLog.i("WebRtcAudioManager", "[audio]::setMinVolumeThreshold start, value " + min_volume_threshold_get);
        this.mHandler.post(
            new Runnable() {
                public void run() {
                    try {
                        // Any exception is logged, not thrown to the caller.
                        WebRtcAudioManager.this.InternalSetMinVolumeThreshold(min_volume_threshold_get);
                    } catch (Exception e) {
                        AlivcLog.e("WebRtcAudioManager", "[audio]::setMinVolumeThreshold error: " + e.getMessage());
                    }
                }
            });
        AlivcLog.i("WebRtcAudioManager", "[audio]::setMinVolumeThreshold end");
    }

    /**
     * Runs on the caller's thread. When c() is true, the requested mode is replaced: 3 if d() is
     * true, else 0. setMode is skipped if the mode already matches. c(audioMode) then gets the
     * originally requested mode, not the replaced one.
     */
    public void setAudioMode(int mode) {
        int audioMode = mode;
        AlivcLog.i("WebRtcAudioManager", "[audio]::setMode start, mode " + audioMode);
        int currentMode = this.audioManager.getMode();
        int setMode = audioMode;
        if (this.aliRtcAudioManager != null && this.aliRtcAudioManager.c()) {
            if (this.aliRtcAudioManager.d()) {
                setMode = 3;
            } else {
                setMode = 0;
            }
            AlivcLog.i("WebRtcAudioManager", "[audio]::setMode bluetooth is connected, set needed mode: " + setMode);
        }
        if (currentMode != setMode) {
            this.audioManager.setMode(setMode);
            AlivcLog.i("WebRtcAudioManager", "[audio]::setMode, currentMode: " + currentMode + ", setMode: " + setMode);
        }
        if (this.aliRtcAudioManager != null) {
            this.aliRtcAudioManager.c(audioMode);
        }
        AlivcLog.i("WebRtcAudioManager", "[audio]::setMode end");
    }
}
