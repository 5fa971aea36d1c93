/*
 * Plays one video full screen from the "title" and "url" intent extras using a
 * StandardGSYVideoPlayer. The player's title and back button are made visible, and playback starts
 * at once. GSYVideoManager is paused and resumed along with the activity. All videos are released
 * on the player's back button, on system Back and in onDestroy.
 */
package cn.selmemex.onlineexamstu.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cn.selmemex.onlineexamstu.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

//播放视频Activity
class VideoActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        //全屏显示
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        // The action bar is hidden separately, because the fullscreen flag only affects the system
        // UI.
        supportActionBar?.hide()

        //接收数据
        val title = intent.getStringExtra("title")
        // getStringExtra returns null for a missing extra, and the value is handed to setUp
        // unchecked.
        val url = intent.getStringExtra("url")
        findViewById<StandardGSYVideoPlayer>(R.id.player).setUp(url, true, title)
        findViewById<StandardGSYVideoPlayer>(R.id.player).titleTextView.visibility = View.VISIBLE
        findViewById<StandardGSYVideoPlayer>(R.id.player).backButton.visibility = View.VISIBLE
        findViewById<StandardGSYVideoPlayer>(R.id.player).startPlayLogic();

        // Releasing before finish stops playback at once instead of waiting for onDestroy.
        findViewById<StandardGSYVideoPlayer>(R.id.player).backButton.setOnClickListener {
            GSYVideoManager.releaseAllVideos()
            finish()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()

        GSYVideoManager.releaseAllVideos()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Pausing the shared manager keeps the video from playing while the activity is not in
        // front.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos()
    }
}
