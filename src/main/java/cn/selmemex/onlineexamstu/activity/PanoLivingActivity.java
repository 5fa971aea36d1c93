/*
 * Runs the student side of a live lesson screen. A pulled video stream plays in a texture view,
 * while a real-time messaging channel carries class state, chat, questions and hand-raise signals;
 * a second real-time channel is joined only when the teacher brings the student on stage. Startup
 * chains through the view model: the lesson detail arrives, both engines are set up and the
 * message callback is installed, then the token reply supplies user ids and channel credentials,
 * and the messaging channel is joined. Channel properties set shared flags that decide which views
 * show, and the status field switches between "rtm" and "rtc" to steer back-key, rotation and
 * hang-up handling.
 */
package cn.selmemex.onlineexamstu.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.App;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.databinding.ActivityPanoLivingBinding;
import cn.selmemex.onlineexamstu.dialog.AnnounceBottomPopup;
import cn.selmemex.onlineexamstu.dialog.PopBottomDialog;
import cn.selmemex.onlineexamstu.entity.PlayLogParams;
import cn.selmemex.onlineexamstu.entity.QuesParams;
import cn.selmemex.onlineexamstu.entity.UrlEntity;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.pano.AskAdapter;
import cn.selmemex.onlineexamstu.pano.BackDialog;
import cn.selmemex.onlineexamstu.pano.DismissAdapter;
import cn.selmemex.onlineexamstu.pano.EmojiFilter;
import cn.selmemex.onlineexamstu.pano.LivingUtils;
import cn.selmemex.onlineexamstu.pano.RtcViewAdapter;
import cn.selmemex.onlineexamstu.pano.ScaleTextureView;
import cn.selmemex.onlineexamstu.pano.TeachInvitationDialog;
import cn.selmemex.onlineexamstu.pano.databean.AskACallBackEntitiy;
import cn.selmemex.onlineexamstu.pano.databean.AskLivEntity;
import cn.selmemex.onlineexamstu.pano.databean.ByHomeworkBean;
import cn.selmemex.onlineexamstu.pano.databean.DismissEntity;
import cn.selmemex.onlineexamstu.pano.databean.EquipEntity;
import cn.selmemex.onlineexamstu.pano.databean.HandEntity;
import cn.selmemex.onlineexamstu.pano.databean.LiveDetailBean;
import cn.selmemex.onlineexamstu.pano.databean.OnQuestionListBean;
import cn.selmemex.onlineexamstu.pano.databean.RtcEntity;
import cn.selmemex.onlineexamstu.pano.databean.RtcType;
import cn.selmemex.onlineexamstu.pano.databean.StsTokenInfoBean;
import cn.selmemex.onlineexamstu.pano.databean.ThirdTokenLivingBean;
import cn.selmemex.onlineexamstu.pano.listener.PanoEventHandler;
import cn.selmemex.onlineexamstu.pano.listener.PanoEventRtmHandler;
import cn.selmemex.onlineexamstu.pano.listener.PanoWhiteboardHandler;
import cn.selmemex.onlineexamstu.viewModel.HolidayViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.dylanc.longan.ApplicationKt;
import com.example.module_frame.dialog.PermissionExplainHelper;
import com.example.module_frame.dialog.builder.FlutterDialogFragment;
import com.example.module_frame.entity.PermissionEntity;
import com.example.module_frame.entity.PermissionListEntity;
import com.example.module_frame.utils.CommonUtils;
import com.example.module_frame.utils.ToastExtKt;
import com.example.retrofit_net.manager.exception.MessageEvent;
import com.example.retrofit_net.manager.exception.MessageType;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcAudioIndication;
import com.pano.rtc.api.RtcChannelConfig;
import com.pano.rtc.api.RtcEngine;
import com.pano.rtc.api.RtcEngineCallback;
import com.pano.rtc.api.RtcMediaStatsObserver;
import com.pano.rtc.api.RtcMessageService;
import com.pano.rtc.api.RtcView;
import com.pano.rtc.api.RtcWbView;
import com.pano.rtc.api.RtcWhiteboard;
import com.pano.rtc.api.WBVisionConfig;
import com.pano.rtc.api.model.RtcAudioLevel;
import com.pano.rtc.api.model.RtcPropertyAction;
import com.pano.rtc.api.model.stats.RtcAudioRecvStats;
import com.pano.rtc.api.model.stats.RtcAudioSendStats;
import com.pano.rtc.api.model.stats.RtcSystemStats;
import com.pano.rtc.api.model.stats.RtcVideoBweStats;
import com.pano.rtc.api.model.stats.RtcVideoRecvStats;
import com.pano.rtc.api.model.stats.RtcVideoSendStats;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements the engine, messaging, media-stats and whiteboard callback interfaces so that the App
 * object can route events here once initChannel registers this activity; onDestroy removes those
 * registrations again. Many of the whiteboard, stats and device callbacks below have empty bodies.
 */
public class PanoLivingActivity extends AppCompatActivity implements
        RtcEngineCallback, PanoEventHandler, PanoEventRtmHandler, RtcMediaStatsObserver, PanoWhiteboardHandler {

    private static final String TAG = "PanoLivingActivity";
    private String lvname;
    private ActivityPanoLivingBinding binding;
    protected RtcEngine mRtcEngine;
    /**
     * Messaging engine taken from App in initChannel. It is null before that and after onDestroy,
     * and it carries every broadcast and every point-to-point send to tea_userId.
     */
    private RtcEngine mRtmEngine = null;
    protected String rtc_channelId;
    protected String rtm_channelId;
    protected String rtc_PanoToken;
    protected String rtm_PanoToken;
    public boolean mFrontCamera = true;
    protected boolean mMode1v1 = false;
    protected boolean show_fl_control_panel;
    protected boolean mIsChannelJoined = false;
    /**
     * Index passed to ToVideoProfileType when the camera button starts local video; 2 maps to the
     * Standard profile.
     */
    protected int mLocalProfile = 2;
    protected RtcView mLocalView;
    private RtcViewAdapter rtcViewAdapter;
    private boolean isCameraOpen;
    private boolean isAudioMuted;
    private boolean isSpeakerOpen = true;
    private boolean isScreenVertical = true;
    private RtcWhiteboard rtcWhiteboard;
    private RtcWbView rtcWbView;
    private int white_width;
    private int white_height;
    private DismissAdapter dismissAdapter;
    private AskAdapter askAdapter;
    private String stu_userName;
    private String no_userName;
    private HolidayViewModel viewModel;
    private String homeworkId;
    private String schoolName;
    private Context context;
    private String tea_name;
    private boolean is_tea_camera_open = false;
    /**
     * Filled from the token reply. It is compared with RTC user ids to find or skip this student's
     * own tile, and it is sent as sendUserId in every outgoing message.
     */
    private Long stu_userId = 0L;
    /**
     * Set from the teacheraccount property or from the sender of certain user messages. It stays 0
     * until then, and it is the target of every hand-raise and hang-up message.
     */
    private Long tea_userId = 0L;
    /**
     * Time in milliseconds of the last question sent. It starts at 0, so the first click computes
     * a huge interval and passes the one-minute check.
     */
    private Long askTime = 0L;
    private String holidayvideoId;

    /**
     * Records the selected tab; onResume reads it to keep the ask bar hidden while the discussion
     * tab is selected.
     */
    private String tab_type = "ask";// ask 提问 dismiss讨论

    /**
     * Raw value of the ask-switch property, empty until the first property arrives. The ask click
     * compares it with equals("0"), while the property handler tests contains("0").
     */
    private String switch_askquestion = "";//提问开关
    private String url = "";//播放地址
    private String switch_chat = "";//讨论开关
    /**
     * Set to "0" when chat is switched off with no messages yet, otherwise "1"; it is passed into
     * the DismissAdapter constructor by refreshDiscussData.
     */
    private String switch_chat_type = "";//讨论
    /**
     * True when the latest switch_pushstream value contains "1". RtcScreenVideoVisibility and
     * onUserScreenStart only show or subscribe the teacher screen while it is set.
     */
    private boolean put_stream;//是否拉流
    private List<DismissEntity> dismissEntityList = new ArrayList<>();
    private List<OnQuestionListBean> askLivEntityList = new ArrayList<>();

    private AskLivEntity askLivEntity;
    private AskLivEntity.DataDTO dataDTO;
    /**
     * Position in uplodaList of the file currently being sent by postToOss; the object storage
     * observer resets it to 0 before each batch.
     */
    private int curUploadIndex = 0;
    private List<String> mPicsList = new ArrayList<>();
    /**
     * Presigned URLs gathered in upload order, cleared when a new batch starts and handed to
     * handleImgUploaded once the last file succeeds.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Message code that mHandler turns into a call to handleImgUploaded on the thread that created
     * the handler.
     */
    private static final int MSG_HANDLE_IMG_UPLOADED = 10;
    private String living_token = "";
    private String thirdAccessToken;
    private String input_ask_text = "";
    BasePopupView basePopupView;
    private String videoId;
    /**
     * Current layout of the pulled-stream view, "vert" or "hor"; setOrientation flips it, and
     * hand_stu and onConfigurationChanged preset it to the opposite value on purpose before
     * calling setOrientation.
     */
    private String screen_style = "vert";//横竖屏样式:横hor 纵vert

    private Surface surface;
    /**
     * Countdown for a hand-raise request. Each timer tick decrements it, and it is reset to 16
     * whenever the request is cancelled, accepted or expires.
     */
    private int second = 16;
    private Timer timer;
    private EmojiFilter emojiFilter;
    private NELivePlayer mLivePlayer = null;
    /**
     * True when the switch_teacherclassmode property contains "0"; it selects the whiteboard/cover
     * branch instead of the teacher screen in RtcScreenVideoVisibility.
     */
    private boolean push_whiteboard;//白板模式
    /**
     * True when the switch_teacherwbmode property contains "1"; it decides whether the whiteboard
     * view is opened or left while push_whiteboard is set.
     */
    private boolean white_board_open;//pc白板共享
    /**
     * "rtm" while only watching the stream and "rtc" after initRtc. hand_stu sets it back, and
     * back-key, rotation and the notice icon all branch on it.
     */
    private String status = "rtm";//当前播放状态:rtm rtc
    private TeachInvitationDialog teachInvitationDialog;
    private String playLogId;
    OrientationEventListener orientationEventListener;
    /**
     * Last bucketed sensor angle (0, 90, 180 or 270), or -1 before the first reading;
     * setOrientation also writes 0 or 1 here.
     */
    private int mOrientaion = -1;
    /**
     * Screen lock toggled by either lock icon. While it is set, taps do not toggle overlays, the
     * sensor listener forces landscape and rotation changes do not reflow the layout.
     */
    private boolean lock = false;
    /**
     * Starts as "0", so the hand-raise button refuses with a toast until the teacher-enter
     * property reports a value without "0".
     */
    private String switch_teacherenterclassroom = "0";
    private int videoPlayerWidth;
    private int videoPlayerHeight;
    /**
     * Tiles shown in the RTC grid. The teacher is inserted at index 0 and this student's own entry
     * is appended on join confirmation; every per-user callback looks entries up here by user id.
     */
    private List<RtcEntity> rtcEntityList = new ArrayList<>();
    private long nowTime = System.currentTimeMillis();
    /**
     * User id currently named as the speaker in flTv; 0 means nobody is shown.
     */
    private Long sayWho = 0L;
    private String askId = "";
    private List<ByHomeworkBean> byHomeList = new ArrayList<>();//公告
    /**
     * Length passed to EmojiFilter for the discussion input.
     */
    private int maxLength = 500;
    /**
     * Records of revoked questions (id and revoker name), handed to AskAdapter each time the
     * question list is rebuilt or a revoke arrives.
     */
    private List<AskACallBackEntitiy> askCallBackList = new ArrayList<>();
    /**
     * File paths of the current image batch; getOss replaces it, and postToOss walks it by
     * curUploadIndex.
     */
    private List<String> uplodaList = new ArrayList<>();
    private boolean switchAudioShare;//语音分享开关
    private boolean switchDiscuss;//互动讨论

    NELivePlayer.OnDataUploadListener mOnDataUploadListener = new NELivePlayer.OnDataUploadListener() {
        @Override
        public boolean onDataUpload(String type, String data) {

            return true;
        }

        @Override
        public boolean onDocumentUpload(String type, Map<String, String> strMap, Map<String, String> dataMap) {
            return true;
        }
    };

    private Handler mHandler;
    private Runnable runnable;
    private String dialogMsg;
    /**
     * When the player reports an error it shows the play button only if the device is offline,
     * then releases the surface and the player. Returning true marks the error as handled by this
     * listener.
     */
    NELivePlayer.OnErrorListener onErrorListener = new NELivePlayer.OnErrorListener() {
        @Override
        public boolean onError(NELivePlayer neLivePlayer, int what, int extra) {
            if (!NetworkUtils.isConnected()) {//无网络
                binding.panoPlayImg.setVisibility(View.VISIBLE);
            }
            if (surface != null) {
                surface.release();
            }
            if (mLivePlayer != null) {
                mLivePlayer.release();
            }
            return true;
        }
    };

    NELivePlayer.OnReleasedListener onReleasedListener = new NELivePlayer.OnReleasedListener() {
        @Override
        public void onReleased(NELivePlayer neLivePlayer) {
            Log.d("TAG_destroy", "onReleasedListener: " + PanoLivingActivity.this.onReleasedListener + "," + PanoLivingActivity.this.onReleasedListener);
        }
    };

    /**
     * Fires after prepareAsync finishes in start_play: it hides the loading spinner and starts
     * playback.
     */
    NELivePlayer.OnPreparedListener mPreparedListener = new NELivePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(NELivePlayer neLivePlayer) {
            binding.progressBar.setVisibility(View.GONE);
            mLivePlayer.start();
        }
    };

    /**
     * Builds the screen and starts the data chain. initUI must run before initClick, because
     * initUI fetches rtcWbView and initClick attaches a click listener to it. The observers
     * registered afterwards receive the replies to the requests initUI has already made.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPanoLivingBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());
        viewModel = new ViewModelProvider(this).get(HolidayViewModel.class);
        context = this;
        getPermission();
        initUI();
        initClick();

        registerObserver();
        binding.detailPlayer.setInitScale();
        //防止息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Sensor-driven rotation for the stream view; it only acts when the system auto-rotate
        // setting is on and the screen is not locked.
        orientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                if (!lock) {
                    final int originalOrientation = mOrientaion;
                    int newOrientaion = originalOrientation;
                    if (orientation == ORIENTATION_UNKNOWN) {
                        return;
                    }
                    // Angles between 10 and 350 keep the previous bucket unless they fall near 90,
                    // 180 or 270, and anything below 10 or above 350 counts as 0. For example, 95
                    // gives 90, 45 leaves the previous value, and 355 gives 0.
                    if (orientation <= 350 && orientation >= 10) {
                        if (orientation > 80 && orientation < 100) {
                            newOrientaion = 90;
                        } else if (orientation > 170 && orientation < 190) {
                            newOrientaion = 180;
                        } else if (orientation > 260 && orientation < 280) {
                            newOrientaion = 270;
                        }
                    } else {
                        newOrientaion = 0;
                    }

                    mOrientaion = newOrientaion;

                    //判断系统是否开启了旋转
                    try {
                        // The new bucket is stored first, so a rotation made while auto-rotate is
                        // off is not treated as a change once the setting is turned on again.
                        if (Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 0) {
                            return;
                        }
                    } catch (Settings.SettingNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Releasing the requested orientation lets the system rotate; the resulting
                    // configuration change then reaches onConfigurationChanged, which re-lays out
                    // the view.
                    if (originalOrientation != mOrientaion) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }

                } else {
                    // While locked, every sensor reading requests landscape again, which holds the
                    // screen there.
                    if (lock) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                }

            }
        };
        orientationEventListener.enable();
        binding.detailPlayer.setIsCanTouch(true);
        // A tap on the player toggles the overlays. In portrait only the bottom bar is toggled and
        // the top bar is kept hidden; in landscape both bars toggle together, and nothing happens
        // while the lock is on.
        binding.detailPlayer.setOnClickCanListener(new ScaleTextureView.OnClickCanListener() {
            @Override
            public void onclick() {
                if (screen_style.equals("vert")) {
                    binding.upShadowRel.setVisibility(View.GONE);
                    if (binding.downShadeRel.getVisibility() == View.VISIBLE) {
                        binding.downShadeRel.setVisibility(View.GONE);
                    } else {
                        binding.downShadeRel.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (!lock) {
                        if (binding.downShadeRel.getVisibility() == View.VISIBLE) {
                            binding.downShadeRel.setVisibility(View.GONE);
                            binding.upShadowRel.setVisibility(View.GONE);
                        } else {
                            binding.downShadeRel.setVisibility(View.VISIBLE);
                            binding.upShadowRel.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

        // Created on the main thread in onCreate, so the upload-finished message posted from the
        // storage callback makes handleImgUploaded run on the main thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_HANDLE_IMG_UPLOADED) {
                    handleImgUploaded(imgUrls);
                }
            }
        };

        // Drives the periodic play-position report. The runnable reposts itself after each
        // playRecord call, and only removeCallbacks in onPause and onDestroy ends the loop.
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {
            @Override
            public void run() {
                // 每隔5分钟执行一次
                playRecord();
                // 继续延迟5分钟后再次执行
                handler.postDelayed(this, INTERVAL_MILLIS);
            }
        };
    }

    /**
     * 5 * 60 * 1000 = 300000 ms between play-position reports.
     */
    private static final long INTERVAL_MILLIS = 5 * 60 * 1000;
    private Handler handler;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the report loop one interval after each resume; onPause removes it, so only one
        // chain runs while the activity is in the foreground.
        handler.postDelayed(runnable, INTERVAL_MILLIS);
        if (tab_type.equals("dismiss")) {
            binding.askLin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the current position once more before the loop is stopped, so leaving the screen
        // is always recorded.
        playRecord();
        handler.removeCallbacks(runnable);
    }

    /**
     * Initialises the player SDK with its config; each play path calls this right before
     * start_play.
     */
    private void initPlayer() {
        NESDKConfig config = new NESDKConfig();
        config.dataUploadListener = mOnDataUploadListener;
        //初始化
        NELivePlayer.init(this, config);
    }

    /**
     * Creates a fresh player on every call and wires the prepared, error and released listeners
     * before any data source is set. Preparation runs asynchronously, and playback starts in
     * mPreparedListener.
     */
    private void start_play() {
        //创建直播播放器
        mLivePlayer = NELivePlayer.create();
        //设置缓冲策略
        mLivePlayer.setBufferStrategy(3);
        //设置准备完成监听
        mLivePlayer.setOnPreparedListener(mPreparedListener);
        mLivePlayer.setOnErrorListener(onErrorListener);
        mLivePlayer.setOnReleasedListener(onReleasedListener);

        //设置网络地址
        try {
            mLivePlayer.setDataSource(url);
            // The surface wraps detailPlayer's texture; the error listener, failPlay paths and the
            // stop button release it.
            surface = new Surface(binding.detailPlayer.getSurfaceTexture());
            mLivePlayer.setSurface(surface);
            mLivePlayer.prepareAsync();//开始请求
        } catch (IOException e) {
            e.printStackTrace();
            // The failure UI is posted through the root view so that it runs on the main thread.
            binding.getRoot().post(() -> {
                failPlay();
                ToastExtKt.toast(context, "播放失败");
            });
        }

    }

    private void getLivingData() {
        viewModel.getLiving(homeworkId);
    }

    private void getNotice() {
        viewModel.getNotice(homeworkId);
    }


    /**
     * The reply goes to the third-token observer, which fills the ids and credentials and then
     * joins the messaging channel.
     */
    private void getThirdToken() {
        viewModel.getthirdTokenLiveData(thirdAccessToken);
    }

    /**
     * Reads the title and homeworkId extras, shows the title in the three places it appears, and
     * requests the lesson detail and notices. The answers arrive through the observers in
     * registerObserver.
     */
    private void initUI() {
        lvname = getIntent().getStringExtra("title");
        homeworkId = getIntent().getStringExtra("homeworkId");
        binding.titleTv.setText(lvname);
        binding.landTv.setText(lvname);
        binding.rtcCoverTv.setText(lvname);

        getLivingData();
        getNotice();

        rtcWbView = binding.panoCoursePageView.getAttachRtcWbView();
        binding.tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The ask tab is recognised by comparing the tab text with the ask_questions
                // string; every other tab is treated as the discussion tab and swaps the list and
                // input controls.
                if (context.getString(R.string.ask_questions).equals(tab.getText().toString())) {
                    tab_type = "ask";
                    binding.recyclerviewAsk.setVisibility(View.VISIBLE);
                    binding.askLin.setVisibility(View.VISIBLE);
                    binding.recyclerviewDiscuss.setVisibility(View.GONE);
                    binding.discussBtn.setVisibility(View.GONE);
                } else {
                    tab_type = "dismiss";
                    binding.recyclerviewAsk.setVisibility(View.GONE);
                    binding.askLin.setVisibility(View.GONE);
                    binding.recyclerviewDiscuss.setVisibility(View.VISIBLE);
                    binding.discussBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Wires each view-model reply to its next step. The detail leads to initChannel, the token to
     * initAdapter and joinChannel_rtm, the sensitive-word check to performButtonClick, the storage
     * credentials to postToOss, and the question id to the broadcast.
     */
    public void registerObserver() {
        viewModel.getLivingLiveData().observe(this, new Observer<LiveDetailBean>() {
            @Override
            public void onChanged(LiveDetailBean livingBean) {
                // The audio-share flag shows or hides the hand-raise button, and the discussion
                // flag hides or shows the second tab. The video id, lesson video id and access
                // token are stored for later requests before initChannel starts the engines.
                if (livingBean != null) {
                    switchAudioShare = livingBean.isSwitchAudioShare();
                    switchDiscuss = livingBean.isSwitchDiscuss();
                    if (switchAudioShare) {
                        binding.headImg.setVisibility(View.VISIBLE);
                    } else {
                        binding.headImg.setVisibility(View.GONE);
                    }
                    // Index 1 is the discussion tab; getTabAt returns null if the tab layout has
                    // fewer tabs, so both branches check for null.
                    TabLayout.Tab discuss = binding.tab.getTabAt(1);
                    if (switchDiscuss) {
                        if (discuss != null) {
                            discuss.view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (discuss != null) {
                            discuss.view.setVisibility(View.GONE);
                        }
                    }


                    if (TextUtils.isEmpty(livingBean.getTeacherUname())) {
                        binding.coverTv.setText(livingBean.getHomeworkName());
                    } else {
                        binding.coverTv.setText(livingBean.getHomeworkName() + "\n主讲老师：" + livingBean.getTeacherUname());
                    }

                    // Only the first entry of the video list is used; its id goes into every
                    // play-log report.
                    videoId = livingBean.getVideoInfo().get(0).getVideoId();
                    holidayvideoId = livingBean.getHolidayvideoId();
                    thirdAccessToken = livingBean.getThirdAccessToken();

                    initChannel();

                }

            }
        });

        // Shows a placeholder text for an empty list. Otherwise only the first notice's time,
        // formatted as "MM-dd HH:mm", and its content are shown on the screen.
        viewModel.getNoticeLiveData().observe(this, new Observer<List<ByHomeworkBean>>() {
            @Override
            public void onChanged(List<ByHomeworkBean> list) {
                if (list != null) {
                    byHomeList = list;
                    if (byHomeList.isEmpty()) {
                        binding.noticeTv.setText("暂无公告");
                    } else {
                        binding.noticeLinear.setVisibility(View.VISIBLE);
                        binding.noticeTv.setText("公告");
                        binding.noticeTimeTv.setText(TimeUtils.millis2String(byHomeList.get(0).getCreateDatetime(), "MM-dd HH:mm"));
                        binding.noticeMsgTv.setText(byHomeList.get(0).getNoticeContent());
                    }
                }
            }
        });

        // Splits the nickname on "#": "A#B" gives the display name "A" and school "B", while a
        // nickname without "#" becomes the whole name with an empty school. The full nickname is
        // kept as the channel user name.
        viewModel.getThirdTokenLiveData().observe(this, new Observer<ThirdTokenLivingBean>() {
            @Override
            public void onChanged(ThirdTokenLivingBean thirdTokenLivingBean) {
                if (thirdTokenLivingBean != null) {
                    living_token = thirdTokenLivingBean.getJwt();
                    stu_userId = thirdTokenLivingBean.getPanoUserId();
                    String[] parts = thirdTokenLivingBean.getNickname().split("#");
                    no_userName = thirdTokenLivingBean.getNickname();
                    if (parts.length > 1) {
                        stu_userName = parts[0];
                        schoolName = parts[1];
                    } else {
                        stu_userName = thirdTokenLivingBean.getNickname();
                        schoolName = "";
                    }

                    rtm_channelId = thirdTokenLivingBean.getRtmChannelId();
                    rtm_PanoToken = thirdTokenLivingBean.getRtmPanoToken();

                    rtc_channelId = thirdTokenLivingBean.getRtcChannelId();
                    rtc_PanoToken = thirdTokenLivingBean.getRtcPanoToken();

                    // Adapters are built before joining, because the CHAT message handler calls
                    // methods on dismissAdapter as soon as messages arrive.
                    initAdapter();
                    joinChannel_rtm();
                }

            }
        });

        // A true result means the discussion text passed the sensitive-word check. The send button
        // is disabled while performButtonClick sends, and performButtonClick enables it again.
        viewModel.getCheckLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null) {
                    if (aBoolean) {
                        binding.containTv.setEnabled(false);
                        performButtonClick();
                    } else {
                        ToastExtKt.toast(context, "提问内容包含敏感词，无法提交");
                    }
                }


            }
        });

        // The server returns the new question id. It is parsed with Long.parseLong, which throws
        // on non-numeric text, then attached to the pending question, timestamped, broadcast
        // reliably to the channel and followed by a reload of the student's question list.
        viewModel.getQuaLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!TextUtils.isEmpty(s)) {
                    askId = s;
                    dataDTO.setId(Long.parseLong(askId));
                    askLivEntity.setData(dataDTO);
                    askLivEntity.setTime(LivingUtils.getDateToTime(new Date()));
                    byte[] data_pan_ask = JSON.toJSONBytes(askLivEntity);
                    mRtmEngine.getMessageService().broadcastMessage(data_pan_ask, true);
                    refreshAskData();
                }
            }
        });

        // Each reply rebuilds the question adapter from scratch with the current revoke records
        // and scrolls to the top.
        viewModel.getMyQuestionLiveData().observe(this, new Observer<List<OnQuestionListBean>>() {
            @Override
            public void onChanged(List<OnQuestionListBean> askLivingBeans) {
                askLivEntityList = askLivingBeans;
                askAdapter = new AskAdapter(PanoLivingActivity.this, askLivEntityList);
                binding.recyclerviewAsk.setLayoutManager(new LinearLayoutManager(PanoLivingActivity.this));
                askAdapter.setAskCallBackList(askCallBackList);
                binding.recyclerviewAsk.setAdapter(askAdapter);
                binding.recyclerviewAsk.smoothScrollToPosition(0);
            }
        });

        // Builds a storage client from the temporary credentials, then starts the sequential
        // upload at index 0 with an empty URL list. A null reply only shows an error toast, and
        // the pending question is not sent.
        viewModel.getOssLiveData().observe(this, new Observer<StsTokenInfoBean>() {
            @Override
            public void onChanged(StsTokenInfoBean ossBean) {
                if (ossBean != null) {
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                            ossBean.getAccessKeyId(),
                            ossBean.getAccessKeySecret(),
                            ossBean.getSecurityToken());


                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                    conf.setSocketTimeout(15 * 1000); // Socket超时15秒
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数8个
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数2次


                    OSSClient ossClient = new OSSClient(getApplicationContext(), ossBean.getEndpoint(), credentialProvider, conf);
                    curUploadIndex = 0;
                    imgUrls.clear();

                    // For example, prefix "p/", user 7 and time T give "p/7/T7/"; every file of
                    // the batch shares this folder.
                    String objectPrefix = ossBean.getObjPrefix() + stu_userId + "/" + System.currentTimeMillis() + stu_userId + "/";
                    postToOss(ossBean.getBucket(), objectPrefix, ossClient, uplodaList);
                } else {
                    ToastExtKt.toast(context, "获取sts信息错误，请稍后重试");
                }

            }
        });

        // Keeps the play-log id returned by the server so later sendPlaylog calls can include it.
        viewModel.getPlayOrgLiveData().observe(this, s -> {
            if (!TextUtils.isEmpty(s)) {
                playLogId = s;
            }

        });
    }

    /**
     * Registers this activity as the handler for messaging, RTC and whiteboard events in App, then
     * creates both engines and attaches the stats observer.
     */
    private void initChannel() {
        App app_rtm = (App) getApplication();
        app_rtm.registerEventHandler_rtm(this);
        app_rtm.initPanoEngineRtm();
        mRtmEngine = app_rtm.getPanoEngineRtm();

        App app = (App) getApplication();
        app.registerEventHandler(this);
        app.registerWhiteboardHandler(this);
        app.initPanoEngineRtc();
        mRtcEngine = app.getPanoEngineRtc();
        mRtcEngine.setMediaStatsObserver(this);
        // The message callback is installed before the token request, so it is already in place
        // when joinChannel_rtm runs from the token observer.
        GetMsg();//设置RTM消息回调
        getThirdToken();
    }

    /**
     * Rebuilt on each initRtc with a new adapter over the freshly cleared tile list.
     */
    private void initRtcRecyclerView() {
        rtcViewAdapter = new RtcViewAdapter(this, rtcEntityList);
        // Two rows scrolling horizontally; the scroll listener below moves the indicator line
        // along with the list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false);
        binding.rtcRecyclerView.setLayoutManager(gridLayoutManager);
        binding.rtcRecyclerView.setAdapter(rtcViewAdapter);
        binding.rtcRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int maxLeft = binding.rtcRecyclerView.computeHorizontalScrollRange();
                if (maxLeft <= 0) {
                    maxLeft = 0;
                }
                float left = (float) (binding.rtcRecyclerView.computeHorizontalScrollOffset() * 1.0 / (maxLeft - binding.rtcRecyclerView.computeHorizontalScrollExtent()));
                float maxLineLeft = binding.rlIndicator.getWidth() - binding.mainLine.getWidth();
                binding.mainLine.setTranslationX(maxLineLeft * left);

            }
        });


    }

    /**
     * Installs the callback that turns messaging-channel traffic into UI changes; all view updates
     * are posted through runOnUiThread.
     */
    private void GetMsg() {
        mRtmEngine.getMessageService().setCallback(new RtcMessageService.Callback() {
            //服务状态改变时回调
            @Override
            public void onServiceStateChanged(Constants.MessageServiceState messageServiceState, Constants.QResult qResult) {
                Log.d(TAG, "onServiceStateChanged: ");
            }

            //收到点对点消息
            @Override
            public void onUserMessage(long sendId, byte[] data) {
                LivingUtils.bytes2String(data);
                JSONObject userMessage = LivingUtils.bytes2JSONObject(data);

                try {
                    // Remembers the teacher as the sender and replies to them with a fixed device
                    // report: client type 2, camera present and sound card present.
                    if (userMessage.getString("type").equals("TEACHERREQUESTAVHARDWARE")) {//返回学生的设备信息
                        tea_userId = Long.valueOf(userMessage.getString("sendUserId"));
                        tea_name = userMessage.getString("sendUname");
                        EquipEntity equipEntity = new EquipEntity();
                        equipEntity.setSendUserId(stu_userId.toString());
                        equipEntity.setSendUname(stu_userName);
                        equipEntity.setType("REPLYTEACHERREQUESTAVHARDWARE");
                        EquipEntity.DataDTO dataDTO1 = new EquipEntity.DataDTO();
                        dataDTO1.setClientType(2);
                        dataDTO1.setHaveCamera(1);
                        dataDTO1.setHaveSoundCard(1);
                        equipEntity.setData(dataDTO1);
                        byte[] data_equip = JSON.toJSONBytes(equipEntity);
                        Constants.QResult send_equip = mRtmEngine.getMessageService().sendMessage(tea_userId, data_equip);
                        Log.d(TAG, "send_equip :" + send_equip);
                    }

                    // Appends the chat entry with a local timestamp. sendExtra is optional, so it
                    // is copied only when present.
                    if (userMessage.getString("type").equals("CHAT")) {//讨论
                        DismissEntity dismissEntity = new DismissEntity();
                        dismissEntity.setType("CHAT");
                        dismissEntity.setSendUname(userMessage.getString("sendUname"));
                        dismissEntity.setSendUserId(userMessage.getString("sendUserId"));
                        if (userMessage.has("sendExtra")) {
                            dismissEntity.setSendExtra(userMessage.getString("sendExtra"));
                        }
                        DismissEntity.DataDTO dataDTO = new DismissEntity.DataDTO();
                        dataDTO.setId(userMessage.getJSONObject("data").getString("id"));
                        dataDTO.setContent(userMessage.getJSONObject("data").getString("content"));
                        dismissEntity.setData(dataDTO);
                        dismissEntity.setTime(LivingUtils.getDateToTime(new Date()));

                        dismissEntityList.add(dismissEntity);
                        dismissAdapter.setType("1");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissAdapter.notifyDataSetChanged();
                                binding.recyclerviewDiscuss.scrollToPosition(dismissEntityList.size() - 1);
                            }
                        });

                    }
                    // Finds the chat entry with the same data id and replaces it in place with a
                    // revoke entry that keeps the original data; an unknown id is ignored.
                    if (userMessage.getString("type").equals("CHAT_REVOKE")) {//互动讨论消息撤销
                        String id = userMessage.getJSONObject("data").getString("id");
                        final int position = IntStream.range(0, dismissEntityList.size()).filter(i -> dismissEntityList.get(i).getData().getId().equals(id)).findFirst().orElse(-1);
                        if (position != -1) {
                            DismissEntity dismissEntity = new DismissEntity();
                            dismissEntity.setType("CHAT_REVOKE");
                            dismissEntity.setSendUname(userMessage.getString("sendUname"));
                            dismissEntity.setData(dismissEntityList.get(position).getData());
                            dismissEntityList.set(position, dismissEntity);
                            dismissAdapter.setType("1");
                            runOnUiThread(() -> dismissAdapter.notifyItemChanged(position));
                        }
                    }

                    // Stores the caller as the teacher before showing the invitation dialog,
                    // because both dialog buttons reply to tea_userId.
                    if (userMessage.getString("type").equals("TEACHERCALLOUT")) {//教师呼叫
                        tea_userId = Long.valueOf(userMessage.getString("sendUserId"));
                        tea_name = userMessage.getString("sendUname");
                        runOnUiThread(() -> {
                            teacher_call();
                        });

                    }
                    // The teacher accepted a raised hand. A running countdown is stopped and the
                    // hand button restored, then initRtc joins the stage.
                    if (userMessage.getString("type").equals("AGREESTUDENTHANDSUPREQUEST")) {//教师同意学生上麦
                        tea_userId = Long.valueOf(userMessage.getString("sendUserId"));
                        tea_name = userMessage.getString("sendUname");
                        runOnUiThread(() -> {
                            if (timer != null) {
                                timer.cancel();
                                second = 16;
                                binding.headTv.setVisibility(View.GONE);
                                binding.headImg.setVisibility(View.VISIBLE);
                            }
                            initRtc();
                        });

                    }
                    // Closes a pending invitation dialog, then runs the same hang-up path used
                    // when the student leaves the stage.
                    if (userMessage.getString("type").equals("TEACHERHANGUPTALK")) {//教师结束与学生连麦
                        if (teachInvitationDialog != null) {
                            teachInvitationDialog.dismissTeachInvitationDialog();
                        }
                        hand_stu();
                    }
                    // Only ids present in the question list are recorded; the revoker's name and
                    // the id are added to the revoke list that AskAdapter reads.
                    if (userMessage.getString("type").equals("ASKQUESTION_REVOKE")) {
                        String v_askid = userMessage.getJSONObject("data").getString("id");

                        final int position = IntStream.range(0, askLivEntityList.size()).filter(i -> askLivEntityList.get(i).getId().equals(v_askid)).findFirst().orElse(-1);

                        if (position != -1) {
                            AskACallBackEntitiy askACallBackEntitiy = new AskACallBackEntitiy();
                            askACallBackEntitiy.setName(userMessage.getString("sendUname"));
                            askACallBackEntitiy.setId(v_askid);
                            askCallBackList.add(askACallBackEntitiy);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    askAdapter.setAskCallBackList(askCallBackList);
                                    askAdapter.notifyDataSetChanged();
                                    binding.recyclerviewAsk.scrollToPosition(0);
                                }
                            });
                        }
                    }

                    Log.d(TAG, "onUserMessage: ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //收到属性变化消息时回调
            @Override
            public void onPropertyChanged(RtcPropertyAction[] rtcPropertyActions) {
                Log.d(TAG, "onPropertyChanged: ");
                String string = rtcPropertyActions[0].propName;
                // Stores the teacher's id and name from the JSON value so later hand-raise
                // messages can be addressed.
                if (string.equals("teacheraccount")) {//教师放入房间
                    JSONObject teacheraccount = LivingUtils.bytes2JSONObject(rtcPropertyActions[0].propValue);
                    try {
                        tea_userId = teacheraccount.getLong("teacherUserId");
                        tea_name = teacheraccount.getString("teacherUname");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // A value containing "0" marks the ask button as disabled (alpha 0.6, which the
                // ask click treats as off) and closes an open ask popup. Both branches reload the
                // question list.
                if (string.equals(cn.selmemex.onlineexamstu.common.Constants.switch_askquestion)) {
                    LivingUtils.bytes2String(rtcPropertyActions[0].propValue);
                    switch_askquestion = LivingUtils.bytes2String(rtcPropertyActions[0].propValue);

                    if (switch_askquestion.contains("0")) {//提问开关
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.askBtn.setCheckable(false);
                                binding.askBtn.setAlpha(0.6f);
                                binding.askBtn.setText("禁言中");
                                dismissAskDialog();
                                refreshAskData();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                binding.askBtn.setCheckable(true);
                                binding.askBtn.setAlpha(1f);
                                binding.askBtn.setText("我要提问");
                                refreshAskData();
                            }
                        });
                    }
                }
                // When chat is switched off, the adapter type is "0" only if no messages exist
                // yet, otherwise "1"; switching on always uses "1". The adapter is then rebuilt
                // with that type.
                if (string.equals(cn.selmemex.onlineexamstu.common.Constants.switch_chat)) {//讨论开关
                    LivingUtils.bytes2String(rtcPropertyActions[0].propValue);
                    switch_chat = LivingUtils.bytes2String(rtcPropertyActions[0].propValue);
                    if (switch_chat.contains("0")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                forbidDiscuss("未开启讨论");
                                if (dismissEntityList.isEmpty()) {
                                    switch_chat_type = "0";
                                } else {
                                    switch_chat_type = "1";
                                }
                                refreshDiscussData();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resumeDiscuss();
                                switch_chat_type = "1";
                                refreshDiscussData();
                            }
                        });
                    }
                }
                // Keeps the flv address from the JSON value; start_play uses it as the data source
                // the next time playback starts.
                if (string.equals("pull_url")) {//手机观看码流
                    JSONObject pull_url = LivingUtils.bytes2JSONObject(rtcPropertyActions[0].propValue);
                    try {
                        url = pull_url.getString("flv");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onPropertyChanged: ");
                }

                // 拉流
                if (string.equals("switch_pushstream")) {
                    Log.d("拉流", "switch_pushStream");
                    String str = LivingUtils.bytes2String(rtcPropertyActions[0].propValue);
                    put_stream = LivingUtils.bytes2String(rtcPropertyActions[0].propValue).contains("1");
                    if (str.contains("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initPlayer();
                                start_play();
                                connectPlay();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (surface != null) {
                                    surface.release();
                                }
                                failPlay();
                            }
                        });
                    }
                    if (status.equals("rtc")) {
                        RtcScreenVideoVisibility();
                    }
                }

                // Only the flag is updated here; while on stage the view choice is refreshed at
                // once, otherwise it is applied when initRtc runs.
                if (string.equals("switch_teacherclassmode")) {//教师电脑端屏幕共享
                    push_whiteboard = LivingUtils.bytes2String(rtcPropertyActions[0].propValue).contains("0");
                    if (status.equals("rtc")) {
                        RtcScreenVideoVisibility();
                    }
                    Log.d(TAG, "sad" + push_whiteboard);
                }
                if (string.equals("switch_teacherwbmode")) {//教师电脑端白板共享
                    white_board_open = LivingUtils.bytes2String(rtcPropertyActions[0].propValue).contains("1");
                    if (status.equals("rtc")) {
                        RtcScreenVideoVisibility();
                    }
                    Log.d(TAG, "sad" + white_board_open);
                }

                // Whiteboard dimensions arrive as strings inside the JSON; onChannelJoinConfirm
                // passes them to the whiteboard vision config.
                if (string.equals("wbsizeinfo")) {  //设置白板xy
                    JSONObject wbsizeinfo = LivingUtils.bytes2JSONObject(rtcPropertyActions[0].propValue);
                    try {
                        white_width = Integer.parseInt(wbsizeinfo.getString("wbWidth"));
                        white_height = Integer.parseInt(wbsizeinfo.getString("wbHeight"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A value containing "0" releases the player and, if the RTC engine exists, runs
                // the hang-up path.
                if (string.equals(cn.selmemex.onlineexamstu.common.Constants.switch_teacherenterclassroom)) {//教师开启直播
                    Log.d("拉流", LivingUtils.bytes2String(rtcPropertyActions[0].propValue));
                    switch_teacherenterclassroom = LivingUtils.bytes2String(rtcPropertyActions[0].propValue);
                    if (switch_teacherenterclassroom.contains("0")) {
                        if (mLivePlayer != null) {
                            mLivePlayer.release();
                        }
                        if (mRtcEngine != null) {
                            hand_stu();
                        }
                    }
                }
                // The ban list is parsed as a JSON array of ids and matched against this student's
                // id as text. If banned, chat and asking are blocked; otherwise chat follows
                // switch_chat and the ask button is restored.
                if (string.equals("ban_list")) {//禁言
                    String str = LivingUtils.bytes2String(rtcPropertyActions[0].propValue);
                    Gson gson = new Gson();
                    List<String> ban_list = gson.fromJson(str, ArrayList.class);
                    if (ban_list.contains(String.valueOf(stu_userId))) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                forbidDiscuss("禁言中");
                                binding.askBtn.setCheckable(false);
                                binding.askBtn.setAlpha(0.6f);
                                binding.askBtn.setText("禁言中");
                                dismissAskDialog();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (switch_chat.contains("0")) {
                                    forbidDiscuss("未开启讨论");
                                } else {
                                    resumeDiscuss();
                                }
                                binding.askBtn.setCheckable(true);
                                binding.askBtn.setAlpha(1f);
                                binding.askBtn.setBackgroundColor(Color.parseColor("#5197ff"));
                                binding.askBtn.setText("我要提问");
                            }
                        });

                    }
                }

            }
        });
    }

    /**
     * Closes the question popup only when one exists and is showing.
     */
    private void dismissAskDialog() {
        if (basePopupView != null && basePopupView.isShow()) {
            basePopupView.dismiss();
        }
    }

    /**
     * Shows the spinner and the player view and hides the cover and play button while preparation
     * runs.
     */
    private void connectPlay() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.coverTv.setVisibility(View.GONE);
        binding.panoPlayImg.setVisibility(View.GONE);
        binding.detailPlayer.setVisibility(View.VISIBLE);
    }

    /**
     * Releases the player and returns to the cover text; the bottom bar is made INVISIBLE so it
     * still keeps its layout space.
     */
    private void failPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.release();
        }
        if (binding.progressBar.getVisibility() == View.VISIBLE) {
            binding.progressBar.setVisibility(View.GONE);

        }
        binding.detailPlayer.setVisibility(View.GONE);
        binding.downShadeRel.setVisibility(View.INVISIBLE);
        binding.coverTv.setVisibility(View.VISIBLE);

    }

    /**
     * Swaps the chat input for a disabled button showing the given reason.
     */
    private void forbidDiscuss(String content) {
        binding.containTv.setVisibility(View.GONE);
        binding.forbidDiscussBtn.setVisibility(View.VISIBLE);
        binding.forbidDiscussBtn.setText(content);
        binding.editLin.setVisibility(View.GONE);
    }

    /**
     * Reverses forbidDiscuss.
     */
    private void resumeDiscuss() {
        binding.containTv.setVisibility(View.VISIBLE);
        binding.forbidDiscussBtn.setVisibility(View.GONE);
        binding.editLin.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the messaging channel with the credentials from the token reply and subscribes to all
     * audio. The result comes later through onChannelJoinConfirm_rtm, and a failed call is only
     * logged.
     */
    private boolean joinChannel_rtm() {
        RtcChannelConfig config = new RtcChannelConfig();
        config.serviceFlags = 4;
        config.userName = no_userName;
        config.mode_1v1 = false;
        config.subscribeAudioAll = true;

        Constants.QResult result = mRtmEngine.joinChannel(rtm_PanoToken, rtm_channelId, stu_userId, config);
        if (result == Constants.QResult.OK) {
            return true;
        } else {
            Log.w(TAG, "subscribeUserVideo failed, userId=" + tea_userId + ", result=" + result);
            return false;
        }
    }

    /**
     * Requests the student's question list and builds the discussion adapter.
     */
    private void initAdapter() {
        refreshAskData();
        refreshDiscussData();
    }

    /**
     * Replaces the adapter instead of notifying, so a change in switch_chat_type reaches the new
     * adapter.
     */
    private void refreshDiscussData() {
        dismissAdapter = new DismissAdapter(this, dismissEntityList, switch_chat_type);
        binding.recyclerviewDiscuss.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerviewDiscuss.setAdapter(dismissAdapter);
    }

    /**
     * Runs after the sensitive-word check passes. Empty input re-enables the button and shows a
     * toast. Otherwise the text is broadcast reliably as a CHAT message with a random UUID id (the
     * id later used to match revokes), and the input is cleared.
     */
    private void performButtonClick() {
        if (TextUtils.isEmpty(binding.editBtn.getText().toString())) {
            binding.containTv.setEnabled(true);
            ToastExtKt.toast(context, getString(R.string.input_word));
        } else {
            DismissEntity dismissEntity = new DismissEntity();
            dismissEntity.setType("CHAT");
            dismissEntity.setSendUname(stu_userName);
            dismissEntity.setSendUserId(stu_userId.toString());
            dismissEntity.setSendExtra(schoolName);

            DismissEntity.DataDTO dataDTO = new DismissEntity.DataDTO();
            dataDTO.setContent(binding.editBtn.getText().toString());
            dataDTO.setId(UUID.randomUUID().toString());
            dismissEntity.setData(dataDTO);

            byte[] data_dismiss = JSON.toJSONBytes(dismissEntity);
            mRtmEngine.getMessageService().broadcastMessage(data_dismiss, true);
            binding.containTv.setEnabled(true);
            clearText();
        }
    }

    /**
     * Empties the input, drops focus and hides the soft keyboard.
     */
    private void clearText() {
        binding.editBtn.getText().clear();
        binding.editBtn.clearFocus();
        InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

    }

    /**
     * The result arrives in the check observer, which then sends the message.
     */
    private void getCheckData() {
        viewModel.getCheck(binding.editBtn.getText().toString());
    }

    /**
     * Wires every button on both the stream screen and the stage screen; it relies on rtcWbView
     * having been fetched in initUI.
     */
    public void initClick() {
        //抬起时校验讨论内容

        binding.containTv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The sensitive-word check starts on finger-up with non-empty text. Returning
                // false leaves the touch to the view's normal handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(binding.editBtn.getText().toString())) {
                        getCheckData();
                    }
                }
                return false;
            }
        });
        //提问
        binding.askLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ask button's alpha is 1 only while asking is allowed; the ban and switch
                // handlers set it to 0.6.
                if (binding.askBtn.getAlpha() == 1f) {
                    if (switch_askquestion.equals("0")) {
                        ToastExtKt.toast(context, "当前暂未开启提问功能");
                    } else {
                        long currentTime = System.currentTimeMillis();
                        // Whole seconds since the last question. For example, asking at 10:00:00
                        // and clicking at 10:00:45 gives 45, which is not above 60, so a toast is
                        // shown; exactly 60 is also rejected.
                        long interval = (currentTime - askTime) / 1000;
                        if (interval > 60) {
                            showPopUpWindow(currentTime);
                        } else {
                            ToastExtKt.toast(context, "提问发言间隔不能小于一分钟");
                        }
                    }

                }
            }
        });

        //播放、停止按钮
        binding.stopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While playing, this releases the surface and the player and shows the play icon;
                // otherwise it starts a new player. Nothing happens before a player has been
                // created.
                if (mLivePlayer != null) {
                    if (mLivePlayer.isPlaying()) {
                        surface.release();
                        if (mLivePlayer != null) {
                            mLivePlayer.release();
                        }

                        Glide.with(PanoLivingActivity.this).load(R.mipmap.video_play).into(binding.stopImg);
                        binding.panoPlayImg.setVisibility(View.VISIBLE);
                    } else {
                        Glide.with(PanoLivingActivity.this).load(R.mipmap.stop).into(binding.stopImg);
                        binding.panoPlayImg.setVisibility(View.GONE);
                        initPlayer();
                        start_play();
                        connectPlay();
                        // Right after start_play the player has only begun preparing, so a zero
                        // size in landscape schedules a second landAllScreen pass one second later
                        // on the UI thread.
                        if (mLivePlayer.getVideoWidth() == 0 && mLivePlayer.getVideoHeight() == 0 && screen_style.equals("hor")) {
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            landAllScreen();
                                        }
                                    });

                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(timerTask, 1000);
                        }
                    }
                }

            }
        });

        binding.panoPlayImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the cover showing, playback starts only if a stream address has been
                // received; otherwise the player is rebuilt like the stop button's resume branch.
                // Without a network connection only a toast is shown.
                if (NetworkUtils.isConnected()) {//判断是否有网络
                    if (binding.coverTv.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(url)) {
                            initPlayer();
                            start_play();
                            connectPlay();
                        }

                    } else {
                        Glide.with(PanoLivingActivity.this).load(R.mipmap.stop).into(binding.stopImg);
                        binding.downShadeRel.setVisibility(View.GONE);
                        initPlayer();
                        start_play();
                        connectPlay();
                        if (mLivePlayer.getVideoWidth() == 0 && mLivePlayer.getVideoHeight() == 0 && screen_style.equals("hor")) {
                            TimerTask timerTask = new TimerTask() {
                                @Override
                                public void run() {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            landAllScreen();
                                        }
                                    });

                                }
                            };
                            Timer timer = new Timer();
                            timer.schedule(timerTask, 1000);

                        }
                    }
                } else {
                    ToastExtKt.toast(context, "网络连接失败或超时");
                }

            }
        });

        //全屏按钮
        binding.screenImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrientation();
            }
        });

        // Locking hides both overlay bars, so taps on the player stay ignored until unlocking.
        binding.lockImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lock) {
                    lock = false;
                    Glide.with(context).load(R.mipmap.unlock).into(binding.lockImg);
                } else {
                    lock = true;
                    Glide.with(context).load(R.mipmap.lock).into(binding.lockImg);
                    if (binding.downShadeRel.getVisibility() == View.VISIBLE) {
                        binding.downShadeRel.setVisibility(View.GONE);
                    }
                    if (binding.upShadowRel.getVisibility() == View.VISIBLE) {
                        binding.upShadowRel.setVisibility(View.GONE);
                    }
                }


            }
        });
        // Attaches the emoji filter to the discussion input with the 500-character limit.
        emojiFilter = new EmojiFilter(binding.editBtn, maxLength);
        binding.landTv.setOnClickListener(view -> {
            setOrientation();
        });

        // Sends a hand-raise request to the teacher and starts a one-second countdown. The first
        // tick runs at once and shows 15; when second reaches 1, at the 15th tick about 14 s
        // later, the timer stops, a give-up message is sent and the hand button returns.
        binding.headImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switch_teacherenterclassroom.contains("0")) {
                    ToastExtKt.toast(context, "老师还未开始上课,请稍等~");
                } else {
                    if (binding.headImg.getVisibility() == View.VISIBLE) {
                        binding.headImg.setVisibility(View.GONE);
                        binding.headTv.setVisibility(View.VISIBLE);
                        HandEntity handEntity = new HandEntity();
                        handEntity.setSendUserId(stu_userId.toString());
                        handEntity.setSendUname(stu_userName);
                        handEntity.setType("STUDENTHANDSUPREQUEST");
                        byte[] data_hand = JSON.toJSONBytes(handEntity);
                        Constants.QResult r = mRtmEngine.getMessageService().sendMessage(tea_userId, data_hand);
                        Log.d(TAG, "onClick: " + r);
                        timer = new Timer();
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                second = second - 1;
                                if (second - 1 < 1) {
                                    if (timer != null) {
                                        timer.cancel();
                                        second = 16;
                                        HandEntity handEntity1 = new HandEntity();
                                        handEntity1.setSendUserId(stu_userId.toString());
                                        handEntity1.setSendUname(stu_userName);
                                        handEntity1.setType("STUDENTHANDSUPREQUESTGIVEUP");
                                        byte[] data_hand1 = JSON.toJSONBytes(handEntity1);
                                        Constants.QResult r1 = mRtmEngine.getMessageService().sendMessage(tea_userId, data_hand1);
                                        Log.d(TAG, "onClick: " + r1);
                                        runOnUiThread(() -> {
                                            binding.headTv.setVisibility(View.GONE);
                                            binding.headImg.setVisibility(View.VISIBLE);
                                        });
                                    }
                                } else {
                                    runOnUiThread(() -> binding.headTv.setText(String.format(getString(R.string.time), second)));
                                }
                            }
                        };

                        timer.schedule(timerTask, 0, 1000);
                    }
                }

            }
        });

        // Tapping the countdown withdraws the raised hand early; it only acts while a countdown is
        // visible and a timer exists.
        binding.headTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (binding.headImg.getVisibility() == View.GONE) {
                    if (timer != null) {
                        timer.cancel();
                        second = 16;
                        binding.headTv.setVisibility(View.GONE);
                        binding.headImg.setVisibility(View.VISIBLE);
                        HandEntity handEntity1 = new HandEntity();
                        handEntity1.setSendUserId(stu_userId.toString());
                        handEntity1.setSendUname(stu_userName);
                        handEntity1.setType("STUDENTHANDSUPREQUESTGIVEUP");
                        byte[] data_hand1 = JSON.toJSONBytes(handEntity1);
                        Constants.QResult r1 = mRtmEngine.getMessageService().sendMessage(tea_userId, data_hand1);
                        Log.d(TAG, "onClick: " + r1);
                    }
                }
            }
        });
        // Toggles local video and updates this student's own tile with a partial-change payload
        // ("us_video" plus 1 or 0), so only that part of the item is rebound.
        binding.btnCamera.setOnClickListener((view) -> {
            isCameraOpen = !isCameraOpen;
            if (isCameraOpen) {
                binding.btnCamera.setImageResource(R.drawable.btn_camera_open);
                List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId().equals(stu_userId)).collect(Collectors.toList());
                if (!entities.isEmpty()) {
                    int index = rtcEntityList.indexOf(entities.get(0));
                    rtcEntityList.get(index).setScreenOpen(true);
                    rtcEntityList.get(index).setType(1);
                    rtcViewAdapter.setDataList(rtcEntityList);

                    RtcType rtcType = new RtcType();
                    rtcType.setType("us_video");
                    rtcType.setData(1);
                    rtcViewAdapter.notifyItemChanged(index, rtcType);
                }

                mRtcEngine.startVideo(ToVideoProfileType(mLocalProfile), mFrontCamera);
            } else {
                List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId().equals(stu_userId)).collect(Collectors.toList());
                if (!entities.isEmpty()) {
                    int index = rtcEntityList.indexOf(entities.get(0));
                    rtcEntityList.get(index).setScreenOpen(false);
                    rtcEntityList.get(index).setType(0);
                    rtcViewAdapter.setDataList(rtcEntityList);
                    RtcType rtcType = new RtcType();
                    rtcType.setType("us_video");
                    rtcType.setData(0);
                    rtcViewAdapter.notifyItemChanged(index, rtcType);
                }
                binding.btnCamera.setImageResource(R.drawable.btn_camera_close);
                mRtcEngine.stopVideo();
            }
        });

        // Mutes or unmutes the microphone and mirrors the state onto this student's own tile with
        // an "audio" payload.
        binding.btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAudioMuted = !isAudioMuted;

                List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId().equals(stu_userId)).collect(Collectors.toList());
                if (isAudioMuted) {
                    binding.btnAudio.setImageResource(R.drawable.btn_audio_mute);
                    mRtcEngine.muteAudio();
                    if (!entities.isEmpty()) {
                        int index = rtcEntityList.indexOf(entities.get(0));
                        rtcEntityList.get(index).setSpeakOpen(0);//麦克风
                        rtcViewAdapter.setDataList(rtcEntityList);

                        RtcType rtcType = new RtcType();
                        rtcType.setType("audio");
                        rtcType.setData(0);
                        rtcViewAdapter.notifyItemChanged(index, rtcType);
                    }

                } else {
                    binding.btnAudio.setImageResource(R.drawable.btn_audio_unmute);
                    mRtcEngine.unmuteAudio();
                    if (!entities.isEmpty()) {
                        int index = rtcEntityList.indexOf(entities.get(0));
                        rtcEntityList.get(index).setSpeakOpen(1);//麦克风
                        rtcViewAdapter.setDataList(rtcEntityList);

                        RtcType rtcType = new RtcType();
                        rtcType.setType("audio");
                        rtcType.setData(1);
                        rtcViewAdapter.notifyItemChanged(index, rtcType);
                    }
                }
            }
        });

        // Switches the output between loudspeaker and earpiece and updates the icon.
        binding.btnSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpeakerOpen = !isSpeakerOpen;
                mRtcEngine.setLoudspeakerStatus(isSpeakerOpen);
                if (isSpeakerOpen) {
                    binding.btnSpeaker.setImageResource(R.drawable.btn_speaker_open);
                } else {
                    binding.btnSpeaker.setImageResource(R.drawable.btn_speaker_close);
                }
            }
        });

        binding.btnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hand_stu();
            }
        });

        // Flips the stage screen between portrait and landscape and hides the control panel state.
        binding.btnScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isScreenVertical = !isScreenVertical;
                show_fl_control_panel = false;
                changeDircection(isScreenVertical);

            }
        });

        // In landscape, taps on the stage video toggle the floating control panel, unless the lock
        // is on; the whiteboard and cover views below behave the same way.
        binding.rtcView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lock) {
                    show_fl_control_panel = !show_fl_control_panel;
                    if (!isScreenVertical && show_fl_control_panel) {
                        binding.flControlPanel.setVisibility(View.VISIBLE);
                    } else if (!isScreenVertical) {
                        binding.flControlPanel.setVisibility(View.GONE);
                    }
                }

            }
        });
        rtcWbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lock) {
                    show_fl_control_panel = !show_fl_control_panel;
                    if (!isScreenVertical && show_fl_control_panel) {
                        binding.flControlPanel.setVisibility(View.VISIBLE);
                    } else if (!isScreenVertical && !show_fl_control_panel) {
                        binding.flControlPanel.setVisibility(View.GONE);
                    }
                }

            }
        });

        binding.rtcCoverTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!lock) {
                    show_fl_control_panel = !show_fl_control_panel;
                    if (!isScreenVertical && show_fl_control_panel) {
                        binding.flControlPanel.setVisibility(View.VISIBLE);
                    } else if (!isScreenVertical && !show_fl_control_panel) {
                        binding.flControlPanel.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Acts as a back button: on stage it asks before leaving both channels, otherwise it asks
        // before leaving the messaging channel.
        binding.noticeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("rtc")) {
                    backPop();
                } else {
                    rtmfinish();
                }

            }
        });

        // Locking also hides a visible control panel and flips show_fl_control_panel, so the next
        // tap after unlocking shows it again.
        binding.lockRtcImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lock) {
                    lock = false;
                    Glide.with(context).load(R.mipmap.unlock).into(binding.lockRtcImg);
                } else {
                    lock = true;
                    Glide.with(context).load(R.mipmap.lock).into(binding.lockRtcImg);
                    if (binding.flControlPanel.getVisibility() == View.VISIBLE) {
                        binding.flControlPanel.setVisibility(View.GONE);
                        show_fl_control_panel = !show_fl_control_panel;
                    }
                }
            }
        });

        // Opens the notice list in a popup at most two thirds of the screen height; closing it
        // reloads the notices.
        binding.noticeRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(context).maxHeight(ScreenUtils.getScreenHeight() / 3 * 2).enableDrag(false).isViewMode(true).moveUpToKeyboard(false).dismissOnTouchOutside(false)
                        .asCustom(new AnnounceBottomPopup(PanoLivingActivity.this, homeworkId, new AnnounceBottomPopup.onClickListener() {
                            @Override
                            public void onCancel() {
                                getNotice();
                            }
                        })).show();

            }
        });

    }

    /**
     * Asks for confirmation, then leaves the messaging channel and closes the screen; the dialog
     * cannot be dismissed by touching outside or pressing back.
     */
    private void rtmfinish() {
        new XPopup.Builder(context).dismissOnTouchOutside(false).dismissOnBackPressed(false)
                .asConfirm("", "确定退出课堂吗？",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                mRtmEngine.leaveChannel();
                                finish();

                            }
                        }).show();
    }

    /**
     * Fits the video to the landscape screen. A wide or square video takes the screen height and
     * scales its width: 1280x720 on a 1080-high screen gives 1280*1080/720 = 1920 by 1080. A tall
     * video takes the screen width and scales its height, and a 0x0 size fills the screen.
     */
    private void landAllScreen() {
        if (mLivePlayer.getVideoHeight() <= mLivePlayer.getVideoWidth()) {
            if (mLivePlayer.getVideoWidth() == 0 && mLivePlayer.getVideoHeight() == 0) {
                videoPlayerWidth = ScreenUtils.getScreenWidth();
                videoPlayerHeight = ScreenUtils.getScreenHeight();
            } else {
                videoPlayerWidth = mLivePlayer.getVideoWidth() * ScreenUtils.getScreenHeight() / mLivePlayer.getVideoHeight();
                videoPlayerHeight = ScreenUtils.getScreenHeight();
            }
        } else {
            videoPlayerWidth = ScreenUtils.getScreenWidth();
            videoPlayerHeight = mLivePlayer.getVideoHeight() * ScreenUtils.getScreenWidth() / mLivePlayer.getVideoWidth();
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.detailPlayer.getLayoutParams();
        params.width = videoPlayerWidth;
        params.height = videoPlayerHeight;
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        binding.detailPlayer.setLayoutParams(params);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.detailRel.setLayoutParams(params1);

    }

    /**
     * Toggles between the two stream layouts. Going to "hor" requests landscape, enters full
     * screen and sizes the player; going to "vert" requests portrait and restores the 210 dp
     * player area.
     */
    private void setOrientation() {
        if (screen_style.equals("vert")) {
            screen_style = "hor";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mOrientaion = 0;
            visibilityUI();
            // Without a player there is no video size to fit, so only the container is expanded.
            if (mLivePlayer == null) {
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                binding.detailRel.setLayoutParams(params1);
                binding.lockImg.setVisibility(View.VISIBLE);

            } else {
                videoPlayerWidth = 0;
                videoPlayerHeight = 0;
                landAllScreen();
                binding.lockImg.setVisibility(View.VISIBLE);
                Glide.with(context).load(R.mipmap.outscreen).into(binding.screenImg);
            }

        } else {
            binding.upShadowRel.setVisibility(View.GONE);
            Glide.with(context).load(R.mipmap.all_screen).into(binding.screenImg);
            screen_style = "vert";
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mOrientaion = 1;
            visibilityUI();
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(210));
            binding.detailRel.setLayoutParams(params1);
            // detail_player sits in a ConstraintLayout (see landAllScreen): its own params keep their type
            ConstraintLayout.LayoutParams playerParams = (ConstraintLayout.LayoutParams) binding.detailPlayer.getLayoutParams();
            playerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.height = ScreenUtil.dip2px(210);
            binding.detailPlayer.setLayoutParams(playerParams);
            binding.lockImg.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the pending images and opens the question dialog. Text alone, images alone, or both
     * are sent with the click time; only an empty text with no images is refused.
     */
    private void showPopUpWindow(Long nowTime) {
        mPicsList.clear();
        PopBottomDialog bottomDialog = new PopBottomDialog();
        bottomDialog.setFragmentListener(new PopBottomDialog.OnPopClickListener() {


            @Override
            public void onContain(String s, List<String> list) {

                if (!TextUtils.isEmpty(s)) {
                    sendAsk(s, list, nowTime);
                } else if (TextUtils.isEmpty(s) && list.isEmpty()) {
                    ToastExtKt.toast(context, "输入内容不能为空");
                } else {
                    sendAsk(s, list, nowTime);
                }
            }
        });
        bottomDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Builds the pending question. With images, each file is compressed and the batch goes to
     * upload first; without images, the question is submitted at once. askTime is updated in both
     * cases as soon as sending starts.
     */
    private void sendAsk(String input_ask_text, List<String> list, Long askTime) {
        mPicsList.addAll(list);
        askLivEntity = new AskLivEntity();
        askLivEntity.setType("ASKQUESTION");
        askLivEntity.setSendExtra(schoolName);
        askLivEntity.setSendUserId(stu_userId.toString());
        askLivEntity.setSendUname(stu_userName);
        askLivEntity.setTime(LivingUtils.getDateToTime(new Date()));
        dataDTO = new AskLivEntity.DataDTO();
        dataDTO.setContent(input_ask_text);
        dataDTO.setChannelId(rtm_channelId);
        if (mPicsList.size() != 0) {//有图片
            this.input_ask_text = input_ask_text;
            List<String> i_list = new ArrayList<>();
            mPicsList.forEach(item -> {
                // One compression job per image shares i_list. The upload starts when the number
                // of compressed paths equals the number of selected images; any error sends the
                // uncompressed list instead.
                Luban.with(this)
                        .load(new File(item))
                        .ignoreBy(100)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int index, File compressFile) {
                                i_list.add(compressFile.getAbsolutePath());
                                if (list.size() == i_list.size()) {
                                    getOss(i_list);
                                }

                            }

                            @Override
                            public void onError(int index, Throwable e) {
                                getOss(list);
                            }
                        }).launch();

            });
        } else {
            List<String> list1 = new ArrayList<>();
            getQues(homeworkId, holidayvideoId, input_ask_text, list1);

        }
        this.askTime = askTime;

    }

    /**
     * Wraps each image URL as an IMAGE entry and submits the question with the "LIVE" source; the
     * new id arrives in the question observer.
     */
    private void getQues(String homeworeId, String holidayvideoId, String content, List<String> imgUrls) {
        List<UrlEntity> urlEntityList = new ArrayList<>();
        if (!imgUrls.isEmpty()) {
            imgUrls.forEach(item -> {
                urlEntityList.add(new UrlEntity(item, 0, "IMAGE", 0l));
            });
        }
        QuesParams quesParams = new QuesParams(holidayvideoId, homeworeId, content, "LIVE", urlEntityList);
        viewModel.qua(quesParams);
    }


    /**
     * Copies the paths to upload and asks for temporary storage credentials for the
     * "HOMEWORK_HOLIDAY_LIVE" purpose; the upload starts in the storage observer.
     */
    private void getOss(List<String> upload_list) {
        uplodaList.clear();
        uplodaList = new ArrayList<>(upload_list);
        viewModel.getOss("HOMEWORK_HOLIDAY_LIVE");
    }

    /**
     * The list arrives in the my-question observer, which rebuilds the question adapter.
     */
    private void refreshAskData() {
        viewModel.getMyquestionList(holidayvideoId);
    }

    /**
     * Bluetooth permissions differ by platform level: from Android 12 the scan, advertise and
     * connect permissions are requested, and earlier versions request the legacy permission plus
     * storage. Camera and microphone are requested on every version.
     */
    private void getPermission() {
        List<PermissionListEntity> permissions = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) { // Android 12 及以上
            // 定义要请求的多个权限
            List<String> permissionList = Arrays.asList(
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                    Manifest.permission.BLUETOOTH_CONNECT
            );
            PermissionEntity permissionEntity = new PermissionEntity("蓝牙权限", "当您在我们的产品中使用蓝牙功能时，需要获取您设备的蓝牙权限。不授权该权限不影响App其他功能使用");
            permissions.add(new PermissionListEntity(permissionList, permissionEntity));

        } else {
            // 定义要请求的多个权限
            List<String> permissionList = Arrays.asList(
                    Manifest.permission.BLUETOOTH
            );
            PermissionEntity permissionEntity = new PermissionEntity("蓝牙权限", "当您在我们的产品中使用蓝牙功能时，需要获取您设备的蓝牙权限。不授权该权限不影响App其他功能使用");
            permissions.add(new PermissionListEntity(permissionList, permissionEntity));

            List<String> permissionList1 = Arrays.asList(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            PermissionEntity permissionEntity1 = new PermissionEntity("照片、文件和媒体权限", "当您在我们的产品中使用图片/音视频/文件的上传功能时，需要获取您设备的存储权限。不授权该权限不影响App其他功能使用");
            permissions.add(new PermissionListEntity(permissionList1, permissionEntity1));

        }

        List<String> permissionList2 = Arrays.asList(
                Manifest.permission.CAMERA
        );
        PermissionEntity permissionEntity2 = new PermissionEntity("相机权限", "当您在我们的产品中使用拍照、录制视频功能时，需要获取您设备的相机权限。不授权该权限不影响App其他功能使用");
        permissions.add(new PermissionListEntity(permissionList2, permissionEntity2));

        List<String> permissionList3 = Arrays.asList(
                Manifest.permission.RECORD_AUDIO
        );
        PermissionEntity permissionEntity3 = new PermissionEntity("麦克风权限权限", "当您在我们的产品中使用蓝牙功能时，需要获取您设备的蓝牙权限。不授权该权限不影响App其他功能使用");
        permissions.add(new PermissionListEntity(permissionList3, permissionEntity3));

        // Only groups with at least one missing permission are shown in the explanation and
        // requested.
        List<PermissionListEntity> missingPermissions = CommonUtils.INSTANCE.checkSelfPermissionMultiple(context, permissions);

        if (!missingPermissions.isEmpty()) {

            // 处理缺失权限列表
            Pair<List<PermissionEntity>, List<String>> result =
                    CommonUtils.INSTANCE.processPermissions(missingPermissions);
            List<PermissionEntity> permissionEntities = result.getFirst();
            List<String> missingPermissionStrings = result.getSecond();
            StringBuilder None_Permission_str = new StringBuilder();
            for (PermissionEntity item : permissionEntities) {
                if (None_Permission_str.length() > 0) {
                    None_Permission_str.append(",");
                }
                None_Permission_str.append(item.getTitle());
            }
            // Lists the titles of the missing groups, comma-separated; the denial dialog in
            // multiPermissionLauncher shows this text.
            dialogMsg = "请在设置中开启" + None_Permission_str + "，以正常使用App功能";
            // 使用首次申请弹窗
            PermissionExplainHelper.INSTANCE.showExplain(getSupportFragmentManager(), permissionEntities);
            // 执行权限申请
            multiPermissionLauncher.launch(missingPermissionStrings.toArray(new String[0]));

        }

    }

    /**
     * Uploads one file at a time: each success stores the file's presigned public URL and calls
     * this method again for the next index. After the last file, the handler message hands off to
     * the main thread.
     */
    private void postToOss(String bucket, String objectPrefix, OSSClient ossClient, List<String> filePaths) {


        // Guards against an index past the end, for example when the batch list is empty.
        if (curUploadIndex >= filePaths.size()) {
            return; // 所有文件上传完成
        }

        String filePath = filePaths.get(curUploadIndex);
        // The file name plus "_" and the current time in milliseconds make each key unique inside
        // the shared prefix.
        String objectKey = objectPrefix + FileUtil.getFileName(filePath) + "_" + System.currentTimeMillis();

        // 构造上传请求
        PutObjectRequest put_request = new PutObjectRequest(bucket, objectKey, filePath);
        put_request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // 处理上传进度
                Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize);
            }
        });
        ossClient.asyncPutObject(put_request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                result.getServerCallbackReturnBody();
                // 构造文件链接
                String imgUrl = ossClient.presignPublicObjectURL(bucket, objectKey);
                // URLs are appended in completion order, which matches file order because only one
                // upload is in flight at a time.
                imgUrls.add(imgUrl);

                // 递归调用上传下一个文件
                if (curUploadIndex < filePaths.size() - 1) {
                    // Advances only after success, so files are always sent in list order.
                    curUploadIndex++;
                    postToOss(bucket, objectPrefix, ossClient, filePaths);
                } else {

                    // 通知全部上传完成
                    mHandler.sendEmptyMessage(MSG_HANDLE_IMG_UPLOADED);

                }

            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 处理上传失败的逻辑
                ToastExtKt.toast(context, "文件上传失败，请稍后重试");
                // A failure shows a toast and logs the details; the chain stops here, so the
                // handler message is not sent and the question is not submitted.
                if (clientException != null) {
                    clientException.printStackTrace();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }

    /**
     * Rebuilds the pending question with the uploaded image URLs and the text saved in sendAsk,
     * then submits it; the question observer broadcasts it once the server returns an id.
     */
    private void handleImgUploaded(List<String> imgUrls) {
        askLivEntity = new AskLivEntity();
        askLivEntity.setType("ASKQUESTION");
        askLivEntity.setSendUserId(stu_userId.toString());
        askLivEntity.setSendUname(stu_userName);
        askLivEntity.setSendExtra(schoolName);
        askLivEntity.setTime(LivingUtils.getDateToTime(new Date()));

        dataDTO = new AskLivEntity.DataDTO();
        dataDTO.setContent(input_ask_text);
        dataDTO.setChannelId(rtm_channelId);
        dataDTO.setMediaType("QUESTION_IMAGE");
        dataDTO.setMediaUrls(imgUrls);
        askLivEntity.setData(dataDTO);

        getQues(homeworkId, holidayvideoId, input_ask_text, imgUrls);
    }

    /**
     * Portrait shows the title and menu bars and leaves full screen; landscape hides them and the
     * bottom bar and enters full screen.
     */
    private void visibilityUI() {
        if (screen_style.equals("vert")) {
            binding.titleRel.setVisibility(View.VISIBLE);
            binding.menuRel.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            binding.downShadeRel.setVisibility(View.GONE);
            binding.titleRel.setVisibility(View.GONE);
            binding.menuRel.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * Shows the teacher's invitation. Accepting sends the accept message and joins the stage only
     * if that send returned OK; refusing sends the reject message.
     */
    public void teacher_call() {
        teachInvitationDialog = TeachInvitationDialog.getInstance();
        teachInvitationDialog.showTeachInvitationDialog(this, getString(R.string.dialog_raise_hand_tv));
        teachInvitationDialog.SetOnButtonClickerListener(new TeachInvitationDialog.OnButtonClickerListener() {
            @Override
            public void onPositiveButtonClick(AlertDialog dialog) {
                dialog.dismiss();
                HandEntity handEntity = new HandEntity();
                handEntity.setSendUserId(stu_userId.toString());
                handEntity.setSendUname(stu_userName);
                handEntity.setType("STUDENTACCEPTTEACHERCALLIN");
                byte[] data_hand = JSON.toJSONBytes(handEntity);
                Constants.QResult r = mRtmEngine.getMessageService().sendMessage(tea_userId, data_hand);
                Log.d(TAG, "hand_success :" + r);
                if (r == Constants.QResult.OK) {
                    initRtc();
                }
            }

            @Override
            public void onNegativeButtonClick(AlertDialog dialog) {
                dialog.dismiss();
                HandEntity handEntity = new HandEntity();
                handEntity.setSendUserId(stu_userId.toString());
                handEntity.setSendUname(stu_userName);
                handEntity.setType("STUDENTREJECTTEACHERCALLIN");
                byte[] data_hand = JSON.toJSONBytes(handEntity);
                Constants.QResult r1 = mRtmEngine.getMessageService().sendMessage(tea_userId, data_hand);
                Log.d(TAG, "hand_fail :" + r1);
            }
        });
    }

    /**
     * Releases the player, stops the sensor listener and the hand-raise timer, and unregisters
     * from App so engine events stop reaching this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.release();
        }

        orientationEventListener.disable();
        if (timer != null) {
            timer.cancel();
        }

        App app = (App) getApplication();
        app.removeEventHandler(this);
        app.removeEventHandler_rtm(this);
        app.removeWhiteboardHandler(this);
        mRtcEngine = null;
        mRtmEngine = null;
        rtcWhiteboard = null;
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * In stream mode, screen_style is set to the opposite of the new orientation so that
     * setOrientation flips it to match. For example, turning to landscape stores "vert", and
     * setOrientation then switches to "hor". On stage, the layout follows the new orientation
     * directly.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (status.equals("rtm")) {
            if (!lock) {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    screen_style = "vert";

                } else {
                    screen_style = "hor";

                }
                setOrientation();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                isScreenVertical = false;
                show_fl_control_panel = false;

            } else {
                isScreenVertical = true;
                show_fl_control_panel = false;

            }
            changeDircection(isScreenVertical);
        }
    }


    /**
     * Consumes a single back press: in portrait it asks to leave, in landscape it first returns to
     * portrait. Held or repeated presses and other keys fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (status.equals("rtm")) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (screen_style.equals("vert")) {
                    rtmfinish();
                } else {
                    setOrientation();
                }
                return false;
            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (isScreenVertical) {
                    backPop();
                } else {
                    isScreenVertical = true;
                    show_fl_control_panel = false;
                    changeDircection(isScreenVertical);
                }
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Resets the stage controls to camera off, microphone on and speaker on before each join.
     */
    private void init() {
        isCameraOpen = false;
        isAudioMuted = false;
        isSpeakerOpen = true;
        isScreenVertical = true;
        binding.btnCamera.setImageResource(R.drawable.btn_camera_close);
        if (isAudioMuted) {
            binding.btnAudio.setImageResource(R.drawable.btn_audio_mute);
        } else {
            binding.btnAudio.setImageResource(R.drawable.btn_audio_unmute);
        }
        if (isSpeakerOpen) {
            binding.btnSpeaker.setImageResource(R.drawable.btn_speaker_open);
        } else {
            binding.btnSpeaker.setImageResource(R.drawable.btn_speaker_close);
        }
    }

    /**
     * Moves the student on stage. The stream is muted, the tile list rebuilt and the RTC channel
     * joined, and the view choice is applied. The audio level callback is installed and the lock
     * icon synced.
     */
    private void initRtc() {
        init();
        if (mLivePlayer != null) {
            mLivePlayer.setMute(true);
        }

        rtcEntityList.clear();
        initRtcRecyclerView();
        status = "rtc";
        binding.rtcAllRel.setVisibility(View.VISIBLE);
        binding.askLin.setVisibility(View.GONE);

        mRtcEngine.setLoudspeakerStatus(isSpeakerOpen);
        rtcWhiteboard = mRtcEngine.getWhiteboard();

        joinChannel_rtc();
        // Portrait keeps the default vertical layout; only landscape needs changeDircection to
        // reflow.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            isScreenVertical = true;
        } else {
            isScreenVertical = false;
            changeDircection(isScreenVertical);

        }
        RtcScreenVideoVisibility();
        // Levels arrive per user at the period of 200 passed here. Above 300 the speaker label is
        // set if nobody is named and the tile gets a green border; otherwise the border is cleared
        // and the label is emptied if that user was the one named.
        mRtcEngine.setAudioIndication(new RtcAudioIndication() {
            @Override
            public void onEchoDelayChanged(int i) {

            }

            @Override
            public void onUserAudioLevel(RtcAudioLevel rtcAudioLevel) {
                if (rtcAudioLevel.level > 300) {
                    if (sayWho == 0) {
                        sayWho = rtcAudioLevel.userId;
                        if (rtcAudioLevel.userId == stu_userId) {
                            sayWho = rtcAudioLevel.userId;
                            binding.flTv.setText(String.format(getString(R.string.say_who), "我"));
                        } else {
                            List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == rtcAudioLevel.userId).collect(Collectors.toList());
                            sayWho = entities.get(0).getUserId();
                            binding.flTv.setText(String.format(getString(R.string.say_who), entities.get(0).getName()));

                        }
                    }
                    getStroke(rtcAudioLevel.userId, Color.parseColor("#1EB86D"));
                    Log.d("userId是", rtcAudioLevel.userId + "~" + rtcAudioLevel.level);
                } else {
                    if (rtcAudioLevel.userId == sayWho) {
                        sayWho = 0l;
                        binding.flTv.setText("");
                    }

                    getStroke(rtcAudioLevel.userId, Color.parseColor("#00000000"));
                }
            }
        }, 200);
        if (lock) {
            Glide.with(this).load(R.mipmap.lock).into(binding.lockRtcImg);
        } else {
            Glide.with(this).load(R.mipmap.unlock).into(binding.lockRtcImg);
        }
    }

    /**
     * Colours the tile of the given user if its view holder is currently bound; off-screen tiles
     * have no holder and are skipped.
     */
    private void getStroke(long uid, int color) {
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == uid).collect(Collectors.toList());
        int index = rtcEntityList.indexOf(entities.get(0));
        RecyclerView.ViewHolder holder = binding.rtcRecyclerView.findViewHolderForAdapterPosition(index);
        if (holder != null) {
            holder.itemView.setBackgroundColor(color);
        }
    }

    /**
     * On the UI thread, chooses what fills the stage area. Without a pushed stream the cover
     * shows. With the whiteboard class mode, the whiteboard opens when sharing is on, and
     * otherwise the cover shows and the whiteboard is left. With the screen class mode the
     * teacher's screen is rendered and subscribed.
     */
    private void RtcScreenVideoVisibility() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (put_stream) {
                    if (push_whiteboard) {
                        if (white_board_open) {
                            binding.panoCoursePageView.setVisibility(View.VISIBLE);
                            binding.rtcView.setVisibility(View.GONE);
                            binding.rtcCoverTv.setVisibility(View.GONE);
                            rtcWhiteboard.open(rtcWbView);
                        } else {
                            binding.rtcCoverTv.setVisibility(View.VISIBLE);
                            binding.rtcView.setVisibility(View.GONE);
                            binding.panoCoursePageView.setVisibility(View.GONE);
                            rtcWhiteboard.leave();
                        }

                    } else {
                        binding.rtcView.setVisibility(View.VISIBLE);
                        binding.panoCoursePageView.setVisibility(View.GONE);
                        binding.rtcCoverTv.setVisibility(View.GONE);
                        mRtcEngine.setRemoteScreenRender(tea_userId, binding.rtcView);
                        subscribeUserScreen(tea_userId);
                    }
                } else {
                    binding.rtcCoverTv.setVisibility(View.VISIBLE);
                    binding.rtcView.setVisibility(View.GONE);
                    binding.panoCoursePageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Portrait keeps the 230 dp stage area with the title and tile row visible; landscape expands
     * the stage to fill the window in full screen and hides the rest.
     */
    private void changeDircection(boolean isScreenVertical) {
        if (isScreenVertical) {
            binding.btnScreen.setImageResource(R.drawable.btn_screen_vertical);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            binding.titleRel.setVisibility(View.VISIBLE);
            binding.rtcRel.setVisibility(View.VISIBLE);
            binding.flControlPanel.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(230));
            binding.rtcLinear.setLayoutParams(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {

            binding.btnScreen.setImageResource(R.drawable.btn_screen_horizontal);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            binding.titleRel.setVisibility(View.GONE);
            binding.rtcRel.setVisibility(View.GONE);
            binding.flControlPanel.setVisibility(View.GONE);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.rtcLinear.setLayoutParams(params);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * Leaves the stage. It tells the teacher, leaves the RTC channel, closes a whiteboard that was
     * open, and returns to stream mode with the stream unmuted.
     */
    private void hand_stu() {
        HandEntity handEntity = new HandEntity();
        handEntity.setSendUserId(stu_userId.toString());
        handEntity.setSendUname(stu_userName);
        handEntity.setType("STUDENTHANGUPTALK");
        byte[] data_cant_hand = JSON.toJSONBytes(handEntity);
        Constants.QResult r2 = mRtmEngine.getMessageService().sendMessage(tea_userId, data_cant_hand);
        Log.d(TAG, "hand_success :" + r2);
        runOnUiThread(() -> {
            mRtcEngine.leaveChannel();
            if (push_whiteboard) {
                if (white_board_open && put_stream) {
                    rtcWhiteboard.leave();
                }
            }
            status = "rtm";
            binding.rtmRel.setVisibility(View.VISIBLE);
            binding.rtcAllRel.setVisibility(View.GONE);
            binding.askLin.setVisibility(View.VISIBLE);
            // screen_style is set to the opposite of the stage orientation so that setOrientation
            // flips back to it: a vertical stage gives "hor", which setOrientation turns into
            // "vert" with portrait.
            if (isScreenVertical) {
                screen_style = "hor";

            } else {
                screen_style = "vert";

            }
            if (lock) {
                Glide.with(context).load(R.mipmap.lock).into(binding.lockImg);
            } else {
                Glide.with(context).load(R.mipmap.unlock).into(binding.lockImg);
            }
            setOrientation();
            if (mLivePlayer != null) {
                mLivePlayer.setMute(false);
            }
        });
    }

    /**
     * Joins the stage channel with the credentials from the token reply; the outcome arrives in
     * onChannelJoinConfirm.
     */
    private boolean joinChannel_rtc() {
        RtcChannelConfig config = new RtcChannelConfig();
        config.userName = stu_userName;
        config.mode_1v1 = mMode1v1;
        config.subscribeAudioAll = true;
        Constants.QResult result = mRtcEngine.joinChannel(rtc_PanoToken, rtc_channelId, stu_userId, config);
        return result == Constants.QResult.OK;
    }

    /**
     * On success it starts audio, joins the whiteboard as a viewer limited to the size from
     * wbsizeinfo, and adds this student's own tile. On failure only the joined flag is cleared.
     */
    @Override
    public void onChannelJoinConfirm(Constants.QResult result) {
        Log.d(TAG, "onChannelJoinConfirm: ");
        Log.i(TAG, "onChannelJoinConfirm, result=" + result);
        if (result == Constants.QResult.OK) {
            mIsChannelJoined = true;
            mRtcEngine.stopPreview();
            mRtcEngine.startAudio();

            rtcWhiteboard.setRoleType(Constants.WBRoleType.Viewer);
            WBVisionConfig wbVisionConfig = new WBVisionConfig();
            wbVisionConfig.width = white_width;
            wbVisionConfig.height = white_height;
            wbVisionConfig.limited = true;
            rtcWhiteboard.initVision(wbVisionConfig);


            // The own tile is added here rather than in onUserJoinIndication, which skips
            // stu_userId.
            rtcEntityList.add(new RtcEntity("我", stu_userId, false, 1));
            rtcViewAdapter.notifyDataSetChanged();
        } else {
            mIsChannelJoined = false;
        }
    }

    /**
     * Stores the given view as the local render target, mirrored when the front camera is in use,
     * and passes it to the engine.
     */
    public void updateLocalVideoRender(RtcView localView) {
        mLocalView = localView;
        if (mLocalView != null) {
            mLocalView.setMirror(mFrontCamera);
        }
        mRtcEngine.setLocalVideoRender(mLocalView);
    }

    /**
     * Uses mLocalView to hold the remote view and mirrors it by the same front-camera flag before
     * attaching it to the given user.
     */
    public void setRemoteVideoRender(long userId, final RtcView remoteView) {
        mLocalView = remoteView;
        if (mLocalView != null) {
            mLocalView.setMirror(mFrontCamera);
        }
        mRtcEngine.setRemoteVideoRender(userId, mLocalView);
    }

    /**
     * Requests the user's screen share; a failure is only logged and returned as false.
     */
    private boolean subscribeUserScreen(long userId) {
        Constants.QResult result = mRtcEngine.subscribeScreen(userId);
        if (result == Constants.QResult.OK) {
            return true;
        } else {
            Log.w(TAG, "subscribeUserScreen failed, userId=" + userId + ", result=" + result);
            return false;
        }
    }


    @Override
    public void onWhiteboardAvailable() {
    }


    @Override
    public void onWhiteboardUnavailable() {
    }

    @Override
    public void onWhiteboardStart() {
    }

    @Override
    public void onWhiteboardStart(String s) {
    }

    @Override
    public void onWhiteboardStop() {
    }

    @Override
    public void onWhiteboardStop(String s) {
    }


    //RoleType回调（WhiteBoard）
    @Override
    public void onRoleTypeChanged(Constants.WBRoleType wbRoleType) {
    }


    @Override
    public void onPointerCaptureChanged(boolean b) {
    }

    //创建文档回调（WhiteBoard）
    @Override
    public void onCreateDoc(Constants.QResult qResult, String s) {
    }


    //切换文档回调（WhiteBoard）
    @Override
    public void onSwitchDoc(Constants.QResult qResult, String s) {
    }


    //删除文档回调（WhiteBoard）
    @Override
    public void onDeleteDoc(Constants.QResult qResult, String s) {
    }


    //ContentUpdated回调（WhiteBoard）
    @Override
    public void onContentUpdated() {
    }

    @Override
    public void onPageNumberChanged(int pageNumber, int maxPageNumber) {
    }

    @Override
    public void onImageStateChanged(String s, Constants.WBImageState wbImageState) {
    }

    @Override
    public void onViewScaleChanged(float scale) {
    }

    @Override
    public void onSnapshotComplete(Constants.QResult qResult, String s) {
    }

    @Override
    public void onAddBackgroundImages(Constants.QResult qResult, String s) {
    }

    @Override
    public void onDocTranscodeStatus(Constants.QResult qResult, String s, int i, int i1) {
    }

    @Override
    public void onVideoDeviceStateChanged(String s,
                                          Constants.VideoDeviceType videoDeviceType,
                                          Constants.VideoDeviceState videoDeviceState) {
    }

    @Override
    public void onVideoCaptureStateChanged(String s,
                                           Constants.VideoCaptureState videoCaptureState) {
    }

    @Override
    public void onUserVideoSubscribe(long userId, Constants.MediaSubscribeResult result) {
    }

    @Override
    public void onAudioDeviceStateChanged(String s,
                                          Constants.AudioDeviceType audioDeviceType,
                                          Constants.AudioDeviceState audioDeviceState) {
    }

    @Override
    public void onChannelJoinConfirm_rtm(Constants.QResult qResult) {
        Log.w("rtm加入onChannelJoinConfirm_rtm", "ssss");
    }

    /**
     * A leave with code -104 posts a jumpToLogin event on the event bus; other leave codes are
     * ignored.
     */
    @Override
    public void onChannelLeaveIndication_rtm(Constants.QResult qResult) {
        if (qResult.getValue() == -104) {
            EventBus.getDefault().post(new MessageEvent(MessageType.jumpToLogin));
        }
    }


    @Override
    public void onUserJoinIndication_rtm(long l, String s) {
        Log.w("rtm加入onUserJoinIndication_rtm", "ssss");
    }

    @Override
    public void onUserLeaveIndication_rtm(long l, Constants.UserLeaveReason userLeaveReason) {
    }


    @Override
    public void onVideoStartResult(Constants.QResult qResult) {
    }

    @Override
    public void onAudioStartResult(Constants.QResult qResult) {
    }

    @Override
    public void onScreenStartResult(Constants.QResult qResult) {
    }

    @Override
    public void onFirstVideoDataReceived(long userId) {
    }

    @Override
    public void onFirstAudioDataReceived(long userId) {
    }

    @Override
    public void onNetworkQuality(long userId, Constants.QualityRating quality) {
    }

    @Override
    public void onFirstVideoDataReceived_rtm(long userId) {
    }

    @Override
    public void onFirstAudioDataReceived_rtm(long userId) {
    }

    @Override
    public void onVideoDeviceStateChanged_rtm(String s,
                                              Constants.VideoDeviceType videoDeviceType,
                                              Constants.VideoDeviceState videoDeviceState) {
    }

    @Override
    public void onAudioDeviceStateChanged_rtm(String s,
                                              Constants.AudioDeviceType audioDeviceType,
                                              Constants.AudioDeviceState audioDeviceState) {
    }

    @Override
    public void onChannelCountDown(long l) {
    }

    @Override
    public void onChannelCountDown_rtm(long l) {
    }

    @Override
    public void onChannelFailover(Constants.FailoverState failoverState) {
    }

    @Override
    public void onChannelFailover_rtm(Constants.FailoverState failoverState) {
    }

    @Override
    public void onVideoSnapshotCompleted_rtm(boolean b,
                                             long userId,
                                             String s) {
    }

    @Override
    public void onCalloutResult(String s, Constants.QResult qResult) {
    }

    @Override
    public void onUserVideoUnmute(long userId) {
    }

    @Override
    public void onUserVideoMute(long userId) {
    }

    @Override
    public void onUserScreenSubscribe(long userId, Constants.MediaSubscribeResult result) {
    }

    @Override
    public void onVideoSnapshotCompleted(boolean u,
                                         long userId,
                                         String s) {
    }

    @Override
    public void onChannelLeaveIndication(Constants.QResult qResult) {
    }

    @Override
    public void onUserScreenStop(long userId) {
    }

    @Override
    public void onUserScreenMute(long userId) {
    }

    @Override
    public void onUserScreenUnmute(long userId) {
    }

    @Override
    public void onFirstScreenFrameRendered(long userId) {
    }

    @Override
    public void onFirstScreenDataReceived_rtm(long userId) {
    }

    @Override
    public void onFirstVideoFrameRendered(long userId) {
    }

    /**
     * Rebinds every tile once screen data from a user first arrives.
     */
    @Override
    public void onFirstScreenDataReceived(long userId) {
        rtcViewAdapter.notifyDataSetChanged();
    }

    /**
     * Audio stop, start, mute and unmute each find the user's tile and rebind only its microphone
     * state with an "audio" payload of 0 or 1; unknown users are ignored.
     */
    @Override
    public void onUserAudioStop(long userId) {
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));
            rtcEntityList.get(index).setSpeakOpen(0);
            rtcViewAdapter.setDataList(rtcEntityList);

            RtcType rtcType = new RtcType();
            rtcType.setType("audio");
            rtcType.setData(0);
            rtcViewAdapter.notifyItemChanged(index, rtcType);
        }
    }

    @Override
    public void onUserAudioStart(long userId) {
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));
            rtcEntityList.get(index).setSpeakOpen(1);//麦克风
            rtcViewAdapter.setDataList(rtcEntityList);

            RtcType rtcType = new RtcType();
            rtcType.setType("audio");
            rtcType.setData(1);
            rtcViewAdapter.notifyItemChanged(index, rtcType);
        }

    }

    @Override
    public void onUserAudioMute(long userId) {
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));
            rtcEntityList.get(index).setSpeakOpen(0);
            rtcViewAdapter.setDataList(rtcEntityList);

            RtcType rtcType = new RtcType();
            rtcType.setType("audio");
            rtcType.setData(0);
            rtcViewAdapter.notifyItemChanged(index, rtcType);
        }
    }

    @Override
    public void onUserAudioUnmute(long userId) {
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));
            rtcEntityList.get(index).setSpeakOpen(1);//麦克风
            rtcViewAdapter.setDataList(rtcEntityList);

            RtcType rtcType = new RtcType();
            rtcType.setType("audio");
            rtcType.setData(1);
            rtcViewAdapter.notifyItemChanged(index, rtcType);
        }
    }

    @Override
    public void onUserAudioCallTypeChanged(long userId, Constants.AudioCallType callType) {

    }


    @Override
    public void onUserAudioControlMessageReceived(long userId, byte[] data) {
    }

    @Override
    public void onUserAudioSubscribe(long userId, Constants.MediaSubscribeResult result) {
    }

    /**
     * If the teacher leaves, the student is taken off the stage. Any other listed user loses their
     * tile. The indicator shows only while there are more than four tiles.
     */
    @Override
    public void onUserLeaveIndication(long userId, Constants.UserLeaveReason reason) {
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));
            if (userId == tea_userId) {
                hand_stu();
            } else {
                rtcEntityList.removeIf(item -> item.getUserId() == userId);
                rtcViewAdapter.setDataList(rtcEntityList);
                rtcViewAdapter.notifyItemRemoved(index);
                rtcViewAdapter.notifyDataSetChanged();

            }
        }

        if (rtcEntityList.size() > 4) {
            binding.rlIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.rlIndicator.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The teacher is always inserted first and other users appended; this student's own id is
     * skipped because onChannelJoinConfirm adds it.
     */
    @Override
    public void onUserJoinIndication(long userId, String userName) {
        if (userId == tea_userId) {//老师放在第一位
            rtcEntityList.add(0, new RtcEntity(userName, userId, false, 0));
            rtcViewAdapter.notifyItemInserted(0);
        } else {
            if (userId != stu_userId) {
                rtcEntityList.add(new RtcEntity(userName, userId, false, 0));
                rtcViewAdapter.notifyItemInserted(rtcEntityList.size() - 1);
            }

        }
        if (rtcEntityList.size() > 4) {
            binding.rlIndicator.setVisibility(View.VISIBLE);
        } else {
            binding.rlIndicator.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * The whiteboard follows the sharer's view while vision sharing is active.
     */
    @Override
    public void onVisionShareStarted(long userId) {
        rtcWhiteboard.startFollowVision();
        Log.d("onVisionShareStarted", userId + "");
    }

    @Override
    public void onVisionShareStopped(long userId) {
        rtcWhiteboard.stopFollowVision();
        Log.d("onVisionShareStopped", userId + "");
    }

    /**
     * Marks the tile as showing video, hands the adapter the engine and the Low profile to render
     * with, and subscribes to the user's video at the profile they publish.
     */
    @Override
    public void onUserVideoStart(long userId, Constants.VideoProfileType profile) {
        is_tea_camera_open = true;
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));

            rtcEntityList.get(index).setScreenOpen(true);
            rtcViewAdapter.setmRtcEngine(mRtcEngine);
            rtcViewAdapter.setMaxProfile(ToVideoProfileType(1));
            rtcEntityList.get(index).setType(2);
            rtcViewAdapter.setDataList(rtcEntityList);
            RtcType rtcType = new RtcType();
            rtcType.setType("other_video");
            rtcType.setData(1);
            rtcViewAdapter.notifyItemChanged(index, rtcType);


        }
        mRtcEngine.subscribeVideo(userId, profile);
    }

    /**
     * Clears the tile's video state and unsubscribes from the user's video.
     */
    @Override
    public void onUserVideoStop(long userId) {
        is_tea_camera_open = false;
        List<RtcEntity> entities = rtcEntityList.stream().filter(rtcEntity -> rtcEntity.getUserId() == userId).collect(Collectors.toList());
        if (!entities.isEmpty()) {
            int index = rtcEntityList.indexOf(entities.get(0));
            rtcEntityList.get(index).setScreenOpen(false);
            rtcViewAdapter.setDataList(rtcEntityList);
            RtcType rtcType = new RtcType();
            rtcType.setType("other_video");
            rtcType.setData(0);
            rtcViewAdapter.notifyItemChanged(index, rtcType);

        }
        mRtcEngine.unsubscribeVideo(userId);
    }

    /**
     * Renders and subscribes to a started screen share only while the pushed stream is on.
     */
    @Override
    public void onUserScreenStart(long userId) {
        if (put_stream) {
            mRtcEngine.setRemoteScreenRender(userId, binding.rtcView);
            subscribeUserScreen(userId);

        }
    }

    @Override
    public void onActiveSpeakerListUpdated(long[] speakers) {
        Log.d(TAG, "onActiveSpeakerListUpdated: ");
    }

    @Override
    public void onActiveSpeakerListUpdated_rtm(long[] speakers) {
    }

    @Override
    public void onVideoSendStats(RtcVideoSendStats stats) {
    }

    @Override
    public void onVideoRecvStats(RtcVideoRecvStats stats) {
    }

    @Override
    public void onAudioSendStats(RtcAudioSendStats stats) {
    }

    @Override
    public void onAudioRecvStats(RtcAudioRecvStats stats) {
    }

    @Override
    public void onScreenSendStats(RtcVideoSendStats stats) {
    }

    @Override
    public void onScreenRecvStats(RtcVideoRecvStats stats) {
    }

    @Override
    public void onSystemStats(RtcSystemStats stats) {
    }

    @Override
    public void onVideoBweStats(RtcVideoBweStats stats) {
    }

    /**
     * Maps 0..4 to Lowest, Low, Standard, HD720P and HD1080P; any other value falls back to
     * HD720P.
     */
    Constants.VideoProfileType ToVideoProfileType(int ue) {
        switch (ue) {
            case 0:
                return Constants.VideoProfileType.Lowest;
            case 1:
                return Constants.VideoProfileType.Low;
            case 2:
                return Constants.VideoProfileType.Standard;
            case 3:
                return Constants.VideoProfileType.HD720P;
            case 4:
                return Constants.VideoProfileType.HD1080P;
            default:
                return Constants.VideoProfileType.HD720P;

        }
    }


    /**
     * On each touch-down outside the focused text field, hides the keyboard and clears focus
     * before normal dispatch continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();//隐藏键盘时，移除焦点
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its on-screen
     * rectangle; touches on the field itself keep the keyboard open.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 多个权限请求Launcher
     */
    ActivityResultLauncher<String[]> multiPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
        // 关闭权限解释弹窗
        PermissionExplainHelper.INSTANCE.dismissExplain();
        // 检查是否有任何权限被拒绝
        boolean anyPermissionDenied = result.values().stream().anyMatch(isGranted -> !isGranted);
        // The launcher is created as a field, so it is registered before the activity starts, as
        // the result API requires. If any permission is refused, a dialog shows dialogMsg and
        // offers the app settings screen.
        if (anyPermissionDenied) {
            //处理权限申请结果
            new FlutterDialogFragment(
                    "权限申请",
                    dialogMsg,
                    "取消",
                    "确定",
                    false,
                    new FlutterDialogFragment.OnClickListener() {
                        @Override
                        public void onClick(Dialog dismassDialog) {
                            dismassDialog.dismiss();
                            ApplicationKt.launchAppSettings();
                        }
                    }
            ).show(getSupportFragmentManager(), "");
        }

    });

    /**
     * Hides the keyboard for the given window token; a null token does nothing.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            //关闭软键盘
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Confirms leaving from the stage. It tells the teacher, leaves both channels and closes the
     * screen; cancelling does nothing.
     */
    private void backPop() {
        BackDialog backDialog = new BackDialog(context, new BackDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                HandEntity handEntity = new HandEntity();
                handEntity.setSendUserId(stu_userId.toString());
                handEntity.setSendUname(stu_userName);
                handEntity.setType("STUDENTHANGUPTALK");
                byte[] data_cant_hand = JSON.toJSONBytes(handEntity);
                Constants.QResult r2 = mRtmEngine.getMessageService().sendMessage(tea_userId, data_cant_hand);
                Log.d(TAG, "hand_success :" + r2);
                mRtcEngine.leaveChannel();
                mRtmEngine.leaveChannel();
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
        backDialog.show();
    }

    /**
     * Last position sent by playRecord; 0 means nothing has been sent yet.
     */
    private long last_sendTime = 0L;
    private long sendTime = 0L;

    /**
     * The first report sends the position divided by 1000. Later, a value lower than the last one
     * is added to it: last 120 and now 30 send 150. A value above 86400 re-reads the undivided
     * position, which is sent only if it is below 86400.
     */
    private void playRecord() {
        if (mLivePlayer != null) {
            if (last_sendTime == 0) {
                long currentPosition = mLivePlayer.getCurrentPosition() / 1000;
                last_sendTime = currentPosition;
                sendTime = last_sendTime;
                sendPlaylog(sendTime);

            } else {
                long nowTime = (mLivePlayer.getCurrentPosition() / 1000);
                sendTime = nowTime;
                if (sendTime > 86400) {
                    sendTime = mLivePlayer.getCurrentPosition();
                    if (sendTime < 86400) {
                        if (sendTime < last_sendTime) {
                            sendTime = sendTime + last_sendTime;
                        }
                        last_sendTime = sendTime;
                        sendPlaylog(sendTime);
                    }
                } else {
                    if (nowTime < last_sendTime) {
                        sendTime = nowTime + last_sendTime;
                    }
                    last_sendTime = sendTime;
                    sendPlaylog(sendTime);
                }
            }

        }
    }

    /**
     * Sends the app version, lesson ids, platform, position, video id and play-log id as one
     * play-log request.
     */
    private void sendPlaylog(long nowPosition) {
        PlayLogParams params = new PlayLogParams(AppUtils.getAppVersionName(), holidayvideoId, homeworkId, "Android", String.valueOf(nowPosition), "COVER", videoId, "LIVE", playLogId);
        viewModel.getPlayLog(params);
    }

    @Override
    public void onMessage(long l, byte[] bytes) {

    }

}
