/*
 * Runs on-screen marking of students' exam answers. It loads the paper's questions, picks a
 * question group, fetches that group's students and then one student's answers. The teacher scores
 * each item and may draw on the answer images. getQuestionInfo, getQuestionMissionsApp and
 * getStuQuestionInfo run in that order, then changeStu builds the score panels and loadDoodleImg
 * downloads the images and builds a DoodleView over their merged bitmap. Scores are strings on
 * each item bean, where empty or "-1" means unscored, and answerCanCommit gates every save. A save
 * with drawings goes through mDoodle.save, onSaved, an OSS upload and commitMarkinginfo; without
 * drawings it commits directly, and a successful save moves on to the next student or question
 * group.
 */
package cn.selmemex.onlineexamstu.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.forward.androids.utils.ImageUtils;
import cn.forward.androids.utils.Util;
import cn.hzw.doodle.DoodleBitmap;
import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleOnTouchGestureListener;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleTouchDetector;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.IDoodleListener;
import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodleColor;
import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodleItemListener;
import cn.hzw.doodle.core.IDoodlePen;
import cn.hzw.doodle.core.IDoodleSelectableItem;
import cn.hzw.doodle.core.IDoodleShape;
import cn.hzw.doodle.core.IDoodleTouchDetector;
import cn.hzw.doodle.dialog.DialogController;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.BatchSaveMarkingInfoReq;
import cn.selmemex.onlineexamstu.entity.GetststokeninfoRet;
import cn.selmemex.onlineexamstu.entity.MarkingTaskListBean;
import cn.selmemex.onlineexamstu.entity.QuestionInfoBean;
import cn.selmemex.onlineexamstu.entity.QuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsAppRet;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.StsTokenInfoBean;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoBean;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoItemBean;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoRet;
import cn.selmemex.onlineexamstu.entity.StuQuestionTagBeanReq;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.adapter.exammark.AnswerMarkScoreAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.exammark.AnswerScoreResultAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.exammark.AnswerSimpleScoreAdapter;
import cn.selmemex.onlineexamstu.ui.adapter.exammark.ExamBlankScoreAdapter;
import cn.selmemex.onlineexamstu.ui.dialog.HomeworkRemarkDialog;
import cn.selmemex.onlineexamstu.ui.dialog.PermissionSettingDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.UploadFileDialog;
import cn.selmemex.onlineexamstu.ui.popupwindow.ExamMarkQuestionSelPop;
import cn.selmemex.onlineexamstu.ui.popupwindow.HomeworkStuPopupWindow;
import cn.selmemex.onlineexamstu.utils.Bimp;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DownloadUtil;
import cn.selmemex.onlineexamstu.utils.FastClickUtils;
import cn.selmemex.onlineexamstu.utils.ImageCacheUtils;
import cn.selmemex.onlineexamstu.utils.ImageUtil;
import cn.selmemex.onlineexamstu.utils.PermissionManager;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.SettingExecutor;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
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
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.target.AppActivityTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线批阅试卷
 */
public class ExamMarkActivity extends BaseActivity implements PermissionManager.OnPermissionListener {
    public static final String TAG = "ExamMarkActivity";
    /**
     * Set as the activity result by the doodle listener's onError just before the activity
     * finishes.
     */
    public static final int RESULT_ERROR = -111;

    /**
     * Request codes checked only by permissionListener and onActivityResult; the settings code
     * marks a return from the system settings screen.
     */
    private static final int REQUEST_CODE_PERMISSION_STORAGE = 0x01;
    private static final int REQUEST_CODE_SETTING_STORAGE = 0x02;

    /**
     * Bundle key under which onSaveInstanceState stores mDoodleParams and onRestoreInstanceState
     * reads it back.
     */
    public static final String KEY_PARAMS = "key_doodle_params";

    /**
     * What-code of the handler message that starts commitMarkinginfo once the last marked image
     * has uploaded.
     */
    private static final int MSG_SAVING_MARK = 0;

    /**
     * Pen sizes counted in doodle unit sizes and applied in onReady, so text gets 16 units and
     * stamps 30 units whatever the bitmap resolution.
     */
    public static final int DEFAULT_TEXT_SIZE = 16;
    public static final int DEFAULT_BITMAP_SIZE = 30;
    public static final int DEFAULT_MOSAIC_SIZE = 20;
    public static final int DEFAULT_COPY_SIZE = 20;
    /**
     * Keys into canRemoveDoodleItem. A newer stamp or score text replaces the entry stored under
     * its key.
     */
    private static final String RIGHT_OR_WRONG_DOODLE_ITEM = "RIGHT_OR_WRONG_DOODLE_ITEM";
    private static final String SCORE_DOODLE_ITEM = "SCORE_DOODLE_ITEM";
    /**
     * Values of curFuncId that pick the stamp drawable in showScoreBmp and createDoodleBitmap:
     * right, wrong or half right. FUNC_NONE matches no case and leaves the resource id at -1.
     */
    private static final int FUNC_NONE = 0;
    private static final int FUNC_RIGHT = 1;
    private static final int FUNC_WRONG = 2;
    private static final int FUNC_HALF_RIGHT = 3;

    /**
     * Every BindView field is filled from the activity_exam_mark layout by ButterKnife binding,
     * which has to run before any of these views is touched.
     */
    @BindView(R.id.answer_item_score_result_rv)
    RecyclerView answerItemScoreResultRv;
    @BindView(R.id.answer_item_score_rv)
    RecyclerView answerItemScoreRv;
    @BindView(R.id.answer_mark_half_right_iv)
    ImageView answerMarkHalfRightIv;
    @BindView(R.id.answer_mark_modify_iv)
    ImageView answerMarkModifyIv;
    @BindView(R.id.answer_mark_right_iv)
    ImageView answerMarkRightIv;
    @BindView(R.id.answer_mark_wrong_iv)
    ImageView answerMarkWrongIv;
    @BindView(R.id.answer_quest_score_ll)
    LinearLayout answerQuestScoreLl;
    @BindView(R.id.answer_score_change_iv)
    ImageView answerScoreChangeIv;
    @BindView(R.id.answer_score_ll)
    LinearLayout answerScoreLl;
    @BindView(R.id.answer_score_pack_up_iv)
    ImageView answerScorePackUpIv;
    @BindView(R.id.answer_score_tv)
    TextView answerScoreTv;
    @BindView(R.id.answer_simple_commit_rl)
    LinearLayout answerSimpleCommitRl;
    @BindView(R.id.answer_simple_score_change_tv)
    TextView answerSimpleScoreChangeTv;
    @BindView(R.id.answer_simple_score_line_v)
    View answerSimpleScoreLineV;
    @BindView(R.id.answer_simple_score_rv)
    RecyclerView answerSimpleScoreRv;
    @BindView(R.id.answer_sore_commit_iv)
    ImageView answerSoreCommitIv;
    @BindView(R.id.answer_sore_commit_ll)
    LinearLayout answerSoreCommitLl;
    @BindView(R.id.answer_sore_commit_tv)
    TextView answerSoreCommitTv;
    @BindView(R.id.answer_sore_result_tv)
    TextView answerSoreResultTv;
    @BindView(R.id.auto_commit_iv)
    ImageView autoCommitIv;
    @BindView(R.id.auto_commit_tv)
    TextView autoCommitTv;
    @BindView(R.id.blank_commit_ll)
    LinearLayout blankCommitLl;
    @BindView(R.id.blank_score_rl)
    RelativeLayout blankScoreRl;
    @BindView(R.id.blank_score_rv)
    RecyclerView blankScoreRv;
    @BindView(R.id.commit_new_iv)
    ImageView commitNewIv;
    @BindView(R.id.commit_new_ll)
    LinearLayout commitNewLl;
    @BindView(R.id.doodle_container)
    FrameLayout doodleContainer;
    @BindView(R.id.doodle_open_iv)
    ImageView doodleOpenIv;
    @BindView(R.id.doodle_panel_ll)
    LinearLayout doodlePanelLl;
    @BindView(R.id.doodle_pen_stub_iv)
    ImageView doodlePenStubIv;
    @BindView(R.id.model_bad_iv)
    ImageView modelBadIv;
    @BindView(R.id.model_good_iv)
    ImageView modelGoodIv;
    @BindView(R.id.next_stu_iv)
    ImageView nextStuIv;
    @BindView(R.id.next_stu_ll)
    LinearLayout nextStuLl;
    @BindView(R.id.next_stu_mid_iv)
    ImageView nextStuMidIv;
    @BindView(R.id.next_stu_tv)
    TextView nextStuTv;
    @BindView(R.id.no_answer_tv)
    TextView noAnswerTv;
    @BindView(R.id.pen_clear_iv)
    ImageView penClearIv;
    @BindView(R.id.pen_hand_iv)
    ImageView penHandIv;
    @BindView(R.id.pen_rotate_iv)
    ImageView penRotateIv;
    @BindView(R.id.pen_text_iv)
    ImageView penTextIv;
    @BindView(R.id.pen_undo_iv)
    ImageView penUndoIv;
    @BindView(R.id.pre_stu_iv)
    ImageView preStuIv;
    @BindView(R.id.pre_stu_ll)
    LinearLayout preStuLl;
    @BindView(R.id.pre_stu_mid_iv)
    ImageView preStuMidIv;
    @BindView(R.id.pre_stu_tv)
    TextView preStuTv;
    @BindView(R.id.question_sel_tv)
    TextView questionSelTv;
    @BindView(R.id.score_step_iv)
    ImageView scoreStepIv;
    @BindView(R.id.score_step_ll)
    LinearLayout scoreStepLl;
    @BindView(R.id.step_score_quest_ll)
    LinearLayout stepScoreQuestLl;
    @BindView(R.id.stu_index_tv)
    TextView stuIndexTv;
    @BindView(R.id.stu_name_tv)
    TextView stuNameTv;
    @BindView(R.id.title_tv)
    TextView titleTv;

    /**
     * Size each pen takes when setPen is called with no item selected; onReady fills it from the
     * loaded bitmap's size and unit size.
     */
    private Map<IDoodlePen, Float> mPenSizeMap = new HashMap<>();
    /**
     * Same object as mDoodleView seen through IDoodle. Both stay null until images load, which is
     * why tool handlers check hasLoadImg or null first.
     */
    private IDoodle mDoodle;
    private DoodleView mDoodleView;
    private DoodleParams mDoodleParams;
    /**
     * Merged image made from mImagePaths. It is the doodle's source bitmap and the base of the
     * save file name.
     */
    private String mImagePath;
    private OnRecyclerItemClickListener onBlankScoreItemClickListener;
    /**
     * Local files of the downloaded images in download order. initDoodle merges them into one
     * bitmap and onSaved splits the drawn result back along this same list.
     */
    private List<String> mImagePaths = new ArrayList<>();
    /**
     * Tool buttons kept mutually exclusive by setSingleSelected. Only the hand pen is listed.
     */
    private int[] mFuncIds = new int[]{R.id.pen_hand_iv};
    /**
     * Stamp kind used when a bitmap item is created; it starts at FUNC_NONE.
     */
    private int curFuncId = FUNC_NONE;
    /**
     * True when the images shown are the teacher's earlier marked images rather than the raw
     * answer. A save without drawings resubmits those URLs, and a full clear reloads the raw
     * answer only when this is true.
     */
    private boolean isShowMarkingImg = false;
    /**
     * True only after every image downloaded; tool handlers return early while it is false.
     */
    private boolean hasLoadImg = false;
    private HomeworkRemarkDialog homeworkRemarkDialog;
    /**
     * All questions of the paper in server order. curQuestIndex indexes it, and group helpers
     * derive groups from it on each call.
     */
    private List<QuestionInfoBean> questList = new ArrayList<>();
    /**
     * Students of the current question group, indexed by curStuInex. After a successful save the
     * current entry is marked and given its score.
     */
    private List<QuestionMissionsBean> questionMissionsList = new ArrayList<>();
    /**
     * Students offered in the popup: the list up to and including the first unmarked one.
     */
    private List<QuestionMissionsBean> questionMissionsShowList = new ArrayList<>();
    /**
     * Student list fetched for another question. It is held here until that question's answers
     * load, so a failed answer load leaves questionMissionsList as it was.
     */
    private List<QuestionMissionsBean> pendingMissionsList;
    /**
     * Current student's answers: one bean per question in the group, each holding its items. The
     * adapters share this list, so it is always cleared and refilled in place, never replaced.
     */
    private List<StuQuestionInfoBean> stuQuestList = new ArrayList<>();
    /**
     * May point at any member of a multi-question group; getGroupByQuest finds the group's first
     * and last.
     */
    private int curQuestIndex = 0;
    /**
     * Index into questionMissionsList; isStuMarked and the save code read it, so it must stay
     * within that list.
     */
    private int curStuInex = 0;
    private ExamMarkQuestionSelPop examMarkQuestionSelPop;
    private HomeworkStuPopupWindow homeworkStuPopupWindow;
    private ValueAnimator mRotateAnimator;
    private MarkingTaskListBean markingTaskListBean;
    private ExamBlankScoreAdapter blankScoreAdapter;
    private AnswerMarkScoreAdapter answerMarkScoreAdapter;
    private AnswerSimpleScoreAdapter answerSimpleScoreAdapter;
    /**
     * True when the current score came from the quick score grid rather than the number board;
     * passed to the grid adapter.
     */
    private boolean isMarkedBySimple = false;
    /**
     * Whether the single-item panel shows the collapsed view (a switch link) instead of the quick
     * score grid.
     */
    private boolean isAnswerSimple = false;
    /**
     * Score of a single-item question as shown on the board, with "-1" meaning none.
     * showAnswerUI(boolean) copies it into the only item.
     */
    private String answerSore = "-1";
    /**
     * Stamp and score text positions in bitmap pixels, set in onReady. For a 1000 px wide image
     * the stamp x is 630 and the score x is 630 plus 60 dp in pixels, both 45 dp from the top.
     */
    private int rightOrWrongBmpX;
    private int rightOrWrongBmpY;
    private int scoreBmpX;
    /**
     * Bitmap centre, where showTextDoodle places new text.
     */
    private int textDoodleX;
    private int textDoodleY;
    private AnswerScoreResultAdapter answerScoreResultAdapter;
    private int scoreBmpY;
    /**
     * Latest stamp and score text items, kept by key so they can be found again.
     */
    private Map<String, IDoodleSelectableItem> canRemoveDoodleItem = new HashMap<>();
    /**
     * Quick-grid tap. For a single-item question it stores the score and refreshes the panel. For
     * several items it scores the selected item and moves the selection on.
     */
    private AnswerSimpleScoreAdapter.OnSimpleScoreItemClickListener onSimpleScoreItemClickListener =
            new AnswerSimpleScoreAdapter.OnSimpleScoreItemClickListener() {
                @Override
                public void onItemClick(int position, String score) {
                    isMarkedBySimple = true;
                    answerSore = score;

                    // In this branch the final showAnswerUI call writes answerSore back into the
                    // only item, so that item ends up holding the unformatted grid value.
                    if (isAnswerSingle()) {
                        StuQuestionInfoItemBean itemBean = stuQuestList.get(0).getItemInfoList().get(0);
                        itemBean.setCurMarkScore(score);
                        handleAnswerScore(getFormatScore(score));
                        showAnswerUI(isAnswerSimple);
                    } else {
                        // An empty grid value is ignored for multi-item questions.
                        if (TextUtils.isEmpty(score)) {
                            return;
                        }
                        setAnswerMarkScore(score, false);
                        // Moves the selection on to the next item. With three items and item 0
                        // selected, index 1 becomes selected; on the last item the selection stays
                        // where it is.
                        int size = answerMarkScoreAdapter.getAdapterItemCount();
                        int selIndex = answerMarkScoreAdapter.getCurSelectIndex();
                        if (selIndex < size - 1) {
                            answerMarkScoreAdapter.setCurSelectIndex(selIndex + 1);
                            answerMarkScoreAdapter.notifyDataSetChanged();
                            showAnswerUI(false, selIndex + 1);
                        }
                    }

                    //处理答案后的提交按钮
                    boolean answerCanCommit = answerCanCommit();
                    // Auto-commit fires only once every item is scored, and only for a student not
                    // yet marked.
                    if (answerCanCommit && autoCommit && !isStuMarked(curStuInex, questionMissionsList)) {
                        handleCommitNew();
                    }
                }
            };
    /**
     * Created on the activity's thread during construction, so commitMarkinginfo, posted from the
     * upload callback, runs on that thread and reads the shared imgUrls.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SAVING_MARK) {
                commitMarkinginfo(imgUrls);
            }
        }
    };
    /**
     * Typical-answer flag for the current student: empty, "EXCELLENT" or "TYPICAL_MISTAKE". It is
     * sent only for short-answer and composition questions.
     */
    private String curTypical;
    /**
     * Set when a question switch starts, and cleared on every failure path and once images load,
     * so repeated navigation taps are ignored in between.
     */
    private boolean isChangingStu = false;
    /**
     * Position in the upload list; postToOss raises it after each successful upload.
     */
    private int curUploadIndex = 0;
    /**
     * Public URLs of uploaded marked images, filled in postToOss and read through the handler.
     * savemarkinginfo declares a local list with the same name, which hides this field there.
     */
    private List<String> imgUrls = new ArrayList<>();
    private UploadFileDialog mUploadFileDialog;
    private OkGo okGoInstance;
    /**
     * AndPermission callbacks: when the storage request succeeds the screen is initialised, and a
     * permanent denial opens the library's settings dialog using the settings request code.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_STORAGE) {
                initData();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (requestCode == REQUEST_CODE_PERMISSION_STORAGE) {
                if (AndPermission.hasAlwaysDeniedPermission(ExamMarkActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(ExamMarkActivity.this, REQUEST_CODE_SETTING_STORAGE).show();
                }
            }
        }
    };
    private DoodleOnTouchGestureListener mTouchGestureListener;
    /**
     * Index of the next image loadImgUrl will download; reset to 0 when loading ends or fails.
     */
    private int curLoadIndex;
    /**
     * When true and the student is unmarked, scoring the last open item saves at once. The commit
     * button is dimmed while this is on.
     */
    private boolean autoCommit = false;
    /**
     * Auto-commit chosen after part of the current student was already scored. changeStu moves it
     * into autoCommit when the next student loads.
     */
    private boolean autoCommitNex = false;
    /**
     * Whether the quick grid offers half-point steps. setHalfStepForScore switches it on when a
     * shown score ends in .5.
     */
    private boolean halfScoreStep = false;
    /**
     * Whether the drawing tool panel is visible; toggled by the doodle-open row.
     */
    private boolean doodleEnable = false;
    /**
     * Item-strip tap. Moving forward is refused while the currently selected item is unscored.
     * Only that item is checked, so from a scored item 0 the user can jump to item 2 even if item
     * 1 is open.
     */
    private OnRecyclerItemClickListener onAnswerMarkScoreItemClickListener
            = new OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position) {
            int curSelIndex = answerMarkScoreAdapter.getCurSelectIndex();
            if (curSelIndex < position) {
                StuQuestionInfoItemBean itemBean = getStuQuestItemBean(curSelIndex);
                if (TextUtils.isEmpty(itemBean.getCurMarkScore()) || "-1".equals(itemBean.getCurMarkScore())) {
                    //未批阅时不可选择后面的
                    return;
                }
            }

            showAnswerUI(false, position);
        }
    };

    @Override
    protected void onSaveInstanceState( Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PARAMS, mDoodleParams);
    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState,  PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        mDoodleParams = savedInstanceState.getParcelable(KEY_PARAMS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.blue_title);
        StatusBarUtil.StatusBarLightMode(this);
        setContentView(R.layout.activity_exam_mark);

        // Sets a thread policy that permits all operations, so StrictMode does not flag disk or
        // network work done on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        okGoInstance = OkGo.getInstance();
        // Without permission, the request's result comes back through onPermissionSuccess or
        // onPermissionFail; with it, initData runs at once.
        if (!PermissionManager.getInstance().checkPermissions(this, PermissionManager.PERMISSION_READ_WRITE)) {
            PermissionManager.getInstance().requestPermissions(this,
                    4098,
                    PermissionManager.PERMISSION_READ_WRITE,
                    ExamMarkActivity.this);
        } else {
            initData();
        }
    }

    /**
     * Reads the marking task, wires all four score lists to the shared stuQuestList and starts the
     * question fetch. It may run again after a settings round trip.
     */
    private void initData() {
        // The intent has to carry the task under this key; its paper id and title are used
        // throughout.
        markingTaskListBean = (MarkingTaskListBean) getIntent().getSerializableExtra("marking_task_list_bean");
        titleTv.setText(markingTaskListBean.getExamPaperTitle());

        // Quick score grid with six columns. It starts with max "0" and current "-1" until a
        // question sets real values.
        answerSimpleScoreAdapter = new AnswerSimpleScoreAdapter("0", "-1", this, onSimpleScoreItemClickListener);
        GridLayoutManager manager = new GridLayoutManager(this, 6);
        answerSimpleScoreRv.setLayoutManager(manager);

        setAnswerScoreLayoutParam();
        answerSimpleScoreRv.setAdapter(answerSimpleScoreAdapter);
        answerSimpleScoreRv.setScrollbarFadingEnabled(false);

        // Blank-item tap toggles one item between full marks and zero, then refreshes the commit
        // button and may auto-commit.
        onBlankScoreItemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Turns the flat grid position into a group index and an item index within that
                // group's item list.
                int[] questIndex = CustomUtil.getQuestIndex(position, stuQuestList);
                int questGroupIndex = questIndex[0];
                int stuQuestItemIndex = questIndex[1];
                StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(questGroupIndex);
                StuQuestionInfoItemBean itemBean = stuQuestionInfoBean.getItemInfoList().get(stuQuestItemIndex);

                String score = itemBean.getCurMarkScore();
                // Toggle cycle for an item worth 2: unscored "-1" goes to full, full goes to "0",
                // and "0" goes back to full. An empty score is treated like full and becomes "0".
                if (TextUtils.isEmpty(score) || score.equals(itemBean.getQuestionScore() + "")) {
                    itemBean.setCurMarkScore("0");
                } else {
                    itemBean.setCurMarkScore(itemBean.getQuestionScore() + "");
                }

                blankScoreAdapter.notifyItemChanged(position);

                // A marked student can always be resaved. An unmarked one gets a bright button
                // only when every item is scored and auto-commit is off.
                boolean canCommit = answerCanCommit();
                if (isStuMarked(curStuInex, questionMissionsList)) {
                    commitNewLl.setAlpha(1f);
                } else {
                    if (canCommit && !autoCommit) {
                        commitNewLl.setAlpha(1f);
                    } else {
                        commitNewLl.setAlpha(0.5f);
                    }
                }
                //处理答案后的提交按钮
                if (canCommit && autoCommit && !isStuMarked(curStuInex, questionMissionsList)) {
                    handleCommitNew();
                }
            }
        };
        // The adapters hold stuQuestList itself, so refilling that list and notifying is enough to
        // update them.
        blankScoreAdapter = new ExamBlankScoreAdapter(stuQuestList, this, onBlankScoreItemClickListener);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        blankScoreRv.setLayoutManager(manager2);
        blankScoreRv.setAdapter(blankScoreAdapter);
        blankScoreRv.setScrollbarFadingEnabled(false);

        // A zero fade duration, together with setScrollbarFadingEnabled(false) above, keeps the
        // scrollbar from fading out.
        if (Build.VERSION.SDK_INT >= 16) {
            blankScoreRv.setScrollBarFadeDuration(0);
        }

        // Horizontal strip of a multi-item question's items, starting with item 0 selected.
        answerMarkScoreAdapter = new AnswerMarkScoreAdapter(stuQuestList, 0, this, onAnswerMarkScoreItemClickListener);
        LinearLayoutManager manager3 = new LinearLayoutManager(this);
        manager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        answerItemScoreRv.setLayoutManager(manager3);
        answerMarkScoreAdapter.setRecyclerView(answerItemScoreRv);
        answerItemScoreRv.setAdapter(answerMarkScoreAdapter);

        // Two-column list of the per-item results, read straight from stuQuestList.
        answerScoreResultAdapter = new AnswerScoreResultAdapter(stuQuestList, this, null);
        GridLayoutManager manager4 = new GridLayoutManager(this , 2);
        answerItemScoreResultRv.setLayoutManager(manager4);
        answerItemScoreResultRv.setAdapter(answerScoreResultAdapter);

        // Starts the chain: questions, then students, then one student's answers.
        getQuestionInfo(false);
    }

    private void changeQuest(int questIndex, boolean forNext) {
        // Reloads the students of the group holding questIndex. forNext true opens the first
        // unmarked student; false opens the first student.
        getQuestionMissionsApp(questIndex, forNext, false);
    }

    private boolean isAnswerSingle() {
        // Requires a loaded stuQuestList. Only the first question's item count decides single
        // versus multi-item layouts.
        return stuQuestList.get(0).getItemInfoList().size() == 1;
    }

    private void changeStu(int stuIndex) {
        //处理自动提交
        if (autoCommitNex) {
            autoCommitNex = false;
            autoCommit = true;
        }
        curStuInex = stuIndex;

        //处理自动提交
        if (isStuMarked(stuIndex, questionMissionsList)) {
            autoCommitIv.setImageResource(R.mipmap.commit_unselect);
            commitNewLl.setAlpha(1f);
            autoCommitIv.setAlpha(0.5f);
            autoCommitTv.setAlpha(0.5f);
        } else {
            autoCommitIv.setAlpha(1f);
            autoCommitTv.setAlpha(1f);
            if (autoCommit) {
                autoCommitIv.setImageResource(R.mipmap.commit_select);
            } else {
                autoCommitIv.setImageResource(R.mipmap.commit_unselect);
            }

            // While auto-commit is on, the manual commit button stays dimmed, because finishing
            // the scores saves anyway.
            if (autoCommit) {
                commitNewLl.setAlpha(0.5f);
            } else {
                if (answerCanCommit()) {
                    commitNewLl.setAlpha(1f);
                } else {
                    commitNewLl.setAlpha(0.5f);
                }
            }


        }



        QuestionMissionsBean questionMissionsBean = questionMissionsList.get(stuIndex);
        stuNameTv.setText(questionMissionsBean.getStuName());
        stuIndexTv.setText((curStuInex + 1) + "/" + questionMissionsList.size());

        // A group holding questions 3 to 7 is shown as "第3~7题"; a one-question group shows just
        // its number.
        List<QuestionInfoBean> groupByQuest = getGroupByQuest(curQuestIndex);
        if (groupByQuest.size() == 1) {
            questionSelTv.setText("第" + groupByQuest.get(0).getTotalSeq() + "题");
        } else {
            questionSelTv.setText("第" + groupByQuest.get(0).getTotalSeq()
                + "~" + groupByQuest.get(groupByQuest.size() - 1).getTotalSeq() + "题");
        }

        QuestionInfoBean questionInfoBean = questList.get(curQuestIndex);
        // The typical flag is read from the first answer bean only.
        curTypical = stuQuestList.get(0).getStuAnswerFlag();
        Logger.d(TAG, "changeStu", "curTypical=" + curTypical);
        // Short-answer and composition questions get the per-item score panels; every other type
        // gets the full/zero grid.
        if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
            if (isAnswerSingle()) {
                showAnswerUI(isAnswerSimple);
            } else {
                showAnswerUI(false, 0);
                if (stuQuestList.size() > 0) {
                    answerItemScoreRv.scrollToPosition(0);
                }
            }
            hideBlankUI();
        } else {
            showBlankUI();
            hideAnswerUI();
        }

        updatePreNextStuUI();

        // Loads the teacher's earlier marked images when there are any, otherwise the raw answer
        // images.
        loadDoodleImg(false);

    }

    private void updatePreNextStuUI() {
        // Next looks enabled only when a later group exists and the current student is marked;
        // previous looks enabled whenever an earlier group exists.
        if (isLastQuest(curQuestIndex)) {
            nextStuIv.setAlpha(0.4f);
            nextStuTv.setTextColor(0x99ffffff);
            nextStuMidIv.setAlpha(0.5f);
        } else {
            if (isStuMarked(curStuInex, questionMissionsList)) {
                nextStuIv.setAlpha(1f);
                nextStuTv.setTextColor(Color.WHITE);
                nextStuMidIv.setAlpha(1f);
            } else {
                nextStuIv.setAlpha(0.4f);
                nextStuTv.setTextColor(0x99ffffff);
                nextStuMidIv.setAlpha(0.5f);
            }
        }
        if (isFirstQuest(curQuestIndex)) {
            preStuIv.setAlpha(0.4f);
            preStuTv.setTextColor(0x99ffffff);
            preStuMidIv.setAlpha(0.5f);
        } else {
            preStuIv.setAlpha(1f);
            preStuTv.setTextColor(Color.WHITE);
            preStuMidIv.setAlpha(1f);
        }
    }

    private void setAnswerMarkScore(String score, boolean needShowScoreBoard) {
        // Writes a score into the item selected in the strip, then redraws the panels for that
        // item.
        int selIndex = answerMarkScoreAdapter.getCurSelectIndex();
        StuQuestionInfoItemBean itemBean = getStuQuestItemBean(selIndex);
        itemBean.setCurMarkScore(score);

        showAnswerUI(needShowScoreBoard, selIndex);
    }

    /**
     * Puts a score from the score grid or the number board on the item being marked (the only item
     * of a single-item question, else the selected one), with the board left open.
     */
    private void handleAnswerScore(String score) {
        setAnswerMarkScore(score, true);
    }

    private void setAnswerMarkScoreRight(boolean needShowScoreBoard) {
        // Gives the selected item its full question score.
        int selIndex = answerMarkScoreAdapter.getCurSelectIndex();
        StuQuestionInfoItemBean itemBean = getStuQuestItemBean(selIndex);
        itemBean.setCurMarkScore(itemBean.getQuestionScore() + "");

        showAnswerUI(needShowScoreBoard, selIndex);
    }

    private void setAnswerMarkScoreHalfRight(boolean needShowScoreBoard) {
        // Half right clears the selected item to "-1", so it counts as unscored until a value is
        // picked on the board.
        int selIndex = answerMarkScoreAdapter.getCurSelectIndex();
        StuQuestionInfoItemBean itemBean = getStuQuestItemBean(selIndex);
        itemBean.setCurMarkScore("-1");

        showAnswerUI(needShowScoreBoard, selIndex);
    }

    private void setAnswerMarkScoreWrong(boolean needShowScoreBoard) {
        // Wrong sets the selected item to "0", which counts as scored.
        int selIndex = answerMarkScoreAdapter.getCurSelectIndex();
        StuQuestionInfoItemBean itemBean = getStuQuestItemBean(selIndex);
        itemBean.setCurMarkScore("0");

        showAnswerUI(needShowScoreBoard, selIndex);
    }

    private void showAnswerUI(boolean needShowScoreBoard, int position) {
        // The base showAnswerUI resets panels and sets the strip selection to 0, so for multi-item
        // questions the selection is set again to position afterwards.
        showAnswerUI(isAnswerSimple);

        if (!isAnswerSingle()) {
            answerMarkScoreAdapter.setCurSelectIndex(position);
            stepScoreQuestLl.setVisibility(View.VISIBLE);
            answerItemScoreResultRv.setVisibility(View.VISIBLE);
            StuQuestionInfoItemBean itemBean = getStuQuestItemBean(position);
            setAnswerScoreBoardVisible(needShowScoreBoard, itemBean);
            showAnswerMarkItem(position);
            answerScoreResultAdapter.notifyDataSetChanged();
            answerMarkScoreAdapter.notifyDataSetChanged();

            // The quick grid's max and current value follow the selected item, not the whole
            // question.
            answerSimpleScoreAdapter.setMaxScore(itemBean.getQuestionScore() + "");
            answerSimpleScoreAdapter.setCurScore(itemBean.getCurMarkScore());
            answerSimpleScoreAdapter.setMarkedBySimple(isMarkedBySimple);
            setAnswerScoreLayoutParam();
            answerSimpleScoreAdapter.notifyDataSetChanged();

            // Any .5 score of the selected item switches half steps on.
            setHalfStepForScore(itemBean.getCurMarkScore());
        }
    }

    private void showAnswerUIOld(boolean needShowScoreBoard, int position) {
        // Alternative multi-item layout that hides the quick grid and board toggles and shows the
        // right, half and wrong buttons. A single-item question falls through to the base
        // showAnswerUI.
        if (isAnswerSingle()) {
            showAnswerUI(isAnswerSimple);
        } else {
            setDoodlePanelView(false);
            setAutoCommitView(false);
            setDoodleOpenView();
            answerScoreChangeIv.setVisibility(View.GONE);
            answerSoreCommitIv.setVisibility(View.GONE);
            answerSoreCommitTv.setText("确定");
            answerSimpleCommitRl.setVisibility(View.GONE);
            answerSimpleScoreRv.setVisibility(View.GONE);
            answerScorePackUpIv.setVisibility(View.GONE);
            answerSimpleScoreLineV.setVisibility(View.GONE);
            answerScoreLl.setVisibility(View.GONE);
            answerSimpleScoreChangeTv.setVisibility(View.GONE);
            answerMarkScoreAdapter.setCurSelectIndex(position);
            answerQuestScoreLl.setVisibility(View.VISIBLE);
            answerItemScoreResultRv.setVisibility(View.VISIBLE);

            StuQuestionInfoItemBean itemBean = getStuQuestItemBean(position);

            setAnswerScoreBoardVisible(needShowScoreBoard, itemBean);

            showAnswerMarkItem(position);


            answerScoreResultAdapter.notifyDataSetChanged();
            answerMarkScoreAdapter.notifyDataSetChanged();

            showTypicalUI();
        }
    }

    private void showAnswerMarkItem(int position) {
        // Highlights the right, half or wrong button for an item's score. An empty score is first
        // normalised to "-1".
        StuQuestionInfoItemBean itemBean = getStuQuestItemBean(position);
        String curMarkScore = itemBean.getCurMarkScore();
        if (TextUtils.isEmpty(curMarkScore)) {
            itemBean.setCurMarkScore("-1");
            curMarkScore = "-1";
        }
        // The score has to parse as a number. For a 6-point item, 6 highlights right, 0 highlights
        // wrong, and 3 highlights half and shows the modify button.
        float score = Float.valueOf(curMarkScore);
        answerScoreTv.setText(CustomUtil.getScoreText(curMarkScore));

        if (score == -1) {
            //未批阅
            answerMarkRightIv.setBackgroundResource(R.drawable.mark_right_bg);
            answerMarkHalfRightIv.setBackgroundResource(R.drawable.mark_half_right_bg);
            answerMarkWrongIv.setBackgroundResource(R.drawable.mark_wrong_bg);
            answerMarkModifyIv.setVisibility(View.GONE);
            answerScoreTv.setText("");
        } else if (score == 0) {
            answerMarkRightIv.setBackgroundResource(R.drawable.mark_right_bg);
            answerMarkHalfRightIv.setBackgroundResource(R.drawable.mark_half_right_bg);
            answerMarkWrongIv.setBackgroundResource(R.drawable.mark_wrong_bg_selected);
            answerMarkModifyIv.setVisibility(View.GONE);
        } else {
            if (score == itemBean.getQuestionScore()) {
                answerMarkRightIv.setBackgroundResource(R.drawable.mark_right_bg_selected);
                answerMarkHalfRightIv.setBackgroundResource(R.drawable.mark_half_right_bg);
                answerMarkWrongIv.setBackgroundResource(R.drawable.mark_wrong_bg);
                answerMarkModifyIv.setVisibility(View.GONE);
            } else {
                answerMarkRightIv.setBackgroundResource(R.drawable.mark_right_bg);
                answerMarkHalfRightIv.setBackgroundResource(R.drawable.mark_half_right_bg_selected);
                answerMarkWrongIv.setBackgroundResource(R.drawable.mark_wrong_bg);
                answerMarkModifyIv.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setAnswerScoreBoardVisible(boolean needShowScoreBoard, StuQuestionInfoItemBean itemBean) {
        // With the board open, the result text and confirm button reflect the item's score. With
        // it closed, the commit buttons reflect whether the whole student can be saved.
        if (needShowScoreBoard) {
            answerSimpleCommitRl.setVisibility(View.GONE);
            answerScoreLl.setVisibility(View.VISIBLE);

            if (itemBean != null && !TextUtils.isEmpty(itemBean.getCurMarkScore())
                    && !"-1".equals(itemBean.getCurMarkScore())) {
                answerSoreResultTv.setText(CustomUtil.getScoreText(itemBean.getCurMarkScore()));
                answerSoreCommitLl.setBackgroundResource(R.drawable.answer_score_commit_bg);
            } else {
                answerSoreResultTv.setText("");
                answerSoreCommitLl.setBackgroundResource(R.drawable.answer_score_commit_disable);
            }
        } else {
            answerScoreLl.setVisibility(View.GONE);
            boolean answerCanCommit = answerCanCommit();
            if (answerCanCommit) {
                answerSimpleCommitRl.setBackgroundResource(R.drawable.answer_simple_commit_bg_shape);
                // Commit is dimmed when auto-commit is about to save this unmarked student.
                if (autoCommit && !isStuMarked(curStuInex, questionMissionsList)) {
                    commitNewLl.setAlpha(0.5f);
                } else {
                    commitNewLl.setAlpha(1f);
                }
            } else {
                answerSimpleCommitRl.setBackgroundResource(R.drawable.answer_simple_commit_bg_disable);
                commitNewLl.setAlpha(0.5f);
            }
        }
    }

    /**
     * True only when every non-null item of every answer bean has a score other than empty or
     * "-1". Beans with no items are skipped, so an empty stuQuestList returns true.
     */
    private boolean answerCanCommit() {
        for (StuQuestionInfoBean stuQuestionInfoBean : stuQuestList) {
            List<StuQuestionInfoItemBean> itemInfoList = stuQuestionInfoBean.getItemInfoList();
            if (itemInfoList != null && itemInfoList.size() > 0) {
                for (StuQuestionInfoItemBean itemBean : itemInfoList) {
                    if (itemBean != null) {
                        String curMarkScore = itemBean.getCurMarkScore();
                        if (TextUtils.isEmpty(curMarkScore) || "-1".equals(curMarkScore)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    private boolean hasMarkPartScore() {
        // True as soon as any item has a real score; auto-commit choices depend on this.
        for (StuQuestionInfoBean stuQuestionInfoBean : stuQuestList) {
            List<StuQuestionInfoItemBean> itemInfoList = stuQuestionInfoBean.getItemInfoList();
            if (itemInfoList != null && itemInfoList.size() > 0) {
                for (StuQuestionInfoItemBean itemBean : itemInfoList) {
                    if (itemBean != null) {
                        String curMarkScore = itemBean.getCurMarkScore();
                        if (!TextUtils.isEmpty(curMarkScore) && !"-1".equals(curMarkScore)) {
                            //只要有一个已经打了分，即可
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private void showAnswerUI(boolean isSimple) {
        // Base layout for short-answer questions: it resets the doodle panel, shows the quick grid
        // or the collapsed link, and styles the commit buttons from answerSore.
        setDoodlePanelView(false);
        setAutoCommitView(false);
        setDoodleOpenView();
        isAnswerSimple = isSimple;
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        // For a single item, answerSore is the source of truth and is copied into the item on
        // every call.
        if (isAnswerSingle()) {
            StuQuestionInfoItemBean itemBean = stuQuestionInfoBean.getItemInfoList().get(0);
            itemBean.setCurMarkScore(answerSore);

            setHalfStepForScore(answerSore);
        }
        answerScoreChangeIv.setVisibility(View.VISIBLE);
        answerQuestScoreLl.setVisibility(View.GONE);
        answerItemScoreResultRv.setVisibility(View.VISIBLE);
        stepScoreQuestLl.setVisibility(View.GONE);

        if (isSimple) {
            answerSimpleScoreChangeTv.setVisibility(View.VISIBLE);
            answerSimpleScoreRv.setVisibility(View.GONE);
            answerScorePackUpIv.setVisibility(View.GONE);
            answerScoreLl.setVisibility(View.GONE);

        } else {
            answerSimpleScoreChangeTv.setVisibility(View.GONE);
            answerSimpleCommitRl.setVisibility(View.GONE);
            answerSimpleScoreRv.setVisibility(View.VISIBLE);
            answerScorePackUpIv.setVisibility(View.VISIBLE);
            answerSimpleScoreLineV.setVisibility(View.INVISIBLE);

            if (isAnswerSingle()) {
                // The grid is resized after its max changes, since the number of score cells can
                // change with it.
                answerSimpleScoreAdapter.setMaxScore(stuQuestionInfoBean.getQuestionScore());
                answerSimpleScoreAdapter.setCurScore(answerSore);
                answerSimpleScoreAdapter.setMarkedBySimple(isMarkedBySimple);
                setAnswerScoreLayoutParam();
                answerSimpleScoreAdapter.notifyDataSetChanged();
            }
        }
        Logger.d(TAG, "showAnswerUI", "answerSore=" + answerSore);
        // The commit styles follow answerSore even for multi-item questions, where answerSore is
        // normally "-1".
        if ("-1".equals(answerSore)) {
            answerSoreResultTv.setText("");
            answerSimpleCommitRl.setBackgroundResource(R.drawable.answer_simple_commit_bg_disable);
            answerSoreCommitLl.setBackgroundResource(R.drawable.answer_score_commit_disable);
        } else {
            answerSoreResultTv.setText(CustomUtil.getScoreText(answerSore));
            answerSimpleCommitRl.setBackgroundResource(R.drawable.answer_simple_commit_bg_shape);
            answerSoreCommitLl.setBackgroundResource(R.drawable.answer_score_commit_bg);
        }

        // Selection resets to the first item; callers that need another position set it again
        // after this call.
        answerMarkScoreAdapter.setCurSelectIndex(0);
        answerMarkScoreAdapter.notifyDataSetChanged();
        answerScoreResultAdapter.notifyDataSetChanged();
    }

    private void hideAnswerUI() {
        // Hides every short-answer panel, including the typical-answer buttons and the step panel.
        answerScoreLl.setVisibility(View.GONE);
        answerSimpleScoreChangeTv.setVisibility(View.GONE);
        answerSimpleCommitRl.setVisibility(View.GONE);
        answerQuestScoreLl.setVisibility(View.GONE);
        answerItemScoreResultRv.setVisibility(View.GONE);
        answerSimpleScoreRv.setVisibility(View.GONE);
        answerScorePackUpIv.setVisibility(View.GONE);
        answerSimpleScoreLineV.setVisibility(View.GONE);
        modelGoodIv.setVisibility(View.GONE);
        modelBadIv.setVisibility(View.GONE);
        stepScoreQuestLl.setVisibility(View.GONE);
    }

    private void showBlankUI() {
        // Shows the full/zero grid, sized to at most three rows of 54 dp.
        blankScoreRl.setVisibility(View.VISIBLE);
        setDoodlePanelView(true);
        setAutoCommitView(true);
        setDoodleOpenView();

        // Counts grid cells; a bean whose item list is empty still counts as one cell.
        int itemCount = 0;
        if (stuQuestList != null && stuQuestList.size() > 0) {
            for (StuQuestionInfoBean stuQuestionInfoBean : stuQuestList) {
                if (stuQuestionInfoBean == null || stuQuestionInfoBean.getItemInfoList().size() <= 0) {
                    itemCount += 1;
                } else {
                    itemCount += stuQuestionInfoBean.getItemInfoList().size();
                }
            }
        }


        ViewGroup.LayoutParams layoutParams = blankScoreRv.getLayoutParams();
        // Rows of three: 7 cells give 3 rows and 162 dp, 2 cells give 1 row and 54 dp, and 12
        // cells give 4 rows, capped at 162 dp.
        int rowCount = itemCount / 3;
        if (itemCount % 3 > 0) {
            rowCount++;
        }
        if (rowCount > 3) {
            int pxHeight = ScreenUtil.dip2px(162);
            layoutParams.height = pxHeight;
        } else {
            int pxHeight = ScreenUtil.dip2px(54 * rowCount);
            layoutParams.height = pxHeight;
        }
        blankScoreRv.setLayoutParams(layoutParams);
        blankScoreAdapter.notifyDataSetChanged();

        // The scroll to the top is deferred by 200 ms, so it runs after the refresh just posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                blankScoreRv.scrollToPosition(0);
            }
        }, 200);

        //处理自动提交
        if (!isStuMarked(curStuInex, questionMissionsList)) {
            boolean canCommit = answerCanCommit();
            if (canCommit && !autoCommit) {
                commitNewLl.setAlpha(1f);
            } else {
                commitNewLl.setAlpha(0.5f);
            }
        } else {
            commitNewLl.setAlpha(1f);
        }
    }

    private void hideBlankUI() {
        blankScoreRl.setVisibility(View.GONE);
        blankCommitLl.setVisibility(View.GONE);
    }

    private void showTypicalUI() {
    }

    private void setDoodlePanelView(boolean isBlank) {
        // Blank questions move the drawing panel further from the right edge and hide the pen
        // stub.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) doodlePanelLl.getLayoutParams();
        if (isBlank) {
            layoutParams.rightMargin = Util.dp2px(this, 76);
            doodlePenStubIv.setVisibility(View.GONE);
        } else {
            layoutParams.rightMargin = Util.dp2px(this, 12);
            doodlePenStubIv.setVisibility(View.VISIBLE);
        }
    }

    private void setAutoCommitView(boolean isBlank) {
        // Hides the half-step toggle for blank questions, which only use full and zero.
        if (isBlank) {
            scoreStepLl.setVisibility(View.GONE);
        } else {
            scoreStepLl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取大题目列表
     */
    private void getQuestionInfo(final boolean finishForMarkAll) {
        // Fetches the paper's questions. An empty list closes the screen; otherwise marking opens
        // on the first question with unmarked answers.
        Logic.get().questionInfo(markingTaskListBean.getExamPaperId(),
                true, true, new Logic.OnQuestionInfoResult() {
                    @Override
                    public void onResDataResult(QuestionInfoRet questionInfoRet) {
                        hideProgressDialog();

                        if (questionInfoRet != null) {
                            if (Result.checkResult(ExamMarkActivity.this, questionInfoRet, true)) {
                                questList.clear();
                                questList.addAll(questionInfoRet.getData());
                                // An empty question list leaves nothing to mark, so the screen
                                // closes.
                                if (questList == null || questList.size() <= 0) {
                                    ToastUtil.show(context, "暂无需要批阅的题目");
                                    finish();
                                    return;
                                }

                                // Falls back to question 0 when every question is fully marked.
                                int firstUnMarkQuestIndex = getFirstUnMarkQuestIndex();
                                if (firstUnMarkQuestIndex >= 0) {
                                    curQuestIndex = firstUnMarkQuestIndex;
                                } else {
                                    curQuestIndex = 0;
                                }

                                changeQuest(curQuestIndex, true);
                            } else {
                                // Codes in this list get no toast and leave the screen open; any
                                // other error code shows its message and closes.
                                if (questionInfoRet.getCode() != null
                                        && !"600".equals(questionInfoRet.getCode())
                                        && !"AUTH_ANOTHERNEW".equals(questionInfoRet.getCode())
                                        && !"AUTH_EXPIRED".equals(questionInfoRet.getCode())
                                        && !"S3".equals(questionInfoRet.getCode())) {
                                    ToastUtil.show(context, questionInfoRet.getMsg());
                                    finish();
                                }
                            }
                        } else {
                            ToastUtil.show(context, R.string.net_connect_error);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgressDialog();
                        ToastUtil.show(context, R.string.net_connect_error);
                        finish();
                    }
                });
    }

    /**
     * 获取试卷题目学生列表
     */
    private void getQuestionMissionsApp(final int questIndex, final boolean forNext, final boolean askForUpdate) {
        // Asks for the students of every question in the group, since a blank group is marked as
        // one unit.
        List<String> groupByQuestIds = getGroupIdByQuest(questIndex);
        Logic.get().questionMissionsApp(markingTaskListBean.getExamPaperId(),
                groupByQuestIds, true, new Logic.OnQuestionMissionsAppResult() {
                    @Override
                    public void onResDataResult(QuestionMissionsAppRet questionMissionsAppRet) {
                        hideProgressDialog();

                        if (questionMissionsAppRet != null) {
                            if (Result.checkResult(ExamMarkActivity.this, questionMissionsAppRet, true)) {
                                List<QuestionMissionsBean> missionsList = new ArrayList<>(questionMissionsAppRet.getData());
                                if (missionsList.size() == 0) {
                                    ToastUtil.show(context, "未获取到学生列表");
                                    isChangingStu = false;
                                    return;
                                }
                                // For the student popup the list is replaced at once, because the
                                // answers on screen do not change.
                                if (askForUpdate) {
                                    questionMissionsList.clear();
                                    questionMissionsList.addAll(missionsList);
                                    showStuSelPop();
                                } else {
                                    // forNext opens the first unmarked student; with none
                                    // unmarked, or forNext false, it opens index 0.
                                    int firstUnMarkIndex = 0;
                                    if (forNext) {
                                        firstUnMarkIndex = getFirstUnMarkStuIndex(missionsList);
                                    }
                                    if (firstUnMarkIndex == -1) {
                                        firstUnMarkIndex = 0;
                                    }
                                    pendingMissionsList = missionsList;
                                    getStuQuestionInfo(questIndex, firstUnMarkIndex);
                                }
                            } else {
                                // As elsewhere, the listed codes clear nothing, so isChangingStu
                                // stays set for them.
                                if (questionMissionsAppRet.getCode() != null
                                        && !"600".equals(questionMissionsAppRet.getCode())
                                        && !"AUTH_ANOTHERNEW".equals(questionMissionsAppRet.getCode())
                                        && !"AUTH_EXPIRED".equals(questionMissionsAppRet.getCode())
                                        && !"S3".equals(questionMissionsAppRet.getCode())) {
                                    ToastUtil.show(context, questionMissionsAppRet.getMsg());
                                    isChangingStu = false;
                                }
                            }
                        } else {
                            ToastUtil.show(context, R.string.net_connect_error);
                            isChangingStu = false;
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgressDialog();
                        ToastUtil.show(context, R.string.net_connect_error);
                        isChangingStu = false;
                    }
                });
    }

    /**
     * 获取学生作答信息
     */
    private void getStuQuestionInfo(final int questIndex, final int stuIndex) {
        // A student list fetched for another question is taken over only once the answers load.
        final List<QuestionMissionsBean> missionsList =
                pendingMissionsList != null ? pendingMissionsList : questionMissionsList;
        // Cleared at once, so a later call such as a popup pick falls back to
        // questionMissionsList.
        pendingMissionsList = null;
        // stuIndex must be valid in the chosen list; after a save it is curStuInex + 1, which
        // handleDialogForLastStu only allows below the last index.
        Logic.get().stuQuestionInfo(missionsList.get(stuIndex).getMissionDetailIds(),
                new Logic.OnStuQuestionInfoResult() {
                    @Override
                    public void onResDataResult(StuQuestionInfoRet stuQuestionInfoRet) {
                        hideProgressDialog();

                        if (stuQuestionInfoRet != null) {
                            if (Result.checkResult(ExamMarkActivity.this, stuQuestionInfoRet, true)) {
                                List<StuQuestionInfoBean> stuData = new ArrayList<>(stuQuestionInfoRet.getData());
                                if (stuData.size() == 0) {
                                    isChangingStu = false;
                                    ToastUtil.show(context, "没有获取到学生答题信息，请选择其它学生");
                                    return;
                                }
                                stuQuestList.clear();
                                stuQuestList.addAll(stuData);
                                // The new student list is taken over only now that its answers
                                // arrived.
                                if (missionsList != questionMissionsList) {
                                    questionMissionsList.clear();
                                    questionMissionsList.addAll(missionsList);
                                }
                                // The question index also changes only after success, so a failed
                                // switch keeps the old question.
                                curQuestIndex = questIndex;
                                // Scores are seeded before changeStu, which reads them to style
                                // the panels.
                                initMarkScore(false, false);
                                changeStu(stuIndex);
                            } else {
                                if (stuQuestionInfoRet.getCode() != null
                                        && !"600".equals(stuQuestionInfoRet.getCode())
                                        && !"AUTH_ANOTHERNEW".equals(stuQuestionInfoRet.getCode())
                                        && !"AUTH_EXPIRED".equals(stuQuestionInfoRet.getCode())
                                        && !"S3".equals(stuQuestionInfoRet.getCode())) {
                                    ToastUtil.show(context, stuQuestionInfoRet.getMsg());
                                    isChangingStu = false;
                                }
                            }
                        } else {
                            ToastUtil.show(context, R.string.net_connect_error);
                            isChangingStu = false;
                        }
                    }

                    @Override
                    public void onFailed() {
                        hideProgressDialog();
                        ToastUtil.show(context, R.string.net_connect_error);
                        isChangingStu = false;
                    }
                });
    }

    /**
     * Seeds every item's working score. Answers whose status is "MARKINGED" get their saved score
     * back; all others get "-1". fromClearPen forces "-1" even for marked answers.
     */
    private void initMarkScore(boolean fromClearPen, boolean fromClearTypical) {
        isMarkedBySimple = false;
        QuestionInfoBean questionInfoBean = questList.get(curQuestIndex);
        if (stuQuestList != null && stuQuestList.size() > 0) {
            for (StuQuestionInfoBean stuQuestionInfoBean : stuQuestList) {
                if (stuQuestionInfoBean == null
                        || stuQuestionInfoBean.getItemInfoList() == null
                        || stuQuestionInfoBean.getItemInfoList().size() <= 0) {
                    continue;
                }
                // Only a full clear also wipes the typical flag.
                if (fromClearPen && fromClearTypical) {
                    stuQuestionInfoBean.setStuAnswerFlag("");
                    curTypical = "";
                }
                for (StuQuestionInfoItemBean itemBean : stuQuestionInfoBean.getItemInfoList()) {
                    if (stuQuestionInfoBean != null
                            && !TextUtils.isEmpty(stuQuestionInfoBean.getStatus())
                            && "MARKINGED".equals(stuQuestionInfoBean.getStatus())) {
                        if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                            // Short-answer types mirror the score into answerSore, which the
                            // single-item panel reads.
                            if (fromClearPen) {
                                itemBean.setCurMarkScore("-1");
                                answerSore = "-1";
                            } else {
                                itemBean.setCurMarkScore(itemBean.getScore() + "");
                                answerSore = itemBean.getScore() + "";
                            }
                        } else {
                            if (fromClearPen) {
                                itemBean.setCurMarkScore("-1");
                            } else {
                                itemBean.setCurMarkScore(itemBean.getScore() + "");
                            }
                        }
                    } else {
                        if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                            itemBean.setCurMarkScore("-1");
                            answerSore = "-1";
                        } else {
                            itemBean.setCurMarkScore("-1");
                        }
                    }
                }
            }
        }

        // After a clear, a multi-item strip goes back to the first item.
        if (fromClearPen) {
            if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                if (!isAnswerSingle()) {
                    answerMarkScoreAdapter.setCurSelectIndex(0);
                    answerMarkScoreAdapter.notifyDataSetChanged();
                }
            }
        }

        boolean answerCanCommit = answerCanCommit();
        if (answerCanCommit && !autoCommit) {
            commitNewLl.setAlpha(1f);
        } else {
            commitNewLl.setAlpha(0.5f);
        }
    }

    /**
     * 选择填空题全部正确或全部错误
     */
    private void setBlankMarkScoreROW(boolean isRight) {
        if (stuQuestList != null && stuQuestList.size() > 0) {
            for (StuQuestionInfoBean stuQuestionInfoBean : stuQuestList) {
                if (stuQuestionInfoBean == null
                        || stuQuestionInfoBean.getItemInfoList() == null
                        || stuQuestionInfoBean.getItemInfoList().size() <= 0) {
                    continue;
                }
                for (StuQuestionInfoItemBean itemBean : stuQuestionInfoBean.getItemInfoList()) {
                    if (isRight) {
                        itemBean.setCurMarkScore(itemBean.getQuestionScore() + "");
                    } else {
                        itemBean.setCurMarkScore("0");
                    }
                }
            }
        }

        blankScoreAdapter.notifyDataSetChanged();

        //处理自动提交
        if (autoCommit && !isStuMarked(curStuInex, questionMissionsList)) {
            commitNewLl.setAlpha(0.5f);
            handleCommitNew();
        } else {
            commitNewLl.setAlpha(1f);
        }
    }

    /**
     * Bulk right or wrong for all items of a short-answer question, then redraws the panels for
     * the selected item.
     */
    private void setAnswerMarkScoreROW(boolean isRight) {
        if (stuQuestList != null && stuQuestList.size() > 0) {
            for (StuQuestionInfoBean stuQuestionInfoBean : stuQuestList) {
                if (stuQuestionInfoBean == null
                        || stuQuestionInfoBean.getItemInfoList() == null
                        || stuQuestionInfoBean.getItemInfoList().size() <= 0) {
                    continue;
                }
                for (StuQuestionInfoItemBean itemBean : stuQuestionInfoBean.getItemInfoList()) {
                    if (isRight) {
                        itemBean.setCurMarkScore(itemBean.getQuestionScore() + "");
                    } else {
                        itemBean.setCurMarkScore("0");
                    }
                }
            }
        }

        showAnswerUI(false, answerMarkScoreAdapter.getCurSelectIndex());

        //处理自动提交
        if (autoCommit && !isStuMarked(curStuInex, questionMissionsList)) {
            handleCommitNew();
        }
    }

    /**
     * 显示题目选择Pop
     */
    private void showQuestSelPop() {
        // Popup of all questions with the current group's ids highlighted. Picking a question of
        // another group opens its first unmarked student.
        examMarkQuestionSelPop = new ExamMarkQuestionSelPop(ExamMarkActivity.this, questList,
                getGroupIdByQuest(curQuestIndex), new ExamMarkQuestionSelPop.OnExamMarkQuestionSelPopListener() {
            @Override
            public void onItemClick(int position) {
                examMarkQuestionSelPop.dismiss();
                List<String> groupIdByQuest = getGroupIdByQuest(position);
                String curQuestionId = questList.get(curQuestIndex).getQuestionId();
                // Picking any member of the current group keeps everything as it is.
                if (!groupIdByQuest.contains(curQuestionId)) {
                    changeQuest(position, true);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
        examMarkQuestionSelPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Dims the window behind the popup; the dismiss listener restores it.
        backgroundAlpha(0.5f);
        examMarkQuestionSelPop.show();
    }

    /**
     * Group of a question. A short-answer or composition question stands alone; any other type
     * takes every question sharing its section id. For example, three fill-blank questions in one
     * section form one group.
     */
    private List<QuestionInfoBean> getGroupByQuest(int quesIndex) {
        List<QuestionInfoBean> groupList = new ArrayList<>();
        if (questList != null && questList.size() > 0) {
            QuestionInfoBean questionInfoBean = questList.get(quesIndex);
            if (questionInfoBean != null) {
                if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                    groupList.add(questionInfoBean);
                } else {
                    for (QuestionInfoBean questionInfoBean1 : questList) {
                        if (questionInfoBean1.getSectionId().equals(questionInfoBean.getSectionId())) {
                            groupList.add(questionInfoBean1);
                        }
                    }
                }
            }
        }
        return groupList;
    }

    /**
     * Same grouping as getGroupByQuest, returning question ids for the server request.
     */
    private List<String> getGroupIdByQuest(int quesIndex) {
        List<String> groupList = new ArrayList<>();
        if (questList != null && questList.size() > 0) {
            QuestionInfoBean questionInfoBean = questList.get(quesIndex);
            if (questionInfoBean != null) {
                if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                    groupList.add(questionInfoBean.getQuestionId());
                } else {
                    for (QuestionInfoBean questionInfoBean1 : questList) {
                        if (questionInfoBean1.getSectionId().equals(questionInfoBean.getSectionId())) {
                            groupList.add(questionInfoBean1.getQuestionId());
                        }
                    }
                }
            }
        }
        return groupList;
    }

    /**
     * Dispatches every toolbar, navigation and scoring click. Fast repeat clicks are dropped
     * first.
     */
    @OnClick({R.id.title_tv, R.id.back_iv, R.id.question_sel_tv, R.id.answer_simple_commit_rl,
            R.id.answer_simple_score_change_tv, R.id.answer_score_change_iv, R.id.answer_sore_full_mark_tv,
            R.id.answer_sore_half_tv, R.id.answer_sore0_tv, R.id.answer_sore1_tv, R.id.answer_sore2_tv,
            R.id.answer_sore3_tv, R.id.answer_sore4_tv, R.id.answer_sore5_tv, R.id.answer_sore6_tv,
            R.id.answer_sore7_tv, R.id.answer_sore8_tv, R.id.answer_sore9_tv, R.id.answer_sore_empty_tv,
            R.id.answer_sore_commit_ll, R.id.pen_hand_iv, R.id.pen_text_iv, R.id.pen_undo_iv, R.id.pen_rotate_iv,
            R.id.model_good_iv, R.id.model_bad_iv, R.id.pen_clear_iv, R.id.blank_commit_ll, R.id.pre_stu_ll,
            R.id.next_stu_ll, R.id.stu_select_iv, R.id.answer_mark_right_iv, R.id.answer_mark_half_right_iv,
            R.id.answer_mark_wrong_iv, R.id.answer_mark_modify_iv, R.id.blank_all_right_tv,
            R.id.blank_all_wrong_tv, R.id.commit_new_ll, R.id.auto_commit_ll, R.id.score_step_ll,
            R.id.doodle_open_ll, R.id.answer_score_pack_up_iv, R.id.step_right_tv, R.id.step_wrong_tv,
            R.id.pre_stu_mid_iv, R.id.next_stu_mid_iv})
    public void onViewClicked(View view) {
        // FastClickUtils decides how close together two clicks may be before the second is
        // dropped.
        if (FastClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.doodle_open_ll:
                handleDoodleOpenClick();
                break;
            case R.id.commit_new_ll:
                //处理按钮置灰
                if (autoCommit && !isStuMarked(curStuInex, questionMissionsList)) {
                    return;
                }

                handleCommitNew();
                break;
            case R.id.score_step_ll:
                handleScoreStepClick();
                break;
            case R.id.auto_commit_ll:
                handleAutoCommitClick();
                break;
            case R.id.pen_undo_iv:
                if (!hasLoadImg) {
                    return;
                }
                mDoodle.undo();
                break;
            // The two typical buttons are exclusive. Tapping the selected one sets the flag back
            // to empty.
            case R.id.model_good_iv:
                if (TextUtils.isEmpty(curTypical) || "TYPICAL_MISTAKE".equals(curTypical)) {
                    curTypical = "EXCELLENT";
                    modelGoodIv.setImageResource(R.mipmap.model_good_selected);
                    modelBadIv.setImageResource(R.mipmap.model_bad);
                } else {
                    curTypical = "";
                    modelGoodIv.setImageResource(R.mipmap.model_good);
                }
                break;
            case R.id.model_bad_iv:
                if (TextUtils.isEmpty(curTypical) || "EXCELLENT".equals(curTypical)) {
                    curTypical = "TYPICAL_MISTAKE";
                    modelGoodIv.setImageResource(R.mipmap.model_good);
                    modelBadIv.setImageResource(R.mipmap.model_bad_selected);
                } else {
                    curTypical = "";
                    modelBadIv.setImageResource(R.mipmap.model_bad);
                }
                break;
            case R.id.blank_commit_ll:
                // Drawings go through mDoodle.save, whose onSaved callback then commits; without
                // drawings the scores are saved directly.
                if (mDoodle != null && mDoodle.getAllItem() != null && mDoodle.getAllItem().size() != 0) {
                    mDoodle.save();
                } else {
                    handleCommit();
                }
                break;
            case R.id.answer_simple_commit_rl:
                // A single item needs a chosen score, and several items all need scores, before
                // saving.
                if (isAnswerSingle()) {
                    if ("-1".equals(answerSore)) {
                        //未选择分数不可提交
                        return;
                    }
                } else {
                    boolean canCommit = answerCanCommit();
                    if (!canCommit) {
                        return;
                    }
                }
                if (mDoodle != null && mDoodle.getAllItem() != null && mDoodle.getAllItem().size() != 0) {
                    mDoodle.save();
                } else {
                    handleCommit();
                }
                break;
            case R.id.answer_sore_commit_ll:
                // On a multi-item question the board's confirm applies the shown text to the
                // selected item instead of saving the student.
                if (isAnswerSingle()) {
                    if (!answerCanCommit()) {
                        return;
                    }
                    if (mDoodle != null && mDoodle.getAllItem() != null && mDoodle.getAllItem().size() != 0) {
                        mDoodle.save();
                    } else {
                        handleCommit();
                    }
                } else {
                    String resultScore = answerSoreResultTv.getText().toString();
                    if (TextUtils.isEmpty(resultScore)) {
                        return;
                    }
                    setAnswerMarkScore(resultScore, false);
                }
                break;
            case R.id.pen_rotate_iv:
                if (!hasLoadImg) {
                    return;
                }
                // Rotates the drawing 90 degrees over 250 ms. Taps during a running rotation are
                // ignored, and each tap starts from the current angle, so 0 becomes 90.
                if (mRotateAnimator == null) {
                    mRotateAnimator = new ValueAnimator();
                    mRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int degree = (int) animation.getAnimatedValue();
                            mDoodle.setDoodleRotation(degree);
                        }
                    });
                    mRotateAnimator.setDuration(250);
                }
                if (!mRotateAnimator.isRunning()) {
                    mRotateAnimator.setIntValues(mDoodle.getDoodleRotation(), mDoodle.getDoodleRotation() + 90);
                    mRotateAnimator.start();
                }
                break;
            case R.id.next_stu_mid_iv:
            case R.id.next_stu_ll:
                Logger.d(TAG, "next_stu_mid_iv", "isChangingStu=" + isChangingStu);
                // In spite of the label, this moves to the next question group, and only after the
                // current student is marked.
                if (isChangingStu) {
                    return;
                }
                isChangingStu = true;
                if (!isLastQuest(curQuestIndex)
                        && isStuMarked(curStuInex, questionMissionsList)) {
                    List<QuestionInfoBean> groupByQuest = getGroupByQuest(curQuestIndex);
                    int index = questList.indexOf(groupByQuest.get(groupByQuest.size() - 1));
                    if (index < questList.size() - 1) {
                        // Opens the next group at its first student.
                        changeQuest(index + 1, false);
                    }
                } else {
                    isChangingStu = false;
                }
                break;
            case R.id.pre_stu_mid_iv:
            case R.id.pre_stu_ll:
                Logger.d(TAG, "pre_stu_mid_iv", "isChangingStu=" + isChangingStu);
                if (isChangingStu) {
                    return;
                }
                isChangingStu = true;
                // Moves to the group before the current one; no marked check is needed here.
                if (!isFirstQuest(curQuestIndex)) {
                    List<QuestionInfoBean> groupByQuest = getGroupByQuest(curQuestIndex);
                    int index = questList.indexOf(groupByQuest.get(0));
                    if (index > 0) {
                        changeQuest(index - 1, false);
                    }
                } else {
                    isChangingStu = false;
                }
                break;
            case R.id.question_sel_tv:
                showQuestSelPop();
                break;
            case R.id.pen_clear_iv:
                showExamRemarkDialog();
                break;
            case R.id.pen_text_iv:
                if (!hasLoadImg) {
                    return;
                }
                showTextDoodle();
                break;
            case R.id.pen_hand_iv:
                if (!hasLoadImg) {
                    return;
                }
                // Tapping the selected hand pen leaves drawing; otherwise it selects the pen and
                // draws with the brush. Edit mode false is the drawing state.
                if (view.isSelected()) {
                    mDoodleView.setEditMode(true);
                    view.setSelected(false);
                } else {
                    setSingleSelected(view.getId());
                    mDoodleView.setEditMode(false);
                    mDoodle.setPen(DoodlePen.BRUSH);
                }
                break;
            case R.id.stu_select_iv:
                // The popup reloads the current group's students before it is shown.
                if (questionMissionsList == null || questionMissionsList.size() == 0) {
                    ToastUtil.show(this, "未获取到学生列表");
                } else {
                    getQuestionMissionsApp(curQuestIndex, false, true);
                }
                break;
            case R.id.answer_mark_modify_iv:
                showAnswerUI(true, answerMarkScoreAdapter.getCurSelectIndex());
                break;
            case R.id.answer_mark_wrong_iv:
                setAnswerMarkScoreWrong(false);
                break;
            case R.id.answer_mark_right_iv:
                setAnswerMarkScoreRight(false);
                break;
            case R.id.answer_mark_half_right_iv:
                // Half right opens the board for a value and highlights the half button directly.
                setAnswerMarkScoreHalfRight(true);
                answerMarkRightIv.setBackgroundResource(R.drawable.mark_right_bg);
                answerMarkHalfRightIv.setBackgroundResource(R.drawable.mark_half_right_bg_selected);
                answerMarkWrongIv.setBackgroundResource(R.drawable.mark_wrong_bg);
                break;
            // The board passes -1 for full marks and -2 to clear; the digits and 0.5 are edit
            // keys.
            case R.id.answer_sore_full_mark_tv:
                handleNumClick(-1);
                break;
            case R.id.answer_sore_empty_tv:
                handleNumClick(-2);
                break;
            case R.id.answer_sore_half_tv:
                handleNumClick(0.5f);
                break;
            case R.id.answer_sore0_tv:
                handleNumClick(0);
                break;
            case R.id.answer_sore1_tv:
                handleNumClick(1);
                break;
            case R.id.answer_sore2_tv:
                handleNumClick(2);
                break;
            case R.id.answer_sore3_tv:
                handleNumClick(3);
                break;
            case R.id.answer_sore4_tv:
                handleNumClick(4);
                break;
            case R.id.answer_sore5_tv:
                handleNumClick(5);
                break;
            case R.id.answer_sore6_tv:
                handleNumClick(6);
                break;
            case R.id.answer_sore7_tv:
                handleNumClick(7);
                break;
            case R.id.answer_sore8_tv:
                handleNumClick(8);
                break;
            case R.id.answer_sore9_tv:
                handleNumClick(9);
                break;

            // Both toggles and the pack-up arrow only switch between grid and collapsed views and
            // redraw for the selected item.
            case R.id.answer_simple_score_change_tv:
                isAnswerSimple = false;
                showAnswerUI(false, answerMarkScoreAdapter.getCurSelectIndex());
                hideBlankUI();
                break;
            case R.id.answer_score_change_iv:
                isAnswerSimple = true;
                showAnswerUI(false, answerMarkScoreAdapter.getCurSelectIndex());
                hideBlankUI();
                break;
            case R.id.answer_score_pack_up_iv:
                isAnswerSimple = true;
                showAnswerUI(false, answerMarkScoreAdapter.getCurSelectIndex());
                hideBlankUI();
                break;
            case R.id.blank_all_wrong_tv:
                setBlankMarkScoreROW(false);
                break;
            case R.id.blank_all_right_tv:
                setBlankMarkScoreROW(true);
                break;
            case R.id.step_right_tv:
                setAnswerMarkScoreROW(true);
                break;
            case R.id.step_wrong_tv:
                setAnswerMarkScoreROW(false);
                break;
            case R.id.title_tv:
            case R.id.back_iv:
                finish();
                break;

        }
    }

    private void handleCommitNew() {
        // Saves only when every item has a score, either through the doodle save or directly.
        boolean canCommit = answerCanCommit();
        if (!canCommit) {
            //未选择分数不可自动提交
            return;
        }
        if (mDoodle != null && mDoodle.getAllItem() != null && mDoodle.getAllItem().size() != 0) {
            mDoodle.save();
        } else {
            handleCommit();
        }
    }

    /**
     * Applies a number-board key to the board's text and then to the item; the result is always
     * capped at the item's question score.
     */
    private void handleNumClick(float num) {
        isMarkedBySimple = false;
        StuQuestionInfoItemBean itemBean = getStuQuestItemBean(answerMarkScoreAdapter.getCurSelectIndex());
        float questionScore = itemBean.getQuestionScore();
        String afterScoreStr;
        // Full marks become the item's question score as text, and -2 turns into the unscored
        // "-1".
        if (num == -1) {
            afterScoreStr = "" + questionScore;
        } else if (num == -2) {
            afterScoreStr = "-1";
        } else {
            // Editing works on the board's displayed text; the examples below assume a plain
            // number there.
            String originScore = answerSoreResultTv.getText().toString();
            float afterScore;
            // The half key adds or removes 0.5: 4 becomes 4.5, 4.5 becomes 4, and an empty board
            // becomes 0.5.
            if (num == 0.5f) {
                if (TextUtils.isEmpty(originScore)) {
                    afterScore = num;
                } else {
                    String[] scoreArray = originScore.split("\\.");
                    if (scoreArray != null && scoreArray.length == 2 && scoreArray[1].equals("5")) {
                        //前面是整数，后面是5，再点.5就清除
                        afterScore = Float.valueOf(originScore) - num;
                    } else {
                        afterScore = Float.valueOf(originScore) + num;
                    }
                }
            } else {
                // A digit is appended to the whole part and any .5 is dropped. With board 3 and
                // key 5 the text is "35.0", so 35 is capped at a 10-point item to 10; "0" or "0.5"
                // with key 3 gives 3.
                if (!TextUtils.isEmpty(originScore)) {
                    String[] scoreArray = originScore.split("\\.");
                    if (scoreArray != null && scoreArray.length == 2) {
                        if ("0".equals(scoreArray[0])) {
                            originScore = "" + num;
                        } else {
                            originScore = scoreArray[0] + num;
                        }
                    } else if (scoreArray != null && scoreArray.length == 1) {
                        if ("0".equals(scoreArray[0])) {
                            originScore = "" + num;
                        } else {
                            originScore = scoreArray[0] + num;
                        }
                    }
                } else {
                    originScore = num + "";
                }
                afterScore = Float.valueOf(originScore);
            }

            if (afterScore > questionScore) {
                afterScore = questionScore;
            }
            afterScoreStr =  afterScore + "";
        }

        // Trims ".0", so "10.0" is shown and stored as "10".
        String score = getFormatScore(afterScoreStr);
        if ("-1".equals(score)) {
            answerSoreResultTv.setText("");
            answerSimpleCommitRl.setBackgroundResource(R.drawable.answer_simple_commit_bg_disable);
            answerSoreCommitLl.setBackgroundResource(R.drawable.answer_score_commit_disable);
        } else {
            answerSoreResultTv.setText(CustomUtil.getScoreText(score));
            answerSimpleCommitRl.setBackgroundResource(R.drawable.answer_simple_commit_bg_shape);
            answerSoreCommitLl.setBackgroundResource(R.drawable.answer_score_commit_bg);
        }

        // A single item keeps the score in answerSore too; multi items go through
        // handleAnswerScore, which keeps the board open.
        if (isAnswerSingle()) {
            answerSore = score;
            StuQuestionInfoItemBean itemBean1 = stuQuestList.get(0).getItemInfoList().get(0);
            itemBean1.setCurMarkScore(score);
            answerScoreResultAdapter.notifyDataSetChanged();
        } else {
            handleAnswerScore(score);
        }
    }

    private String getFormatScore(String score) {
        // Drops a ".0" tail: "7.0" becomes "7", while "7.5" and "7" stay as they are.
        if (!TextUtils.isEmpty(score)) {
            String[] scoreArray = score.split("\\.");
            if (scoreArray != null && scoreArray.length == 2 && "0".equals(scoreArray[1])) {
                score = scoreArray[0];
            }
        }
        return score;
    }

    private void setSingleSelected(int id) {
        // Selects only the view whose id matches and deselects the other listed tools.
        for (int funcId : mFuncIds) {
            Logger.d(TAG, "setSingleSelected", "selectedId=" + id + ", funcId=" + funcId);
            if (funcId == id) {
                findViewById(funcId).setSelected(true);
            } else {
                findViewById(funcId).setSelected(false);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loadDoodleImg(boolean loadAnswer) {
        // Clears the old drawing first, then loads either the teacher's marked images or the raw
        // answer images. loadAnswer true forces the raw answer.
        if (mDoodle != null) {
            mDoodle.clear();
        }

        List<String> imgList = new ArrayList<>();
        List<String> answerImgList = getAnswerImg();
        isShowMarkingImg = false;

        if (!loadAnswer) {
            List<String> markImgList = getTchMarkImg();
            if (markImgList != null && markImgList.size() > 0) {
                imgList.addAll(markImgList);
                isShowMarkingImg = true;
            } else {
                imgList.addAll(answerImgList);
            }
        } else {
            imgList.addAll(answerImgList);
        }

        // With no images the pen is disabled and the no-answer text shows; the question switch
        // ends here.
        if (imgList == null || imgList.size() == 0) {
            isChangingStu = false;
            hasLoadImg = false;
            findViewById(R.id.pen_hand_iv).setSelected(false);
            findViewById(R.id.pen_hand_iv).setEnabled(false);
            doodleContainer.setVisibility(View.GONE);
            noAnswerTv.setVisibility(View.VISIBLE);
            return;
        } else {
            findViewById(R.id.pen_hand_iv).setEnabled(true);
            doodleContainer.setVisibility(View.VISIBLE);
            noAnswerTv.setVisibility(View.GONE);
        }

        hasLoadImg = true;
        // Downloads run one after another from index 0, and the doodle is rebuilt when the last
        // one finishes.
        showProgressDialog("正在加载答题信息...", false);
        curLoadIndex = 0;
        clearGlidePic();
        mImagePaths.clear();
        loadImgUrl(imgList);
    }

    private void loadImgUrl(final List<String> imgList) {
        // Once past the last image, builds the doodle params and view and ends the question
        // switch.
        if (curLoadIndex >= imgList.size()) {
            curLoadIndex = 0;
            hideProgressDialog();

            initDoodleParams();
            initDoodle();
            isChangingStu = false;
        } else {
            // Creates the cache folder before downloading into it.
            String fileUrl = imgList.get(curLoadIndex);
            String filePath = ImageCacheUtils.getLocalPath(fileUrl);
            File cacheFile = new File(filePath);
            File fileDir = cacheFile.getParentFile();
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            downloadFile(fileUrl, imgList);
        }
    }

    private void downloadFile(final String fileUrl, final List<String> imgList) {
        // Downloads one image to its cache path; on success it records the local file and moves on
        // to the next index.
        String filePath = ImageCacheUtils.getLocalPath(fileUrl);
        final File destFile = new File(filePath);
        Logger.d(TAG, "downloadFile", "imageUrl=" + fileUrl + ", filePath=" + filePath);
        DownloadUtil.get().download(fileUrl, filePath, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                Logger.d(TAG, "", "file=" + file.getAbsolutePath());
                Logger.d(TAG, "onSuccess", "第" + curLoadIndex + "张图片下载完成，其地址为" + fileUrl + "， 本地缓存为"
                        + destFile.getAbsolutePath() + ", file=" + file.getAbsolutePath());
                // The first image clears the path list, so an earlier load's paths never mix with
                // these.
                if (curLoadIndex == 0) {
                    mImagePaths.clear();
                }

                mImagePaths.add(file.getAbsolutePath());

                for (int i = 0; i < mImagePaths.size(); i++) {
                    Logger.d(TAG, "onSuccess", "图片缓存=" + i + mImagePaths.get(i));
                }

                curLoadIndex++;
                loadImgUrl(imgList);
            }

            // A failed image stops the whole load and shows the no-answer state; the images
            // already downloaded are not used.
            @Override
            public void onDownloadFailed() {
                isChangingStu = false;
                hideProgressDialog();
                curLoadIndex = 0;
                hasLoadImg = false;
                findViewById(R.id.pen_hand_iv).setSelected(false);
                findViewById(R.id.pen_hand_iv).setEnabled(false);
                doodleContainer.setVisibility(View.GONE);
                noAnswerTv.setVisibility(View.VISIBLE);
                findViewById(R.id.pen_hand_iv).setEnabled(false);
            }

            @Override
            public void onDownloading(long progress, long total) {

            }
        });
    }

    private List<String> getAnswerImg() {
        // Answer images come only from the first item of the first bean, as one string joined with
        // "@##@".
        List<String> answerImgList = new ArrayList<>();
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        if (stuQuestionInfoBean != null && stuQuestionInfoBean.getItemInfoList() != null
                && stuQuestionInfoBean.getItemInfoList().size() > 0) {
            String stuAnswerImgUrl = stuQuestionInfoBean.getItemInfoList().get(0).getStuAnswerImgUrl();
            if (!TextUtils.isEmpty(stuAnswerImgUrl)) {
                String[] imgArray = stuAnswerImgUrl.split("@##@");
                answerImgList.addAll(Arrays.asList(imgArray));
            }
        }
        return answerImgList;
    }

    private List<String> getTchMarkImg() {
        // The teacher's earlier marked images of the first bean, stored in the same joined form.
        List<String> markImgList = new ArrayList<>();
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        if (stuQuestionInfoBean != null) {
            String markImg = stuQuestionInfoBean.getTchMarkingImgUrl();
            if (!TextUtils.isEmpty(markImg)) {
                String[] imgArray = markImg.split("@##@");
                markImgList.addAll(Arrays.asList(imgArray));
            }
        }
        return markImgList;
    }

    private String getMarkLocalImg() {
        // Merged local image recorded in onSaved on the first bean.
        String path = "";
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        if (stuQuestionInfoBean != null) {
            path = stuQuestionInfoBean.getCurMarkLocalPath();
        }
        return path;
    }

    private List<String> getMarkLocalImgs() {
        // Local split images written by onSaved, as a list.
        List<String> markImgList = new ArrayList<>();
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        if (stuQuestionInfoBean != null) {
            String markImg = stuQuestionInfoBean.getMarkLocalPaths();
            if (!TextUtils.isEmpty(markImg)) {
                String[] imgArray = markImg.split("@##@");
                markImgList.addAll(Arrays.asList(imgArray));
            }
        }
        return markImgList;
    }

    private void setMarkLocalImgs(List<String> markList) {
        // Joins paths with "@##@" and cuts the trailing four separator characters: ["a","b"] gives
        // "a@##@b", and an empty list gives "".
        String markUrls = "";
        if (markList != null && markList.size() > 0) {
            for (String url : markList) {
                markUrls += (url + "@##@");
            }
            markUrls = markUrls.substring(0, markUrls.length() - 4);
        }
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        if (stuQuestionInfoBean != null) {
            stuQuestionInfoBean.setMarkLocalPaths(markUrls);
        }
    }

    private void setTchMarkImgs(List<String> markList) {
        // Stores uploaded marking URLs on the first bean so a return to this student shows the
        // marked images.
        String markUrls = "";
        if (markList != null && markList.size() > 0) {
            for (String url : markList) {
                markUrls += (url + "@##@");
            }
            markUrls = markUrls.substring(0, markUrls.length() - 4);
        }
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
        if (stuQuestionInfoBean != null) {
            stuQuestionInfoBean.setTchMarkingImgUrl(markUrls);
        }
    }

    private void initDoodleParams() {
        // Builds doodle params with a one-unit red brush, item scaling on, and drawing kept inside
        // the image.
        mDoodleParams = new DoodleParams();
        mDoodleParams.mIsFullScreen = false;
        mImagePath = CustomUtil.getImgPathByList(mImagePaths);
        mDoodleParams.mImagePath = mImagePath;
        String[] dirAndFileName = ImageUtil.getDirAndFileName(mImagePath);
        // The save file name is made from the current time, the merged file's base name and
        // ".jpg"; for a name "abc.png" that is the time followed by "abc.jpg".
        String[] array = dirAndFileName[1].split("\\.");
        String compressFileName;
        if (array != null && array.length >= 1) {
            compressFileName = ImageUtil.getCompressedPath(System.currentTimeMillis() + array[0] + ".jpg");
        } else {
            compressFileName = ImageUtil.getCompressedPath(System.currentTimeMillis() + ".jpg");
        }
        mDoodleParams.mSavePath = compressFileName;
        mDoodleParams.mPaintUnitSize = 1;
        mDoodleParams.mPaintColor = Color.parseColor("#fe415b");
        mDoodleParams.mSupportScaleItem = true;
        mDoodleParams.mIsDrawableOutside = false;
    }

    private void initDoodle() {

        CustomUtil.saveMergeBitmap(mImagePaths, mImagePath, this);
        Bitmap bitmap = ImageUtils.createBitmapFromPath(mImagePath, this);
        Logger.d(TAG, "initDoodle", "bitmap=" + bitmap);
        if (bitmap == null) {
            Logger.d(TAG, "initDoodle", "bitmap is null! finish");
            finish();
            return;
        }
        if (doodleContainer != null) {
            // Removes the previous student's view, so only one doodle view is ever in the
            // container.
            if (doodleContainer.getChildCount() > 0) {
                doodleContainer.removeAllViews();
            }
        }

        // Four-argument constructor with a null detector; the default detector is set further
        // below.
        mDoodle = mDoodleView = new DoodleViewWrapper(this, bitmap, new IDoodleListener() {
            @Override
            public void onSaved(IDoodle doodle, Bitmap bitmap, Runnable callback) {
                // Writes the drawn bitmap as a JPEG at quality 95, splits it back per source
                // image, records the parts and commits. Any failure shows a toast and closes
                // through onError.
                FileOutputStream outputStream = null;
                try {
                    String savePath = mDoodleParams.mSavePath;
                    boolean savePathIsDir = mDoodleParams.mSavePathIsDir;
                    File saveFile;
                    File saveDir;
                    // An empty save path falls back to DCIM/Doodle; a directory path gets a
                    // time-stamped file inside it.
                    if (TextUtils.isEmpty(savePath)) {
                        File sdPictureDir = new File(Environment.getExternalStorageDirectory(), "DCIM");
                        saveDir = new File(sdPictureDir, "Doodle");
                        saveFile = new File(saveDir, System.currentTimeMillis() + ".jpg");
                    } else if (savePathIsDir) {
                        saveDir = new File(savePath);
                        saveFile = new File(saveDir, System.currentTimeMillis() + ".jpg");
                    } else {
                        saveFile = new File(savePath);
                        saveDir = saveFile.getParentFile();
                    }
                    saveDir.mkdirs();
                    outputStream = new FileOutputStream(saveFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);
                    StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(0);
                    Logger.d(TAG, "onSaved", "savePath=" + savePath);
                    stuQuestionInfoBean.setCurMarkLocalPath(savePath);
                    int rotation = mDoodle.getDoodleRotation();
                    Logger.d(TAG, "onSaved", "rotation=" + rotation);
                    // A rotated drawing is turned back by the same angle before splitting; for
                    // example 90 degrees becomes a -90 degree turn.
                    if (rotation > 0) {
                        bitmap = Bimp.rotateBitmap(bitmap, -rotation);
                    }
                    // The split parts line up with mImagePaths; their local paths become the
                    // upload list.
                    List<String> saveList = CustomUtil.saveSplitBitmap(bitmap, mImagePaths, ExamMarkActivity.this, savePathIsDir);
                    setMarkLocalImgs(saveList);
                    // After saving, handleCommit sees drawing items and takes the upload path.
                    handleCommit();
                } catch (Exception e) {
                    ToastUtil.show(ExamMarkActivity.this, "批阅图片保存失败，请稍后重试");
                    e.printStackTrace();
                    onError(-2, e.getMessage());
                } finally {
                    Util.closeQuietly(outputStream);
                }
            }

            @Override
            public void onReady(IDoodle doodle) {
                float size = 0;
                // Size is the unit size multiplied by mPaintUnitSize; the pixel size, then the
                // view's own size, are fallbacks when the result is not positive.
                if (mDoodleParams.mPaintUnitSize > 0) {
                    size = mDoodleParams.mPaintUnitSize * mDoodle.getUnitSize();
                }
                if (size <= 0) {
                    if (mDoodleParams.mPaintPixelSize > 0) {
                        size = mDoodleParams.mPaintPixelSize;
                    } else {
                        size = mDoodle.getSize();
                    }
                }
                mDoodle.setSize(size);
                mDoodleView.setEditMode(!findViewById(R.id.pen_hand_iv).isSelected());
                mDoodle.setShape(DoodleShape.HAND_WRITE);
                mDoodle.setColor(new DoodleColor(mDoodleParams.mPaintColor));
                mDoodle.setZoomerScale(mDoodleParams.mZoomerScale);
                mTouchGestureListener.setSupportScaleItem(mDoodleParams.mSupportScaleItem);
                // Brush gets 0.6 and eraser 2.5 times the base size; mosaic, copy, text and bitmap
                // get fixed unit multiples.
                mPenSizeMap.put(DoodlePen.BRUSH, mDoodle.getSize() * 0.6f);
                mPenSizeMap.put(DoodlePen.MOSAIC, mDoodle.getUnitSize() * DEFAULT_MOSAIC_SIZE);
                mPenSizeMap.put(DoodlePen.COPY, mDoodle.getUnitSize() * DEFAULT_COPY_SIZE);
                mPenSizeMap.put(DoodlePen.ERASER, mDoodle.getSize() * 2.5f);
                mPenSizeMap.put(DoodlePen.TEXT, mDoodle.getUnitSize() * DEFAULT_TEXT_SIZE);
                mPenSizeMap.put(DoodlePen.BITMAP, mDoodle.getUnitSize() * DEFAULT_BITMAP_SIZE);

                //处理右错号和分数向图片的位置
                Bitmap mBitmap = mDoodleView.getBitmap();
                // Stamp x is 63 percent of the bitmap width, for example 630 for a 1000 px image.
                rightOrWrongBmpX =  (int) (mBitmap.getWidth() * 0.63);
                rightOrWrongBmpY = ScreenUtil.dip2px(45);
                scoreBmpX = rightOrWrongBmpX + ScreenUtil.dip2px(60);
                scoreBmpY = ScreenUtil.dip2px(45);

                textDoodleX = mDoodleView.getBitmap().getWidth() / 2;
                textDoodleY = mDoodleView.getBitmap().getHeight() / 2;
            }

            // Reports failure through RESULT_ERROR and closes the screen.
            public void onError(int errorCode, String msg) {
                setResult(RESULT_ERROR);
                Logger.d(TAG, "onError", "bitmap is null! finish");
                finish();
            }
        }, null);
        // On selecting an item, the current pen, colour and size are remembered once and the
        // item's own values are applied. They are restored after the last selection ends.
        mTouchGestureListener = new DoodleOnTouchGestureListener(mDoodleView, new DoodleOnTouchGestureListener.ISelectionListener() {
            IDoodlePen mLastPen = null;
            IDoodleColor mLastColor = null;
            Float mSize = null;
            // Listener attached to each selected item; it returns early when nothing is selected.
            IDoodleItemListener mIDoodleItemListener = new IDoodleItemListener() {
                @Override
                public void onPropertyChanged(int property) {
                    if (mTouchGestureListener.getSelectedItem() == null) {
                        return;
                    }
                }
            };

            @Override
            public void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected) {
                if (selected) {
                    if (mLastPen == null) {
                        mLastPen = mDoodle.getPen();
                    }
                    if (mLastColor == null) {
                        mLastColor = mDoodle.getColor();
                    }
                    // Only the first selection saves the previous tools, so switching between
                    // items does not overwrite them.
                    if (mSize == null) {
                        mSize = mDoodle.getSize();
                    }
                    mDoodleView.setEditMode(true);
                    mDoodle.setPen(selectableItem.getPen());
                    mDoodle.setColor(selectableItem.getColor());
                    mDoodle.setSize(selectableItem.getSize());
                    selectableItem.addItemListener(mIDoodleItemListener);
                } else {
                    selectableItem.removeItemListener(mIDoodleItemListener);
                    // Restores the remembered tools only when no other item is still selected.
                    if (mTouchGestureListener.getSelectedItem() == null) {
                        if (mLastPen != null) {
                            mDoodle.setPen(mLastPen);
                            mLastPen = null;
                        }
                        if (mLastColor != null) {
                            mDoodle.setColor(mLastColor);
                            mLastColor = null;
                        }
                        if (mSize != null) {
                            mDoodle.setSize(mSize);
                            mSize = null;
                        }
                    }
                }
            }

            @Override
            public void onCreateSelectableItem(IDoodle doodle, float x, float y) {
                Logger.d(TAG, "onCreateSelectableItem", "pen=" + mDoodle.getPen());
                if (mDoodle.getPen() == DoodlePen.BITMAP) {
                    createDoodleBitmap(null, x, y);
                }
            }
        }) {
            @Override
            public void setSupportScaleItem(boolean supportScaleItem) {
                super.setSupportScaleItem(supportScaleItem);
            }
        };
        // The detector routes touches to the gesture listener built above.
        DoodleTouchDetector detector = new DoodleTouchDetector(getApplicationContext(), mTouchGestureListener);
        mDoodleView.setDefaultTouchDetector(detector);
        mDoodle.setIsDrawableOutside(mDoodleParams.mIsDrawableOutside);
        // The view fills the container; the zoom range comes from the doodle params.
        doodleContainer.addView(mDoodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mDoodle.setDoodleMinScale(mDoodleParams.mMinScale);
        mDoodle.setDoodleMaxScale(mDoodleParams.mMaxScale);
    }

    private boolean canChangeColor(IDoodlePen pen) {
        // Colour changes reach the selected item for every pen except eraser, bitmap, copy and
        // mosaic.
        return pen != DoodlePen.ERASER && pen != DoodlePen.BITMAP && pen != DoodlePen.COPY && pen != DoodlePen.MOSAIC;
    }

    private void createDoodleText(final DoodleText item, final float x, final float y) {
        // Asks for text in a dialog. Without an item, a new black text is added at x and y and
        // selected; with an item, that item's text is replaced. Empty input is ignored.
        if (isFinishing()) {
            return;
        }
        DialogController.showInputTextDialog(this, item == null ? null : item.getText(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strText = ("" + v.getTag()).trim();
                if (TextUtils.isEmpty(strText)) {
                    return;
                }

                if (item == null) {
                    DoodleText textItem = new DoodleText(ExamMarkActivity.this, mDoodle, strText, mDoodle.getSize(), new DoodleColor(Color.BLACK), x, y);
                    mDoodle.addItem(textItem);
                    mTouchGestureListener.setSelectedItem(textItem);
                } else {
                    item.setText(strText);
                }
                mDoodle.refresh();
            }
        }, null);
    }

    private void showDoodleText(final DoodleText item, String strText, final float x, final float y, boolean fromScore, int fillColor) {
        // Adds or updates text at x and y. Score text is drawn twice the normal text size, is not
        // selected, cannot be undone or edited, and is kept under SCORE_DOODLE_ITEM.
        mDoodle.setPen(DoodlePen.TEXT);
        if (fromScore) {
            mDoodle.setSize(mPenSizeMap.get(DoodlePen.TEXT)*2);
        } else {
            mDoodle.setSize(mPenSizeMap.get(DoodlePen.TEXT));
        }

        if (item == null) {
            DoodleText textItem = new DoodleText(ExamMarkActivity.this, mDoodle, strText, mDoodle.getSize(),
                    new DoodleColor(fillColor), x, y);
            mDoodle.addItem(textItem);
            if (!fromScore) {
                mTouchGestureListener.setSelectedItem(textItem);
            }
            mDoodle.refresh();
            if (fromScore) {
                textItem.setCanUndo(false);
                textItem.setDoodleEditable(false);
                canRemoveDoodleItem.put(SCORE_DOODLE_ITEM, textItem);
                mDoodleView.setEditMode(true);
            } else {
                mDoodleView.setEditMode(true);
            }
        } else {
            item.setText(strText);
        }
    }

    private void showScoreBmp(final DoodleBitmap item, final float x, final float y) {
        // Adds the stamp for curFuncId at x and y, or swaps the bitmap of an existing stamp. New
        // stamps cannot be undone or edited and are kept under RIGHT_OR_WRONG_DOODLE_ITEM.
        mDoodle.setPen(DoodlePen.BITMAP);
        mDoodle.setSize(mPenSizeMap.get(DoodlePen.BITMAP));
        int drawResId = -1;
        switch (curFuncId) {
            case FUNC_RIGHT:
                drawResId = R.mipmap.bitmap_right;
                break;
            case FUNC_WRONG:
                drawResId = R.mipmap.bitmap_wrong;
                break;
            case FUNC_HALF_RIGHT:
                drawResId = R.mipmap.bitmap_half_right;
                break;
            default:
                break;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawResId);
        Logger.d(TAG, "createDoodleBitmap", "bitmap=" + bitmap);
        if (item == null) {
            DoodleBitmap bitmapItem = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), x, y);
            bitmapItem.setCanUndo(false);
            mDoodle.addItem(bitmapItem);
            bitmapItem.setDoodleEditable(false);
            canRemoveDoodleItem.put(RIGHT_OR_WRONG_DOODLE_ITEM, bitmapItem);

        } else {
            item.setBitmap(bitmap);
        }
        mDoodle.refresh();
    }

    private void createDoodleBitmap(final DoodleBitmap item, final float x, final float y) {
        // Same stamp creation as showScoreBmp, but it sets the bitmap pen after the stamp is
        // placed rather than before.
        int drawResId = -1;
        switch (curFuncId) {
            case FUNC_RIGHT:
                drawResId = R.mipmap.bitmap_right;
                break;
            case FUNC_WRONG:
                drawResId = R.mipmap.bitmap_wrong;
                break;
            case FUNC_HALF_RIGHT:
                drawResId = R.mipmap.bitmap_half_right;
                break;
            default:
                break;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawResId);
        Logger.d(TAG, "createDoodleBitmap", "bitmap=" + bitmap);
        if (item == null) {
            DoodleBitmap bitmapItem = new DoodleBitmap(mDoodle, bitmap, mDoodle.getSize(), x, y);
            bitmapItem.setCanUndo(false);
            mDoodle.addItem(bitmapItem);
            bitmapItem.setDoodleEditable(false);
            canRemoveDoodleItem.put(RIGHT_OR_WRONG_DOODLE_ITEM, bitmapItem);
        } else {
            item.setBitmap(bitmap);
        }
        mDoodle.refresh();
        mDoodle.setPen(DoodlePen.BITMAP);
    }

    private void handleCommit() {
        // Uploads images only when drawing items exist; otherwise the existing image URLs are
        // reused.
        boolean needLoadImg = mDoodle != null && mDoodle.getAllItem() != null && mDoodle.getAllItem().size() != 0;
        savemarkinginfo(needLoadImg);
    }

    /**
     * 提交批阅信息
     */
    private void savemarkinginfo(boolean toSaveImg) {
        // With drawings, the split local images from onSaved go to upload and commit follows the
        // upload. Without drawings, the URLs of the images shown are resubmitted, or none if no
        // image loaded.
        if (toSaveImg) {
            List<String> markLocalImgs = new ArrayList<>();
            markLocalImgs.addAll(getMarkLocalImgs());
            getOssConfig(markLocalImgs);
        } else {
            List<String> imgUrls = new ArrayList<>();
            if (hasLoadImg) {
                if (isShowMarkingImg) {
                    imgUrls.addAll(getTchMarkImg());
                } else {
                    imgUrls.addAll(getAnswerImg());
                }
            }

            commitMarkinginfo(imgUrls);
        }
    }

    private void commitMarkinginfo(final List<String> imgUrls) {
        // Builds one request per answer bean and saves them in a single batch.
        showProgressDialog("正在保存批阅信息...");
        List<BatchSaveMarkingInfoReq> reqDataList = new ArrayList<>();
        float allQuestTotalScore = 0.0f;
        for (int i = 0; i < stuQuestList.size(); i++) {
            StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(i);
            BatchSaveMarkingInfoReq reqData = new BatchSaveMarkingInfoReq();

            // Every bean gets the same joined image URL list.
            if (imgUrls != null && imgUrls.size() > 0) {
                String url = "";
                for(String key : imgUrls){
                    url += (key + "@##@");
                }
                //去除最后的@##@符号
                url = url.substring(0, url.length() - 4);
                reqData.setMarkingImgUrl(url);
            }

            List<String> itemScoreList = new ArrayList<>();
            float questTotalScore = 0;
            for (StuQuestionInfoItemBean itemBean : stuQuestionInfoBean.getItemInfoList()) {
                String itemUserScore = itemBean.getCurMarkScore();
                Logger.d(TAG, "commitMarkinginfo", "i=" + i + ", score=" + itemUserScore);
                // Empty scores count as 0, while "-1" is left out of both the item list and the
                // total.
                if (TextUtils.isEmpty(itemUserScore)) {
                    itemUserScore = "0";
                }
                if (Float.valueOf(itemUserScore) >= 0) {
                    questTotalScore += Float.valueOf(itemUserScore);
                    itemScoreList.add(itemUserScore);
                }
            }

            allQuestTotalScore += questTotalScore;
            QuestionInfoBean questionInfoBean = questList.get(curQuestIndex);
            if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                StuQuestionTagBeanReq stuQuestionTagBean = new StuQuestionTagBeanReq();
                stuQuestionTagBean.setAnswerFlag(curTypical);

                stuQuestionTagBean.setStuQuestionId(stuQuestionInfoBean.getStuQuestionId());
                Logger.d(TAG, "commitMarkinginfo", "curTypical=" + curTypical);
                reqData.setStuQuestionTag(stuQuestionTagBean);
            }

            reqData.setItemScores(itemScoreList);
            reqData.setStuScore(questTotalScore + "");
            if (!TextUtils.isEmpty(stuQuestionInfoBean.getQuestionScore())) {
                // Correct flag: a total equal to the question score gives 1, zero gives 0,
                // anything else gives 2. For items of 3 and 2 on a 5-point question the total is
                // 5, so the flag is 1.
                if (questTotalScore == Float.valueOf(stuQuestionInfoBean.getQuestionScore())) {
                    reqData.setCorrectFlag(1);
                } else if (questTotalScore == 0) {
                    reqData.setCorrectFlag(0);
                } else {
                    reqData.setCorrectFlag(2);
                }
            }
            // Mission detail ids of the current student must be in the same order as stuQuestList.
            reqData.setMarkingMissionDetailId(
                    questionMissionsList.get(curStuInex).getMissionDetailIds().get(i));
            reqDataList.add(reqData);
        }

        final float finalAllQuestTotalScore = allQuestTotalScore;
        Logic.get().batchSaveMarkingInfo(reqDataList,
                new Logic.OnBatchSaveMarkingInfoResult() {
            @Override
            public void onResDataResult(Result result) {
                hideProgressDialog();
                if (result != null) {
                    if (Result.checkResult(ExamMarkActivity.this, result, true)) {
                        // Updates the local student entry, typical flag and image URLs so this
                        // screen matches the saved state without a reload.
                        QuestionMissionsBean questionMissionsBean = questionMissionsList.get(curStuInex);
                        questionMissionsBean.setHasMarked(true);
                        questionMissionsBean.setScore(finalAllQuestTotalScore + "");
                        QuestionInfoBean questionInfoBean = questList.get(curQuestIndex);

                        if (isShortAnswerOrComposition(questionInfoBean.getQuestionTypeCode())) {
                            StuQuestionInfoBean infoBean = stuQuestList.get(0);
                            infoBean.setStuAnswerFlag(curTypical);
                        }

                        if (imgUrls != null && imgUrls.size() > 0) {
                            setTchMarkImgs(imgUrls);
                        }

                        // Unless the student was the group's last, the next student of the same
                        // group loads.
                        if (!handleDialogForLastStu()) {
                            getStuQuestionInfo(curQuestIndex, curStuInex + 1);
                        }
                    } else {
                        if (result.getCode() != null
                                && !"600".equals(result.getCode())
                                && !"AUTH_ANOTHERNEW".equals(result.getCode())
                                && !"AUTH_EXPIRED".equals(result.getCode())
                                && !"S3".equals(result.getCode())) {
                            ToastUtil.show(context, result.getMsg());
                        }
                    }
                } else {
                    ToastUtil.show(context, R.string.net_connect_error);
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    private void getOssConfig(final List<String> imgPaths) {
        // Shows the upload dialog, fetches a temporary token and creates an OSS client for the
        // upload. Every failure path closes the dialog.
        if (mUploadFileDialog == null) {
            mUploadFileDialog = new UploadFileDialog(context, R.style.CustomDialog);
        }
        mUploadFileDialog.setCanceledOnTouchOutside(false);
        mUploadFileDialog.show();

        Logic.get().getststokeninfo("MARKING_TEACHER_IMG",
                new Logic.OnGetststokeninfoResult() {
                    @Override
                    public void onResDataResult(GetststokeninfoRet getststokeninfoRet) {
                        if (getststokeninfoRet != null) {
                            if (Result.checkResult(ExamMarkActivity.this, getststokeninfoRet, true)) {
                                StsTokenInfoBean stsTokenInfoBean = getststokeninfoRet.getData();
                                if (stsTokenInfoBean != null) {
                                    OSSStsTokenCredentialProvider provider =
                                            new OSSStsTokenCredentialProvider(stsTokenInfoBean.getAccessKeyId(),
                                                    stsTokenInfoBean.getAccessKeySecret(),
                                                    stsTokenInfoBean.getSecurityToken());
                                    // Timeouts of 15 s, up to 8 concurrent requests and 2 retries.
                                    ClientConfiguration conf = new ClientConfiguration();
                                    conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
                                    conf.setSocketTimeout(15 * 1000); // socket超时15秒
                                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                                    OSSClient oss = new OSSClient(getApplicationContext(),
                                            stsTokenInfoBean.getEndpoint(), provider, conf);
                                    curUploadIndex = 0;
                                    imgUrls.clear();

                                    QuestionInfoBean questionInfoBean = questList.get(curQuestIndex);
                                    StuQuestionInfoBean infoBean = stuQuestList.get(0);
                                    // Objects go under the token's prefix followed by the paper id
                                    // and the student's paper id, each ending with a slash.
                                    String objectPrefix = stsTokenInfoBean.getObjPrefix()
                                            + questionInfoBean.getExamPaperId()
                                            + "/" + infoBean.getStuExamPaperId() + "/";
                                    postToOss(stsTokenInfoBean.getBucket(), objectPrefix, oss, imgPaths);
                                } else {
                                    dismissUploadDialog();

                                    ToastUtil.show(context, "获取sts信息错误，请稍后重试");
                                }
                            } else {
                                if (getststokeninfoRet.getCode() != null
                                        && !"600".equals(getststokeninfoRet.getCode())
                                        && !"AUTH_ANOTHERNEW".equals(getststokeninfoRet.getCode())
                                        && !"AUTH_EXPIRED".equals(getststokeninfoRet.getCode())
                                        && !"S3".equals(getststokeninfoRet.getCode())) {
                                    dismissUploadDialog();

                                    ToastUtil.show(context, getststokeninfoRet.getMsg());
                                } else {
                                    dismissUploadDialog();
                                }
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
        // Dismisses only a dialog that exists and is showing.
        if (mUploadFileDialog != null && mUploadFileDialog.isShowing()) {
            mUploadFileDialog.dismiss();
        }
    }

    private void postToOss(final String bucketName, final String objectPrefix,
                           final OSSClient oss, final List<String> imgPaths) {
        // Uploads the files one by one. With an empty list it commits at once, directly rather
        // than through the handler.
        if (curUploadIndex >= imgPaths.size()) {
            dismissUploadDialog();
            commitMarkinginfo(imgUrls);
        } else {
            String filePath = imgPaths.get(curUploadIndex);
            Logger.d(TAG, "postToOss", "filePath=" + filePath);
            String fileName = FileUtil.getFileName(filePath);
            final String objectName = objectPrefix + fileName;
            Logger.d(TAG, "postToOss", "fileOssPath=" + objectName);
            PutObjectRequest put = new PutObjectRequest(bucketName, objectName, filePath);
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
                    // The stored URL comes from presignPublicObjectURL for the uploaded object.
                    String url = oss.presignPublicObjectURL(bucketName, objectName);
                    Logger.d(TAG, "onSuccess", "url=" + url);
                    Logger.d(TAG, "onSuccess", "thread=" + Thread.currentThread());
                    imgUrls.add(url);
                    // The next file is uploaded only after the previous one succeeded, so imgUrls
                    // keeps the order of imgPaths.
                    if (curUploadIndex < imgPaths.size() - 1) {
                        curUploadIndex++;
                        postToOss(bucketName, objectPrefix, oss, imgPaths);
                    } else {
                        dismissUploadDialog();
                        // The last success hands off to the handler, which commits with the
                        // collected URLs.
                        Message msg = new Message();
                        msg.what = MSG_SAVING_MARK;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    dismissUploadDialog();
                    ToastUtil.show(ExamMarkActivity.this, "文件上传失败，请稍后重试");
                    if (clientExcepion != null) {
                        clientExcepion.printStackTrace();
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
    }

    private void handleClear(boolean andReload) {
        // A full clear (andReload) resets every score and the typical flag, removes drawings and,
        // if the teacher's marks were shown, reloads the raw answer. A partial clear resets only
        // the selected item of a multi-item question, or all items otherwise.
        if (andReload) {
            initMarkScore(true, true);
        } else {
            if (isShortAnswerOrComposition(questList.get(curQuestIndex).getQuestionTypeCode())) {
                if (!isAnswerSingle()) {
                    StuQuestionInfoItemBean itemBean = getStuQuestItemBean(answerMarkScoreAdapter.getCurSelectIndex());
                    itemBean.setCurMarkScore("-1");
                } else {
                    initMarkScore(true, false);
                }
            } else {
                initMarkScore(true, false);

            }
        }

        //显示评分UI的话直接显示打分
        boolean showScoreBoard = answerScoreLl.getVisibility() == View.VISIBLE;
        if (isShortAnswerOrComposition(questList.get(curQuestIndex).getQuestionTypeCode())) {
            showAnswerUI(showScoreBoard, answerMarkScoreAdapter.getCurSelectIndex());
        } else {
            blankScoreAdapter.notifyDataSetChanged();
        }

        // Drawings are cleared only for a full clear.
        if (andReload && mDoodle != null) {
            //清除涂鸦
            mDoodle.clear();
            if (isShowMarkingImg) {
                //清除老师的标注
                loadDoodleImg(true);
            }
        }
    }

    private void showExamRemarkDialog() {
        // Creates the confirmation dialog once and reuses it.
        if (homeworkRemarkDialog == null) {
            homeworkRemarkDialog = new HomeworkRemarkDialog(this, R.style.MyDialogStyle, hwDialogClickListener);
        }
        homeworkRemarkDialog.show();
    }

    /**
     * Confirming the dialog does a full clear.
     */
    HomeworkRemarkDialog.OnDialogClickListener hwDialogClickListener =
            new HomeworkRemarkDialog.OnDialogClickListener() {
        @Override
        public void onOkClick() {
            handleClear(true);
        }
    };

    /**
     * DoodleView subclass that keeps the selected item in step with pen, size and colour changes
     * and deselects on undo, clear and leaving edit mode.
     */
    private class DoodleViewWrapper extends DoodleView {

        /**
         * Maps each shape to a button id.
         */
        private Map<IDoodleShape, Integer> mBtnShapeIds = new HashMap<>();

        public DoodleViewWrapper( Context context,  Bitmap bitmap,  IDoodleListener listener) {
            super(context, bitmap, listener);
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, R.id.btn_hand_write);
            mBtnShapeIds.put(DoodleShape.ARROW, R.id.btn_arrow);
            mBtnShapeIds.put(DoodleShape.LINE, R.id.btn_line);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
            mBtnShapeIds.put(DoodleShape.FILL_CIRCLE, R.id.btn_fill_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, R.id.btn_holl_rect);
            mBtnShapeIds.put(DoodleShape.FILL_RECT, R.id.btn_fill_rect);
        }

        public DoodleViewWrapper( Context context,  Bitmap bitmap,
                                  IDoodleListener listener,  IDoodleTouchDetector defaultDetector) {
            super(context, bitmap, listener, defaultDetector);
            mBtnShapeIds.put(DoodleShape.HAND_WRITE, R.id.btn_hand_write);
            mBtnShapeIds.put(DoodleShape.ARROW, R.id.btn_arrow);
            mBtnShapeIds.put(DoodleShape.LINE, R.id.btn_line);
            mBtnShapeIds.put(DoodleShape.HOLLOW_CIRCLE, R.id.btn_holl_circle);
            mBtnShapeIds.put(DoodleShape.FILL_CIRCLE, R.id.btn_fill_circle);
            mBtnShapeIds.put(DoodleShape.HOLLOW_RECT, R.id.btn_holl_rect);
            mBtnShapeIds.put(DoodleShape.FILL_RECT, R.id.btn_fill_rect);
        }

        @Override
        public void addItem( IDoodleItem item) {
            super.addItem(item);
            if (mDoodle.getPen() == DoodlePen.BRUSH) {
                item.setDoodleEditable(false);
            }
        }

        @Override
        public void setPen( IDoodlePen pen) {
            super.setPen(pen);

            if (mTouchGestureListener.getSelectedItem() == null) {
                Float size = mPenSizeMap.get(pen);
                if (size != null) {
                    mDoodle.setSize(size);
                }
            }
        }

        @Override
        public void setShape( IDoodleShape shape) {
            super.setShape(shape);
        }

        @Override
        public void setSize(float paintSize) {
            super.setSize(paintSize);
            if (mTouchGestureListener.getSelectedItem() != null) {
                mTouchGestureListener.getSelectedItem().setSize(getSize());
            }
        }

        @Override
        public void setColor( IDoodleColor color) {
            IDoodlePen pen = getPen();
            super.setColor(color);

            DoodleColor doodleColor = (color instanceof DoodleColor) ? (DoodleColor) color : null;
            if (doodleColor != null) {
                if (canChangeColor(pen)) {
                    if (mTouchGestureListener.getSelectedItem() != null) {
                        mTouchGestureListener.getSelectedItem().setColor(getColor().copy());
                    }
                }
            }
        }

        @Override
        public void enableZoomer(boolean enable) {
            super.enableZoomer(enable);
        }

        @Override
        public boolean undo() {
            mTouchGestureListener.setSelectedItem(null);
            return super.undo();
        }

        @Override
        public void clear() {
            super.clear();
            mTouchGestureListener.setSelectedItem(null);
        }

        /**
         * isDrawableOutside value saved when edit mode starts and restored when it ends.
         */
        Boolean mLastIsDrawableOutside = null;
        @Override
        public void setEditMode(boolean editMode) {
            if (editMode == isEditMode()) {
                return;
            }
            super.setEditMode(editMode);
            if (editMode) {
                mLastIsDrawableOutside = mDoodle.isDrawableOutside();
                mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
            } else {
                if (mLastIsDrawableOutside != null) {
                    mDoodle.setIsDrawableOutside(mLastIsDrawableOutside);
                }
                mTouchGestureListener.center();
                if (mTouchGestureListener.getSelectedItem() == null) {
                    setPen(getPen());
                }
                mTouchGestureListener.setSelectedItem(null);
            }
        }
    }

    private void showStuSelPop() {
        // Offers students up to and including the first unmarked one: for marked, marked,
        // unmarked, unmarked only the first three appear.
        questionMissionsShowList.clear();
        if (questionMissionsList != null && questionMissionsList.size() > 0) {
            for (int i = 0; i < questionMissionsList.size(); i++) {
                QuestionMissionsBean missionsBean = questionMissionsList.get(i);
                questionMissionsShowList.add(missionsBean);
                if (!missionsBean.isHasMarked()) {
                    break;
                }
            }
        }
        homeworkStuPopupWindow = new HomeworkStuPopupWindow(this,
                questionMissionsShowList, curStuInex, true,
                new HomeworkStuPopupWindow.OnHomeworkStuPopListener() {
                    @Override
                    public void onItemClick(int position) {
                        homeworkStuPopupWindow.dismiss();
                        getStuQuestionInfo(curQuestIndex, position);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        homeworkStuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backgroundAlpha(0.5f);
        homeworkStuPopupWindow.show();
    }

    /**
     * Dialog choice: OK closes the screen; the stay button reloads the current student.
     */
    private TwoBtnDialog.OnDialogClickListener finishActivityListener = new TwoBtnDialog.OnDialogClickListener() {
        @Override
        public void onOkClick() {
            finish();
        }

        @Override
        public void onCancelClick() {
            getStuQuestionInfo(curQuestIndex, curStuInex);
        }
    };

    /**
     * Dialog choice: OK moves to the next group's first student; the stay button reloads the
     * current student.
     */
    private TwoBtnDialog.OnDialogClickListener skip2NextQuestListener = new TwoBtnDialog.OnDialogClickListener() {
        @Override
        public void onOkClick() {
            List<QuestionInfoBean> groupByQuest = getGroupByQuest(curQuestIndex);
            int index = questList.indexOf(groupByQuest.get(groupByQuest.size() - 1));
            if (index < questList.size() - 1) {
                changeQuest(index + 1, false);
            }
        }

        @Override
        public void onCancelClick() {
            getStuQuestionInfo(curQuestIndex, curStuInex);
        }
    };

    private void showTipDialogForMark(String okStr, String contentStr, TwoBtnDialog.OnDialogClickListener listener) {
        // Two-button dialog whose cancel label is fixed to stay on this question.
        TwoBtnDialog twoBtnDialog = new TwoBtnDialog(ExamMarkActivity.this,
                contentStr, okStr, "留在本题",
                R.style.MyDialogStyle, listener);
        twoBtnDialog.show();
    }

    private boolean isLastStu(int stuIndex, List<QuestionMissionsBean> stuList) {
        // An empty or null list counts as at the last student. With 30 students, index 29 is the
        // last.
        if (stuList != null && stuList.size() > 0) {
            return stuIndex >= stuList.size() - 1;
        }
        return true;
    }

    private boolean isStuMarked(int stuIndex, List<QuestionMissionsBean> stuList) {
        // Empty or null lists count as unmarked; stuIndex must be in range.
        if (stuList != null && stuList.size() > 0) {
            return stuList.get(stuIndex).isHasMarked();
        }
        return false;
    }

    private boolean isLastQuest(int questIndex) {
        // True when the group's last question is the last of questList.
        List<QuestionInfoBean> groupByQuest = getGroupByQuest(questIndex);
        int index = questList.indexOf(groupByQuest.get(groupByQuest.size() - 1));
        return index >= questList.size() - 1;
    }

    private boolean isFirstQuest(int questIndex) {
        // True when the group's first question is at index 0 of questList.
        List<QuestionInfoBean> groupByQuest = getGroupByQuest(questIndex);
        int index = questList.indexOf(groupByQuest.get(0));
        return index <= 0;
    }

    private boolean isFirstStu(int stuIndex, List<QuestionMissionsBean> stuList) {
        // True only for index 0; the list is not read.
        return stuIndex == 0;
    }

    /**
     * 获取未批学生
     */
    private int getFirstUnMarkStuIndex(List<QuestionMissionsBean> stuList) {
        // Index of the first unmarked student, or -1 when all are marked or the list is empty.
        if (stuList != null && stuList.size() > 0) {
            for (int i = 0; i < stuList.size(); i++) {
                QuestionMissionsBean missionsBean = stuList.get(i);
                if (!missionsBean.isHasMarked()) {
                    return i;
                }
            }
        }
        return -1;
    }
    private int getUnmarkStuCount(List<QuestionMissionsBean> stuList) {
        // Counts unmarked students for the dialog texts.
        int count = 0;
        if (stuList != null && stuList.size() > 0) {
            for (int i = 0; i < stuList.size(); i++) {
                QuestionMissionsBean missionsBean = stuList.get(i);
                if (!missionsBean.isHasMarked()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取未批题目
     */
    private int getFirstUnMarkQuestIndex() {
        // First question with a positive unmarked count, or -1 when none has one.
        if (questList != null && questList.size() > 0) {
            for (int i = 0; i < questList.size(); i++) {
                QuestionInfoBean questionInfoBean = questList.get(i);
                if (questionInfoBean.getUnMarkedCount() > 0) {
                    return i;
                }
            }
        }
        return -1;
    }
    private int getNextUnmarkQuestIndex(int from) {
        // Returns -1 when from's group is the last. Otherwise it scans questList from the start
        // for the first question with unmarked answers.
        if (isLastQuest(from)) {
            return -1;
        }
        if (questList != null && questList.size() > 0) {
            for (int i = 0; i < questList.size(); i++) {
                QuestionInfoBean questionInfoBean = questList.get(i);
                if (questionInfoBean.getUnMarkedCount() > 0) {
                    return i;
                }
            }
        }
        return -1;
    }

    private boolean handleDialogForLastStu() {
        // After saving the last student of a group, either moves to the next group or, on the last
        // group, shows a dialog. Returns true when it took over, so the caller does not load
        // curStuInex + 1.
        if (isLastStu(curStuInex, questionMissionsList)) {
            //如果是本题最后一个学生
            int unmarkStuCount = getUnmarkStuCount(questionMissionsList);
            if (isLastQuest(curQuestIndex)) {
                //如果是最后一题
                if (unmarkStuCount > 0) {
                    //存在忘批的学生
                    showTipDialogForLastQuestHasUnmarkStu();
                } else {
                    //全部批阅完成
                    showTipsDialogForLastQuestAllMarked();
                }
            } else {
                //不是最后一题，自动跳到下一题
                List<QuestionInfoBean> groupByQuest = getGroupByQuest(curQuestIndex);
                int index = questList.indexOf(groupByQuest.get(groupByQuest.size() - 1));
                if (index < questList.size() - 1) {
                    changeQuest(index + 1, false);
                }
            }

            return true;
        }
        return false;
    }

    private void showTipDialogForHasUnmarkStu() {
        // Dialog offering the next group while students of this one are still unmarked.
        showTipDialogForMark("下一题", "本题还有"
                + getUnmarkStuCount(questionMissionsList)
                + "个学生未批阅，继续批阅或切换至下一题",skip2NextQuestListener);
    }
    private void showTipDialogForLastQuestHasUnmarkStu() {
        // Dialog on the last group when some students are still unmarked; OK closes the screen.
        showTipDialogForMark("确定", "本题还有"
                        + getUnmarkStuCount(questionMissionsList)
                        + "个学生未批阅，返回任务列表",
                finishActivityListener);
    }

    private void showTipsDialogForAllMarked() {
        // Dialog offering the next group once this one is fully marked.
        showTipDialogForMark("确定", "本题已批阅完毕，切换至下一题", skip2NextQuestListener);
    }
    private void showTipsDialogForLastQuestAllMarked() {
        // Dialog once the whole paper is marked; OK closes the screen.
        showTipDialogForMark("确定", "试卷已批阅完毕，返回任务列表", finishActivityListener);
    }

    @Override
    public void onPermissionSuccess() {
        initData();
    }

    @Override
    public void onPermissionFail() {
        new PermissionSettingDialog(this, R.style.MyDialogStyle,
                new PermissionSettingDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                    }

                    @Override
                    public void onCancelClick() {
                        ExamMarkActivity.this.finish();
                    }
                }, new SettingExecutor(new AppActivityTarget(this),
                REQUEST_CODE_SETTING_STORAGE)).show();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions,  int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionManager, which reports back through onPermissionSuccess or
        // onPermissionFail.
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showTextDoodle() {
        // Places placeholder text at the bitmap centre and selects it. The dialog then replaces
        // the text of whatever DoodleText is selected when OK is pressed.
        showDoodleText(null, "点击编辑文字", textDoodleX, textDoodleY, false, Color.BLACK);

        DialogController.showInputTextDialog(this, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String strText = ("" + v.getTag()).trim();
                if (TextUtils.isEmpty(strText)) {
                    return;
                }

                if (mTouchGestureListener.getSelectedItem() instanceof DoodleText) {
                    showDoodleText((DoodleText) mTouchGestureListener.getSelectedItem(), strText, textDoodleX, textDoodleY, false, Color.BLACK);
                }
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult", "requestCode=" + requestCode + ", resultCode=" +
            resultCode + ", data=" + data);
        if (requestCode == REQUEST_CODE_SETTING_STORAGE) {
            if (PermissionManager.getInstance().checkPermissions(this, PermissionManager.PERMISSION_READ_WRITE)) {
                initData();
            } else {
                PermissionManager.getInstance().requestPermissions(this,
                        4098,
                        PermissionManager.PERMISSION_READ_WRITE,
                        ExamMarkActivity.this);
            }
        }
    }

    private StuQuestionInfoItemBean getStuQuestItemBean(int selIndex) {
        // Looks up an item by its flat strip position through the group and item indexes
        // CustomUtil returns.
        int[] questIndex = CustomUtil.getQuestIndex(selIndex, stuQuestList);
        int questGroupIndex = questIndex[0];
        int stuQuestItemIndex = questIndex[1];
        StuQuestionInfoBean stuQuestionInfoBean = stuQuestList.get(questGroupIndex);
        StuQuestionInfoItemBean itemBean = stuQuestionInfoBean.getItemInfoList().get(stuQuestItemIndex);
        return itemBean;
    }

    private int getStuQuestItemIndex(int selIndex) {
        // Item index within its group for a flat strip position.
        int[] questIndex = CustomUtil.getQuestIndex(selIndex, stuQuestList);
        int questGroupIndex = questIndex[0];
        int stuQuestItemIndex = questIndex[1];
        return questIndex[1];
    }

    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity)context).getWindow().setAttributes(lp);
    }

    private boolean isShortAnswerOrComposition(String typeCode) {
        // Short-answer and the two composition codes share the per-item panels; empty codes count
        // as other types.
        if (TextUtils.isEmpty(typeCode)) {
            return false;
        }
        return Constants.SHORTANSWER.equals(typeCode)
                || Constants.CCOMPOSITION.equals(typeCode)
                || "ECOMPOSITION".equals(typeCode);
    }

    private void resetAnswerScoreView() {
        // Pushes the half-step choice to the grid and resizes it, since the number of score cells
        // depends on it.
        answerSimpleScoreAdapter.setHalfScoreStep(halfScoreStep);
        setAnswerScoreLayoutParam();
        answerSimpleScoreAdapter.notifyDataSetChanged();
    }

    private void handleAutoCommitClick() {
        // Only unmarked students can toggle auto-commit. With some item already scored, switching
        // on only sets autoCommitNex, so it starts with the next student. With nothing scored,
        // both flags switch on or off together. Switching off always clears both.
        boolean isStuMarked = isStuMarked(curStuInex, questionMissionsList);
        if (!isStuMarked) {
            boolean hasMarkPartScore = hasMarkPartScore();
            if (hasMarkPartScore) {
                //如果已经有打分的小题
                autoCommitNex = !(autoCommitNex || autoCommit);
                if (!autoCommitNex) {
                    autoCommit = autoCommitNex;
                }
            } else {
                autoCommitNex = !(autoCommitNex || autoCommit);
                autoCommit = autoCommitNex;
            }
            setAutoCommitView();
        }

    }

    private void setAutoCommitView() {
        // The icon follows autoCommitNex, while the commit button follows autoCommit and whether
        // everything is scored.
        if (autoCommitNex) {
            autoCommitIv.setImageResource(R.mipmap.commit_select);
        } else {
            autoCommitIv.setImageResource(R.mipmap.commit_unselect);
        }
        if (autoCommit) {
            commitNewLl.setAlpha(0.5f);
        } else {
            boolean answerCanCommit = answerCanCommit();
            if (answerCanCommit) {
                commitNewLl.setAlpha(1f);
            } else {
                commitNewLl.setAlpha(0.5f);
            }
        }
    }

    private void handleScoreStepClick() {
        // Flips half steps and redraws the grid.
        halfScoreStep = !halfScoreStep;
        setScoreStepView();
    }

    private void setScoreStepView() {
        if (halfScoreStep) {
            scoreStepIv.setImageResource(R.mipmap.commit_select);
        } else {
            scoreStepIv.setImageResource(R.mipmap.commit_unselect);
        }
        resetAnswerScoreView();
    }

    private void setHalfStepForScore(String score) {
        // Switches half steps on when a score such as "3.5" ends in .5; it never switches them
        // off.
        if (!TextUtils.isEmpty(score)
                && !"-1".equals(score)
                && score.endsWith(".5")) {
            if (!halfScoreStep) {
                halfScoreStep = true;
                setScoreStepView();
            }
        }
    }

    private void handleDoodleOpenClick() {
        // Flips the drawing panel on or off.
        doodleEnable = !doodleEnable;
        setDoodleOpenView();
    }

    private void setDoodleOpenView() {
        // Hiding the panel while the hand pen is selected first leaves drawing mode.
        if (doodleEnable) {
            doodleOpenIv.setImageResource(R.mipmap.commit_select);
            doodlePanelLl.setVisibility(View.VISIBLE);
        } else {
            doodleOpenIv.setImageResource(R.mipmap.commit_unselect);
            if (penHandIv.isSelected()) {
                mDoodleView.setEditMode(true);
                penHandIv.setSelected(false);
            }
            doodlePanelLl.setVisibility(View.GONE);
        }
    }

    private void setAnswerScoreLayoutParam() {
        // Rows of six, 40 dp each, capped at 200 dp beyond five rows: 13 cells give 3 rows and 120
        // dp, and 36 cells give 6 rows and 200 dp.
        int itemCount = answerSimpleScoreAdapter.getAdapterItemCount();
        ViewGroup.LayoutParams layoutParams = answerSimpleScoreRv.getLayoutParams();
        int rowAxis = 6;
        int rowCount =  itemCount / rowAxis;
        if (itemCount % rowAxis > 0) {
            rowCount++;
        }
        if (rowCount > 5) {
            int pxHeight = ScreenUtil.dip2px(200);
            layoutParams.height = pxHeight;
        } else {
            int pxHeight = ScreenUtil.dip2px(40 * rowCount);
            layoutParams.height = pxHeight;
        }
        answerSimpleScoreRv.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        clearGlidePic();
        super.onDestroy();
    }

    private void clearGlidePic() {
    }
}
