/*
 * Loads one homework's detail from the server and runs it in one of two modes, chosen by the
 * student status. While the work is unsubmitted, a bottom sheet lists the questions of the current
 * section with previous, next and submit buttons. In that mode a handler loop polls the server
 * every 10 seconds for the remaining time and restarts a CountDownTimer from each reply, and
 * picked answer images are compressed, uploaded to OSS and written back into the question data
 * before the whole answer record is re-reported. Once submitted, the sheet shows one question at a
 * time with its analysis, and the top area offers tabs of resource and answer files that
 * BlankFragment renders. The fields count, subItemCount and subMaxCount hold the navigation
 * position shared by the buttons and both popups; dataList is the single answer store that
 * saveHomework and refreshAnswerRecord flatten for the server, and dialogs, EventBus events and
 * MyHandler messages are how the screen finishes.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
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
import cn.selmemex.onlineexamstu.ui.adapter.HomePagerAdapterLocal;
import cn.selmemex.onlineexamstu.ui.adapter.PracticeCenterAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.PracticeCenterSubmitAdapter;
import cn.selmemex.onlineexamstu.ui.dialog.CommonDialog;
import cn.selmemex.onlineexamstu.ui.dialog.OneBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.UploadFileDialog;
import cn.selmemex.onlineexamstu.ui.fragment.BlankFragment;
import cn.selmemex.onlineexamstu.ui.popupwindow.BottomSheetBehavior2;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomBottomPopup;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomBottomSubmitPopup;
import cn.selmemex.onlineexamstu.utils.CommUtil;
import cn.selmemex.onlineexamstu.utils.DateUtil;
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
import com.blankj.utilcode.util.ConvertUtils;
import com.google.common.base.Joiner;
import com.luck.picture.lib.utils.DateUtils;
import com.lxj.xpopup.XPopup;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 练习中心页面
 */

public class PracticeCenterActivity extends BaseActivity {
    private static final String TAG = "PracticeCenterActivity类:";
    /**
     * Message codes handled by MyHandler. TIME_REFRESH runs one time poll and reposts itself 10
     * seconds later. FINISH_REFRESH finishes and posts RefreshHomeWorkListEvent(true).
     * FINISH_NOT_REFRESH sets isRefreshList before finishing, so onDestroy posts
     * RefreshHomeWorkListEvent(false). TOAST_FOR_DOWNLOAD only shows a toast.
     */
    private static final int TIME_REFRESH = 1;
    private static final int FINISH_REFRESH = 2;
    private static final int FINISH_NOT_REFRESH = 3;
    private static final int TOAST_FOR_DOWNLOAD = 4;

    @BindView(R.id.clock_img)
    ImageView clockImg;

    @BindView(R.id.timer)
    TextView timerText;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.timer_tips_tv)
    TextView timerTipsTv;

    @BindView(R.id.practice_answer)
    TextView practice_answer;

    /**
     * Hidden by initResourceLayout when the answer is not published; a click on it rebuilds the
     * tab row from answerList.
     */
    @BindView(R.id.switch_answer)
    RadioButton switchAnswer;

    @BindView(R.id.switch_radiogroup)
    RadioGroup switchRadioGroup;

    @BindView(R.id.tab_divider)
    View tabDivider;

    /**
     * RadioGroup that initResourceTab and initAnswerTab clear and refill. It holds one RadioButton
     * per file, or one placeholder button when there is nothing to list.
     */
    @BindView(R.id.resource_tab)
    RadioGroup resourceTab;

    @BindView(R.id.practice_comment_line)
    LinearLayout practice_comment_line;

    /**
     * Container for the BlankFragment of the selected tab. The download receiver also places the
     * downloaded file's fragment here.
     */
    @BindView(R.id.file_viewer)
    LinearLayout fileViewer;

    @BindView(R.id.grey_line)
    LinearLayout grey_line;


    /**
     * Bottom sheet container. It is looked up in onCreate because BottomSheetBehavior2.from needs
     * it, and its height is set to half the screen on the first window focus.
     */
    private View view;
    View footer = null;
    private Context context;

    /**
     * Sections returned by the detail request. Uploads and the section adapter add entries to each
     * question's stuAnswers and stuAnswerUrls lists in place, and saveHomework and
     * refreshAnswerRecord read those same lists back.
     */
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    /**
     * Index of the last section, dataList.size() - 1. A value of 0 means there is exactly one
     * section, which changes the button layout in both recycler setups.
     */
    private int maxCount;
    //大题位置
    private int count;
    private UploadFileDialog mUploadFileDialog;
    private String homeworkId;
    /**
     * Section index passed by the opening screen; it becomes the starting value of count.
     */
    private int position;
    /**
     * Question index inside the starting section; it is used only in analysis mode, as the
     * starting subItemCount.
     */
    private int questionPosition;
    private PracticeCenterAdapter adapter;
    private PracticeCenterSubmitAdapter submitAdapter;
    private HomePagerAdapterLocal homePagerAdapterLocal;
    private DownloadManager mDownloadManager;
    /**
     * Download id the download receiver filters its query by; it starts at -1.
     */
    private long mId = -1;
    /**
     * Homework comment text shown in the description dialog.
     */
    private String commentString;

    /**
     * Sequence number of the question whose image is being uploaded. It is set in the compression
     * callbacks just before getOssConfig, and read in postToOss's success callback to find the
     * question that receives the uploaded URL.
     */
    private int questionSeqActivity;
    /**
     * Analysis mode only. subItemCount is the index of the shown question inside section count,
     * and subMaxCount is the index of that section's last question. Every move between sections
     * updates both fields together, because initSubRecycler picks the buttons from them.
     */
    private int subItemCount;
    private int subMaxCount;

    private BlankFragment lastFragment = null;
    /**
     * Index of the tab whose file is shown in fileViewer. A click on that same tab is ignored, and
     * the field is set back to 0 whenever a tab row is rebuilt.
     */
    private int lastFragmentIndex = 0;

    /**
     * Made visible by initData before the detail request; it is hidden again only when a
     * successful response carries data.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;



    // 作业是否允许补做
    private Boolean allowFillDo;

    /**
     * The sheet behavior is attached and the EventBus registration done before initData starts the
     * network request, so the behavior and the event subscription exist before any reply arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_center2);
        view = findViewById(R.id.bottom_sheet);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        context = this;
        bottomSheetBehavior = BottomSheetBehavior2.from(view);
        // Puts the bottom sheet into its starting state before any content is loaded.
        bottomSheetBehavior.setState(4);
        // Paired with the unregister call in onDestroy; it enables the NetWorkChange subscriber.
        EventBus.getDefault().register(this);

        initData();
        initBehavior();
    }

    private BottomSheetBehavior2 bottomSheetBehavior;

    /**
     * On each slide, the sheet's height is set to the smaller of (screen height minus 130 dp) and
     * (screen height minus the sheet's top). Example: a 2000 px screen at 3x density gives 2000 -
     * 390 = 1610; with the top at 800 px the other value is 1200, so the height becomes 1200. The
     * sheet then reaches the bottom edge but never grows taller than 1610 px.
     */
    private void initBehavior() {
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior2.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The peek height is set to 160 px on the first slide; after that the value
                // already matches and the call is skipped.
                if (bottomSheetBehavior.getPeekHeight() != 160) {
                    bottomSheetBehavior.setPeekHeight(160);
                }
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int heightPixels = dm.heightPixels;
                layoutParams.height = Math.min(heightPixels - ScreenUtil.dip2px(130), heightPixels - bottomSheet.getTop());
                bottomSheet.setLayoutParams(layoutParams);
            }
        });
    }

    //设置BottomSheetDialog高度
    private boolean isSetBottomSheetHeight;

    /**
     * Runs on every focus change, but the flag limits the work to the first one. At that point the
     * sheet's layout params are set to half the display height; for example, a 2000 px screen
     * gives a height of 1000 px.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!isSetBottomSheetHeight) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int height = dm.heightPixels;
            layoutParams.height = height / 2;
            isSetBottomSheetHeight = true;
        }
    }

    //资源区是否显示已下载的文件
    boolean answerInResource;
    //是否公布答案
    boolean publishedAnswer;

    //显示提交弹窗
    private void showCommitDialog() {
        Boolean answerSubmit = true;
        //遍历小题，题目是否作答完成
        for (HomeworkStudentDetailBean.DataDTO.SectionsDTO sectionsDTO : dataList) {
            for (HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO questionsDTO : sectionsDTO.getQuestions()) {
                // A question counts as answered when it has either a text answer or an uploaded
                // image URL. The break only leaves the inner loop, but once the flag is false no
                // later question can set it back to true.
                if (questionsDTO.getStuAnswers().isEmpty() && questionsDTO.getStuAnswerUrls().isEmpty()) {
                    answerSubmit = false;
                    break;
                }
            }
        }
        String message;
        if (answerSubmit) {
            message = "提交后不可再次作答，确认提交";
        } else {
            message = "当前部分题目未作答，提交后不可再次作答，确认提交";
        }

        new TwoBtnDialog(this.context,
                message,
                context.getString(R.string.submit_str),
                context.getString(R.string.un_submit_str), R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                saveHomework(false);
            }

            @Override
            public void onCancelClick() {

            }
        }).show();

    }


    private CommonDialog commonDialog;

    /**
     * Called only from the description dialog's OK button, and by then commonDialog has been
     * created.
     */
    private void closeCommonDialog() {
        if (commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }


    /**
     * Click handler for the header icons, the navigation buttons, the two tab switches and the
     * question navigator.
     */
    @OnClick({R.id.back_img, R.id.description_img, R.id.next_btn, R.id.previous_btn, R.id.switch_resource, R.id.switch_answer, R.id.topic_select_img, R.id.msg_img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
            case R.id.description_img:
                commonDialog = new CommonDialog(context, "练习说明",
                        commentString,
                        "我知道了", null, R.style.MyDialogStyle, new CommonDialog.OnDialogClickListener() {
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
            case R.id.next_btn:
                // In answering mode the next button has two roles. When initRecycler has set its
                // label to the submit text (the last section, or the only one), it opens the
                // submit dialog; otherwise it moves to the next section.
                if (studentStatus.equals(Constants.UN_SUBMIT)) {
                    if (next_btn.getText().toString().equals(getString(R.string.submit_btn))) {
                        showCommitDialog();
                    } else {
                        // 未到最后一大题时进入下一大题
                        if (this.count < maxCount) {
                            this.count++;
                            previous_btn.setVisibility(View.VISIBLE);
                            initRecycler(this.count);
                        }
                    }
                } else {
                    //作答完成--显示解析
                    if (subItemCount == subMaxCount) {
                        count = count + 1;
                        subMaxCount = dataList.get(count).getQuestions().size() - 1;
                        subItemCount = 0;
                    } else {
                        this.subItemCount++;
                    }
                    initSubRecycler(subItemCount, count);
                }
                break;
            case R.id.previous_btn:
                // In answering mode, initRecycler hides this button on section 0, so the
                // pre-decrement does not go below 0.
                if (studentStatus.equals(Constants.UN_SUBMIT)) {
                    initRecycler(--this.count);
                } else {
                    // Analysis mode. On a section's first question, previous moves to the last
                    // question of the preceding section. Example with sizes 3 and 2: from (1, 0)
                    // it goes to (0, 2), and subMaxCount becomes 2.
                    if (subItemCount == 0) {
                        count--;
                        subMaxCount = dataList.get(count).getQuestions().size() - 1;
                        subItemCount = dataList.get(count).getQuestions().size() - 1;
                    } else {
                        subItemCount--;
                    }
                    initSubRecycler(subItemCount, count);
                }
                break;
            case R.id.switch_answer:
                // initAnswerTab adds a placeholder entry when answerList is empty, so the
                // emptiness check below is false whenever the method has just run. The replace
                // then puts a fresh fragment for the first entry into the viewer that
                // initTypeFragmentAnswer has just filled.
                initAnswerTab(answerList);
                if (!answerList.isEmpty()) {
                    lastFragmentIndex = 0;
                    fileViewer.setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.file_viewer, new BlankFragment(context, answerList.get(lastFragmentIndex).getName(), answerList.get(lastFragmentIndex).getUrl(), null))
                            .commit();
                    answerInResource = false;
                }
                break;
            case R.id.switch_resource:
                // initResourceTab adds a placeholder entry when the list is empty, so index 0
                // exists for the replace that follows.
                initResourceTab(resourcesDTOList);
                lastFragmentIndex = 0;
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.file_viewer, new BlankFragment(context, resourcesDTOList.get(lastFragmentIndex).getName(), resourcesDTOList.get(lastFragmentIndex).getUrl(), null))
                        .commit();
                answerInResource = false;
                break;
            case R.id.topic_select_img:
                // In answering mode the popup receives the current section's group type and
                // reports back through returnData. After submission it receives the current
                // question's sequence and reports a section and question index through
                // returnData2.
                if (studentStatus.equals(Constants.UN_SUBMIT)) {
                    String groupType = dataList.get(count).getGroupType();
                    new XPopup.Builder(context).asCustom(new CustomBottomPopup(context, dataList, returnData, groupType)).show();
                } else {
                    //作答完成--题目导航,获取当前小题序号
                    int poi = dataList.get(count).getQuestions().get(subItemCount).getQuestionSeq();
                    new XPopup.Builder(context).asCustom(new CustomBottomSubmitPopup(context, dataList, studentStatus, poi, returnData2, publishedAnswer)).show();

                }
                break;

        }

    }

    //倒计时相关
    private CountDownTimer countDownTimer;
    /**
     * Gates the TIME_REFRESH loop. A message that is already queued is still delivered, but
     * handleMessage returns without polling or reposting while this is true.
     */
    private boolean timerIsCancel = true;
    /**
     * Created while the Activity is being constructed, with this Activity as its weakly held
     * target.
     */
    private MyHandler myHandler = new MyHandler(this);
    /**
     * Last one-button dialog created. autoExitPopDialog shows its dialog only while this is null,
     * so at most one such dialog comes from that path.
     */
    OneBtnDialog oneBtnDialog = null;
    //允许自动提交
    private Boolean isAutoCommit = true;
    /**
     * True until the first server time reply in answering mode has been handled. After that, each
     * later poll only restarts or zeroes the timer.
     */
    private Boolean firstRefreshTime = true;
    private final String DEFAULT_TIME = "00:00:00";
    /**
     * From the detail response. When false, the screen shows an exit dialog on load, and again on
     * the first poll if the poll loop is running.
     */
    private Boolean canSubmit;
    /**
     * Passed to the analysis adapter for each shown question.
     */
    private Boolean needTeacherMarking;//是否老师评分，非老师评分显示判断解析
    private Boolean revert;//作业是否已讲评


    /**
     * Null until the detail request succeeds; onResume and onDestroy check it for null before
     * comparing.
     */
    private String studentStatus;


    /**
     * Switches the header between the countdown group, used while answering, and the plain title,
     * used after submission.
     */
    private void showTimerView(boolean show) {
        if (show) {
            //作答 显示倒计时
            clockImg.setVisibility(View.VISIBLE);
            timerText.setVisibility(View.VISIBLE);
            timerTipsTv.setVisibility(View.VISIBLE);
            title_tv.setVisibility(View.GONE);
        } else {
            title_tv.setVisibility(View.VISIBLE);
            clockImg.setVisibility(View.GONE);
            timerText.setVisibility(View.GONE);
            timerTipsTv.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the cancel flag before posting the first message, otherwise handleMessage would
     * return at once. The first poll runs right away; later polls run every 10 seconds.
     */
    private void starTimeHandler() {
        timerIsCancel = false;
        myHandler.sendMessage(myHandler.obtainMessage(TIME_REFRESH));
    }

    /**
     * Setting the flag and removing pending messages together ends the loop: no new poll is
     * queued, and a message already in delivery returns without reposting.
     */
    private void stopTimeHandler() {
        timerIsCancel = true;
        myHandler.removeMessages(TIME_REFRESH);
    }

    /**
     * Polls the server with a null answer list, so only time information is requested. If the
     * status is no longer unsubmitted, the loop and timer stop and a dialog finishes the screen
     * and asks the list to reload. Otherwise the reply sets the countdown.
     */
    public void refreshAnswerTime() {
        Logic.get().refreshAnswerTime(homeworkId, null, new Logic.ReFreshAnswerTimeResult() {
            @Override
            public void onResDataResult(PracticeRet result) {
                if (result != null) {
                    if (Result.checkResult(PracticeCenterActivity.this, result, true)) {
                        Long serverTime;
                        if (!result.getData().getStatus().equals("UN_SUBMIT")) {
                            stopTimeHandler();
                            stopCountDownTimer();
                            oneBtnDialog = new OneBtnDialog(PracticeCenterActivity.this, getString(R.string.dialog_exer), "确定", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {
                                @Override
                                public void onOkClick() {
                                    finish();
                                    EventBus.getDefault().post(new RefreshHomeWorkListEvent(true));
                                }
                            });
                            oneBtnDialog.show();
                        } else {
                            //服务器时间
                            serverTime = result.getData().getServerTime();
                            // 首次刷新且不可提交时，提示后退出
                            if (firstRefreshTime && !canSubmit) {
                                // The tip text depends on whether the homework has a time limit at
                                // all: a null limitLeftTime selects tip2, a non-null one tip3.
                                if (result.getData().getLimitLeftTime() == null) {
                                    autoExitPopDialog(getString(R.string.tip2));
                                } else {
                                    autoExitPopDialog(getString(R.string.tip3));
                                }
                                return;
                            }
                            //总剩余时间(到点时间)
                            long endTime = result.getData().getEndTime() - serverTime;
                            //限时剩余时间(限时时间)
                            Integer limitLeftTime = result.getData().getLimitLeftTime();

                            // With no limit, the countdown runs to the deadline. Once the deadline
                            // has passed, the text is set to zeros and no timer is started, so
                            // onFinish does not run and no auto submit follows.
                            if (limitLeftTime == null) {
                                if (endTime > 0) {
                                    if (firstRefreshTime) {
                                        firstRefreshTime = false;
                                        isAutoCommit = true;
                                    }
                                    // Every poll restarts the timer from the server's figure;
                                    // startCountDownTimer cancels the previous one, so the shown
                                    // time is corrected every 10 seconds.
                                    startCountDownTimer(endTime, true);
                                } else {
                                    if (firstRefreshTime) {
                                        firstRefreshTime = false;
                                        //到点不允许自动提交
                                        isAutoCommit = false;
                                    }
                                    if (timerText != null) {
                                        timerText.setText(DEFAULT_TIME);
                                    }
                                }
                            } else if (limitLeftTime == 0) {
                                // A limit of 0 means the timed allowance is used up. Both branches
                                // show zeros and start no timer, whatever the deadline.
                                if (endTime > 0) {
                                    if (firstRefreshTime) {
                                        firstRefreshTime = false;
                                        // 到点不允许自动提交
                                        isAutoCommit = false;
                                    }
                                    if (timerText != null) {
                                        timerText.setText(DEFAULT_TIME);
                                    }

                                } else {
                                    if (firstRefreshTime) {
                                        firstRefreshTime = false;
                                        // 到点不允许自动提交
                                        isAutoCommit = false;
                                    }
                                    if (timerText != null) {
                                        timerText.setText(DEFAULT_TIME);
                                    }
                                }
                            } else if (limitLeftTime > 0) {
                                // 到点允许自动提交
                                if (firstRefreshTime) {
                                    firstRefreshTime = false;
                                    isAutoCommit = true;
                                }
                                if (endTime > 0) {
                                    // 取到点时间和限时剩余时间中较小者
                                    endTime = Math.min(endTime, limitLeftTime * 1000);
                                } else {
                                    // 已过到点时间，按限时剩余时间计时
                                    endTime = limitLeftTime * 1000;
                                }
                                startCountDownTimer(endTime, true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed() {
                // Only logged; the handler has already queued the next poll, so the loop
                // continues.
                Log.d(TAG, "onResDataResult: ");
            }
        });
    }

    /**
     * Replaces any running timer and ticks once a second. With isShowTime false, the text stays at
     * zeros while the timer still runs to its end.
     */
    private void startCountDownTimer(long allTime, boolean isShowTime) {
        stopCountDownTimer();
        countDownTimer = new CountDownTimer(allTime, 1000) {
            @Override
            public void onTick(long l) {
                // Stops the timer if the bound TextView is gone, so no later tick touches it.
                if (timerText == null) {
                    cancel();
                    return;
                }
                if (isShowTime) {
                    timerText.setText(DateUtil.stampToTime(l));
                } else {
                    timerText.setText(DEFAULT_TIME);
                }
            }

            @Override
            public void onFinish() {
                if (timerText == null) {
                    cancel();
                } else {
                    timerText.setText(DEFAULT_TIME);
                }
                // Runs whenever the timer reaches its end, including when the text view is gone.
                // It silently submits the work, stops the poll loop and shows the finish dialog.
                autoCommitPopDialog(getString(R.string.tip));
            }
        };
        countDownTimer.start();
    }

    //提醒刷新作业列表
    private boolean isRefreshList = false;
    //学生状态，是否提交
    private String old_Submit;

    /**
     * Reads the extras, shows the progress bar and requests the detail. Everything that depends on
     * the reply, such as mode, timers, sections and tabs, is set up inside the callback; the touch
     * listener at the end is installed right away.
     */
    private void initData() {
        Intent intent = getIntent();
        homeworkId = intent.getStringExtra("homeworkId");
        position = intent.getIntExtra("position", 0);
        publishedAnswer = intent.getBooleanExtra("publishedAnswer", false);
        questionPosition = intent.getIntExtra("questionPosition", 0);
        allowFillDo = intent.getBooleanExtra("allowFillDo", false);
        isRefreshList = intent.getBooleanExtra("isRefreshList", false);
        old_Submit = intent.getStringExtra("submit");
        Log.d(TAG, "homeworkId: " + homeworkId);

        if (progress_bar.getVisibility() == View.GONE) {
            // Raised above the sheet so the bar is drawn on top while loading.
            progress_bar.bringToFront();
            progress_bar.setVisibility(View.VISIBLE);
        }
        Logic.get().getHomeworkDetail(homeworkId, new Logic.OnHomeDetailResult() {
            @Override
            public void onResDataResult(HomeworkStudentDetailBean result) {
                if (Result.checkResult(PracticeCenterActivity.this, result, true)) {
                    if (result.getData() != null) {
                        if (progress_bar.getVisibility() == View.VISIBLE) {
                            progress_bar.setVisibility(View.GONE);
                        }
                        if (!"UN_SUBMIT".equals(result.getData().getStudentStatus()) && ("UN_SUBMIT").equals(old_Submit)) {
                            oneBtnDialog = new OneBtnDialog(PracticeCenterActivity.this, getString(R.string.dialog_exer), "确定", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {
                                @Override
                                public void onOkClick() {
                                    finish();
                                    //刷新作业列表
                                    EventBus.getDefault().post(new RefreshHomeWorkListEvent(true));
                                }
                            });
                            oneBtnDialog.show();
                        } else {
                            // Normal path. The work is either still open or was already submitted
                            // when the list opened.
                            needTeacherMarking = result.getData().getNeedTeacherMarking();
                            //作业是否讲评
                            revert = result.getData().getRevert();

                            title_tv.setText(result.getData().getName());
                            titleName = result.getData().getName();
                            dataList = result.getData().getSections();
                            studentStatus = result.getData().getStudentStatus();
                            commentString = result.getData().getComment();
                            // count starts at the section passed in, and maxCount marks the last
                            // valid section index for the navigation buttons.
                            maxCount = dataList.size() - 1;
                            count = position;
                            //未提交：作答模式；已提交：查看解析
                            if (studentStatus.equals(Constants.UN_SUBMIT)) {
                                canSubmit = result.getData().getCanSubmit();
                                //初始化网络状态监听
                                initBroadcast();
                                //显示倒计时
                                showTimerView(true);

                                // When submission is allowed, the poll loop starts. Otherwise an
                                // exit dialog appears: tip3 when the limit is null or positive,
                                // tip2 when it is 0 or negative. The section is still rendered
                                // behind the dialog.
                                if (canSubmit) {
                                    //开启定时器
                                    starTimeHandler();
                                } else {

                                    Integer limitTime = result.getData().getLimitTime();
                                    if (limitTime == null) {
                                        autoExitPopDialog(getString(R.string.tip3));
                                    } else {
                                        if (limitTime > 0) {
                                            autoExitPopDialog(getString(R.string.tip3));
                                        } else {
                                            autoExitPopDialog(getString(R.string.tip2));
                                        }
                                    }
                                }
                                //根据大题位置，显示小题
                                initRecycler(count);

                            } else {
                                //作答完成隐藏倒计时,显示素材资源tab
                                showTimerView(false);
                                //解析隐藏
                                initResourceLayout(result);
                                //合并答案与讲评资源
                                if (result.getData().getHomeworkInfo() != null) {
                                    CombinationAnswer(result);
                                }
                                //显示资源/答案切换
                                switchRadioGroup.setVisibility(View.VISIBLE);
                                tabDivider.setVisibility(View.VISIBLE);
                                //定位到解析指定小题
                                subItemCount = questionPosition;
                                //当前大题最后一个小题的下标
                                subMaxCount = result.getData().getSections().get(count).getQuestions().size() - 1;
                                initSubRecycler(subItemCount, count);
                            }
                            //素材资源按图片、音频、其他排序
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> resources = result.getData().getResources();
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> imgListResources = new ArrayList<>();
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> videoListResources = new ArrayList<>();
                            List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> otherListResources = new ArrayList<>();

                            // Classification looks for the extension anywhere in the URL. Images
                            // match six case variants, while audio matches only lower case, so
                            // "a.MP3" falls into the other bucket. The final order is images, then
                            // audio, then everything else.
                            for (int i = 0; i < resources.size(); i++) {
                                String t = resources.get(i).getUrl();
                                if (t.contains(".png") || t.contains(".jpg") || t.contains(".jpeg") || t.contains(".PNG") || t.contains(".JPG") || t.contains(".JPEG")) {
                                    imgListResources.add(resources.get(i));
                                } else if (t.contains(".aac") || t.contains(".mp3") || t.contains(".wav") || t.contains(".flac")) {
                                    videoListResources.add(resources.get(i));
                                } else
                                    otherListResources.add(resources.get(i));
                            }
                            // The list is appended to without clearing; initData runs once per
                            // Activity, so it is filled once.
                            resourcesDTOList.addAll(imgListResources);
                            resourcesDTOList.addAll(videoListResources);
                            resourcesDTOList.addAll(otherListResources);
                            //初始化滑动标签
                            initResourceTab(resourcesDTOList);
                        }
                    } else {
                        // These codes end silently; any other failure code shows the server's
                        // message as a toast.
                        if (result.getCode() == null || "600".equals(result.getCode()) || "AUTH_ANOTHERNEW".equals(result.getCode()) || "S3".equals(result.getCode())) {
                        } else {
                            ToastUtil.show(PracticeCenterActivity.this, result.getMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });

        //子RV无法滑动显示问题
        this.bottom_sheet_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });
    }

    //作业名称
    private String titleName;
    //检查网络状态
    NetWorkChangReceiver netReceiver;

    @BindView(R.id.previous_btn)
    Button previous_btn;
    @BindView(R.id.next_btn)
    Button next_btn;

    private List<BlankFragment> blankFragments = new ArrayList<>();
    /**
     * Sorted resource files, filled once in initData; initResourceTab may add a placeholder entry
     * to it.
     */
    private List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> resourcesDTOList = new ArrayList<>();
    /**
     * Merged answer and comment files in display order, filled by CombinationAnswer.
     */
    private List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> answerList = new ArrayList<>();

    @BindView(R.id.bottom_sheet_recycler)
    RecyclerView bottom_sheet_recycler;

    @BindView(R.id.bottom_sheet_title)
    TextView bottom_sheet_title;


    /**
     * Rebuilds the tab row for resource files. An empty list, or one whose first entry already has
     * the placeholder name, gets a placeholder entry with an empty URL, so callers can rely on
     * index 0 existing.
     */
    private void initResourceTab(List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> list) {
        resourceTab.removeAllViews();
        if (list.isEmpty() || list.get(0).getName().equals("暂无资料")) {
            HomeworkStudentDetailBean.DataDTO.ResourcesDTO resourcesDTO = new HomeworkStudentDetailBean.DataDTO.ResourcesDTO();
            resourcesDTO.setUrl("");
            resourcesDTO.setName("暂无资料");
            list.add(resourcesDTO);

            //填写tab标签
            RadioButton radioButton = new RadioButton(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(28));
            layoutParams.setMargins(0, 0, 0, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setMaxWidth(ConvertUtils.dp2px(180));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setText("暂无资料");
            resourceTab.addView(radioButton);
            initTypeFragment(list, radioButton, 0);
        } else {
            for (int i = 0; i < list.size(); i++) {
                //填写tab标签
                RadioButton radioButton = new RadioButton(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(28));
                layoutParams.setMargins(ConvertUtils.dp2px(10), 0, 0, 0);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setMaxWidth(ConvertUtils.dp2px(180));
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setButtonDrawable(null);
                radioButton.setBackground(context.getDrawable(R.drawable.resource_tab_bg));

                // The icon is chosen from the extension of the display name, not of the URL.
                Drawable drawable = context.getDrawable(getTabDrawableId(list.get(i).getName()));
                radioButton.setText(list.get(i).getName());
                drawable.setBounds(0, 0, ConvertUtils.dp2px(13), ConvertUtils.dp2px(13));
                radioButton.setCompoundDrawables(drawable, null, null, null);
                radioButton.setCompoundDrawablePadding(ConvertUtils.dp2px(3));

                radioButton.setMaxLines(1);
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);

                resourceTab.addView(radioButton);
                //初始化点击切换
                initTypeFragment(list, radioButton, i);
            }
        }
    }

    /**
     * Same construction as initResourceTab, but for the merged answer files, and clicks go through
     * initTypeFragmentAnswer.
     */
    private void initAnswerTab(List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> answersDTOList) {
        resourceTab.removeAllViews();
        if (answersDTOList.isEmpty() || answersDTOList.get(0).getName().equals("暂无资料")) {
            HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO resourcesDTO = new HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO();
            resourcesDTO.setUrl("");
            resourcesDTO.setName("暂无资料");
            answersDTOList.add(resourcesDTO);

            //填写tab标签
            RadioButton radioButton = new RadioButton(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(28));
            layoutParams.setMargins(0, 0, 0, 0);
            radioButton.setLayoutParams(layoutParams);
            radioButton.setMaxWidth(ConvertUtils.dp2px(180));
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setText("暂无资料");
            resourceTab.addView(radioButton);
            initTypeFragmentAnswer(answersDTOList, radioButton, 0);
        } else {
            for (int i = 0; i < answersDTOList.size(); i++) {
                //填写tab标签
                RadioButton radioButton = new RadioButton(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(28));
                layoutParams.setMargins(ConvertUtils.dp2px(10), 0, 0, 0);
                radioButton.setLayoutParams(layoutParams);
                radioButton.setMaxWidth(ConvertUtils.dp2px(180));
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setButtonDrawable(null);
                radioButton.setBackground(context.getDrawable(R.drawable.resource_tab_bg));

                Drawable drawable = context.getDrawable(getTabDrawableId(answersDTOList.get(i).getName()));
                radioButton.setText(answersDTOList.get(i).getName());
                drawable.setBounds(0, 0, ConvertUtils.dp2px(13), ConvertUtils.dp2px(13));
                radioButton.setCompoundDrawables(drawable, null, null, null);
                radioButton.setCompoundDrawablePadding(ConvertUtils.dp2px(3));
                radioButton.setMaxLines(1);
                radioButton.setEllipsize(TextUtils.TruncateAt.END);
                radioButton.setPadding(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), 0);
                resourceTab.addView(radioButton);
                //初始化点击切换
                initTypeFragmentAnswer(answersDTOList, radioButton, i);
            }
        }
    }

    /**
     * The click listener captures the list and the index. A click on the tab already shown is
     * ignored; any other replaces the viewer's fragment and records the new index. For index 0,
     * the tab is checked and its fragment added without replacing the current content.
     */
    private void initTypeFragment(List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> list, RadioButton radioButton, int i) {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastFragmentIndex == i) {
                    return;
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.file_viewer, new BlankFragment(context, list.get(i).getName(), list.get(i).getUrl(), null))
                            .commit();
                    lastFragmentIndex = i;
                }
            }
        });

        if (i == 0) {
            // check needs the button's id, which the RadioGroup assigns when addView runs, so the
            // button is added before this call.
            resourceTab.check(radioButton.getId());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.file_viewer, new BlankFragment(context, list.get(i).getName(), list.get(i).getUrl(), null))
                    .commit();
            lastFragmentIndex = 0;
        }
    }


    /**
     * Same behavior as initTypeFragment, for answer entries. Both methods share lastFragmentIndex,
     * since only one tab row exists at a time.
     */
    private void initTypeFragmentAnswer(List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> list, RadioButton radioButton, int i) {
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lastFragmentIndex == i) {
                    return;
                } else {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.file_viewer, new BlankFragment(context, list.get(i).getName(), list.get(i).getUrl(), null))
                            .commit();
                    lastFragmentIndex = i;
                }
            }
        });

        if (i == 0) {
            resourceTab.check(radioButton.getId());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.file_viewer, new BlankFragment(context, list.get(i).getName(), list.get(i).getUrl(), null))
                    .commit();
            lastFragmentIndex = 0;
        }
    }

    /**
     * Maps the text after the last dot to an icon; a name without a dot is matched as a whole.
     * Example: "unit.pptx" gives "pptx", code 5 and the ppt icon; "unit.PDF" matches no case and
     * gets R.mipmap.wrong. Upper-case variants are listed only for images.
     */
    private int getTabDrawableId(String type) {

        int typed = -1;
        String typeFile = type.substring(type.lastIndexOf(".") + 1);

        switch (typeFile) {
            case "mp4":
            case "m3u8":
                typed = 0;
                break;
            case "jpg":
            case "png":
            case "jpeg":
            case "PNG":
            case "JPG":
            case "JPEG":
                typed = 1;
                break;
            case "pdf":
                typed = 2;
                break;
            case "doc":
            case "docx":
                typed = 3;
                break;
            case "xls":
            case "xlsx":
                typed = 4;
                break;
            case "ppt":
            case "pptx":
                typed = 5;
                break;
            case "aac":
            case "mp3":
            case "wav":
            case "flac":
                typed = 6;
                break;
        }

        switch (typed) {
            case 0:
                return R.mipmap.mp4;
            case 1:
                return R.mipmap.jpg;
            case 2:
                return R.mipmap.pdf;
            case 3:
                return R.mipmap.word;
            case 4:
                return R.mipmap.excel;
            case 5:
                return R.mipmap.ppt;
            case 6:
                return R.mipmap.map3;
            default:
                return R.mipmap.wrong;
        }

    }


    //初始化BR接收网络变化
    private void initBroadcast() {
        // 注册广播接收者
        this.netReceiver = new NetWorkChangReceiver();
        IntentFilter filter = new IntentFilter();
        // 添加接收网络变化的Action
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(netReceiver, filter);
    }


    /**
     * Shows the answer comment line only when the answer is published; otherwise it also hides the
     * answer switch.
     */
    private void initResourceLayout(HomeworkStudentDetailBean result) {
        if (publishedAnswer) {
            practice_comment_line.setVisibility(View.VISIBLE);
            //文件数量
            if (result.getData().getHomeworkInfo() != null) {
                int size = result.getData().getHomeworkInfo().getAnswers().size();
            }
        } else {
            switchAnswer.setVisibility(View.GONE);
            practice_comment_line.setVisibility(View.GONE);
        }
    }

    //合并所有答案
    private void CombinationAnswer(HomeworkStudentDetailBean result) {
        //合并答案与讲评资源
        List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> temporaryList = result.getData().getHomeworkInfo().getCommentResources();
        List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> AnswersList = result.getData().getHomeworkInfo().getAnswers();

        for (int m = 0; m < temporaryList.size(); m++) {
            HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO answersNew = new HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO();
            answersNew.setName(temporaryList.get(m).getName());
            answersNew.setUrl(temporaryList.get(m).getPath());
            AnswersList.add(answersNew);
        }
        //区分底部排列顺序
        List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> imgListAnswers = new ArrayList<>();
        List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> videoListAnswers = new ArrayList<>();
        List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> docListAnswers = new ArrayList<>();
        List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> videoListAnswers2 = new ArrayList<>();

        for (int i = 0; i < AnswersList.size(); i++) {
            String t = AnswersList.get(i).getUrl();
            if (t.contains(".png") || t.contains(".jpg") || t.contains(".jpeg") || t.contains(".PNG") || t.contains(".JPG") || t.contains(".JPEG")) {
                imgListAnswers.add(AnswersList.get(i));
            } else if (t.contains(".aac") || t.contains(".mp3") || t.contains(".wav") || t.contains(".flac")) {
                videoListAnswers.add(AnswersList.get(i));
            } else if (t.contains(".m3u8") || t.contains(".mp4")) {
                videoListAnswers2.add(AnswersList.get(i));
            } else
                docListAnswers.add(AnswersList.get(i));
        }
        answerList.addAll(videoListAnswers2);
        answerList.addAll(imgListAnswers);
        answerList.addAll(videoListAnswers);
        answerList.addAll(docListAnswers);

    }


    /**
     * 初始化滑动列表
     */
    private void initRecycler(int poi) {
        //只有一道大题
        if (maxCount == 0) {
            this.next_btn.setText(getString(R.string.submit_btn));
            previous_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.VISIBLE);
        } else {
            //处于第一项
            if (poi == 0) {
                this.next_btn.setText(getString(R.string.next_btn));
                previous_btn.setVisibility(View.GONE);
                next_btn.setVisibility(View.VISIBLE);
            } else {
                //处于最后一项
                if (poi == maxCount) {
                    next_btn.setText(getString(R.string.submit_btn));
                    previous_btn.setVisibility(View.VISIBLE);
                    next_btn.setVisibility(View.VISIBLE);
                } else {
                    next_btn.setText(getString(R.string.next_btn));
                    previous_btn.setVisibility(View.VISIBLE);
                    next_btn.setVisibility(View.VISIBLE);
                }
            }
        }
        //面板
        bottom_sheet_title.setText(dataList.get(poi).getName());
        // A new adapter is created for each section shown. It receives the section's question list
        // itself, so answers the adapter records land in dataList.
        adapter = new PracticeCenterAdapter(
                getApplicationContext(),
                dataList.get(poi).getQuestions(),
                this);
        bottom_sheet_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        bottom_sheet_recycler.setAdapter(adapter);

        View footerHide = null;
        // A different blank footer is used when a navigation bar is shown, so the last question is
        // not covered at the bottom.
        if (ScreenUtil.isNavigationBarShow(getWindowManager())) {
            footerHide = LayoutInflater.from(this).inflate(R.layout.recycler_blank_footer2, bottom_sheet_recycler, false);

        } else {
            footerHide = LayoutInflater.from(this).inflate(R.layout.recycler_blank_footer, bottom_sheet_recycler, false);
        }
        adapter.setFooterView(footerHide);

        // When the adapter reports a picked image, Luban compresses the file (ignoring files under
        // 100 KB) under a name made from the "CMP_" prefix plus the original extension. Both the
        // success and the error callback then record the question's sequence and upload the path
        // the adapter passed.
        adapter.setOnClickListener(new PracticeCenterAdapter.OnClickListener() {
            @Override
            public void onItemClickListener(View v, int questionSeq, String url) {
                Log.d("hjk", "地址：" + url);
                Luban.with(context).load(new File(url)).ignoreBy(100).setRenameListener(new OnRenameListener() {
                    @Override
                    public String rename(String url) {
                        String extSuffix = ".jpg";
                        // Keeps the source extension; a path without a dot gets ".jpg".
                        int i = url.lastIndexOf(".");
                        if (i != -1) {
                            extSuffix = url.substring(i);
                        }
                        return DateUtils.getCreateFileName("CMP_") + extSuffix;
                    }
                }).setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String source, File compressFile) {
                        List<String> list = new ArrayList<>();
                        questionSeqActivity = questionSeq;
                        list.add(url);
                        getOssConfig(list);
                    }

                    @Override
                    public void onError(String source, Throwable e) {
                        // 压缩失败
                        Log.d(TAG, "鲁班压缩失败");
                        List<String> list = new ArrayList<>();
                        questionSeqActivity = questionSeq;
                        list.add(url);
                        getOssConfig(list);
                    }
                }).launch();
            }

            @Override
            public void onRefrshView(Boolean is) {
                // Forwards the adapter's request to report the current answers; the flag decides
                // whether the list is redrawn after the reply.
                refreshAnswerRecord(is);
            }
        });

    }


    /**
     * Sets up analysis mode for question poi of section c. The last question of the last section
     * hides next and gives previous the emphasized style. The first question of section 0 hides
     * previous. All other positions show both buttons.
     */
    private void initSubRecycler(int poi, int c) {
        Log.d(TAG, "大题：" + c + " 小题：" + poi);
        //只有一道题
        if (maxCount == 0 && subMaxCount == 0) {
            previous_btn.setVisibility(View.GONE);
            next_btn.setVisibility(View.GONE);
        } else {
            //第一大题
            if (c == 0) {
                //第一小题
                if (poi == 0) {
                    this.next_btn.setText(getString(R.string.next_btn2));
                    previous_btn.setVisibility(View.GONE);
                    next_btn.setVisibility(View.VISIBLE);

                    previous_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_center_button1));
                    previous_btn.setTextColor(getColor(R.color.privacy_color));
                } else {
                    //最后一题
                    if (c == maxCount && poi == subMaxCount) {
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
                }
            } else {
                //最后一大题
                if (c == maxCount) {
                    //最后一小题
                    if (poi == subMaxCount) {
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
                } else {
                    next_btn.setVisibility(View.VISIBLE);
                    previous_btn.setVisibility(View.VISIBLE);
                    next_btn.setText(getString(R.string.next_btn2));

                    previous_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_center_button1));
                    previous_btn.setTextColor(getColor(R.color.privacy_color));
                    previous_btn.setText(getString(R.string.previous_btn2));
                }
            }

        }

        //面板
        bottom_sheet_title.setText(dataList.get(c).getName());

        // The analysis adapter gets just one question object, plus the section name, status and
        // answer flags it displays with.
        submitAdapter = new PracticeCenterSubmitAdapter(
                getApplicationContext(),
                dataList.get(c).getQuestions().get(poi),
                studentStatus,
                dataList.get(c).getName(),
                publishedAnswer,
                needTeacherMarking,
                this,
                homeworkId,
                titleName);
        bottom_sheet_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        bottom_sheet_recycler.setAdapter(submitAdapter);
    }

    /**
     * Callback of the answering-mode navigator. For fill-in-the-blank, the section is found by its
     * seq; for other types, by group type. The loops do not stop at the first match. Example: with
     * types [CHOICE, FILLBLANK, CHOICE], picking CHOICE renders section 0, then section 2, and
     * leaves count at 2.
     */
    private CustomBottomPopup.OnClickListener returnData = new CustomBottomPopup.OnClickListener() {
        @Override
        public void onItemClickListener(String data, int seq) {

            if (data.equals(Constants.FILLBLANK)) {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getSeq() == seq) {
                        initRecycler(i);
                        count = i;
                    }
                }
            } else {
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getGroupType().equals(data)) {
                        initRecycler(i);
                        count = i;
                    }
                }
            }
        }
    };

    /**
     * Callback of the analysis navigator. subMaxCount is recomputed for the new section before
     * initSubRecycler, because its button choice reads that field.
     */
    private CustomBottomSubmitPopup.OnClickListener returnData2 = new CustomBottomSubmitPopup.OnClickListener() {
        @Override
        public void onItemClickListener(int c, int poi) {
            subItemCount = poi;
            count = c;
            subMaxCount = dataList.get(count).getQuestions().size() - 1;
            initSubRecycler(poi, c);
        }
    };

    //下载完成后在资源区显示文件
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkStatus();
        }

        private void checkStatus() {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mId);
            Cursor cursor = mDownloadManager.query(query);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        if (status == DownloadManager.STATUS_RUNNING) {
                            Log.d(TAG, "STATUS_RUNNING ");
                        } else if (status == DownloadManager.STATUS_SUCCESSFUL) {
                            Log.d(TAG, "download success");
                            try {
                                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                // A null local URI gives a null path, and new File(null) throws;
                                // the inner catch logs that and the viewer stays unchanged.
                                String filePath = localUri != null ? Uri.parse(localUri).getPath() : null;
                                File file = new File(filePath);
                                fileViewer.setVisibility(View.VISIBLE);
                                getSupportFragmentManager().beginTransaction()
                                        .replace(R.id.file_viewer, new BlankFragment(PracticeCenterActivity.this.context, null, null, file))
                                        .commit();
                                answerInResource = true;
                            } catch (Exception e) {
                                Log.e(TAG, "errorMessage:" + e.getMessage());
                            } finally {
                                cursor.close();
                            }
                        } else if (status == DownloadManager.STATUS_FAILED) {
                            Log.d(TAG, "download fail");
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "e.getMessage：" + e.getMessage());
                }
            }
        }
    };


    /**
     * 上传图片到oss
     */
    //oss上传文件类变量
    private int curUploadIndex = 0;
    /**
     * URLs uploaded in the current batch; cleared at the start of each batch.
     */
    private List<String> imgUrls = new ArrayList<>();

    /**
     * Shows a non-cancelable progress dialog, then asks the server for temporary OSS credentials.
     * From those it builds a client with 15-second timeouts, at most 8 concurrent requests and 2
     * retries, and uploads the files one after another. Each failure path dismisses the dialog;
     * the listed codes do so without a toast.
     */
    private void getOssConfig(List<String> filePaths) {

        if (null == mUploadFileDialog) {
            mUploadFileDialog = new UploadFileDialog(context, R.style.CustomDialog);
        }
        mUploadFileDialog.setCanceledOnTouchOutside(false);
        mUploadFileDialog.show();
        Logic.get().getststokeninfo("MARKING_TEACHER_IMG", new Logic.OnGetststokeninfoResult() {
            @Override
            public void onResDataResult(GetststokeninfoRet result) {
                if (result != null) {
                    if (Result.checkResult(PracticeCenterActivity.this, result, true)) {
                        StsTokenInfoBean data = result.getData();
                        if (data != null) {
                            OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken());
                            ClientConfiguration conf = new ClientConfiguration();
                            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                            conf.setSocketTimeout(15 * 1000); // socket超时15秒
                            conf.setMaxConcurrentRequest(8); // 最大并发请求数
                            conf.setMaxErrorRetry(2); // 失败后最大重试次数

                            OSSClient oss = new OSSClient(getApplicationContext(), data.getEndpoint(), credentialProvider, conf);
                            curUploadIndex = 0;
                            imgUrls.clear();
                            // Object keys are grouped under the homework id and the current user's
                            // id.
                            String path = "homework/student/" + homeworkId + "/" + App.user.getId() + "/";

                            // Starts the upload chain at index 0, which was reset just above.
                            postToOss(data.getBucket(), path, oss, filePaths, data.getCustomDomain());

                        } else {
                            // 获取sts 信息失败
                            dismissUploadDialog();
                            ToastUtil.show(context, "获取sts信息错误，请稍后重试");
                        }
                    } else {
                        if (result.getCode() == null || "600".equals(result.getCode()) || "AUTH_ANOTHERNEW".equals(result.getCode()) || "AUTH_EXPIRED".equals(result.getCode()) || "S3".equals(result.getCode())) {
                            dismissUploadDialog();
                            return;
                        }
                        // 其他错误, 弹出提示
                        dismissUploadDialog();
                        ToastUtil.show(context, result.getMsg());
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

    private void dismissUploadDialog() {
        if (null != mUploadFileDialog && mUploadFileDialog.isShowing()) {
            mUploadFileDialog.dismiss();
        }
    }

    /**
     * Uploads the file at curUploadIndex under the folder path, plus a 32-character dashless UUID,
     * plus the source path from one character before its last dot. Example: "/img/P_01.jpg" gives
     * the suffix "1.jpg". The public URL is the custom domain, "/", then that key.
     */
    private void postToOss(final String bucketName, final String path, final OSSClient oss, final List<String> filePaths, String customDomain) {
        String sourcePath = filePaths.get(curUploadIndex);
        String resumableObjectKey = path + UUID.randomUUID().toString().replaceAll("-", "") + sourcePath.substring(sourcePath.lastIndexOf(".") - 1);
        PutObjectRequest put = new PutObjectRequest(bucketName, resumableObjectKey, sourcePath);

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
                String url = customDomain + "/" + resumableObjectKey;
                Logger.d(TAG, "onSuccess", "url=" + url);

                //获取该url，并填空到dataList
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).getGroupType().equals(Constants.FILLBLANK) || dataList.get(i).getGroupType().equals(Constants.SHORTANSWER)) {
                        for (int j = 0; j < dataList.get(i).getQuestions().size(); j++) {
                            if (dataList.get(i).getQuestions().get(j).getQuestionSeq() == questionSeqActivity) {
                                dataList.get(i).getQuestions().get(j).getStuAnswerUrls().add(url);
                            }
                        }

                    }
                }
                //上传后刷新
                refreshAnswerRecord(true);
                Log.d(TAG, dataList.toString());
                Logger.d(TAG, "onSuccess", "thread=" + Thread.currentThread());
                imgUrls.add(url);
                // Each success starts the next upload, so only one request is in flight. Example
                // with 3 files: index 0 succeeds, then 1, then 2, and the dialog closes.
                if (curUploadIndex < filePaths.size() - 1) {
                    curUploadIndex++;
                    postToOss(bucketName, path, oss, filePaths, customDomain);
                } else {
                    dismissUploadDialog();
                }


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure ends the chain; files after the failed one are not uploaded.
                dismissUploadDialog();
                Log.e(TAG, "文件上传失败，请稍后重试");
                ToastUtil.show(context, "文件上传失败，请稍后重试");
                // 请求异常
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

    /**
     * 提交作业
     */
    private void saveHomework(final boolean silent) {
        // Flattens every question into one QuestionInfo. Text answers are joined with "," and
        // image URLs with "@##@". Example: answers ["A","C"] give "A,C", URLs [u1,u2] give
        // "u1@##@u2", and empty lists give "".
        List<QuestionInfo> answers = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getQuestions().size(); j++) {
                QuestionInfo questionInfo = new QuestionInfo();
                questionInfo.setQuestionSeq(dataList.get(i).getQuestions().get(j).getQuestionSeq());
                questionInfo.setQuestionType(dataList.get(i).getGroupType());
                questionInfo.setStuAnswer(Joiner.on(",").join(dataList.get(i).getQuestions().get(j).getStuAnswers()));
                questionInfo.setStuAnswerImgUrl(Joiner.on("@##@").join(dataList.get(i).getQuestions().get(j).getStuAnswerUrls()));
                answers.add(questionInfo);
            }
        }
        Logic.get().saveHomework(homeworkId, silent, answers, new Logic.SaveResult() {
            @Override
            public void onResDataResult(Result result) {
                Log.d(TAG, result.getCode());
                // A silent save, run when the countdown ends, leaves the timers and the screen to
                // its caller, and its result code is only logged. An explicit submit that the
                // server accepts finishes 1500 ms later through FINISH_REFRESH so the toast can be
                // seen; one it refuses shows the server's message and the screen stays.
                if (!silent && Result.checkResult(context, result, true)) {
                    stopTimeHandler();
                    stopCountDownTimer();
                    ToastUtil.show(App.getContext(), "提交成功");
                    myHandler.sendMessageDelayed(myHandler.obtainMessage(FINISH_REFRESH), 1500);
                }
            }

            @Override
            public void onFailed() {
                // Runs for silent saves too, so a network failure after auto submit also shows a
                // toast.
                Log.e(TAG, "fails_saveHome");
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }


    /**
     * 持有Activity弱引用的Handler
     */
    private class MyHandler extends Handler {
        /**
         * Only a weak reference to the Activity is held; when it has been cleared, the poll loop
         * is stopped instead of handling the message.
         */
        WeakReference<Activity> mWeakReference;

        public MyHandler(Activity activity) {
            mWeakReference = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakReference.get() != null) {
                switch (msg.what) {
                    case TIME_REFRESH:
                        // The flag check comes before the poll and the repost, so a stopped loop
                        // runs no poll and schedules no further message.
                        if (timerIsCancel) {
                            return;
                        }
                        refreshAnswerTime();
                        sendMessageDelayed(obtainMessage(TIME_REFRESH), 10000);
                        break;
                    case FINISH_NOT_REFRESH:
                        // Marks the list for refresh, so onDestroy posts
                        // RefreshHomeWorkListEvent(false).
                        isRefreshList = true;
                        finish();
                        break;
                    case FINISH_REFRESH:
                        finish();
                        EventBus.getDefault().post(new RefreshHomeWorkListEvent(true));
                        break;
                    case TOAST_FOR_DOWNLOAD:
                        ToastUtil.show(context, "开始下载……");
                        break;

                }
            } else {
                stopTimeHandler();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses video playback along with the Activity; onResume resumes it.
        GSYVideoManager.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
        //未完成作业，刷新时间点
        if (studentStatus != null && studentStatus.equals(Constants.UN_SUBMIT)) {
            Logic.get().refreshAnswerTime(homeworkId, null, new Logic.ReFreshAnswerTimeResult() {
                @Override
                public void onResDataResult(PracticeRet result) {
                    if (!Result.checkResult(PracticeCenterActivity.this, result, true)) return;
                    if (!result.getData().isOverDue() || allowFillDo) {
                        if (isShow && timerText.getText().toString().equals(DEFAULT_TIME)) {
                            showPop();
                        }
                    } else {
                        if (result.getData().getLimitLeftTime() == null) {
                            autoExitPopDialog(getString(R.string.tip2));
                        } else {
                            autoExitPopDialog(getString(R.string.tip3));
                        }
                    }
                }

                @Override
                public void onFailed() {

                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, stops both timers and releases video. The network receiver is
        // unregistered under the same status check that led to its registration, and a pending
        // list refresh is posted.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopCountDownTimer();
        stopTimeHandler();
        GSYVideoManager.releaseAllVideos();
        //作业未完成注销网络监听
        if (studentStatus != null && studentStatus.equals(Constants.UN_SUBMIT)) {
            unregisterReceiver(netReceiver);
        }
        if (isRefreshList) {
            EventBus.getDefault().post(new RefreshHomeWorkListEvent(false));
        }
    }


    /**
     * Builds the same flattened answer list as saveHomework and sends it through the time-refresh
     * request. Any reply, whatever its code, redraws the section adapter when isRInt is true.
     */
    private void refreshAnswerRecord(Boolean isRInt) {
        //上报当前作答记录
        List<QuestionInfo> answers = new ArrayList<>();

        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getQuestions().size(); j++) {
                QuestionInfo questionInfo = new QuestionInfo();
                questionInfo.setQuestionSeq(dataList.get(i).getQuestions().get(j).getQuestionSeq());
                questionInfo.setQuestionType(dataList.get(i).getGroupType());
                questionInfo.setStuAnswer(Joiner.on(",").join(dataList.get(i).getQuestions().get(j).getStuAnswers()));
                questionInfo.setStuAnswerImgUrl(Joiner.on("@##@").join(dataList.get(i).getQuestions().get(j).getStuAnswerUrls()));
                answers.add(questionInfo);
            }
        }
        Log.d(TAG, answers.toString());
        Logic.get().refreshAnswerTime(homeworkId, answers, new Logic.ReFreshAnswerTimeResult() {
            @Override
            public void onResDataResult(PracticeRet result) {
                Log.d(TAG, "刷新学生作业作答homeworkId成功");
                if (isRInt) {
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailed() {
                Log.d(TAG, "刷新学生作业作答homeworkId时间失败");
            }
        });
    }

    /**
     * Set after an auto submit shows its dialog; onResume reads it to decide whether to show the
     * dialog again.
     */
    private boolean isShow;

    /**
     * The silent submit is requested first, then both timers stop, and the finish dialog opens.
     */
    private void autoCommitPopDialog(String str) {
        saveHomework(true);
        stopTimeHandler();
        stopCountDownTimer();
        showPop();
        isShow = true;
    }

    /**
     * The OK button sends FINISH_REFRESH, which finishes the screen and asks the list to reload.
     * The dialog is stored in oneBtnDialog, so no exit dialog from autoExitPopDialog can follow
     * it.
     */
    private void showPop() {
        oneBtnDialog = new OneBtnDialog(context, getString(R.string.tip), "确定", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {
            @Override
            public void onOkClick() {
                myHandler.sendMessage(myHandler.obtainMessage(FINISH_REFRESH));
            }
        });
        oneBtnDialog.show();
    }

    /**
     * Stops both timers on every call, but shows a dialog only while this Activity is on top and
     * no one-button dialog has been created yet. Repeated calls, from load, the first poll and
     * onResume, therefore show at most one. OK finishes through FINISH_NOT_REFRESH.
     */
    private void autoExitPopDialog(String str) {
        stopTimeHandler();
        stopCountDownTimer();
        if (CommUtil.isTopActivity(this) && oneBtnDialog == null) {
            oneBtnDialog = new OneBtnDialog(context, str, "我知道了", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    myHandler.sendMessage(myHandler.obtainMessage(FINISH_NOT_REFRESH));
                }
            });
            oneBtnDialog.show();
        }
    }

    /**
     * Clears the field after cancelling, so later calls do nothing.
     */
    private void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Delivered on the main thread. A disconnect stops the poll and countdown and shows a new
     * dialog for each such event; its OK finishes through FINISH_NOT_REFRESH. Connect events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetWorkChange(NetWorkChangeEvent event) {
        if (!event.isConnect) {
            stopTimeHandler();
            stopCountDownTimer();
            new OneBtnDialog(context, "网络已断开，请重新进入", "确定", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    myHandler.sendMessage(myHandler.obtainMessage(FINISH_NOT_REFRESH));

                }
            }).show();
        }
    }


    /**
     * 点击空白区域，键盘收回
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside the focused text field, the soft keyboard is hidden and focus
        // cleared. The event is passed on in every case.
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
     * Compares the touch point with the field's bounds in window coordinates, using strict
     * inequalities. Example: a field at left 100 with width 200 spans 100..300, so a touch at x =
     * 100 counts as outside. Views that are not EditText never hide the keyboard.
     */
    private boolean isHideInput(View v, MotionEvent ev) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token is skipped; HIDE_NOT_ALWAYS leaves open a keyboard that was opened explicitly.
     */
    private void HideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
