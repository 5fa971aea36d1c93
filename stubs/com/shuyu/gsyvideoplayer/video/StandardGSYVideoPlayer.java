/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a native (ijkplayer) video player that cannot run here: a plain player that keeps what it is told, only the members the app calls. */
package com.shuyu.gsyvideoplayer.video;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.util.Map;

/**
 * A video player view without a decoder: it keeps the URL, title, cache settings, play tag and
 * position and its state (normal, playing, paused), shows the title, a back button, a
 * start/pause button with the state, the thumb view while not playing and a full-screen button.
 * Starting it makes it GSYVideoManager's current player.
 */
public class StandardGSYVideoPlayer extends FrameLayout {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 5;

    private String mUrl;
    private boolean mCache;
    private File mCachePath;
    private Map<String, String> mHeaders;
    private String mTitle;
    private String mPlayTag = "";
    private int mPlayPosition = -1;
    private int mState = STATE_NORMAL;

    private boolean mNeedShowWifiTip = true;
    private boolean mAutoFullWithSize = false;
    private boolean mRotateViewAuto = true;
    private boolean mLockLand = false;
    private boolean mReleaseWhenLossAudio = true;
    private boolean mShowFullAnimation = true;
    private boolean mIsTouchWiget = true;

    private final FrameLayout mThumbContainer;
    private View mThumbImageView;
    private final ImageView mBackButton;
    private final TextView mTitleTextView;
    private final ImageView mStartButton;
    private final TextView mStateTextView;
    private final ImageView mFullscreenButton;

    /** Set on the full-screen copy: the player it was opened from. */
    private StandardGSYVideoPlayer mSourcePlayer;
    private int mOrientationBeforeFull;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int bar = dp(40);

        mThumbContainer = new FrameLayout(context);
        addView(mThumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setVisibility(GONE);
        top.addView(mBackButton, new LinearLayout.LayoutParams(bar, bar));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setTextSize(16);
        mTitleTextView.setSingleLine(true);
        mTitleTextView.setPadding(dp(8), 0, dp(8), 0);
        top.addView(mTitleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.TOP));

        mStartButton = new ImageView(context);
        mStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mState == STATE_PLAYING) {
                    onVideoPause();
                } else if (mState == STATE_PAUSE) {
                    onVideoResume();
                } else {
                    startPlayLogic();
                }
            }
        });
        addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mStateTextView = new TextView(context);
        mStateTextView.setTextColor(Color.WHITE);
        mStateTextView.setTextSize(12);
        mStateTextView.setPadding(dp(8), 0, dp(8), 0);
        bottom.addView(mStateTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startWindowFullscreen(getContext(), true, true);
            }
        });
        bottom.addView(mFullscreenButton, new LinearLayout.LayoutParams(bar, bar));
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, bar, Gravity.BOTTOM));

        updateStateViews();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the video; a new URL stops what this player was playing. */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        setUp(url, cacheWithPlay, null, null, title);
    }

    /** Sets the video with a cache folder and request headers; a new URL stops what this player was playing. */
    public void setUp(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        boolean sameVideo = mUrl != null && mUrl.equals(url);
        if (!sameVideo && mState != STATE_NORMAL) {
            GSYVideoManager.instance().clearCurrentPlayer(this);
            mState = STATE_NORMAL;
        }
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mHeaders = mapHeadData;
        mTitle = title;
        mTitleTextView.setText(title);
        updateStateViews();
    }

    /** Starts playing (there is no decoder here: the player just enters the playing state). */
    public void startPlayLogic() {
        mState = STATE_PLAYING;
        GSYVideoManager.instance().setCurrentPlayer(this);
        updateStateViews();
    }

    /** Pauses if playing. */
    public void onVideoPause() {
        if (mState == STATE_PLAYING) {
            mState = STATE_PAUSE;
            updateStateViews();
        }
    }

    /** Resumes if paused. */
    public void onVideoResume() {
        if (mState == STATE_PAUSE) {
            mState = STATE_PLAYING;
            updateStateViews();
        }
    }

    /** Stops and goes back to the normal state (thumb shown). */
    public void release() {
        GSYVideoManager.instance().clearCurrentPlayer(this);
        mState = STATE_NORMAL;
        updateStateViews();
    }

    private void updateStateViews() {
        mStartButton.setImageResource(mState == STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        mThumbContainer.setVisibility(mState == STATE_NORMAL ? VISIBLE : INVISIBLE);
        mStateTextView.setText(mState == STATE_PLAYING ? "播放中" : mState == STATE_PAUSE ? "已暂停" : "未播放");
    }

    /**
     * Opens a full-screen copy of this player over the activity's content; its back and
     * full-screen buttons close it again. actionBar / statusBar: hide the action bar / the
     * status bar while it is open. With lockLand the screen turns to landscape meanwhile.
     * Returns the full-screen player.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        Activity activity = findActivity(context);
        if (activity == null || mSourcePlayer != null) {
            return null;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full = new StandardGSYVideoPlayer(activity);
        full.mSourcePlayer = this;
        full.copySettingsFrom(this);
        full.mBackButton.setVisibility(VISIBLE);
        OnClickListener close = new OnClickListener() {
            @Override
            public void onClick(View v) {
                full.exitFullscreen(activity);
            }
        };
        full.mBackButton.setOnClickListener(close);
        full.mFullscreenButton.setOnClickListener(close);
        if (mState != STATE_NORMAL) {
            full.mState = mState;
            GSYVideoManager.instance().clearCurrentPlayer(this);
            GSYVideoManager.instance().setCurrentPlayer(full);
            mState = STATE_NORMAL;
            updateStateViews();
        }
        full.updateStateViews();
        if (actionBar && activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            activity.getActionBar().hide();
            full.mHidActionBar = true;
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            full.mHidStatusBar = true;
        }
        full.mOrientationBeforeFull = activity.getRequestedOrientation();
        if (mLockLand) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        content.addView(full, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return full;
    }

    /** Closes this full-screen copy and hands its state back to the player it came from. */
    private void exitFullscreen(Activity activity) {
        StandardGSYVideoPlayer source = mSourcePlayer;
        if (mState != STATE_NORMAL) {
            source.mState = mState;
            GSYVideoManager.instance().clearCurrentPlayer(this);
            GSYVideoManager.instance().setCurrentPlayer(source);
            source.updateStateViews();
        }
        mState = STATE_NORMAL;
        ActionBar bar = activity.getActionBar();
        if (mHidActionBar && bar != null) {
            bar.show();
        }
        if (mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        activity.setRequestedOrientation(mOrientationBeforeFull);
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    private void copySettingsFrom(StandardGSYVideoPlayer other) {
        setUp(other.mUrl, other.mCache, other.mCachePath, other.mHeaders, other.mTitle);
        mPlayTag = other.mPlayTag;
        mPlayPosition = other.mPlayPosition;
        mNeedShowWifiTip = other.mNeedShowWifiTip;
        mAutoFullWithSize = other.mAutoFullWithSize;
        mRotateViewAuto = other.mRotateViewAuto;
        mLockLand = other.mLockLand;
        mReleaseWhenLossAudio = other.mReleaseWhenLossAudio;
        mShowFullAnimation = other.mShowFullAnimation;
        mIsTouchWiget = other.mIsTouchWiget;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Whether this is a full-screen copy opened by startWindowFullscreen. */
    public boolean isIfCurrentIsFullscreen() {
        return mSourcePlayer != null;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Shows view as the cover while the video is not playing. */
    public void setThumbImageView(View view) {
        mThumbContainer.removeAllViews();
        mThumbImageView = view;
        if (view != null) {
            mThumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return mThumbImageView;
    }

    /** Tag of the list this player belongs to (GSYVideoManager reports it for the current player). */
    public void setPlayTag(String playTag) {
        mPlayTag = playTag == null ? "" : playTag;
    }

    public String getPlayTag() {
        return mPlayTag;
    }

    /** Position in the list this player belongs to (GSYVideoManager reports it for the current player). */
    public void setPlayPosition(int playPosition) {
        mPlayPosition = playPosition;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    /** Kept only: this player has no network to warn about. */
    public void setNeedShowWifiTip(boolean needShowWifiTip) {
        mNeedShowWifiTip = needShowWifiTip;
    }

    public boolean getNeedShowWifiTip() {
        return mNeedShowWifiTip;
    }

    /** Kept only: there is no video size to go by here. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        mAutoFullWithSize = autoFullWithSize;
    }

    public boolean isAutoFullWithSize() {
        return mAutoFullWithSize;
    }

    /** Kept only: the screen does not follow the rotation sensor here. */
    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public boolean isRotateViewAuto() {
        return mRotateViewAuto;
    }

    /** Turn the screen to landscape while full screen. */
    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public boolean isLockLand() {
        return mLockLand;
    }

    /** Kept only: there is no audio focus here. */
    public void setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        mReleaseWhenLossAudio = releaseWhenLossAudio;
    }

    public boolean isReleaseWhenLossAudio() {
        return mReleaseWhenLossAudio;
    }

    /** Kept only: full screen opens without animation here. */
    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public boolean isShowFullAnimation() {
        return mShowFullAnimation;
    }

    /** Kept only: this player has no seek or volume gestures. */
    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public boolean isIsTouchWiget() {
        return mIsTouchWiget;
    }
}
