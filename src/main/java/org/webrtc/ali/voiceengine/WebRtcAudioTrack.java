/*
 * Plays 16-bit PCM audio supplied by a native engine through an Android AudioTrack in 10 ms
 * chunks. initPlayout stores the stream type, rate and channel count, allocates a direct
 * ByteBuffer for one chunk and hands it to native code. startPlayout then builds and plays the
 * AudioTrack and launches AudioTrackThread. That thread repeatedly asks nativeGetPlayoutData to
 * fill the shared buffer, writes it to the track and rewinds it. stopPlayout ends the thread,
 * releases the track and clears initialized, while the volume helpers go straight to AudioManager
 * for the stored stream type.
 */
package org.webrtc.ali.voiceengine;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;

import java.nio.ByteBuffer;

import org.webrtc.ali.i;
import org.webrtc.utils.AlivcLog;

public class WebRtcAudioTrack {
    private static final String TAG = "WebRtcAudioTrack";

    /**
     * Passed with the thread to i.a in stopPlayout; a false result is logged as a join timeout.
     */
    private static final long AUDIO_TRACK_THREAD_JOIN_TIMEOUT_MS = 1000;
    private static final int BITS_PER_SAMPLE = 16;
    /**
     * 100 chunks a second makes each buffer 10 ms of audio.
     */
    private static final int BUFFERS_PER_SECOND = 100;
    private static final int CALLBACK_BUFFER_SIZE_MS = 1000 / BUFFERS_PER_SECOND;

    // Native cache of the address to the native audio track object.
    private final long nativeAudioTrack;
    private org.webrtc.ali.a alivcBusiness;

    private final AudioManager audioManager;
    private AudioTrack audioTrack;
    private AudioTrackThread audioThread;

    private ByteBuffer byteBuffer;

    private int streamType;
    private int sampleRate;
    private int channel;

    /**
     * Categories passed as the type to reportWebRtcAudioTrackError; they only appear in the log
     * text.
     */
    private static final int AudioTrackInitError = 0;
    private static final int AudioTrackStartError = 1;
    private static final int AudioTrackRunError = 2;
    private static final int AudioTrackStopError = 3;

    /**
     * Negative return codes of the playout steps, in the -2000 range apart from the recorder's
     * -1000 range.
     */
    private static final int ERROR_AUDIO_TRACK_NOT_INIT = -2000;
    private static final int ERROR_AUDIO_TRACK_BUFFER_SIZE_INVALID = -2001;
    private static final int ERROR_AUDIO_TRACK_CREATE_FAILED = -2002;
    private static final int ERROR_AUDIO_TRACK_STATE_ERROR = -2003;
    private static final int ERROR_AUDIO_TRACK_PLAY_FAILED = -2004;
    private static final int ERROR_AUDIO_TRACK_EXIST = -2005;

    /**
     * Set by initPlayout and cleared by stopPlayout; volatile so the value is seen across threads.
     */
    private volatile boolean initialized;

    /**
     * Maps the two named stream types to AudioManager constants;
     * createAudioTrackOnLollipopOrHigher compares streamType with Stream_Music to choose the
     * attribute usage.
     */
    private enum StreamType {
        Stream_Voice_Call(AudioManager.STREAM_VOICE_CALL),
        Stream_Music(AudioManager.STREAM_MUSIC);

        private int value;

        StreamType(int val) {
            this.value = val;
        }

        public int value() {
            return value;
        }
    }

    /**
     * alivcBusiness is an ordinal into org.webrtc.ali.a.values(); an out-of-range value throws
     * ArrayIndexOutOfBoundsException.
     */
    WebRtcAudioTrack(long nativeAudioTrack, int alivcBusiness) {
        AlivcLog.i(TAG, "[audio]::WebRtcAudioTrack ctor " + e.c() + ",AlivcBusiness=" + alivcBusiness);
        audioTrack = null;
        audioThread = null;
        streamType = 0;
        sampleRate = 0;
        channel = 0;
        initialized = false;

        this.alivcBusiness = org.webrtc.ali.a.values()[alivcBusiness];
        this.nativeAudioTrack = nativeAudioTrack;
        this.audioManager = (AudioManager) org.webrtc.ali.b.a().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Any count other than 1 maps to CHANNEL_OUT_STEREO.
     */
    private int channelCountToConfiguration(int channels) {
        return (channels == 1 ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO);
    }

    private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer, long nativeAudioTrack);

    private native void nativeGetPlayoutData(int bytes, long nativeAudioTrack);

    /**
     * Returns 0 on success rather than a frame count. Example: 16000 Hz mono gives 2 bytes per
     * frame and 160 frames, so a 320-byte buffer; 48000 Hz stereo gives 1920 bytes.
     */
    private int initPlayout(int streamType, int sampleRate, int channels) {
        AlivcLog.i(TAG, "[audio]::initPlayout start, streamType = "  + streamType + ", sampleRate = " +sampleRate +
                ", channels = " + channels);
        // A repeated call before stopPlayout returns ERROR_AUDIO_TRACK_NOT_INIT and keeps the
        // current buffer and settings.
        if(initialized) {
            AlivcLog.e(TAG, "[audio]::initPlayout error, has already initialized");
            return ERROR_AUDIO_TRACK_NOT_INIT;
        }

        this.streamType = streamType;
        this.sampleRate = sampleRate;
        this.channel = channels;

        int bytesPerFrame = channels*(BITS_PER_SAMPLE / 8);
        int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        // Direct allocation gives native code a fixed address to fill; AudioTrackThread writes
        // from this same buffer on every pass.
        byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);

        nativeCacheDirectBufferAddress(byteBuffer, nativeAudioTrack);
        initialized = true;
        AlivcLog.i(TAG, "[audio]::initPlayout end");

        return 0;
    }

    /**
     * Uses the streamType stored by initPlayout; before that it is 0, which is
     * AudioManager.STREAM_VOICE_CALL.
     */
    private int getStreamMaxVolume() {
        AlivcLog.i(TAG, "[audio]::getStreamMaxVolume start");
        e.a(audioManager != null);
        int volume = audioManager.getStreamMaxVolume(streamType);
        AlivcLog.i(TAG, "[audio]::getStreamMaxVolume start");

        return volume;
    }

    private boolean setStreamVolume(int volume) {
        AlivcLog.i(TAG, "[audio]::setStreamVolume start (" + volume + "), streamType: " + streamType);
        e.a(audioManager != null);
        // On a device with fixed volume no change is attempted and false is returned; the flags
        // argument 0 asks for no UI or sound on the change.
        if (isVolumeFixed()) {
            return false;
        }

        audioManager.setStreamVolume(streamType, volume, 0);

        AlivcLog.i(TAG, "[audio]::setStreamVolume end");
        return true;
    }

    private int getStreamVolume() {
        AlivcLog.i(TAG, "[audio]::getStreamVolume start, streamType: " + streamType);
        e.a(audioManager != null);
        int volume = audioManager.getStreamVolume(streamType);
        AlivcLog.i(TAG,"[audio]::getStreamVolume end, streamType: " + streamType + ", volume: " + volume);
        return volume;
    }

    /**
     * Returns false whenever e.g() is false, so AudioManager.isVolumeFixed, an API 21 method, is
     * only called when e.g() is true.
     */
    @TargetApi(21)
    private boolean isVolumeFixed() {
        if (!e.g()) {
            return false;
        }
        return audioManager.isVolumeFixed();
    }

    /**
     * Uses the bare minimum buffer size from getMinBufferSize, not a multiple. A minimum smaller
     * than one chunk is rejected, and negative error results from getMinBufferSize land in the
     * same branch. Example: a 3840-byte minimum passes for a 1920-byte chunk.
     */
    private int createAudioResources() {
        AlivcLog.i(TAG, "[audio]::createAudioResources start AlivcBusiness=" + alivcBusiness.ordinal());
        int channelConfig = channelCountToConfiguration(channel);
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        AlivcLog.i(TAG, "[audio]::AudioTrack.getMinBufferSize: " + minBufferSize);
        if(minBufferSize < byteBuffer.capacity()) {
            reportWebRtcAudioTrackError(AudioTrackInitError, "AudioTrack.getMinBufferSize returns an invalid value.");
            return ERROR_AUDIO_TRACK_BUFFER_SIZE_INVALID;
        }

        // avoid create a new audiotrack instance if alivcBusiness is kRTS
        if (alivcBusiness == org.webrtc.ali.a.kRTS && audioTrack != null) {
            reportWebRtcAudioTrackError(AudioTrackInitError, "Conflict with existing AudioTrack.");
            return ERROR_AUDIO_TRACK_EXIST;
        }

        try {
            // e.g() selects between the attribute-based constructor and the stream-type
            // constructor; both use streaming mode and the minimum buffer size.
            audioTrack = (e.g()
                    ? createAudioTrackOnLollipopOrHigher(sampleRate, channelConfig, minBufferSize)
                    : new AudioTrack(streamType,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize,
                    AudioTrack.MODE_STREAM));
        } catch (Exception e) {
            reportWebRtcAudioTrackError(AudioTrackInitError, e.getMessage());
            releaseAudioResources();
            return ERROR_AUDIO_TRACK_CREATE_FAILED;
        }

        // A track can be constructed yet not initialized, so only STATE_INITIALIZED counts as
        // success; otherwise the track is released and the field nulled.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            AlivcLog.i(TAG, "[audio]::createAudioResources end AlivcBusiness=" + alivcBusiness.ordinal());
            return 0;
        }

        reportWebRtcAudioTrackError(AudioTrackInitError, "Initialization of audio track failed.");
        releaseAudioResources();
        return ERROR_AUDIO_TRACK_STATE_ERROR;
    }

    /**
     * The native output rate is only logged; the track is still built at the requested rate. Usage
     * is USAGE_MEDIA for STREAM_MUSIC and USAGE_VOICE_COMMUNICATION for any other stream type,
     * content type is speech in every case, and a fresh session id is generated.
     */
    @TargetApi(21)
    private AudioTrack createAudioTrackOnLollipopOrHigher(int sampleRate, int channelConfig, int bufferSizeInBytes) {
        AlivcLog.i(TAG, "[audio]::createAudioTrackOnLollipopOrHigher");
        int nativeOutputSampleRate = AudioTrack.getNativeOutputSampleRate(streamType);
        AlivcLog.i(TAG, "nativeOutputSampleRate: " + nativeOutputSampleRate);
        if (sampleRate != nativeOutputSampleRate) {
            AlivcLog.i(TAG, "Unable to use fast mode since requested sample rate is not native");
        }

        return new AudioTrack(
                new AudioAttributes.Builder()
                        .setUsage((streamType == StreamType.Stream_Music.value()) ?
                                AudioAttributes.USAGE_MEDIA : AudioAttributes.USAGE_VOICE_COMMUNICATION)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build(),
                new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelConfig)
                        .build(),
                bufferSizeInBytes,
                AudioTrack.MODE_STREAM,
                AudioManager.AUDIO_SESSION_ID_GENERATE);
    }

    /**
     * Needs initPlayout first, because createAudioResources reads byteBuffer's capacity. On a play
     * failure internalStartPlayout has already released the track, so no thread is started and
     * audioTrack is null.
     */
    private int startPlayout() {
        AlivcLog.i(TAG, "[audio]::startPlayout start AlivcBusiness=" + alivcBusiness.ordinal());
        e.a(audioThread == null);

        int ret = createAudioResources();
        if (ret != 0) {
            AlivcLog.e(TAG, "[audio]::createAudioResources, error code: " + ret);
            return ret;
        }

        ret = internalStartPlayout();
        if (ret != 0) {
            AlivcLog.e(TAG, "internalStartPlayout, error code: " + ret);
            return ret;
        }

        audioThread = new AudioTrackThread("AudioTrackJavaThread");
        audioThread.start();
        AlivcLog.i(TAG, "[audio]::startPlayout end AlivcBusiness=" + alivcBusiness.ordinal());

        return 0;
    }

    /**
     * Any exception raised in this block leads to releasing the track and returning
     * ERROR_AUDIO_TRACK_PLAY_FAILED.
     */
    private int internalStartPlayout() {
        try{
            audioTrack.play();
            e.a(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING);
        } catch (Exception e) {
            AlivcLog.e(TAG, "AudioTrack.play failed: " + e.getMessage());
            releaseAudioResources();
            return ERROR_AUDIO_TRACK_PLAY_FAILED;
        }

        return 0;
    }

    /**
     * Requires a prior successful startPlayout, since audioThread is dereferenced directly. The
     * thread is signalled and waited on before release, because it still writes to, stops and
     * flushes audioTrack.
     */
    private int stopPlayout() {
        AlivcLog.i(TAG, "[audio]::stopPlayout start AlivcBusiness=" + alivcBusiness.ordinal());
        e.a(audioThread != null);
        audioThread.stopThread();

        if (!i.a(audioThread, AUDIO_TRACK_THREAD_JOIN_TIMEOUT_MS)) {
            AlivcLog.e(TAG, "[audio]::Join of AudioTrackJavaThread timed out");
        }
        audioThread = null;

        // Releasing and clearing initialized here lets initPlayout run again with new settings.
        releaseAudioResources();
        initialized = false;

        AlivcLog.i(TAG, "[audio]::stopPlayout end AlivcBusiness=" + alivcBusiness.ordinal());
        return 0;
    }

    /**
     * Does nothing when audioTrack is already null, so repeated calls are allowed; exceptions from
     * release are logged and swallowed.
     */
    private void releaseAudioResources() {
        AlivcLog.i(TAG, "[audio]::releaseAudioResources start AlivcBusiness=" + alivcBusiness.ordinal());
        try{
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }
        } catch (Exception e) {
            AlivcLog.i(TAG, "[audio]::audioTrack.release error: " + e.getMessage());
        }
        AlivcLog.i(TAG, "[audio]::releaseAudioResources end AlivcBusiness=" + alivcBusiness.ordinal());
    }

    private void reportWebRtcAudioTrackError(int type, String errorMsg) {
        String logStr = "[audio]::errorCode: " + type + ", errorMsg: " + errorMsg;
        AlivcLog.e(TAG, logStr);
    }

    private class AudioTrackThread extends Thread {
        /**
         * Volatile because stopThread sets it from the caller's thread while run polls it here.
         */
        private volatile boolean keepAlive;

        public AudioTrackThread(String name) {
            super(name);
            this.keepAlive = true;
        }

        /**
         * The ByteBuffer overload with WRITE_BLOCKING waits until the bytes are queued and
         * advances the buffer's position by the amount written.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        private int writeByteBuffer(AudioTrack audioTrack, ByteBuffer byteBuffer, int bytesRead) {
            return audioTrack.write(byteBuffer, bytesRead, AudioTrack.WRITE_BLOCKING);
        }

        /**
         * Writes from the buffer's backing array at its array offset; this overload leaves the
         * ByteBuffer position unchanged.
         */
        private int writeArray(AudioTrack audioTrack, ByteBuffer byteBuffer, int byteRead) {
            return audioTrack.write(byteBuffer.array(), byteBuffer.arrayOffset(), byteRead);
        }

        public void stopThread() {
            keepAlive = false;
        }

        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            AlivcLog.i(TAG, "[audio]::AudioTrackThread: " + e.c());
            int sizeInBytes = byteBuffer.capacity();

            while(keepAlive) {
                // Each pass first asks the native side for one chunk of sizeInBytes and then
                // writes it, so the loop is paced by the write call.
                nativeGetPlayoutData(sizeInBytes, nativeAudioTrack);
                e.a(sizeInBytes <= byteBuffer.remaining());

                int bytesRead = e.g() ? writeByteBuffer(audioTrack, byteBuffer, sizeInBytes) :
                        writeArray(audioTrack, byteBuffer, sizeInBytes);

                if (bytesRead != sizeInBytes) {
                    // -3 is AudioTrack.ERROR_INVALID_OPERATION and is the only result that ends
                    // the loop; short writes and other negative codes just rewind and continue.
                    if (bytesRead == -3) {
                        keepAlive = false;
                        reportWebRtcAudioTrackError(AudioTrackRunError, "AudioTrack.write failed: " + bytesRead);
                    }
                }

                // Rewinding returns the position to 0, undoing the advance from writeByteBuffer,
                // so the next native fill and write start at the beginning of the buffer.
                byteBuffer.rewind();
            }

            // Stop then flush run on this thread after the loop, so neither overlaps a write from
            // it; flush discards any data still queued in the track.
            try{
                if (audioTrack != null) {
                    audioTrack.stop();
                }
            } catch (Exception e) {
                reportWebRtcAudioTrackError(AudioTrackStopError, "AudioTrack.stop failed: " + e.getMessage());
            }

            try{
                if (audioTrack != null) {
                    e.a(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
                    audioTrack.flush();
                }
            }catch (Exception e) {
                reportWebRtcAudioTrackError(AudioTrackStopError, "AudioTrack.flush failed: " + e.getMessage());
            }

        }
    }
}
