/*
 * Shows the result report for one submitted practice. onCreate reads the practice id, type and
 * submit status from the Intent, shows the status at once, then requests the detail from Logic.
 * The callback hides the spinner and, if the result passes Result.checkResult and carries data,
 * fills in the header, score block, timing, teacher, comment and one row per question. The status
 * held in submit and the publishedAnswer flag are updated from the response and later passed on
 * when the user opens the answering screen. Tapping that button before the response arrives
 * therefore sends the Intent status and false.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.DateUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.List;
import java.util.Locale;

/**
 * 已提交 / 已批改练习的成绩报告（练习列表点击已提交的练习打开；extras "homeworkId"、"homeworkType"、"submit"）。
 * <p>
 * 用 Logic.getHomeworkDetail 取详情，显示得分、班级平均分和最高分、正确率、用时、批阅老师、评语和各题得分。
 * 和练习列表一样，只有答案已公布且已批改（MARKINGED）时才显示成绩。“查看作答详情”按练习类型打开
 * 作答页（在线练习 PracticeOnlineActivity，其余 PracticeCenterActivity），已提交的练习在那里是查看解析模式。
 */
public class PracticeDetailActivity extends BaseActivity {

    private static final String TAG = "PracticeDetailActivity";

    /**
     * Text colors for question rows: correct, wrong, half correct, and any other or missing flag.
     */
    private static final int COLOR_CORRECT = 0xFF2BA471;
    private static final int COLOR_ERROR = 0xFFFF7189;
    private static final int COLOR_HALF = 0xFFF5A623;
    private static final int COLOR_NORMAL = 0xFF606266;

    private String homeworkId;
    private String homeworkType;
    /**
     * Starts as the Intent extra and is replaced by the server's student status when that is
     * non-empty; it drives both the status line and whether scores are shown.
     */
    private String submit;
    /** 详情里的答案公布状态，打开作答页时带过去 */
    private boolean publishedAnswer;

    private TextView titleTv;
    private ProgressBar practiceProgress;
    private TextView practiceStatusTv;
    private TextView practiceScoreTv;
    private TextView practiceClassScoreTv;
    private TextView practiceCorrectRateTv;
    private TextView practiceUseTimeTv;
    private TextView practiceTeacherTv;
    private TextView practiceCommentTv;
    private LinearLayout practiceQuestionLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_detail);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        Intent intent = getIntent();
        homeworkId = intent.getStringExtra("homeworkId");
        homeworkType = intent.getStringExtra("homeworkType");
        submit = intent.getStringExtra("submit");

        titleTv = findViewById(R.id.title_tv);
        practiceProgress = findViewById(R.id.practice_progress);
        practiceStatusTv = findViewById(R.id.practice_status_tv);
        practiceScoreTv = findViewById(R.id.practice_score_tv);
        practiceClassScoreTv = findViewById(R.id.practice_class_score_tv);
        practiceCorrectRateTv = findViewById(R.id.practice_correct_rate_tv);
        practiceUseTimeTv = findViewById(R.id.practice_use_time_tv);
        practiceTeacherTv = findViewById(R.id.practice_teacher_tv);
        practiceCommentTv = findViewById(R.id.practice_comment_tv);
        practiceQuestionLl = findViewById(R.id.practice_question_ll);

        findViewById(R.id.title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.practice_analysis_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2Practice();
            }
        });

        // Rendered before the request so the status line is filled from the Intent while the
        // detail loads.
        showStatus(submit);
        getHomeworkDetail();
    }

    private void getHomeworkDetail() {
        practiceProgress.setVisibility(View.VISIBLE);
        Logic.get().getHomeworkDetail(homeworkId, new Logic.OnHomeDetailResult() {
            @Override
            public void onResDataResult(HomeworkStudentDetailBean result) {
                practiceProgress.setVisibility(View.GONE);
                // When the check fails or data is null, only the spinner is hidden and the other
                // views keep what they already show.
                if (Result.checkResult(PracticeDetailActivity.this, result, true) && result.getData() != null) {
                    showDetail(result.getData());
                }
            }

            @Override
            public void onFailed() {
                practiceProgress.setVisibility(View.GONE);
                // On network failure the status line from the Intent stays and nothing else is
                // filled in.
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    private void showStatus(String status) {
        if (Constants.MARKINGED.equals(status)) {
            practiceStatusTv.setText("状态：已批改");
        } else if (Constants.SUBMITED.equals(status)) {
            practiceStatusTv.setText("状态：已提交");
        } else {
            // Any value other than the two constants, including a null status, reads as not
            // submitted.
            practiceStatusTv.setText("状态：未提交");
        }
    }

    private void showDetail(HomeworkStudentDetailBean.DataDTO data) {
        Logger.d(TAG, "showDetail", "studentStatus=" + data.getStudentStatus());
        if (!TextUtils.isEmpty(data.getName())) {
            titleTv.setText(data.getName());
        }
        if (!TextUtils.isEmpty(data.getStudentStatus())) {
            // An empty server status keeps the previous value instead of blanking the status.
            submit = data.getStudentStatus();
        }
        showStatus(submit);
        practiceCommentTv.setText("老师评语：" + (TextUtils.isEmpty(data.getComment()) ? "无" : data.getComment()));

        HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO info = data.getHomeworkInfo();
        publishedAnswer = info != null && info.getPublishedAnswer();
        // 与练习列表相同：答案公布且已批改才显示成绩
        boolean showScore = publishedAnswer && Constants.MARKINGED.equals(submit);
        // Example: answers published and status MARKINGED shows the score block. Published but
        // only SUBMITED, or MARKINGED but not published, falls to the placeholders.
        if (info != null && showScore) {
            practiceScoreTv.setText("得分：" + formatScore(info.getStuTotalScore()) + " / 总分 " + formatScore(info.getTotalScore()));
            practiceClassScoreTv.setText("班级平均分：" + formatScore(info.getClassAverageTotalScore())
                    + "　最高分：" + formatScore(info.getClassHighScore()));
            practiceCorrectRateTv.setText("正确率：" + formatScore(info.getCorrectRate()) + "%");
        } else {
            // The placeholder depends only on the status: a marked practice with unpublished
            // answers reads as answers not published, anything else as awaiting marking.
            String waiting = Constants.MARKINGED.equals(submit) ? "答案未公布" : "待批改";
            practiceScoreTv.setText("得分：" + waiting);
            practiceClassScoreTv.setText("班级平均分：-　最高分：-");
            practiceCorrectRateTv.setText("正确率：-");
        }
        // Without homework info the time and teacher lines are not touched.
        if (info != null) {
            // A missing use time shows a dash; both durations are scaled by 1000 before
            // DateUtil.stampToTime2 formats them.
            String useTime = info.getUseTime() == null ? "-" : DateUtil.stampToTime2(info.getUseTime() * 1000);
            practiceUseTimeTv.setText("用时：" + useTime
                    + "　班级平均用时：" + DateUtil.stampToTime2(info.getClassAverageUseTime() * 1000L));
            practiceTeacherTv.setText("批阅老师：" + (TextUtils.isEmpty(info.getReviewTeacher()) ? "-" : info.getReviewTeacher()));
        }
        // Question rows follow the same showScore gate as the score block.
        showQuestions(data.getSections(), showScore);
    }

    /**
     * 各题一行：题号、得分/满分、对错
     */
    private void showQuestions(List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> sections, boolean showScore) {
        // Cleared first so a repeat call replaces the rows instead of appending to them.
        practiceQuestionLl.removeAllViews();
        if (!showScore) {
            addQuestionRow("成绩公布后显示各题得分", COLOR_NORMAL);
            return;
        }
        // With scores shown but no sections, the list is left empty with no placeholder.
        if (sections == null) {
            return;
        }
        for (HomeworkStudentDetailBean.DataDTO.SectionsDTO section : sections) {
            if (section.getQuestions() == null) {
                continue;
            }
            for (HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO question : section.getQuestions()) {
                String flag = question.getCorrectFlag();
                String flagText;
                int color;
                if (Constants.CORRECT.equals(flag)) {
                    flagText = "正确";
                    color = COLOR_CORRECT;
                } else if (Constants.ERROR.equals(flag)) {
                    flagText = "错误";
                    color = COLOR_ERROR;
                } else if (Constants.HALF_CORRECT.equals(flag)) {
                    flagText = "半对";
                    color = COLOR_HALF;
                } else {
                    // Unknown or null flags give an empty verdict and the normal color.
                    flagText = "";
                    color = COLOR_NORMAL;
                }
                addQuestionRow("第" + question.getQuestionSeq() + "题　"
                        + formatScore(question.getStuScore()) + " / " + formatScore(question.getScore()) + "分　"
                        + flagText, color);
            }
        }
    }

    private void addQuestionRow(String text, int color) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextColor(color);
        // Size is in scaled pixels, the default unit of setTextSize(float).
        row.setTextSize(15);
        // Six density-independent pixels converted to pixels and truncated; at density 2.0 this is
        // 12 px above and below.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        row.setPadding(0, padding, 0, padding);
        practiceQuestionLl.addView(row, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 整数分不带小数：85.0 显示 "85"，85.5 显示 "85.5"
     */
    private static String formatScore(double score) {
        // Math.rint equals the input only for whole values, so -2.0 becomes "-2"; NaN never equals
        // itself and goes to the format branch.
        if (score == Math.rint(score)) {
            return String.valueOf((long) score);
        }
        // %s prints the double as Double.toString would, so 85.25 shows as 85.25.
        return String.format(Locale.US, "%s", score);
    }

    /**
     * 按练习类型打开作答页查看作答和解析（与练习列表进入作答页的方式相同）
     */
    private void skip2Practice() {
        Intent intent;
        // Any type other than ONLINE, including a missing one, opens PracticeCenterActivity.
        if (Constants.ONLINE.equals(homeworkType)) {
            intent = new Intent(context, PracticeOnlineActivity.class);
        } else {
            intent = new Intent(context, PracticeCenterActivity.class);
        }
        intent.putExtra("homeworkId", homeworkId);
        // The same two false flags are sent for either screen; publishedAnswer and submit carry
        // the values current after the detail loaded.
        intent.putExtra("allowFillDo", false);
        intent.putExtra("isRefreshList", false);
        intent.putExtra("publishedAnswer", publishedAnswer);
        intent.putExtra("submit", submit);
        startActivity(intent);
    }
}
