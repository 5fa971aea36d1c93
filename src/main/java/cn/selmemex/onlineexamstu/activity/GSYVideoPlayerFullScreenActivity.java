/*
 * Plays one video full screen from the "play_url" extra with a StandardGSYVideoPlayer, which
 * starts playing as soon as the screen is created. Pause and resume are passed on to
 * GSYVideoManager, and all videos are released when the screen is destroyed.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.view.View;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 全屏播放网页里点开的视频（extra "play_url"）。离开页面时释放播放器。
 */
public class GSYVideoPlayerFullScreenActivity extends BaseActivity {

    private static final String TAG = "GSYVideoPlayerFullScreenActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsy_video_player_full_screen);
        //全屏显示
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        String playUrl = getIntent().getStringExtra("play_url");
        Logger.d(TAG, "onCreate", "playUrl=" + playUrl);

        StandardGSYVideoPlayer videoPlayer = findViewById(R.id.video_player);
        // The second argument asks the player to cache the stream while it plays. The title is
        // empty, so the player shows no caption.
        videoPlayer.setUp(playUrl, true, "");
        // The player's own back button is shown and leads to onBackPressed, so leaving this way
        // still goes through onDestroy and releases the player.
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoPlayer.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared manager so playback stops while the screen is hidden; onResume
        // continues it.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        // 播放器是共用的，页面关闭时释放，否则会在页面之外继续播放
        GSYVideoManager.releaseAllVideos();
        super.onDestroy();
    }
}
