/*
 * Captures 16-bit PCM microphone audio on Android and hands it to a native recorder in 10 ms
 * chunks. initRecording must come first: it stores the source, rate and channel count, sizes a
 * direct ByteBuffer for one chunk, and passes that buffer with the native handle to native code.
 * startRecording then builds and starts an AudioRecord and launches AudioRecordThread, which reads
 * into that same buffer and reports each full read through nativeDataIsRecorded. stopRecording
 * ends the thread, releases the AudioRecord and clears initialized so initRecording can run again.
 * Setup failures come back as negative ERROR_ codes after a log line.
 */
package org.webrtc.ali.voiceengine;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.Process;

import java.nio.ByteBuffer;

import org.webrtc.ali.i;
import org.webrtc.utils.AlivcLog;

public class WebRtcAudioRecord {
    private static final String TAG = "WebRtcAudioRecord";

    /**
     * 100 chunks per second means each read covers 10 ms of audio, which fixes the buffer size
     * computed in initRecording.
     */
    private static final int BUFFERS_PER_SECOND = 100;
    /**
     * createAudioResources asks AudioRecord for twice its minimum buffer, unless one chunk is
     * larger than that.
     */
    private static final int BUFFER_SIZE_FACTOR = 2;
    private static final int CALLBACK_BUFFER_SIZE_MS = 1000 / BUFFERS_PER_SECOND;

    /**
     * Passed with the thread to i.a in stopRecording; a false result there is logged as a join
     * timeout.
     */
    private static final long AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS = 2000;
    private static final int BITS_PER_SAMPLE = 16;

    // Native cache of the address to the native audio record object.
    private final long nativeAudioRecord;
    private final AudioManager audioManager;

    /**
     * Negative return codes of the init, create and start steps, kept in the -1000 range apart
     * from the playout class's -2000 range.
     */
    private static final int ERROR_NOT_INIT = -1000;
    private static final int ERROR_NO_PERISSION = -1001;
    private static final int ERROR_GET_MIN_BUFFER_SIZE_FAILED = -1002;
    private static final int ERROR_CREATE_FAILED = -1003;
    private static final int ERROR_STATE_INVALID = -1004;
    private static final int ERROR_START_FAILED = -1005;
    private static final int ERROR_UNKNOWN = -1006;

    private d effects;
    private AudioRecord audioRecord;
    private AudioRecordThread audioThread;

    private ByteBuffer byteBuffer;

    private int audioSource;
    private int sampleRate;
    private int channel;

    private org.webrtc.ali.a alivcBusiness;

    /**
     * Categories passed as the type to reportWebRtcAudioRecordError; they only appear in the log
     * text.
     */
    private static final int AudioRecordInitError = 0;
    private static final int AudioRecordStartError = 1;
    private static final int AudioRecordRunError = 2;
    private static final int AudioRecordStopError = 3;

    /**
     * Set by initRecording and cleared by stopRecording; volatile so a write on one thread is seen
     * by another.
     */
    private volatile boolean initialized;
    /**
     * alivcBusiness is an ordinal into org.webrtc.ali.a.values(); a value outside that range
     * throws ArrayIndexOutOfBoundsException before the business field is set.
     */
    WebRtcAudioRecord(long nativeAudioRecord, int alivcBusiness) {
        AlivcLog.i(TAG, "[audio]::WebRtcAudioRecord ctor start" + e.c() + ",AlivcBusiness=" + alivcBusiness);
        initialized = false;
        effects = null;
        audioRecord = null;
        audioThread = null;
        audioSource = 0;
        sampleRate = 0;
        channel = 0;

        this.nativeAudioRecord = nativeAudioRecord;
        this.effects = d.c();
        this.audioManager = (AudioManager) org.webrtc.ali.b.a().getSystemService(Context.AUDIO_SERVICE);
        this.alivcBusiness = org.webrtc.ali.a.values()[alivcBusiness];
        AlivcLog.i(TAG, "[audio]::WebRtcAudioRecord ctor end");
    }

    /**
     * Any count other than 1 maps to stereo, so 0 or 3 channels also yield CHANNEL_IN_STEREO.
     */
    private int channelCountToConfiguration(int channels) {
        return (channels == 1 ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO);
    }

    private native void nativeCacheDirectBufferAddress(ByteBuffer byteBuffer, long nativeAudioRecord);

    private native void nativeDataIsRecorded(int bytes, long nativeAudioRecord);

    /**
     * Returns false without calling into the effect when effects is null; otherwise the result of
     * effects.a is returned as is.
     */
    private boolean enableBuiltInAEC(boolean enable) {
        AlivcLog.i(TAG, "[audio]::enableBuiltInAEC, enable: " + enable);
        if (effects == null) {
            AlivcLog.e(TAG, "[audio]::Built-in AEC is not supported on this platform");
            return false;
        }

        return effects.a(enable);
    }

    private boolean enableBuiltInNS(boolean enable) {
        AlivcLog.i(TAG, "[audio]::enableBuiltInNS, enable: " + enable);
        if (effects == null) {
            AlivcLog.e(TAG, "[audio]::Built-in NS is not supported on this platform");
            return false;
        }

        return effects.b(enable);
    }

    /**
     * Returns the frames in one 10 ms chunk on success, or a negative code. Example: 48000 Hz
     * stereo gives 4 bytes per frame and 480 frames, so a 1920-byte direct buffer; 44100 Hz mono
     * gives 441 frames and 882 bytes. Integer division drops any rate remainder below 100 Hz.
     */
    private int initRecording(int audioSource, int sampleRate, int channels) {
        AlivcLog.i(TAG, "[audio]::initRecording start, audioSource = "  + audioSource + ", sampleRate = " +sampleRate +
                ", channels = " + channels + ", AlivcBusiness=" + alivcBusiness.ordinal());
        // The permission test comes before the initialized test, so a missing RECORD_AUDIO grant
        // is reported even on a repeated call.
        if (!e.a(org.webrtc.ali.b.a(), android.Manifest.permission.RECORD_AUDIO)) {
            reportWebRtcAudioRecordError(AudioRecordInitError, "RECORD_AUDIO permission is missing");
            return ERROR_NO_PERISSION;
        }

        // A second call before stopRecording returns ERROR_NOT_INIT and leaves the existing buffer
        // and settings in place.
        if (initialized) {
            AlivcLog.e(TAG, "[audio]::initRecording error, has already initialized");
            return ERROR_NOT_INIT;
        }

        this.audioSource = audioSource;
        this.sampleRate = sampleRate;
        this.channel = channels;

        int bytesPerFrame = channels*(BITS_PER_SAMPLE / 8);
        int framesPerBuffer = sampleRate / BUFFERS_PER_SECOND;
        // Direct allocation gives the buffer a fixed native address for
        // nativeCacheDirectBufferAddress; every read in AudioRecordThread reuses this same buffer.
        byteBuffer = ByteBuffer.allocateDirect(bytesPerFrame * framesPerBuffer);
        nativeCacheDirectBufferAddress(byteBuffer, nativeAudioRecord);

        initialized = true;
        AlivcLog.i(TAG, "[audio]::initRecording end, AlivcBusiness=" + alivcBusiness.ordinal());

        return framesPerBuffer;
    }

    /**
     * Needs the byteBuffer from initRecording, since its capacity sets the lower bound of the
     * AudioRecord buffer. Example: a minimum of 3840 bytes with a 1920-byte chunk gives max(7680,
     * 1920) = 7680 bytes.
     */
    private int createAudioResources() {
        AlivcLog.i(TAG, "[audio]::createAudioResources start, AlivcBusiness=" + alivcBusiness.ordinal());

        int channelConfig = channelCountToConfiguration(channel);
        int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        // Both error constants from getMinBufferSize are negative, so they are caught here before
        // being doubled into a buffer size.
        if (minBufferSize == AudioRecord.ERROR || minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
            reportWebRtcAudioRecordError(AudioRecordInitError, "AudioRecord.getMinBufferSize failed: " + minBufferSize);
            return ERROR_GET_MIN_BUFFER_SIZE_FAILED;
        }

        int bufferSizeInBytes = Math.max(BUFFER_SIZE_FACTOR * minBufferSize, byteBuffer.capacity());
        AlivcLog.i(TAG, "[audio]::AudioRecord.getMinBufferSize: " + minBufferSize + ", bufferSizeInBytes: " + bufferSizeInBytes);

        try{
            audioRecord = new AudioRecord(audioSource,
                    sampleRate,
                    channelConfig,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSizeInBytes);
        } catch (Exception ex) {
            reportWebRtcAudioRecordError(AudioRecordInitError, "AudioRecord ctor error: " + ex.getMessage());
            releaseAudioResources();
            return ERROR_CREATE_FAILED;
        }
        // An AudioRecord can be built yet fail to initialize, so the state is checked;
        // releaseAudioResources then frees it and nulls the field.
        if (audioRecord == null || audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            reportWebRtcAudioRecordError(AudioRecordInitError, "Failed to create a new AudioRecord instance");
            releaseAudioResources();
            return ERROR_STATE_INVALID;
        }

        // Only reached with an initialized recorder, so the session id passed to effects.a belongs
        // to a live AudioRecord.
        if (effects != null) {
            effects.a(audioRecord.getAudioSessionId());
        }

        AlivcLog.i(TAG, "[audio]::createAudioResources end, AlivcBusiness=" + alivcBusiness.ordinal());

        return 0;
    }

    /**
     * Order is create, start, then spawn the reader. A failure in either of the first two steps
     * returns before any thread exists, and a start failure also releases the recorder so the next
     * attempt builds a fresh one.
     */
    private int startRecording() {
        AlivcLog.i(TAG, "[audio]::startRecording start, AlivcBusiness=" + alivcBusiness.ordinal());
        e.a(audioThread == null);

        int ret = createAudioResources();
        if (ret != 0) {
            AlivcLog.e(TAG, "createAudioResources, error code: " + ret);
            return ret;
        }

        ret = internalStartRecording();
        if (ret != 0) {
            AlivcLog.e(TAG, "internalStartRecording, error code: " + ret);
            releaseAudioResources();
            return ret;
        }

        // Start thread which will periodically read new audio data from the AudioRecord instance.
        audioThread = new AudioRecordThread("AudioRecordJavaThread");
        audioThread.start();

        AlivcLog.i(TAG, "[audio]::startRecording end, AlivcBusiness=" + alivcBusiness.ordinal());

        return 0;
    }

    /**
     * Returns 0 only after getRecordingState reports RECORDSTATE_RECORDING. An
     * IllegalStateException from startRecording gives ERROR_START_FAILED; any exception during the
     * state check gives ERROR_UNKNOWN.
     */
    private int internalStartRecording() {
        AlivcLog.i(TAG, "[audio]::internalStartRecording start, AlivcBusiness=" + alivcBusiness.ordinal());
        try{
            audioRecord.startRecording();
        }catch (IllegalStateException e) {
            reportWebRtcAudioRecordError(AudioRecordStartError, "AudioRecord.startRecording failed: " + e.getMessage());
            return ERROR_START_FAILED;
        }
        try{
            int cnt = 0;
            // The ++cnt < 2 test lets the body run at most once: cnt becomes 1 on the first check
            // and 2 on the second. So the state is read up to three times, with a single e.a(200L)
            // between the first two reads.
            while(audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING && ++cnt < 2) {
                e.a(200L);
            }
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                reportWebRtcAudioRecordError(AudioRecordStartError, "AudioRecord.startRecording failed - incorrect state: " + audioRecord.getRecordingState());
                return ERROR_STATE_INVALID;
            }
        } catch (Exception e) {
            AlivcLog.i(TAG, "[audio]::internalStartRecording error: " + e.getMessage());
            return ERROR_UNKNOWN;
        }

        AlivcLog.i(TAG, "[audio]::internalStartRecording end, AlivcBusiness=" + alivcBusiness.ordinal());

        return 0;
    }

    /**
     * Requires a prior successful startRecording, since audioThread is dereferenced directly. The
     * thread is signalled and waited on before the recorder is released, because the thread itself
     * still calls read and stop on audioRecord.
     */
    private int stopRecording() {
        AlivcLog.i(TAG, "[audio]::stopRecording start, AlivcBusiness=" + alivcBusiness.ordinal());
        e.a(audioThread != null);
        audioThread.stopThread();

        // A false result from i.a is only logged; the method goes on to release the recorder
        // anyway.
        if (!i.a(audioThread, AUDIO_RECORD_THREAD_JOIN_TIMEOUT_MS)) {
            AlivcLog.e(TAG, "Join of AudioRecordJavaThread timed out");
        }
        audioThread = null;

        if (effects != null) {
            effects.l();
        }

        releaseAudioResources();

        // Clearing the flag here is what lets initRecording run again with new settings.
        initialized = false;


        AlivcLog.i(TAG, "[audio]::stopRecording end, AlivcBusiness=" + alivcBusiness.ordinal());

        return 0;
    }

    /**
     * Does nothing when audioRecord is already null, so it can be called more than once after a
     * failure; exceptions from release are logged and swallowed.
     */
    private void releaseAudioResources() {
        AlivcLog.i(TAG, "[audio]::releaseAudioResources start, AlivcBusiness=" + alivcBusiness.ordinal());
        try{
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
        } catch (Exception e) {
            AlivcLog.i(TAG, "[audio]::audioRecord.release error: " + e.getMessage());
        }
        AlivcLog.i(TAG, "[audio]::releaseAudioResources end, AlivcBusiness=" + alivcBusiness.ordinal());
    }

    /**
     * type is one of the AudioRecord*Error categories; nothing beyond the log line happens.
     */
    private void reportWebRtcAudioRecordError(int type, String errorMsg) {
        String logStr = "[audio]::AlivcBusiness: " + this.alivcBusiness.ordinal() + ", errorCode: " + type + ", errorMsg: " + errorMsg;
        AlivcLog.e(TAG, logStr);
    }

    /**
     * Thread to fetch audio data from input audio record and feed data to the low level parts.
     * Since read() is a blocking call, this thread would be blocked until enough data(byteBuffer.capcacity()) can be read.
     */
    private class AudioRecordThread extends Thread {
        /**
         * Volatile because stopThread writes it from the caller's thread while run reads it on
         * this one.
         */
        private volatile boolean keepAlive = true;

        public AudioRecordThread(String s) {
            super(s);
        }

        public void stopThread() {
            AlivcLog.i(TAG, "[audio]::stopThread");
            keepAlive = false;
        }

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            AlivcLog.i(TAG, "[audio]::AudioRecordThread" + e.c());

            while (keepAlive) {
                // Blocks until the capacity is filled or an error occurs; a full 1920-byte read at
                // 48 kHz stereo is forwarded as one 10 ms chunk to the native side.
                int bytesRead = audioRecord.read(byteBuffer, byteBuffer.capacity());
                if (bytesRead == byteBuffer.capacity()) {
                    nativeDataIsRecorded(bytesRead, nativeAudioRecord);
                } else {
                    // Any negative result ends the loop. Short non-negative reads lead
                    // straight to the next read.
                    if (bytesRead < 0) {
                        keepAlive = false;
                        reportWebRtcAudioRecordError(AudioRecordRunError, "AudioRecord.read failed: " + bytesRead);
                    }
                }
            }

            // Stopping here, on the reader's own thread after the loop, means this loop never has
            // a read in progress when the recorder is stopped.
            try{
                if (audioRecord != null) {
                    audioRecord.stop();
                }
            } catch(Exception e) {
                AlivcLog.e(TAG, "[audio]::AudioRecord.stop failed: " + e.getMessage());
            }
        }
    }
}
