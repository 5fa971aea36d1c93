/*
 * Shows one practice homework to a student one question at a time, either for answering against a
 * server-timed countdown or for reviewing after submission. initData loads the detail once, sorts
 * resource and answer files into lists, builds the tabs and sets the cursor (count, subItemCount)
 * from the intent; initRecycler (answering) or initSubRecycler (review) then renders the current
 * question into the title and the bottom sheet. While unsubmitted, MyHandler polls
 * refreshAnswerTime every ten seconds to restart a CountDownTimer, and answer images go to object
 * storage before being saved back through refreshAnswerRecord. Submission goes through
 * saveHomework, either from the confirm dialog or when the timer runs out. File downloads share
 * one DownloadManager completion receiver, and onDestroy unregisters the receivers and stops both
 * timers.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.GetststokeninfoRet;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.entity.PracticeRet;
import cn.selmemex.onlineexamstu.entity.QuestionInfo;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.StsTokenInfoBean;
import cn.selmemex.onlineexamstu.event.NetWorkChangeEvent;
import cn.selmemex.onlineexamstu.event.RefreshHomeWorkListEvent;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.receiver.NetWorkChangReceiver;
import cn.selmemex.onlineexamstu.ui.adapter.PracticeOnlineAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.PracticeOnlineSubAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.ResourceAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.ResourceAnswerAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.ResourceCommonAdapter;
import cn.selmemex.onlineexamstu.ui.dialog.CommonDialog;
import cn.selmemex.onlineexamstu.ui.dialog.OneBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.UploadFileDialog;
import cn.selmemex.onlineexamstu.ui.popupwindow.BottomSheetBehavior2;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomBottomSubmitPopup;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomOnlineBottomPopup;
import cn.selmemex.onlineexamstu.utils.BitmapUtils;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.DateUtil;
import cn.selmemex.onlineexamstu.utils.HtmlImageGetter;
import cn.selmemex.onlineexamstu.utils.HtmlTagHandler;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.FileUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.common.base.Joiner;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State is kept in fields shared by the network callbacks, the click handler and the two question
 * popups: dataList plus the cursor (count, subItemCount) with its bounds (maxCount, subMaxCount)
 * are written by initData, navigation and the popups, and read by the renderers and by both
 * answer-serialising methods.
 */
public class PracticeOnlineActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView back_img;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pop_recycler)
    RecyclerView popRecycler;
    @BindView(R.id.explain_img)
    TextView explain_img;

    /**
     * The bottom sheet container. Its width is passed to the HTML image getter and to the question
     * adapters as the display width, and its height is set to half the screen on the first window
     * focus.
     */
    @BindView(R.id.bottom_sheet)
    LinearLayout view;
    @BindView(R.id.description_tv)
    TextView description_tv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.grey_line)
    LinearLayout grey_line;
    @BindView(R.id.answer_layout)
    LinearLayout answerLayout;
    @BindView(R.id.file_viewer)
    LinearLayout fileViewer;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;

    @BindView(R.id.bottom_sheet_title)
    TextView bottom_sheet_title;
    @BindView(R.id.bottom_sheet_recycler)
    RecyclerView bottom_sheet_recycler;
    private BottomSheetBehavior2 bottomSheetBehavior;


    /**
     * Sections as returned by the server, each holding its questions. Each question's student
     * answers (getStuAnswers) and uploaded image URLs (getStuAnswerUrls) are changed in place by
     * the adapters and by postToOss, then serialised by saveHomework and refreshAnswerRecord. It
     * stays null until the detail request succeeds.
     */
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;

    private static final String TAG = "PracticeOnlineActivity类:";

    /**
     * Guard so onWindowFocusChanged sets the sheet height only once, even though focus changes
     * many times over the activity's life.
     */
    private boolean isSetBottomSheetHeight;

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.next_btn)
    Button next_btn;
    @BindView(R.id.previous_btn)
    Button previous_btn;
    private String homeworkId;
    /**
     * position and questionPosition are the starting section index and question index from the
     * intent. They are copied into count and subItemCount once the detail arrives.
     */
    private int position;
    private int questionPosition;
    /**
     * count is the current section index and subItemCount the question index inside it. maxCount
     * is the last section index and subMaxCount the last question index of the current section, so
     * every change of count must be followed by recomputing subMaxCount.
     */
    private int count;
    private int subItemCount;
    private int maxCount;
    private int subMaxCount;
    //答案发布
    private boolean publishAnswer;
    /**
     * Taken from the intent, unlike publishAnswer, which comes from the server's homework info.
     * This flag is passed to both question adapters and the review popup, and it gates loading of
     * the explanation resources; publishAnswer decides only whether the 答案 tab is added.
     */
    boolean publishedAnswer;
    private PracticeOnlineAdapter onlineAdapter;
    private PracticeOnlineSubAdapter onlineSubAdapter;
    /**
     * Id of the most recently enqueued download, -1 before any. The receiver replaces it with the
     * id carried by each completion broadcast and uses this value only when the broadcast carries
     * none.
     */
    private long mId = -1;
    private List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> commentResource = new ArrayList<>();
    private CommonDialog commonDialog;
    private String commentString;
    private UploadFileDialog mUploadFileDialog;
    /**
     * Null until the detail loads. Comparing it with Constants.UN_SUBMIT selects answering mode
     * (timer, uploads, submit button, network receiver) or review mode everywhere in this class.
     * onResume and onDestroy test it for null because they can run before the response arrives.
     */
    private  String studentStatus;
    private Boolean needTeacherMarking;
    private Boolean allowFillDo;
    private CountDownTimer countDownTimer;
    private Boolean isAutoCommit = true;
    /**
     * True until the first successful time refresh has been handled. The canSubmit exit check in
     * refreshAnswerTime applies only while this is true; onDestroy and initData reset it.
     */
    private Boolean firstRefreshTime = true;
    /**
     * Copied from the detail response in answering mode. If it is false, initData shows the exit
     * dialog instead of starting the polling loop.
     */
    private Boolean canSubmit = true;
    @BindView(R.id.timer)
    TextView timerText;
    /**
     * Starts true so that no TIME_REFRESH message refreshes anything until starTimeHandler clears
     * it. stopTimeHandler sets it again.
     */
    private boolean timerIsCancel = true;
    /**
     * Message codes for MyHandler. TIME_REFRESH drives the ten-second poll, FINISH_REFRESH
     * finishes and posts a list refresh with true, FINISH_NOT_REFRESH finishes after setting
     * isRefreshList, and the two COUNTDOWN_TIPS codes show or hide the countdown tip bar.
     */
    private static final int TIME_REFRESH = 1;
    private static final int FINISH_REFRESH = 2;
    private static final int COUNTDOWN_TIPS_ON = 4;
    private static final int COUNTDOWN_TIPS_OFF = 5;
    private  static final  int FINISH_NOT_REFRESH = 3;
    @BindView(R.id.timer_lin)
    LinearLayout timer_lin;
    /**
     * Shared by both timeout dialogs. autoExitPopDialog shows a dialog only while this is null, so
     * at most one exit dialog appears. autoCommitPopDialog always assigns it, which also stops any
     * later exit dialog from showing.
     */
    OneBtnDialog oneBtnDialog = null;
    private final String DEFAULT_TIME = "00:00:00";
    //退出时是否通知列表刷新
    private boolean isRefreshList = false;
    /**
     * Ranks an explanation resource by its type so the comparator in initData can sort in
     * descending order: VIDEO 5, IMAGE 4, AUDIO 3, PDF 2, DOC 1, and any other type 0. For
     * example, the types [DOC, VIDEO, IMAGE] sort to [VIDEO, IMAGE, DOC].
     */
    private int getStatusCode(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO answersSubBean){
        String suffix = answersSubBean.getType();
        switch (suffix){
            case "IMAGE":
                return 4;
            case "AUDIO":
                return 3;
            case "VIDEO":
                return 5;
            case "DOC":
                return 1;
            case "PDF":
                return 2;
            default:
                return 0;
        }
    }
    //每十秒刷新一次答题时间
    private MyHandler myHandler=new MyHandler(this);
    /**
     * Dispatches the message codes. TIME_REFRESH re-sends itself after 10000 ms while
     * timerIsCancel is false, which forms the polling loop, and stopTimeHandler removes the
     * pending message to end it. If the weak reference is cleared, the loop is stopped instead.
     */
    private class MyHandler extends Handler {
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference  = new WeakReference<Activity>(activity);
        }
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Activity activity=mWeakReference.get();
            if(activity!=null) {
                switch (msg.what) {
                    case TIME_REFRESH:
                        // A TIME_REFRESH message already taken from the queue when stopTimeHandler
                        // ran would otherwise refresh and then queue the next poll, restarting the
                        // loop.
                        if (timerIsCancel) {
                            return;
                        }
                        refreshAnswerTime();
                        // Each poll schedules only the next one, so starting the loop twice would
                        // run two parallel ten-second chains; starTimeHandler is called only once,
                        // from initData.
                        sendMessageDelayed(obtainMessage(TIME_REFRESH), 10000);
                        break;
                    case FINISH_REFRESH:
                        finish();
                        // The event is posted after finish() with the value true, so the list
                        // screen refreshes after a successful submission or a confirmed
                        // auto-submit.
                        EventBus.getDefault().post(new RefreshHomeWorkListEvent(true));
                        break;
                    case FINISH_NOT_REFRESH:
                        // Setting the flag makes onDestroy post RefreshHomeWorkListEvent(false)
                        // after this finish().
                        isRefreshList = true;
                        finish();
                        break;
                    case COUNTDOWN_TIPS_ON:
                        countdown_tip.setVisibility(View.VISIBLE);
                        break;
                    case COUNTDOWN_TIPS_OFF:
                        countdown_tip.setVisibility(View.GONE);
                        break;
                }
            }else{
                stopTimeHandler();
            }
        }
    }


    @BindView(R.id.countdown_tip)
    LinearLayout countdown_tip;


    //选择答案dialog返回的数据
    private CustomOnlineBottomPopup.OnClickListener returnData = new CustomOnlineBottomPopup.OnClickListener() {
        @Override
        public void onItemClickListener(int data,int data2) {
            //刷新数据
            count=data;
            subItemCount=data2;
            // Recomputed for the section the student picked so the next/previous bounds and the
            // submit-button test in initRecycler match it. For example, picking a section with 4
            // questions sets subMaxCount to 3.
            subMaxCount = dataList.get(count).getQuestions().size()-1;

            initRecycler(count, subItemCount);
        }
    };

    private CustomBottomSubmitPopup.OnClickListener returnData2 = new CustomBottomSubmitPopup.OnClickListener() {
        // The review popup reports the chosen section and question the same way, but the result is
        // rendered read-only through initSubRecycler.
        @Override
        public void onItemClickListener(int data,int data2) {
            //刷新数据
            count=data;
            subItemCount=data2;
            subMaxCount = dataList.get(count).getQuestions().size()-1;
            initSubRecycler(count, subItemCount);
        }
    };

    private Boolean revert;


    /**
     * Homework resource files, ordered as images, then audio, then documents by initData, and
     * shown by the 资料 tab.
     */
    private List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> resourcesList = new ArrayList<>();

    /**
     * Published answer files, grouped in the same image, audio, document order and shown by the 答案
     * tab.
     */
    private List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> answerList = new ArrayList<>();

    //全局context
    private Context context;


    /**
     * bottomSheetBehavior is taken from the bound sheet view after setContentView, so the views
     * must already be bound by then. EventBus is registered before the detail request so
     * network-change events are received from the start. initData's success callback calls
     * notifyDataSetChanged on the adapter that initResourseData creates, so that adapter must
     * exist before the detail response is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_practice_online2);
        //透明状态栏
        StatusBarUtil.transparencyBar(PracticeOnlineActivity.this);
        StatusBarUtil.setStatusBarColor(PracticeOnlineActivity.this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(PracticeOnlineActivity.this);
        context = PracticeOnlineActivity.this;
        bottomSheetBehavior = BottomSheetBehavior2.from(view);
        bottomSheetBehavior.setState(4);
        EventBus.getDefault().register(this);
        initData();
        initBehavior();
        //初始化解析资源列表
        initResourseData();
    }

    /**
     * Attaches one selection listener that switches the content area by the selected tab's text.
     * Each selection of 资料 or 答案 builds a fresh layout manager and adapter from resourcesList or
     * answerList, and item clicks enqueue a DownloadManager request into the app's external
     * Downloads folder.
     */
    private void initTab() {
            //添加选项卡选中监听事件
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                // 题目 shows the question title, 资料 and 答案 show the file list, and 说明 shows the
                // comment text; the other two views are hidden in each case. A tab whose text
                // matches none of these leaves visibility unchanged.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // 这个方法会在Tab被选中时触发
                    //通过选项卡的文本进行判断
                    if (tab.getText().equals("题目")) {
                        recycler.setVisibility(View.GONE);
                        title.setVisibility(View.VISIBLE);
                        description_tv.setVisibility(View.GONE);

                    } else if(tab.getText().equals("资料")) {
                        recycler.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        description_tv.setVisibility(View.GONE);
                        // Rebuilt on every selection, so returning to this tab always shows the
                        // current contents of resourcesList.
                        recycler.setLayoutManager(new LinearLayoutManager(context));
                        ResourceAdapter resourceAdapter = new ResourceAdapter(context, resourcesList,PracticeOnlineActivity.this);
                        recycler.setAdapter(resourceAdapter);
                        resourceAdapter.setOnClickListener((view, position, name,url) -> {
                            ToastUtil.show(context,"开始下载……");
                            Uri fileUri = Uri.parse(url);
                            Log.d(TAG, "fileUri:"+ fileUri);
                            try {
                                mDownloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));//设置下载地址
                                //设置可用的网络类型
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                //设置通知面板的标题
                                request.setTitle("有新文件在下载");
                                //设置通知面板的描述
                                request.setDescription("正在下载文件......");
                                // 设置文件存放目录
                                String path = Environment.DIRECTORY_DOWNLOADS;
                                // The Downloads subfolder of getExternalFilesDir(null) is created
                                // if it is missing; setDestinationInExternalFilesDir then stores
                                // the file under the clicked item's name inside it.
                                if (!FileUtils.isFileExists(new File(context.getExternalFilesDir(null), path))) {
                                    new File(context.getExternalFilesDir(null), path).mkdirs();
                                }
                                request.setDestinationInExternalFilesDir(context, path, name);
                                // Each new download overwrites mId; the completion receiver
                                // checks the download its broadcast names.
                                mId = mDownloadManager.enqueue(request);
                                // The completion receiver is registered once for all three
                                // download entry points, and the flag lets onDestroy unregister it
                                // only if it was registered.
                                if (!downloadReceiverRegistered) {
                                    context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    downloadReceiverRegistered = true;
                                }
                            } catch (Exception e) {
                                ToastUtil.show(context,"下载失败！");
                                e.printStackTrace();
                            }

                        });

                    }else if(tab.getText().equals("答案")){
                        // Same download flow as the 资料 tab, but it is fed by answerList through
                        // ResourceAnswerAdapter.
                        recycler.setVisibility(View.VISIBLE);
                        title.setVisibility(View.GONE);
                        description_tv.setVisibility(View.GONE);
                        recycler.setLayoutManager(new LinearLayoutManager(context));
                        ResourceAnswerAdapter resourceAdapter = new ResourceAnswerAdapter(context, answerList,PracticeOnlineActivity.this);
                        recycler.setAdapter(resourceAdapter);
                        resourceAdapter.setOnClickListener((view, position, name,url) -> {
                            ToastUtil.show(context,"开始下载……");
                            Uri fileUri = Uri.parse(url);
                            Log.d(TAG, "fileUri:"+ fileUri);
                            try {
                                mDownloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
                                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));//设置下载地址
                                //设置可用的网络类型
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                                //设置通知面板的标题
                                request.setTitle("有新文件在下载");
                                //设置通知面板的描述
                                request.setDescription("正在下载文件......");
                                // 设置文件存放目录
                                String path = Environment.DIRECTORY_DOWNLOADS;
                                if (!FileUtils.isFileExists(new File(context.getExternalFilesDir(null), path))) {
                                    new File(context.getExternalFilesDir(null), path).mkdirs();
                                }
                                request.setDestinationInExternalFilesDir(context, path, name);
                                // Overwritten by every download, as in the 资料 branch; the receiver
                                // reads the id from each broadcast and falls back to this value.
                                mId = mDownloadManager.enqueue(request);
                                if (!downloadReceiverRegistered) {
                                    context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                                    downloadReceiverRegistered = true;
                                }
                            } catch (Exception e) {
                                ToastUtil.show(context,"下载失败！");
                                e.printStackTrace();
                            }

                        });
                    }else if(tab.getText().equals("说明")){
                        // Only the plain comment text is shown here, and the tab exists only when
                        // that comment is non-empty.
                        recycler.setVisibility(View.GONE);
                        title.setVisibility(View.GONE);
                        description_tv.setVisibility(View.VISIBLE);

                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
    }




    /**
     * Only in answering mode, each return to the screen asks the server for the time state without
     * sending answers. If the homework is overdue and late work is not allowed, the exit dialog
     * shows tip2 when there is no remaining time limit and tip3 otherwise. Before the detail
     * arrives studentStatus is null, so the first resume after onCreate usually skips this.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(studentStatus!=null){
            if(studentStatus.equals(Constants.UN_SUBMIT)){
                Logic.get().refreshAnswerTime(homeworkId, null, new Logic.ReFreshAnswerTimeResult() {
                    @Override
                    public void onResDataResult(PracticeRet res) {
                        if (!Result.checkResult(PracticeOnlineActivity.this, res, true)) return;
                        if (res.getData().isOverDue()) {
                            if (!allowFillDo) {
                                if (res.getData().getLimitLeftTime() == null) {
                                    autoExitPopDialog(getString(R.string.tip2));
                                } else {
                                    autoExitPopDialog(getString(R.string.tip3));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed() {

                    }
                });

            }
        }
    }

    /**
     * Back closes the explanation overlay first, which also releases its videos; only when the
     * overlay is hidden does back leave the screen.
     */
    @Override
    public void onBackPressedSupport() {
        if (resourceParentRl.getVisibility() == View.VISIBLE) {
            showExplainView(false);
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * While sliding, the sheet's height is clamped to min(screenHeight − 130dp, screenHeight −
     * sheetTop). For example, with a 2000 px screen, 130dp converting to 390 px and the top at
     * 800, the height is min(1610, 1200) = 1200. The peek height is set to 160 only when it
     * differs.
     */
    private void initBehavior() {
        //底部弹出的监听
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior2.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                if (bottomSheetBehavior.getPeekHeight() != 160) {//这里要判断peakheight，否则虽然滑动了，但是饱和了，只能移动一次
                    bottomSheetBehavior.setPeekHeight(160);
                }
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();//获取原始布局参数，这里指的是bottomSheet
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕的高宽
                int screenHeight = dm.heightPixels;//高
                layoutParams.height = Math.min(screenHeight - ScreenUtil.dip2px( 130), screenHeight - bottomSheet.getTop());//高度取屏幕高度减130dp与bottomSheet顶部以下高度中的较小值
                bottomSheet.setLayoutParams(layoutParams);//把布局参数设置给底部滑动栏。
            }
        });

        // The sheet may move only while the grey handle is being dragged: a move enables it and up
        // or cancel disables it again. Returning false leaves the events to the view's normal
        // handling.
        grey_line.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        bottomSheetBehavior.setCanMove(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        bottomSheetBehavior.setCanMove(false);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //1.设置高度
        if (!isSetBottomSheetHeight) {
            CoordinatorLayout.LayoutParams param = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏幕的高宽
            int screenHeight = dm.heightPixels;//高
            param.height = screenHeight / 2;
            isSetBottomSheetHeight = true;
        }
    }


    /**
     * Scans every question before confirming. has_answer becomes false if any question has both an
     * empty answer list and an empty URL list. The break leaves only the inner loop, but the flag
     * never returns to true, so the result is the same. Confirming submits manually with
     * saveHomework(false).
     */
    private void showCommitDialog() {
        //1.获取是否所有作答为空
        Boolean has_answer = true;
        for(HomeworkStudentDetailBean.DataDTO.SectionsDTO dataDTO:dataList){
            List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> questionsDTOS =  dataDTO.getQuestions();
            for(HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO questionsDTO : questionsDTOS){
                if(!questionsDTO.getStuAnswers().isEmpty()||!questionsDTO.getStuAnswerUrls().isEmpty()){

                }else{
                    has_answer = false;
                    break;
                }
            }
        }
        new TwoBtnDialog(context, has_answer?"提交后不可再次作答，确认提交":"当前部分题目未作答，提交后不可再次作答，确认提交",context.getString(R.string.submit_str),context.getString(R.string.un_submit_str),R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                saveHomework(false);
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    /**
     * commonDialog is created in the description click just before this listener can fire, so it
     * is not null when this runs.
     */
    private void closeCommonDialog() {
        if (commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * One handler for the bound buttons. The status and topic branches read studentStatus and
     * dataList, which are set only after the detail loads.
     */
    @OnClick({R.id.back_img, R.id.description_img, R.id.resource_sub_v, R.id.explain_img, R.id.close_tv, R.id.next_btn, R.id.previous_btn,R.id.topic_select_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.description_img:
                commonDialog = new CommonDialog(context, "练习说明", commentString, "我知道了", null,  R.style.MyDialogStyle, new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        closeCommonDialog();
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                commonDialog.show();

                break;
            case R.id.explain_img:
                showExplainView(true);
                break;
            case R.id.resource_sub_v:
            case R.id.close_tv:
                showExplainView(false);
                break;
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.next_btn:
                //点击下一步的时候
                if(studentStatus.equals(Constants.UN_SUBMIT)){
                    if(next_btn.getText().toString().equals(getString(R.string.submit_btn))){
                        showCommitDialog();
                        break;
                    }

                }
                // Steps inside the section, or moves to the first question of the next section.
                // For example, with section 0 holding 3 questions (subMaxCount 2), next at (0,2)
                // moves to (1,0) and takes subMaxCount from section 1's size. The button states
                // set by initRecycler and initSubRecycler hide next or turn it into submit at the
                // last question.
                if(subItemCount!=subMaxCount){//还让走
                    subItemCount++;
                }else{//不让走了
                    count++;
                    subMaxCount = dataList.get(count).getQuestions().size()-1;
                    subItemCount=0;
                }

                if(studentStatus.equals(Constants.UN_SUBMIT)) {
                    initRecycler(count, subItemCount);//对下一题进行刷新
                }else{
                    initSubRecycler(count,subItemCount);
                }
                break;
            case R.id.previous_btn:
                // Mirror of next: steps back inside the section, or moves to the last question of
                // the previous section. For example, at (1,0) with section 0 holding 3 questions,
                // previous moves to (0,2). Reading the previous section is wrapped so an index
                // error shows a toast.
                if(subItemCount!=0){//如果不是在第一题的时候
                    subItemCount--;
                } else{//第一题的时候,往上跑一个位置
                    count--;
                    try {
                        subMaxCount = dataList.get(count).getQuestions().size()-1;
                        subItemCount = dataList.get(count).getQuestions().size() - 1;//并且是最新题目的最后一题

                    }catch (Exception e){
                        ToastUtil.show(PracticeOnlineActivity.this,"获取数据失败！");
                    }

                }

                if(studentStatus.equals(Constants.UN_SUBMIT)) {
                    initRecycler(count, subItemCount);
                }else{
                    initSubRecycler(count,subItemCount);
                }
                break;
            // Opens a question picker over all sections, passing the current section's group type
            // and the current question's sequence number. The answering popup reports back through
            // returnData; the review popup also gets the status and publishedAnswer and reports
            // through returnData2.
            case R.id.topic_select_img:
                String groupType = dataList.get(count).getGroupType();
                int sequence = dataList.get(count).getQuestions().get(subItemCount).getQuestionSeq();
                if(studentStatus.equals(Constants.UN_SUBMIT)) {
                    XPopup.Builder builder = new XPopup.Builder(context);
                    CustomOnlineBottomPopup bottomPopup = new CustomOnlineBottomPopup(context, dataList, returnData, groupType,sequence);
                    builder.asCustom(bottomPopup).show();
                }else{
                    XPopup.Builder builder = new XPopup.Builder(context);
                    CustomBottomSubmitPopup bottomPopup = new CustomBottomSubmitPopup(context, dataList, studentStatus,sequence, returnData2,publishedAnswer);
                    builder.asCustom(bottomPopup).show();
                }
                break;
        }
    }


    //开始倒计时
      private void starTimeHandler() {
        // Clears the cancel flag and sends TIME_REFRESH at once, so the first refresh runs
        // immediately and then every ten seconds.
        timerIsCancel =false;
        myHandler.sendMessage(myHandler.obtainMessage(TIME_REFRESH));
    }
    //结束倒计时
    private void stopTimeHandler() {
        // Removing queued TIME_REFRESH messages together with the flag ends the loop whether or
        // not a message is pending.
        timerIsCancel =true;
        myHandler.removeMessages(TIME_REFRESH);
    }

    //时间刷新专用接口
    public void refreshAnswerTime(){
        Logic.get().refreshAnswerTime(homeworkId,null, new Logic.ReFreshAnswerTimeResult() {
            @Override
            public void onResDataResult(PracticeRet res) {
                if(res!=null){
                    if (Result.checkResult(PracticeOnlineActivity.this,res,true)) {
                        //判断不能提交的情况
                        if (firstRefreshTime && !canSubmit) {
                            if (res.getData().getLimitLeftTime() == null) {
                                autoExitPopDialog(getString(R.string.tip2));
                            }else{
                                autoExitPopDialog(getString(R.string.tip3));
                            }
                            return;
                        }
                        //结束时间减去服务器时间得到剩余时间
                        long remainingMillis = res.getData().getEndTime() - res.getData().getServerTime();
                        Integer limitLeftTime = res.getData().getLimitLeftTime();
                        // With no per-student limit, only the homework end time counts: a positive
                        // remaining window is counted down, otherwise 00:00:00 is shown and no
                        // timer runs.
                        if (limitLeftTime == null) {
                            if (remainingMillis > 0) {
                                if (firstRefreshTime) {
                                    firstRefreshTime = false;
                                    isAutoCommit = true;
                                }
                                startCountDownTimer(remainingMillis, true);
                            } else {
                                if (firstRefreshTime) {
                                    firstRefreshTime = false;
                                    isAutoCommit = false;
                                }
                                if (timerText != null) {
                                    timerText.setText(DEFAULT_TIME);
                                }
                            }
                        } else if (limitLeftTime == 0) {
                            if (remainingMillis > 0) {
                                if (firstRefreshTime) {
                                    firstRefreshTime = false;
                                    isAutoCommit = false;
                                }
                                if (timerText != null) {
                                    timerText.setText(DEFAULT_TIME);
                                }
                            } else {
                                if (firstRefreshTime) {
                                    firstRefreshTime = false;
                                    isAutoCommit = false;
                                }
                                if (timerText != null) {
                                    timerText.setText(DEFAULT_TIME);
                                }
                            }

                        } else if (limitLeftTime > 0) {//有限时剩余时间
                            if (firstRefreshTime) {
                                firstRefreshTime = false;
                                isAutoCommit = true;
                            }
                            long millLeft = limitLeftTime * 1000;
                            if(remainingMillis>0){
                                millLeft = Math.min(remainingMillis,limitLeftTime * 1000);
                            }
                            startCountDownTimer(millLeft, true);
                            myHandler.sendMessage(myHandler.obtainMessage(COUNTDOWN_TIPS_ON));
                        }
                    }
                }


            }

            @Override
            public void onFailed() {
                            Log.d(TAG,"刷新失败"+"onResDataResult: ");
            }
        });
    }
    /**
     * Cancels any running timer first, so only one countdown ticks and each poll replaces the
     * last. It ticks every second, showing the formatted time or 00:00:00 when isClock is false.
     * When it runs out, it forces submission through autoCommitPopDialog, even if timerText is
     * already null.
     */
    private void startCountDownTimer(long millis, boolean isClock) {
        stopCountDownTimer();
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(timerText==null){
                    cancel();
                    return;
                }
                if (isClock) {
                    timerText.setText(DateUtil.stampToTime(millisUntilFinished));
                } else {
                    timerText.setText(DEFAULT_TIME);
                }
            }
            @Override
            public void onFinish() {
                if(timerText==null) {
                    cancel();
                }else{
                    timerText.setText(DEFAULT_TIME);
                }
                autoCommitPopDialog(getString(R.string.tip));//强制提交
            }
        };
        countDownTimer.start();
    }

    /**
     * Nulls the field after cancelling so a later call does nothing and startCountDownTimer always
     * begins from a clean state.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * 获取练习详情数据
     */
    private void initData() {
        // Intent extras fall back to 0 or false when missing. The detail request follows, and its
        // success callback performs all the setup that needs server data, so fields such as
        // dataList and studentStatus stay unset until then.
        Intent intent = getIntent();
        // 取出传入的参数
        homeworkId = intent.getStringExtra("homeworkId");
        position = intent.getIntExtra("position",0);
        publishedAnswer = intent.getBooleanExtra("publishedAnswer", false);
        questionPosition = intent.getIntExtra("questionPosition",0);
        allowFillDo = intent.getBooleanExtra("allowFillDo",false);
        isRefreshList = intent.getBooleanExtra("isRefreshList",false);
        firstRefreshTime = true;
        Log.d(TAG, "homeworkId: " + homeworkId);
        // bringToFront keeps the spinner above the content while the detail loads; both the
        // success and failure callbacks hide it.
        if (progress_bar.getVisibility() == View.GONE) {
            progress_bar.bringToFront();
            progress_bar.setVisibility(View.VISIBLE);
        }
        Logic.get().getHomeworkDetail(homeworkId, new Logic.OnHomeDetailResult() {
            @Override
            public void onResDataResult(HomeworkStudentDetailBean homeworkDetailBean) {
                if (Result.checkResult(PracticeOnlineActivity.this,homeworkDetailBean,true)) {
                    if (homeworkDetailBean != null&& homeworkDetailBean.getData() != null) {
                        //隐藏进度bar
                        if (progress_bar.getVisibility() == View.VISIBLE) {
                            progress_bar.setVisibility(View.GONE);
                        }
                        needTeacherMarking = homeworkDetailBean.getData().getNeedTeacherMarking();
                        revert = homeworkDetailBean.getData().getRevert();
                        title_tv.setText(homeworkDetailBean.getData().getName());
                        titleName = homeworkDetailBean.getData().getName();
                        dataList = homeworkDetailBean.getData().getSections();
                        studentStatus = homeworkDetailBean.getData().getStudentStatus();
                        commentString = homeworkDetailBean.getData().getComment();
                        // Index of the last section; for example, 3 sections give 2. Together with
                        // subMaxCount it decides where the submit or last-question button state
                        // appears.
                        maxCount = dataList.size() - 1;
                        description_tv.setText(commentString);
                        HomeworkStudentDetailBean.DataDTO data = homeworkDetailBean.getData();
                        HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO homeworkInfo = data.getHomeworkInfo();
                        // Answer files are grouped by substring tests on the URL. Images are .png,
                        // .jpg or .jpeg in the all-lower or all-upper forms listed, audio is .aac,
                        // .mp3, .wav or .flac, and everything else is a document. They are
                        // appended in that order, so [a.pdf, b.jpg, c.mp3] becomes [b.jpg, c.mp3,
                        // a.pdf]; a mixed-case ".Jpg" counts as a document.
                        if(homeworkInfo != null && !homeworkInfo.getAnswers().isEmpty()){
                            List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> answersBeanList = homeworkDetailBean.getData().getHomeworkInfo().getAnswers();
                            List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> imgList= new ArrayList<>();
                            List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> audioList= new ArrayList<>();
                            List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> documentList= new ArrayList<>();
                            for(int a=0;a<answersBeanList.size();a++){
                                if(answersBeanList.get(a).getUrl().contains(".png")||answersBeanList.get(a).getUrl().contains(".jpg")||answersBeanList.get(a).getUrl().contains(".jpeg")||answersBeanList.get(a).getUrl().contains(".PNG")||answersBeanList.get(a).getUrl().contains(".JPG")||answersBeanList.get(a).getUrl().contains(".JPEG")){
                                    imgList.add(answersBeanList.get(a));
                                }else if(answersBeanList.get(a).getUrl().contains(".aac")||answersBeanList.get(a).getUrl().contains(".mp3")||answersBeanList.get(a).getUrl().contains(".wav")||answersBeanList.get(a).getUrl().contains(".flac")){
                                    audioList.add(answersBeanList.get(a));
                                }else{
                                    documentList.add(answersBeanList.get(a));
                                }
                            }
                            // The list is appended to, not replaced; initData runs only from
                            // onCreate, so it starts empty.
                            answerList.addAll(imgList);
                            answerList.addAll(audioList);
                            answerList.addAll(documentList);
                        }
                        // Resources get the same URL-based image, audio, document grouping as the
                        // answers above.
                        if (!homeworkDetailBean.getData().getResources().isEmpty()) {
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> resultList = homeworkDetailBean.getData().getResources();
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> imgList = new ArrayList<>();
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> audioList = new ArrayList<>();
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> documentList = new ArrayList<>();
                            for (int a = 0; a < resultList.size(); a++) {
                                if (resultList.get(a).getUrl().contains(".png") || resultList.get(a).getUrl().contains(".jpg") || resultList.get(a).getUrl().contains(".jpeg") || resultList.get(a).getUrl().contains(".PNG") || resultList.get(a).getUrl().contains(".JPG") || resultList.get(a).getUrl().contains(".JPEG")) {
                                    imgList.add(resultList.get(a));
                                } else if (resultList.get(a).getUrl().contains(".aac") || resultList.get(a).getUrl().contains(".mp3") || resultList.get(a).getUrl().contains(".wav") || resultList.get(a).getUrl().contains(".flac")) {
                                    audioList.add(resultList.get(a));
                                } else {
                                    documentList.add(resultList.get(a));
                                }
                            }
                            resourcesList.addAll(imgList);
                            resourcesList.addAll(audioList);
                            resourcesList.addAll(documentList);
                        }

                        // In answering mode the tabs are 题目, then 说明 if the comment is non-empty,
                        // then 资料 if there are resources. In review mode, every nested branch
                        // below reduces to 题目, optional 说明, 资料 if there are resources, and 答案 only
                        // when answers are published and answerList is non-empty.
                        if(studentStatus.equals(Constants.UN_SUBMIT)){
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText("题目");
                            tabLayout.addTab(tab);
                            //如果有评语那么对第二个文字进行赋值
                            if(!TextUtils.isEmpty(commentString)){
                                tab = tabLayout.newTab();
                                tab.setText("说明");
                                tabLayout.addTab(tab);
                            }
                            //如果有资料那么添加资料选项卡
                            if(!resourcesList.isEmpty()){
                                tab = tabLayout.newTab();
                                tab.setText("资料");
                                tabLayout.addTab(tab);
                            }
                        }else{
                            // False when homeworkInfo is null, so a missing info block never adds
                            // the 答案 tab.
                            publishAnswer = homeworkInfo != null && homeworkInfo.getPublishedAnswer();
                            if(!resourcesList.isEmpty()){//有资料显示资料，发布了答案且有答案时显示答案
                                if(publishAnswer){//发布了答案
                                    if(!answerList.isEmpty()){
                                        TabLayout.Tab tab = tabLayout.newTab();
                                        tab.setText("题目");
                                        tabLayout.addTab(tab);
                                        //如果有评语那么对第二个文字进行赋值
                                        if(!TextUtils.isEmpty(commentString)){
                                            tab = tabLayout.newTab();
                                            tab.setText("说明");
                                            tabLayout.addTab(tab);
                                        }
                                        tab = tabLayout.newTab();
                                        tab.setText("资料");
                                        tabLayout.addTab(tab);
                                        tab = tabLayout.newTab();
                                        tab.setText("答案");
                                        tabLayout.addTab(tab);
                                    }else {
                                        TabLayout.Tab tab = tabLayout.newTab();
                                        tab.setText("题目");
                                        tabLayout.addTab(tab);
                                        //如果有评语那么对第二个文字进行赋值
                                        if(!TextUtils.isEmpty(commentString)){
                                            tab = tabLayout.newTab();
                                            tab.setText("说明");
                                            tabLayout.addTab(tab);
                                        }
                                        tab = tabLayout.newTab();
                                        tab.setText("资料");
                                        tabLayout.addTab(tab);
                                    }
                                }else{
                                    TabLayout.Tab tab = tabLayout.newTab();
                                    tab.setText("题目");
                                    tabLayout.addTab(tab);
                                    //如果有评语那么对第二个文字进行赋值
                                    if(!TextUtils.isEmpty(commentString)){
                                        tab = tabLayout.newTab();
                                        tab.setText("说明");
                                        tabLayout.addTab(tab);
                                    }
                                    tab = tabLayout.newTab();
                                    tab.setText("资料");
                                    tabLayout.addTab(tab);
                                }
                                //资料已经添加了
                            }else{
                                //无资料显示答案,
                                    if(publishAnswer){//发布了答案
                                        if(!answerList.isEmpty()){
                                            TabLayout.Tab tab = tabLayout.newTab();
                                            tab.setText("题目");
                                            tabLayout.addTab(tab);
                                            //如果有评语那么对第二个文字进行赋值
                                            if(!TextUtils.isEmpty(commentString)){
                                                tab = tabLayout.newTab();
                                                tab.setText("说明");
                                                tabLayout.addTab(tab);
                                            }
                                            tab = tabLayout.newTab();
                                            tab.setText("答案");
                                            tabLayout.addTab(tab);
                                        }else {
                                            TabLayout.Tab tab = tabLayout.newTab();
                                            tab.setText("题目");
                                            tabLayout.addTab(tab);
                                            //如果有评语那么对第二个文字进行赋值
                                            if(!TextUtils.isEmpty(commentString)){
                                                tab = tabLayout.newTab();
                                                tab.setText("说明");
                                                tabLayout.addTab(tab);
                                            }
                                        }
                                    }else{
                                        TabLayout.Tab tab = tabLayout.newTab();
                                        tab.setText("题目");
                                        tabLayout.addTab(tab);
                                        //如果有评语那么对第二个文字进行赋值
                                        if(!TextUtils.isEmpty(commentString)){
                                            tab = tabLayout.newTab();
                                            tab.setText("说明");
                                            tabLayout.addTab(tab);
                                        }
                                    }
                            }


                        }


                        // The listener is attached after the tabs are added, so TabLayout's
                        // automatic selection of the first tab does not reach it; the initial
                        // visibility of the title, list and description comes from the layout.
                        initTab();


                        // Explanation resources load only when the intent's publishedAnswer is set
                        // and the list is non-empty. They are copied into commentResource and
                        // sorted by descending getStatusCode rank; Collections.sort is stable, so
                        // resources of the same type keep the server's order.
                        if(homeworkDetailBean.getData().getHomeworkInfo() != null){
                            if(publishedAnswer){
                                if(!homeworkDetailBean.getData().getHomeworkInfo().getCommentResources().isEmpty()){
                                    explain_img.setVisibility(View.VISIBLE);
                                    commentResource.clear();
                                    if (homeworkDetailBean.getData().getHomeworkInfo().getCommentResources()!= null && homeworkDetailBean.getData().getHomeworkInfo().getCommentResources().size() > 0){
                                        commentResource.addAll(homeworkDetailBean.getData().getHomeworkInfo().getCommentResources());
                                        // 创建一个Comparator
                                        Comparator<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> comparator = new Comparator<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO>() {
                                            @Override
                                            public int compare(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO o1, HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO o2) {
                                                // 根据statusCode降序排序
                                                int code1 = getStatusCode(o1);
                                                int code2 = getStatusCode(o2);
                                                if (code1 > code2) {
                                                    return -1;
                                                } else if (code1 < code2) {
                                                    return 1;
                                                }
                                                return 0;
                                            }
                                        };
                                        // 使用sort方法对列表进行排序
                                        Collections.sort(commentResource, comparator);
                                    }

                                }
                            }

                        }

                        // The overlay adapter created in initResourseData holds commentResource,
                        // so it is notified here whether or not the list was filled.
                        resourceCommonAdapter.notifyDataSetChanged();
                        count = position;
                        subItemCount = questionPosition;
                        // subMaxCount must match the starting section before the first render, or
                        // the submit or last-question test would use the wrong bound.
                        subMaxCount = homeworkDetailBean.getData().getSections().get(count).getQuestions().size() - 1;
                        //未提交状态刷新
                        if(studentStatus.equals(Constants.UN_SUBMIT)){

                            // If submitting is allowed, the polling loop starts. Otherwise the
                            // exit dialog shows tip3 when the limit is null or greater than zero,
                            // and tip2 when it is zero or less.
                            canSubmit = homeworkDetailBean.getData().getCanSubmit();
                            if (canSubmit) {
                                starTimeHandler();
                            } else {
                                //考虑数据返回为null的情况
                                if (homeworkDetailBean.getData().getLimitTime()!=null) {
                                    if(homeworkDetailBean.getData().getLimitTime()>0){
                                        //限时大于零
                                        autoExitPopDialog(getString(R.string.tip3));
                                    }else{
                                        //限时小于等于零
                                        autoExitPopDialog(getString(R.string.tip2));
                                    }
                                }else{
                                    //限时为null
                                    autoExitPopDialog(getString(R.string.tip3));
                                }
                            }
                            timer_lin.setVisibility(View.VISIBLE);
                            initRecycler(count, subItemCount);
                            // The network receiver is registered only in answering mode, matching
                            // the status check that guards its unregistration in onDestroy.
                            netReceiver = new NetWorkChangReceiver();
                            //过滤器 设置要接收的广播
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                            intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
                            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            registerReceiver(netReceiver, intentFilter);//注册广播

                        }else{
                            // Review mode makes the title visible and renders read-only with no
                            // timer, polling or network receiver.
                            title_tv.setVisibility(View.VISIBLE);
                            initSubRecycler(count,subItemCount);
                        }
                    }
                }else{
                    // When the result check fails, the codes 600, AUTH_ANOTHERNEW and S3 produce
                    // no toast here; any other code shows the server's message.
                    if (homeworkDetailBean.getCode()!=null) {
                        if ("600".equals(homeworkDetailBean.getCode())) {
                        }else if ("AUTH_ANOTHERNEW".equals(homeworkDetailBean.getCode())) {
                        } else if ("S3".equals(homeworkDetailBean.getCode())) {
                        } else {
                            ToastUtil.show(PracticeOnlineActivity.this, homeworkDetailBean.getMsg());
                        }
                    }
                }
            }
            @Override
            public void onFailed() {
                // A request failure only hides the spinner and shows the network error toast; no
                // tabs or questions are built.
                if (progress_bar.getVisibility() == View.VISIBLE) {
                    progress_bar.setVisibility(View.GONE);
                }
                ToastUtil.show(PracticeOnlineActivity.this, R.string.net_connect_error);
            }
        });



        //滑动列表时禁止父布局拦截触摸事件
        bottom_sheet_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger moves in the answer list, the parent is told not to intercept, so
                // the list scrolls instead of the sheet being dragged; up or cancel hands control
                // back.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Set from the detail response and passed to each answering adapter.
     */
    private String titleName;

    /**
     * Answering-mode render. With one question in total only submit shows; at the first question
     * only next shows; at the last question previous and submit show; otherwise both next and
     * previous show. For example, with sections of sizes [2, 3], maxCount is 1, and at (1, 2)
     * subMaxCount is 2, so the submit text appears. A new adapter is built for the current
     * question on every render.
     */
    private void initRecycler(int count, int subItemCount) {

        Log.d(TAG, "大题：" + count + " 小题：" + subItemCount);

        //写next按钮的逻辑
        if (maxCount == 0 && subMaxCount == 0) {//只有一道题时只显示提交
            next_btn.setText(getString(R.string.submit_btn));
            previous_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.VISIBLE);
        }else if(count==0&&subItemCount==0){
            next_btn.setText(getString(R.string.next_btn2));
            previous_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.VISIBLE);
        }else if (count == maxCount && subItemCount == subMaxCount) {//如果是最后一道题，显示提交和上一步
            next_btn.setText(getString(R.string.submit_btn));
            previous_btn.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
        } else {
            next_btn.setText(getString(R.string.next_btn2));
            previous_btn.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
        }

        // The question HTML is rendered with an image getter sized to the sheet width and a custom
        // tag handler, and the section name goes in the sheet header.
        String content = dataList.get(count).getQuestions().get(subItemCount).getContent();
        Spanned spanned = HtmlCompat.fromHtml(content,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                new HtmlImageGetter(context, title, view.getWidth()), new HtmlTagHandler(context));
        title.setText(spanned);
        bottom_sheet_title.setText(dataList.get(count).getName());

        onlineAdapter = new PracticeOnlineAdapter(getApplicationContext(),dataList.get(count).getQuestions().get(subItemCount),studentStatus,publishedAnswer,needTeacherMarking,view.getWidth(),PracticeOnlineActivity.this,homeworkId,titleName);
        bottom_sheet_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        bottom_sheet_recycler.setAdapter(onlineAdapter);

        onlineAdapter.setOnClickListener(new PracticeOnlineAdapter.OnClickListener() {
            // The adapter's position argument is stored as the question sequence number that
            // postToOss matches to attach the uploaded URL. Only the one chosen path is uploaded
            // per click.
            @Override
            public void onItemClickListener(View view, int position,String path) {


                //OSS上传
                BitmapUtils.compressImage(BitmapFactory.decodeFile(path));
                List<String> pathList = new ArrayList<>();
                questionSeqActivity = position;
                pathList.add(path);
                getOssConfig(pathList);
            }

            // The adapter's refresh callback saves all answers through refreshAnswerRecord, and
            // the flag decides whether the adapter is redrawn after the server replies.
            @Override
            public void onRefrshView(Boolean isRefresh) {
                //刷新答案保存
                refreshAnswerRecord(isRefresh);

            }
        });


    }

    /**
     * Review-mode render. With one question both buttons are hidden; at the first question only
     * next shows; at the last question only previous shows, with the alternate drawable and white
     * text; otherwise both show with the first style. Every branch that shows previous sets its
     * style again, so the style from the last question does not carry over.
     */
    private void initSubRecycler(int count, int subItemCount) {

        Log.d(TAG, "大题：" + count + " 小题：" + subItemCount);

        //写next按钮的逻辑
        if (maxCount == 0 && subMaxCount == 0) {//只有一道题时隐藏按钮
            previous_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.GONE);
        }else if(count==0&&subItemCount==0){
            next_btn.setText(getString(R.string.next_btn2));
            previous_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.VISIBLE);
            previous_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_center_button1));
            previous_btn.setTextColor(getColor(R.color.privacy_color));
        }else if (count == maxCount && subItemCount == subMaxCount) {//如果是最后一道题，只显示上一步
            next_btn.setVisibility(View.GONE);
            previous_btn.setVisibility(View.VISIBLE);
            previous_btn.setText(getString(R.string.previous_btn2));
            previous_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_center_button2));
            previous_btn.setTextColor(getColor(R.color.white));
        } else {
            previous_btn.setVisibility(View.VISIBLE);
            next_btn.setVisibility(View.VISIBLE);
            next_btn.setText(getString(R.string.next_btn2));
            previous_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_center_button1));
            previous_btn.setTextColor(getColor(R.color.privacy_color));
            previous_btn.setText(getString(R.string.previous_btn2));
        }
        String content = dataList.get(count).getQuestions().get(subItemCount).getContent();
        Spanned spanned = HtmlCompat.fromHtml(content,
                HtmlCompat.FROM_HTML_MODE_LEGACY,
                new HtmlImageGetter(context, title, view.getWidth()), new HtmlTagHandler(context));
        title.setText(spanned);
        bottom_sheet_title.setText(dataList.get(count).getName());

        onlineSubAdapter = new PracticeOnlineSubAdapter(context,dataList.get(count).getQuestions().get(subItemCount),studentStatus,publishedAnswer,needTeacherMarking,view.getWidth(),PracticeOnlineActivity.this);
        bottom_sheet_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        bottom_sheet_recycler.setAdapter(onlineSubAdapter);




    }



    /**
     * Upload cursor into the current path list, the public URLs gathered so far, and the question
     * sequence number that the uploaded images belong to. getOssConfig resets the first two before
     * each batch.
     */
    private int curUploadIndex = 0;
    private List<String> imgUrls = new ArrayList<>();
    private int questionSeqActivity = 0;

    /**
     * Shows a non-cancellable progress dialog, fetches temporary credentials for the
     * MARKING_TEACHER_IMG scope, and builds a storage client with 15 s connection and socket
     * timeouts, at most 8 concurrent requests and 2 retries. It then starts the upload chain.
     * Every failure path dismisses the dialog; a toast appears except for the listed codes.
     */
    private void getOssConfig(final List<String> pathList) {
        if (mUploadFileDialog == null){
            mUploadFileDialog = new UploadFileDialog(context,R.style.CustomDialog);
        }
        //设置点击外部不能取消
        mUploadFileDialog.setCanceledOnTouchOutside(false);
        mUploadFileDialog.show();
        //获取sts信息
        Logic.get().getststokeninfo("MARKING_TEACHER_IMG", new Logic.OnGetststokeninfoResult() {
            @Override
            public void onResDataResult(GetststokeninfoRet res) {
                if (res != null){
                    if (Result.checkResult(PracticeOnlineActivity.this,res,true)) {
                        StsTokenInfoBean data = res.getData();
                        if(data != null){
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(8); // 最大并发请求数8个
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
                            final OSSClient oss = new OSSClient(getApplicationContext(), data.getEndpoint(), credentialProvider, conf);
                            curUploadIndex = 0;
                            imgUrls.clear();
                            // Objects go under one folder per homework and user. For example,
                            // homework id h1 and user id 7 give homework/student/h1/7/.
                            String ossFilePathHome = "homework"+ "/" +"student" + "/" + homeworkId + "/" + App.user.getId()+"/" ;

                            final String ossFilePathHome2 = ossFilePathHome;
                            postToOss(data.getBucket(), ossFilePathHome2, oss,pathList);

                        } else{
                            dismissUploadDialog();
                            ToastUtil.show(context, "获取sts信息错误，请稍后重试");
                        }

                    } else if (res.getCode()!=null) {
                        if ("600".equals(res.getCode())) { // 登录过期
                            dismissUploadDialog();
                        } else if ("AUTH_ANOTHERNEW".equals(res.getCode())) { // 用户异地登录
                            dismissUploadDialog();
                        } else if("AUTH_EXPIRED".equals(res.getCode())){
                            dismissUploadDialog();
                        }
                        else if ("S3".equals(res.getCode())) { // 令牌已被禁用
                            dismissUploadDialog();
                        } else {
                            //网络请求正常，接口返回结果代码是其他
                            dismissUploadDialog();
                            ToastUtil.show(context, res.getMsg());
                        }
                    } else {
                        dismissUploadDialog();
                    }
                } else {
                    dismissUploadDialog();
                    ToastUtil.show(context, R.string.net_connect_error);
                }
            }

            @Override
            public void onFailed() {
                dismissUploadDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }
    /**
     * Safe to call on every exit path: it does nothing if the dialog was never created or is
     * already hidden.
     */
    private void dismissUploadDialog() {
        // 销毁弹出框
        if (mUploadFileDialog != null && mUploadFileDialog.isShowing()) {
            mUploadFileDialog.dismiss();
        }
    }

    /**
     * Uploads pathList[curUploadIndex], and only its success callback starts the next one, so
     * files go up one at a time and a failure ends the chain. The object key is the prefix, a
     * dash-free random UUID and the local path's text from its last dot. For example,
     * /sdcard/x/img.jpg gives a key ending in .jpg, and a path without a dot gives no extension.
     */
    private void postToOss(final String bucket, final String ossFilePathHome2, final OSSClient oss, final List<String> pathList) {


        String imgPath = pathList.get(curUploadIndex);
        final  String filePath;

            filePath = ossFilePathHome2 + UUID.randomUUID().toString().replaceAll("-", "") + (imgPath.lastIndexOf(".") >= 0 ? imgPath.substring(imgPath.lastIndexOf(".")) : "");
        PutObjectRequest put = new PutObjectRequest(bucket, filePath, imgPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.d(TAG, "onSuccess", "serverCallbackReturnJson=" + result.getServerCallbackReturnBody());

                // Builds the object's public URL from bucket and key without a signature, and this
                // URL is what gets stored as the answer.
                String url = oss.presignPublicObjectURL(bucket, filePath);
                Logger.d(TAG, "onSuccess", "url=" + url);

                //把上传后的地址加入对应填空题或简答题的作答图片中
            for(int a=0;a<dataList.size();a++){
                if (dataList.get(a).getGroupType().equals(Constants.FILLBLANK)|| dataList.get(a).getGroupType().equals(Constants.SHORTANSWER)) {
                    for (int b = 0; b < dataList.get(a).getQuestions().size(); b++) {
                        if (dataList.get(a).getQuestions().get(b).getQuestionSeq() == questionSeqActivity) {
                            dataList.get(a).getQuestions().get(b).getStuAnswerUrls().add(url);
                        }
                    }

                }
            }
                refreshAnswerRecord(true);
            Log.d(TAG, String.valueOf(dataList));
            Logger.d(TAG, "onSuccess", "thread=" + Thread.currentThread());
                imgUrls.add(url);
                // More paths remain, so the index advances and the same client, bucket and prefix
                // are reused; after the last one the progress dialog closes.
                if (curUploadIndex < pathList.size() - 1) {
                    curUploadIndex++;
                    postToOss(bucket, ossFilePathHome2, oss, pathList);
                } else {
                    // 销毁弹出框
                    dismissUploadDialog();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 销毁弹出框
                dismissUploadDialog();
                // 请求异常
                Log.e(TAG, "文件上传失败，请稍后重试");
                ToastUtil.show(PracticeOnlineActivity.this,"文件上传失败，请稍后重试");
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        });
    }


    //提交作业
    private void saveHomework( boolean isAutoCommit) {
        // Flattens every question into a QuestionInfo with its sequence number, its section's
        // group type, its answers joined with "," and its image URLs joined with "@##@". For
        // example, answers [A, C] and URLs [u1, u2] give "A,C" and "u1@##@u2"; empty lists give
        // empty strings.
        List<QuestionInfo> questionInfoBeans = new ArrayList<>();
        for(int count = 0; count<dataList.size();count++){
            List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataDTOS = dataList.get(count).getQuestions();
            for(int i = 0;i<dataDTOS.size();i++){
                QuestionInfo questionInfoBean = new QuestionInfo();
                questionInfoBean.setQuestionSeq(dataList.get(count).getQuestions().get(i).getQuestionSeq());
                questionInfoBean.setQuestionType(dataList.get(count).getGroupType());
                questionInfoBean.setStuAnswer(Joiner.on(",").join(dataList.get(count).getQuestions().get(i).getStuAnswers()));
                questionInfoBean.setStuAnswerImgUrl(Joiner.on("@##@").join(dataList.get(count).getQuestions().get(i).getStuAnswerUrls()));
                questionInfoBeans.add(questionInfoBean);
            }
        }
        Logic.get().saveHomework(homeworkId, isAutoCommit, questionInfoBeans,
                new Logic.SaveResult() {

                    @Override
                    public void onResDataResult(Result res) {
                        Log.d(TAG, res != null ? String.valueOf(res.getCode()) : "null");
                       // Only a manual submission closes the screen here: the timers stop and the
                       // activity finishes 1.5 s later with a list refresh. An automatic
                       // submission leaves closing to the dialog from autoCommitPopDialog. This
                       // runs only when the server accepts the submission.
                       if(!isAutoCommit) {
                           if (Result.checkResult(PracticeOnlineActivity.this, res, true)) {
                               stopTimeHandler();
                               stopCountDownTimer();
                               ToastUtil.show(context, "提交成功！");
                               myHandler.sendMessageDelayed(myHandler.obtainMessage(FINISH_REFRESH), 1500L);
                           }
                       }
                    }

                    @Override
                    public void onFailed() {
                        // A failed request shows the failure toast for both manual and automatic
                        // submissions.
                        ToastUtil.show(context, "提交失败！");
                        Log.e(TAG, "fails_saveHome");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Teardown order: unregister from EventBus, stop both timers, reset the timing flags,
        // unregister the network receiver only in answering mode (where it was registered),
        // unregister the download receiver only if registered, and finally post the list refresh
        // when isRefreshList is set.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopCountDownTimer();
        stopTimeHandler();
        firstRefreshTime = true;
        isAutoCommit = true;
        if(studentStatus!=null) {
            if (studentStatus.equals(Constants.UN_SUBMIT)) {
                unregisterReceiver(netReceiver);
            }
        }
        if (downloadReceiverRegistered) {
            unregisterReceiver(downloadReceiver);
            downloadReceiverRegistered = false;
        }
        if(isRefreshList){
            //返回列表刷新数据
            EventBus.getDefault().post(new RefreshHomeWorkListEvent(false));
        }
    }

private void refreshAnswerRecord(Boolean isRefresh) {
        //刷新答案
    List<QuestionInfo> questionInfoBeans = new ArrayList<>();
    for(int count = 0; count<dataList.size();count++){
        List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataDTOS = dataList.get(count).getQuestions();
        for(int i = 0;i<dataDTOS.size();i++){
            QuestionInfo questionInfoBean = new QuestionInfo();
            questionInfoBean.setQuestionSeq(dataList.get(count).getQuestions().get(i).getQuestionSeq());
            questionInfoBean.setQuestionType(dataList.get(count).getGroupType());
            questionInfoBean.setStuAnswer(Joiner.on(",").join(dataList.get(count).getQuestions().get(i).getStuAnswers()));
            questionInfoBean.setStuAnswerImgUrl(Joiner.on("@##@").join(dataList.get(count).getQuestions().get(i).getStuAnswerUrls()));
            questionInfoBeans.add(questionInfoBean);
        }
    }
    Logic.get().refreshAnswerTime(homeworkId,questionInfoBeans, new Logic.ReFreshAnswerTimeResult() {
        @Override
        public void onResDataResult(PracticeRet res) {
            //刷新数据
            if(isRefresh){
                onlineAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFailed() {

        }
    });
}
    //时间到自动提交弹框
    private void autoCommitPopDialog(String txt){
        // Stops both timers first so no poll can restart the countdown. Only when this activity is
        // on top is the homework submitted as automatic and the dialog shown; its OK button
        // finishes with a list refresh. Because the automatic save's success handler does nothing,
        // closing is left to this dialog.
        stopTimeHandler();
        stopCountDownTimer();
        if (CommUtil.isTopActivity(this)) {
            saveHomework(true);
            oneBtnDialog =  new OneBtnDialog(context, txt, "确定", R.style.MyDialogStyle,  new OneBtnDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    myHandler.sendMessage(myHandler.obtainMessage(FINISH_REFRESH));
                }
            });
            oneBtnDialog.show();
        }
    }
    //无法继续作答时的退出弹框
    private void autoExitPopDialog(String txt){
        // Stops both timers and, only when on top and no dialog exists yet, shows a single exit
        // dialog whose OK finishes through FINISH_NOT_REFRESH. Repeated calls from onResume,
        // polling or initData therefore show it once.
        stopTimeHandler();
        stopCountDownTimer();
        if (CommUtil.isTopActivity(this)) {
            if(oneBtnDialog==null) {
                oneBtnDialog = new OneBtnDialog(context, txt, "我知道了", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        myHandler.sendMessage(myHandler.obtainMessage(FINISH_NOT_REFRESH));
                    }
                });
                oneBtnDialog.show();
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkChange(NetWorkChangeEvent event){
        if(!event.isConnect){
            stopTimeHandler();
            stopCountDownTimer();
            new OneBtnDialog(context, "网络已断开，请重新进入", "确定", R.style.MyDialogStyle,  new OneBtnDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    myHandler.sendMessage(myHandler.obtainMessage(FINISH_NOT_REFRESH));
                }
            }).show();
        }
    }

    /**
     * Adapter for the explanation overlay, created by initResourseData and fed from
     * commentResource.
     */
    ResourceCommonAdapter resourceCommonAdapter;

    /**
     * 显示解析资源的视频/图片
     *
     * @param isShow 是否显示
     */
    private void showExplainView(boolean isShow) {
        // Hiding pauses and releases every GSY video so playback does not continue behind the
        // hidden overlay; showing only changes visibility.
        if (isShow) {
            resourceParentRl.setVisibility(View.VISIBLE);
        } else {
            GSYVideoManager.onPause();
            GSYVideoManager.releaseAllVideos();
            resourceParentRl.setVisibility(View.GONE);
        }
    }
    @BindView(R.id.resource_parent_rl)
    LinearLayout resourceParentRl;

    /**
     * Sets up the explanation overlay list and a scroll listener. When the video playing under the
     * ResourceCommonAdapter tag scrolls out of the visible range and is not fullscreen, all videos
     * are released and the list is redrawn. For example, with position 5 playing and items 0 to 3
     * visible, the video is released.
     */
    private void initResourseData() {
        popRecycler.setLayoutManager(new LinearLayoutManager(context));
        resourceCommonAdapter = new ResourceCommonAdapter(context, commentResource,PracticeOnlineActivity.this);
        popRecycler.setAdapter(resourceCommonAdapter);
        resourceCommonAdapter.setOnClickListener(resourceClickListerner);
        popRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //对应的播放列表TAG
                    if (GSYVideoManager.instance().getPlayTag().equals("ResourceCommonAdapter") && (position < firstVisibleItem || position > lastVisibleItem)) {
                        if (GSYVideoManager.isFullState(PracticeOnlineActivity.this)) {
                            return;
                        }
                        GSYVideoManager.releaseAllVideos();
                        resourceCommonAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }


    /**
     * Download handler for explanation resources, following the same flow as the tab downloads:
     * enqueue into the external Downloads folder, keep the id, and register the completion
     * receiver once.
     */
    ResourceCommonAdapter.OnClickListener resourceClickListerner = new ResourceCommonAdapter.OnClickListener(){

        @Override
        public void onItemClickListener(View v,int position, String name,String url) {
            ToastUtil.show(context,"开始下载……");
            Uri fileUri = Uri.parse(url);
            Log.d(TAG, "fileUri:"+ fileUri);
            try {
                mDownloadManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));//设置下载地址
                //设置可用的网络类型
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                //设置通知面板的标题
                request.setTitle("有新文件在下载");
                //设置通知面板的描述
                request.setDescription("正在下载文件......");
                // 设置文件存放目录
                String path = Environment.DIRECTORY_DOWNLOADS;
                if (!FileUtils.isFileExists(new File(context.getExternalFilesDir(null), path))) {
                    new File(context.getExternalFilesDir(null), path).mkdirs();
                }

                request.setDestinationInExternalFilesDir(context, path, name);
                //downloadId为DownloadManager.enqueue返回的值，用于标识发起的请求并唯一标识正在下载的文件。
                mId = mDownloadManager.enqueue(request);  // 开启下载
                if (!downloadReceiverRegistered) {
                    context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    downloadReceiverRegistered = true;
                }
            } catch (Exception e) {
                ToastUtil.show(context,"下载失败！");
                e.printStackTrace();
            }
        }
    };

    //文件下载器
    private DownloadManager mDownloadManager;
    /**
     * Registration flag shared by all three download entry points, so the receiver is registered
     * at most once and unregistered only if registered.
     */
    private boolean downloadReceiverRegistered;
    /**
     * On each completion broadcast it takes the download id from the broadcast, falling back to
     * the last enqueued id, and checks that download's status. A successful file is opened through
     * FileProvider in a viewer chosen by MIME type; failed and running states are only logged.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 下载完成后校验状态
            mId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, mId);
            checkStatus();
        }

        /*
         * 校验状态,根据结果进行展示
         */
        private void checkStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            // The download named by the broadcast is checked.
            query.setFilterById(mId);  // 筛选指定任务
            // One row is expected for the filtered id; an empty cursor skips the status handling.
            Cursor cursor = mDownloadManager.query(query);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        switch (status) {
                            case DownloadManager.STATUS_SUCCESSFUL:  {// 下载成功，可以打开
                                Log.d(TAG, "download success");
                                try {
                                    String uriString = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    String filePath = null;
                                    // If the local URI column is null, filePath stays null, new
                                    // File(null) throws, and the inner catch only logs the error.
                                    if (uriString != null) {
                                        filePath = Uri.parse(uriString).getPath();
                                    }
                                    File mFile = new File(filePath);
                                    Uri uri2 = FileProvider.getUriForFile(App.getContext(), "cn.selmemex.onlineexamstu.fileprovider", mFile);
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    // FLAG_ACTIVITY_NEW_TASK goes with the read grant so the
                                    // viewing app can open the FileProvider URI.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // 临时授予读取权限
                                    intent.setDataAndType(uri2,  CustUtils.getMIMEType(mFile));
                                    startActivity(intent);
                                } catch (Exception e) {
                                    Log.e(TAG, "errorMessage:"+e.getMessage());
                                }
                                break;}
                            case DownloadManager.STATUS_FAILED:  // 下载失败
                                Log.d(TAG, "download fail");
                                break;
                            case DownloadManager.STATUS_RUNNING: // 下载中
                                Log.d(TAG, "STATUS_RUNNING ");
                                break;
                        }
                    }
                }catch (Exception e) {
                    Log.e(TAG,"e.getMessage："+e.getMessage());
                } finally {
                    // The finally block closes the cursor after success, after any caught error,
                    // or when there are no rows.
                    cursor.close();
                }
            }
        }


    };
    /**
     * Created and registered only in answering mode by initData; onDestroy unregisters it under
     * the same status check.
     */
    NetWorkChangReceiver netReceiver;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus
        // cleared. The event is always passed on, so the touch still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断focus是否为EditText，不是表示失去
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        // The touch is inside only when it lies strictly within the view's window bounds, and
        // edges count as outside. For example, an EditText at (100, 500) sized 400×80 contains
        // touches with 100 < x < 500 and 500 < y < 580, so a touch at (50, 520) returns true. A
        // non-EditText focus never hides the keyboard.
        if (v != null && (v instanceof EditText)) {

            int[] leftTop = {0, 0};//获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // 判断焦点位置坐标是否在空间内，如果不是，需要隐藏软键盘并清除焦点
            return !(ev.getX() > left) || !(ev.getX() < right)
                    || !(ev.getY() > top) || !(ev.getY() < bottom);
        }
        return false;
    }

    /**
     * 隐藏软键盘
     */
    private void HideSoftInput(IBinder token) {
        // A null window token means there is no window to hide the keyboard from, so nothing is
        // done.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
