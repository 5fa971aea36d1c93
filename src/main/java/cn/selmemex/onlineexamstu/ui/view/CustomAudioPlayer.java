package cn.selmemex.onlineexamstu.ui.view;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;

import java.io.IOException;
import java.util.Locale;

/**
 * A small audio player row: play/pause button, progress bar and "played / total" time. The
 * resource lists and the resource preview give it the address of an audio file with
 * setResouce(url); it then prepares the file in the background and plays it when the button is
 * pressed. Dragging the bar seeks. The player is released when the view leaves the window; play
 * opens the same address again.
 */
public class CustomAudioPlayer extends LinearLayout {

    private static final String TAG = "CustomAudioPlayer";

    /**
     * How often the bar and the time follow the playback, in milliseconds.
     */
    private static final long PROGRESS_INTERVAL = 500;

    private ImageView playIv;
    private SeekBar seekBar;
    private TextView timeTv;

    private MediaPlayer mediaPlayer;
    /**
     * The address last given to setResouce, kept to reopen it after the view was detached.
     */
    private String url;
    private boolean prepared = false;
    /**
     * Set when play is pressed before the file is ready: playback then starts once it is.
     */
    private boolean playWhenPrepared = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                showProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public CustomAudioPlayer(Context context) {
        this(context, null);
    }

    public CustomAudioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_custom_audio_player, this, true);
        playIv = findViewById(R.id.audio_play_iv);
        seekBar = findViewById(R.id.audio_seek_bar);
        timeTv = findViewById(R.id.audio_time_tv);

        playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mediaPlayer != null && prepared) {
                    mediaPlayer.seekTo(progress);
                    showProgress(progress, mediaPlayer.getDuration());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        showProgress(0, 0);
    }

    /**
     * Loads the audio at url (a web address or a local path) in place of the current one. Any
     * playback in progress stops. The file is prepared in the background; play starts it.
     *
     * @throws IOException when the player cannot open the address
     */
    public void setResouce(String url) throws IOException {
        this.url = url;
        handler.removeCallbacks(progressTask);
        prepared = false;
        playWhenPrepared = false;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                seekBar.setMax(mp.getDuration());
                showProgress(0, mp.getDuration());
                if (playWhenPrepared) {
                    playWhenPrepared = false;
                    start();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Back to the start, ready to be played again.
                handler.removeCallbacks(progressTask);
                playIv.setImageResource(android.R.drawable.ic_media_play);
                mp.seekTo(0);
                showProgress(0, mp.getDuration());
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "onError->what=" + what + ", extra=" + extra);
                handler.removeCallbacks(progressTask);
                prepared = false;
                playWhenPrepared = false;
                playIv.setImageResource(android.R.drawable.ic_media_play);
                timeTv.setText("无法播放");
                return true;
            }
        });
        playIv.setImageResource(android.R.drawable.ic_media_play);
        seekBar.setProgress(0);
        showProgress(0, 0);
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
    }

    private void togglePlay() {
        if (mediaPlayer == null) {
            // Released when the view left the window: open the same address again and play it.
            if (url != null) {
                try {
                    setResouce(url);
                    playWhenPrepared = true;
                    playIv.setImageResource(android.R.drawable.ic_media_pause);
                } catch (IOException e) {
                    Log.e(TAG, "togglePlay->reopen failed", e);
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    timeTv.setText("无法播放");
                }
            }
            return;
        }
        if (!prepared) {
            // Pressed while still loading: play as soon as the file is ready.
            playWhenPrepared = !playWhenPrepared;
            playIv.setImageResource(playWhenPrepared
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progressTask);
            playIv.setImageResource(android.R.drawable.ic_media_play);
        } else {
            start();
        }
    }

    private void start() {
        mediaPlayer.start();
        playIv.setImageResource(android.R.drawable.ic_media_pause);
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    private void showProgress(int positionMs, int durationMs) {
        seekBar.setProgress(positionMs);
        timeTv.setText(formatTime(positionMs) + "/" + formatTime(durationMs));
    }

    /**
     * Milliseconds as "mm:ss", for example 83000 gives "01:23".
     */
    private static String formatTime(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        playWhenPrepared = false;
        super.onDetachedFromWindow();
    }
}
