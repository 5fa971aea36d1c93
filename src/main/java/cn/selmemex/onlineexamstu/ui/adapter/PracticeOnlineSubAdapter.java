/*
 * Renders one homework question in a RecyclerView as a read-only answer sheet, as a lettered
 * choice list, a true/false pair or a set of blanks, picked from the question type. The adapter
 * reports a single item whenever a question is set. onBindViewHolder fills in the number, the
 * score and the student's answers. Once answers are published, and marking allows, it also adds
 * right/wrong colouring, the student's score, the correct answer and a list of explanation
 * resources. Tapping a resource goes through initAdapter, which enqueues a DownloadManager
 * download and records its id in pendingIds. The shared receiver drops ids as completion
 * broadcasts arrive, unregisters when none are left, and opens a successful download with an
 * ACTION_VIEW intent.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.ColorMatrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.HtmlImageGetter;
import cn.selmemex.onlineexamstu.utils.HtmlTagHandler;
import cn.selmemex.onlineexamstu.utils.StringUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @Description 来自不同的布局
 */
public class PracticeOnlineSubAdapter extends RecyclerView.Adapter {

    private static final String TAG = "PracticeCenterSubmitAdapter";
    /**
     * getItemViewType returns one of these three values, and onCreateViewHolder switches on them
     * to pick the layout and the matching holder class.
     */
    private static final int VIEW_TYPE_MUL_CHOICE = 1; //多选，单选
    private static final int VIEW_TYPE_JUDGE = 2;      //判断
    private static final int VIEW_TYPE_BLANK = 3;      //填空
    private LayoutInflater inflater;
    private Context context;
    /**
     * The single question this adapter shows; getItemCount returns 1 while it is non-null and 0
     * otherwise, so every bind reads from this one object.
     */
    private HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO data;
    /**
     * Assigned on each resource tap in initAdapter before enqueue; checkStatus queries through it,
     * and only ids enqueued after that assignment reach checkStatus, so it is set whenever the
     * receiver needs it.
     */
    private DownloadManager mDownloadManager;
    /**
     * The three flags combine in one repeated test: results (colours, student score) appear only
     * when publishedAnswer is true and either needTeacherMarking is false or studentStatus equals
     * Constants.MARKINGED.
     */
    private Boolean publishedAnswer;//公布答案
    private Boolean needTeacherMarking;//是否需要老师判卷
    private String studentStatus;//学生状态
    /**
     * This holds the id of the most recently enqueued download and stays -1 until the first one.
     * The receiver queries the id carried by each completion broadcast.
     */
    private long mId = -1;
    /**
     * Ids enqueued by this adapter whose completion broadcast has not yet arrived; its emptiness
     * decides when the receiver is registered and unregistered.
     */
    private final Set<Long> pendingIds = new HashSet<>();
    /**
     * Reassigned on every bind that shows explanation resources; initAdapter attaches the download
     * listener to whichever instance is stored here at that moment.
     */
    ResourceCommonAdapter resourceCommonAdapter;
    /**
     * Passed to HtmlImageGetter so images inside option HTML are laid out against this width.
     */
    private int parentWidth;
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //条目点击及刷新回调
    public interface OnClickListener {
        void onItemClickListener(View view, int answerIndex, String text);

        void onRefrshView(Boolean flag);
    }

    /**
     * Used to reach the download service, to start the viewer activity for a finished file, and
     * handed to each ResourceCommonAdapter.
     */
    private Activity activity;

    /**
     * Only stores its arguments; nothing is rendered until RecyclerView calls onCreateViewHolder
     * and onBindViewHolder.
     */
    public PracticeOnlineSubAdapter(Context context, HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO data,
                                    String studentStatus,
                                    Boolean publishedAnswer, Boolean needTeacherMarking,
                                    int parentWidth, Activity activity) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.studentStatus = studentStatus;
        this.activity = activity;
        this.publishedAnswer = publishedAnswer;
        this.parentWidth = parentWidth;
        this.needTeacherMarking = needTeacherMarking;
    }

    /**
     * The position is ignored because there is only one item; the type comes from the question.
     * Any type that is neither MCHOICE nor JUDGE falls through to the blank layout.
     */
    @Override
    public int getItemViewType(int position) {
        //多选 单选
        if (data.getQuestionType().equals(Constants.MCHOICE)) {
            return VIEW_TYPE_MUL_CHOICE;
        }
        //判断
        else if (data.getQuestionType().equals(Constants.JUDGE)) {
            return VIEW_TYPE_JUDGE;
        }
        //填空
        else {
            return VIEW_TYPE_BLANK;
        }
    }

    /**
     * getItemViewType only yields the three constants, so each call takes exactly one case and
     * returns a non-null holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_MUL_CHOICE:
                holder = new ViewHolderMulChoose(inflater.inflate(
                        R.layout.item_practice_online_mulchoice, parent, false));
                break;
            case VIEW_TYPE_JUDGE:
                holder = new ViewHolderJudge(inflater.inflate(
                        R.layout.item_practice_online_judge, parent, false));
                break;
            case VIEW_TYPE_BLANK:
                holder = new ViewHolderBlank(inflater.inflate(
                        R.layout.item_practice_online_blank, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Each case follows the same order: number, score, no-answer marker, answer widgets, then the
     * published-results block. The colouring steps depend on the answer widgets already carrying
     * their checked state or text.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bind adds option views to the holder's linear layout and fixes colours on its views;
        // marking the holder non-recyclable keeps RecyclerView from handing this filled-in holder
        // back to a later bind.
        holder.setIsRecyclable(false);
        // Recomputed from the question rather than read from the holder, which gives the same
        // value onCreateViewHolder used.
        int viewType = getItemViewType(position);
        switch (viewType) {
            //当前是选择题
            case VIEW_TYPE_MUL_CHOICE:
                //写死的序号
                if (publishedAnswer) {
                    ((ViewHolderMulChoose) holder).number_id.setText(String.valueOf(data.getName()));
                }
                // 正常顺序
                else {
                    //乱序时
                    if (data.getQuestionShuffleSeq() != null) {
                        ((ViewHolderMulChoose) holder).number_id.setText(String.valueOf(data.getQuestionShuffleSeq()));
                    } else {
                        ((ViewHolderMulChoose) holder).number_id.setText(String.valueOf(data.getName()));
                    }
                }
                // 设置小题分数 如果是整数则不显示小数点
                if (data.getScore() % (int)data.getScore() == 0) {
                    ((ViewHolderMulChoose) holder).score_tv.
                            setText(String.format(context.getString(R.string.score), String.valueOf((int) data.getScore())));
                } else {
                    ((ViewHolderMulChoose) holder).score_tv.
                            setText(String.format(context.getString(R.string.score), String.valueOf(data.getScore())));
                }
                // 如果学生未选择答案
                if (data.getStuAnswers().isEmpty()) {
                    ((ViewHolderMulChoose) holder).no_answer_tv.setVisibility(View.VISIBLE);
                    //已经公布答案
                    if (publishedAnswer) {
                        //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                        if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                            ((ViewHolderMulChoose) holder).stu_score_line.setVisibility(View.VISIBLE);
                        }
                    }
                }

                //默认从1 开始 所以设置<=
                for (int i = 1; i <= data.getAnswerItems().size(); i++) {
                    // One display-only CheckBox per option. The index runs from 1 so NumToLetter
                    // gets 1 for the first option, while the option text is read at i - 1.
                    CheckBox radioButton = new CheckBox(context);
                    //去掉复选框默认图标
                    radioButton.setButtonDrawable(new ColorDrawable(0));
                    radioButton.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_style_online));
                    // The letter for this option; student answers are compared against it as exact
                    // strings.
                    String result = CustUtils.NumToLetter(i);
                    // Stays null unless the option is checked and results are shown, so option
                    // images are tinted only on the student's graded choices.
                    ColorMatrix colorMatrix = null;
                    //遍历学生答案 选中对应选项
                    data.getStuAnswers().forEach(item -> {
                        //多选时以逗号分割逐个比对
                        if (item.contains(",")) {
                            // An entry such as "A,C" is split so both A and C get checked; a
                            // single entry like "B" is compared whole below.
                            Arrays.asList(item.split(",")).forEach(subItem -> {
                                if (subItem.equals(result)) {
                                    radioButton.setChecked(true);
                                }
                            });
                        } else {
                            if (item.equals(result)) {
                                radioButton.setChecked(true);
                            }
                        }
                    });

                    // The first entry is trimmed and split again, so an entry with surrounding
                    // spaces such as " A,C " still checks A and C.
                    if (data.getStuAnswers().size() > 0) {
                        for (String str : Arrays.asList(data.getStuAnswers().
                                get(0).trim().split(","))) {
                            if (str.equals(result)) {
                                radioButton.setChecked(true);
                            }
                        }
                    }


                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(10, 10, 10, 10);
                    radioButton.setPadding(15, 10, 15, 10);
                    radioButton.setTextColor(context.getResources().getColorStateList(R.color.radio_button_text));

                    // Each option starts with its letter, e.g. "B. ", and the HTML option text is
                    // appended after it.
                    SpannableStringBuilder builder = new SpannableStringBuilder(result + ". ");
                    //颜色变动
                    if (publishedAnswer && radioButton.isChecked()) {
                        //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                        if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                            // Picked from the correct flag so the tint of embedded images matches
                            // the colour renderViewByFlag gives the text below.
                            colorMatrix = getColorMatrix();
                        }
                    }
                    // Legacy HTML mode parses the option markup; HtmlImageGetter loads its images
                    // into this CheckBox, sized by parentWidth and tinted with colorMatrix.
                    builder.append(HtmlCompat.fromHtml(data.getAnswerItems().get(i - 1),
                            HtmlCompat.FROM_HTML_MODE_LEGACY, new HtmlImageGetter(context, radioButton, parentWidth, colorMatrix), new HtmlTagHandler(context)));
                    radioButton.setText(builder);
                    // The boxes only show state; checked values are set in code above, and a tap
                    // must not toggle them.
                    radioButton.setClickable(false); //  设置不可用
                    radioButton.setLayoutParams(params);
                    ((ViewHolderMulChoose) holder).linear.addView(radioButton);
                    if (publishedAnswer && radioButton.isChecked()) {
                        //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                        if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                            // Only checked options are recoloured; unchecked options keep the
                            // default style, so just the student's picks show red, yellow or
                            // green.
                            renderViewByFlag(radioButton);
                        }
                    }
                }
                //如果公布了答案
                if (publishedAnswer) {
                    //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                    if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                        //判断是否选择 展示已选还是未选
                        if (data.getStuAnswers().isEmpty()) {
                            ((ViewHolderMulChoose) holder).no_answer_tv.setVisibility(View.VISIBLE);
                        }
                        //显示学生得分
                        ((ViewHolderMulChoose) holder).stu_score_tv.setVisibility(View.VISIBLE);

                        // Drops a trailing ".0" from the score's text; for example 3.0 becomes
                        // "3", while 2.5 stays "2.5".
                        String stu_score;
                        if (String.valueOf(data.getStuScore()).endsWith(".0")){
                            stu_score = String.valueOf((int) data.getStuScore());
                        }else{
                            stu_score = String.valueOf(data.getStuScore());
                        }
                        // The score's colour follows the correct flag; a flag that matches none of
                        // the three constants leaves stu_score_tv without text.
                        if (data.getCorrectFlag().equals(Constants.ERROR)) {
                            ((ViewHolderMulChoose) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_ff7189)));
                        } else if (data.getCorrectFlag().equals(Constants.HALF_CORRECT)) {
                            ((ViewHolderMulChoose) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_ffb152)));

                        } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
                            ((ViewHolderMulChoose) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_43b9af)));
                        }
                    }
                    //展示正确答案
                    ((ViewHolderMulChoose) holder).correct_answer_layout.setVisibility(View.VISIBLE);
                    ((ViewHolderMulChoose) holder).correct_answer.setText(formatAnswers(data.getAnswers()));
                    // The correct answer is shown once answers are published even if marking is
                    // still pending; explanation resources appear only when the list is non-empty.
                    if (data.getAnswerResources().size() > 0) {
                        ((ViewHolderMulChoose) holder).explain_layout.setVisibility(View.VISIBLE);
                        //按文件类型排序
                        java.util.Collections.sort(data.getAnswerResources(), new Comparator<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO>() {
                            @Override
                            public int compare(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO o1, HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO o2) {
                                // Sorts by descending weight from getStatusCode, so [DOC, VIDEO,
                                // PDF] becomes [VIDEO, PDF, DOC]. Collections.sort is stable, so
                                // equal types keep their order. The list in the question is sorted
                                // in place.
                                int statusCode1 = getStatusCode(o1);
                                int statusCode2 = getStatusCode(o2);
                                if (statusCode1 > statusCode2) {
                                    return -1;
                                } else if (statusCode1 < statusCode2) {
                                    return 1;
                                } else {
                                    return 0;
                                }
                            }
                        });
                        // The adapter must be created and stored before initAdapter runs, since
                        // initAdapter sets the listener on this field.
                        resourceCommonAdapter = new ResourceCommonAdapter(context, data.getAnswerResources(), activity);
                        ((ViewHolderMulChoose) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        ((ViewHolderMulChoose) holder).recyclerView.setAdapter(resourceCommonAdapter);
                        ((ViewHolderMulChoose) holder).recyclerView.setFocusable(false);
                        // Attaches the download-on-tap listener to the adapter just created.
                        initAdapter();
                    }
                }
                break;
            //当前是判断题
            case VIEW_TYPE_JUDGE:
                //设置写死的题号
                if (publishedAnswer) {
                    ((ViewHolderJudge) holder).number_id.setText(String.valueOf(data.getName()));
                } else {
                    //乱序 设置随机变成题号
                    if (data.getQuestionShuffleSeq() != null) {
                        ((ViewHolderJudge) holder).number_id.setText(String.valueOf(data.getQuestionShuffleSeq()));
                    } else {
                        ((ViewHolderJudge) holder).number_id.setText(String.valueOf(data.getName()));
                    }
                }
                //判断并设置分数
                if (data.getScore() % (int) data.getScore() == 0) {
                    ((ViewHolderJudge) holder).score_tv.
                            setText(String.format(context.getString(R.string.score), String.valueOf((int) data.getScore())));
                } else {
                    ((ViewHolderJudge) holder).score_tv.
                            setText(String.format(context.getString(R.string.score), String.valueOf(data.getScore())));
                }
                //未做答
                if (data.getStuAnswers().isEmpty()) {
                    ((ViewHolderJudge) holder).no_answer_tv.setVisibility(View.VISIBLE);
                    //已经公布答案
                    if (publishedAnswer) {
                        //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                        if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                            ((ViewHolderJudge) holder).stu_score_line.setVisibility(View.VISIBLE);
                        }
                    }
                }

                // Only the first entry matters for a true/false question.
                List<String> listAnswers = data.getStuAnswers();
                //作答过 T为对 F为错
                if (!listAnswers.isEmpty()) {
                    // Only the exact strings "T" and "F" check a box; any other value leaves both
                    // unchecked, as if unanswered.
                    if (listAnswers.get(0).equals("T")) {
                        ((ViewHolderJudge) holder).true_radioButton.setChecked(true);
                    }
                    if (listAnswers.get(0).equals("F")) {
                        ((ViewHolderJudge) holder).false_radioButton.setChecked(true);
                    }
                }
                //单选禁止点击
                ((ViewHolderJudge) holder).true_radioButton.setClickable(false);
                ((ViewHolderJudge) holder).false_radioButton.setClickable(false);
                //答案公布后 按对错渲染已选项
                if (publishedAnswer && ((ViewHolderJudge) holder).true_radioButton.isChecked()) {
                    //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                    if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                        // As with choices, only the box the student checked is recoloured by the
                        // correct flag.
                        renderViewByFlag(((ViewHolderJudge) holder).true_radioButton);
                    }
                }
                if (publishedAnswer && ((ViewHolderJudge) holder).false_radioButton.isChecked()) {
                    //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                    if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                        renderViewByFlag(((ViewHolderJudge) holder).false_radioButton);
                    }
                }
                //公布答案
                if (publishedAnswer) {
                    //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                    if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                        //显示学生得分
                        ((ViewHolderJudge) holder).stu_score_tv.setVisibility(View.VISIBLE);
                        String stu_score;
                        if (String.valueOf(data.getStuScore()).endsWith(".0")){
                            stu_score = String.valueOf((int) data.getStuScore());
                        }else{
                            stu_score = String.valueOf(data.getStuScore());
                        }
                        //按对错设置得分颜色
                        if (data.getCorrectFlag().equals(Constants.ERROR)) {
                            ((ViewHolderJudge) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_ff7189)));
                        } else if (data.getCorrectFlag().equals(Constants.HALF_CORRECT)) {
                            ((ViewHolderJudge) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_ffb152)));

                        } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
                            ((ViewHolderJudge) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_43b9af)));

                        }
                    }

                    //展示正确答案
                    ((ViewHolderJudge) holder).correct_answer_layout.setVisibility(View.VISIBLE);
                    ((ViewHolderJudge) holder).correct_answer.setText(formatAnswers(data.getAnswers()));
                    // Unlike the choice case, resources here are shown in the order received,
                    // without the type sort.
                    if (data.getAnswerResources().size() > 0) {
                        ((ViewHolderJudge) holder).explain_layout.setVisibility(View.VISIBLE);
                        resourceCommonAdapter = new ResourceCommonAdapter(context, data.getAnswerResources(), activity);
                        ((ViewHolderJudge) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        ((ViewHolderJudge) holder).recyclerView.setAdapter(resourceCommonAdapter);
                        ((ViewHolderJudge) holder).recyclerView.setFocusable(false);
                        initAdapter();
                    }
                }
                break;
            // Blank questions draw one disabled EditText per blank and colour each one separately,
            // not by the overall correct flag.
            case VIEW_TYPE_BLANK:
                //设置写死的题号
                if (publishedAnswer) {
                    ((ViewHolderBlank) holder).number_id.setText(String.valueOf(data.getName()));
                } else {
                    //乱序 设置随机变成题号
                    if (data.getQuestionShuffleSeq() != null) {
                        ((ViewHolderBlank) holder).number_id.setText(String.valueOf(data.getQuestionShuffleSeq()));
                    } else {
                        ((ViewHolderBlank) holder).number_id.setText(String.valueOf(data.getName()));
                    }
                }
                //设置分数 如果是整数则不显示小数点
                if (data.getScore() % (int) data.getScore() == 0) {
                    ((ViewHolderBlank) holder).score_tv.
                            setText(String.format(context.getString(R.string.score), String.valueOf((int) data.getScore())));
                } else {
                    ((ViewHolderBlank) holder).score_tv.
                            setText(String.format(context.getString(R.string.score), String.valueOf(data.getScore())));
                }
                //未做答
                if (data.getStuAnswers().isEmpty()) {
                    ((ViewHolderBlank) holder).no_answer_tv.setVisibility(View.VISIBLE);
                    //已经公布答案
                    if (publishedAnswer) {
                        //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                        if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                            ((ViewHolderBlank) holder).stu_score_line.setVisibility(View.VISIBLE);
                        }
                    }
                }
                //逐空展示学生作答的答案
                for (int i = 0; i < data.getItemCount(); i++) {
                    // The number of blanks comes from the question's own getItemCount, not from
                    // this adapter's count of 1.
                    EditText editText = new EditText(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 10, 0, 10);
                    editText.setPadding(10, 10, 10, 10);
                    editText.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_online_sub_textview));
                    editText.setLayoutParams(params);
                    editText.setTextColor(context.getColor(R.color.color_39393b));
                    editText.setTextSize(15);
                    editText.setPadding(24, 24, 24, 24);
                    // Disabled so the field only displays the answer and cannot be edited.
                    editText.setEnabled(false); //设置不可用
                    ((ViewHolderBlank) holder).linear.addView(editText);
                    // 获取作答的内容
                    if (!data.getStuAnswers().isEmpty()) {
                        // A student may have fewer answers than blanks; reading past the end
                        // throws IndexOutOfBoundsException, and that blank is shown empty.
                        try{
                            String stuAnswer = (data.getStuAnswers().get(i)).trim();
                            editText.setText(stuAnswer);
                        }catch (IndexOutOfBoundsException e){
                            editText.setText("");
                        }
                    }

                    // 已公布状态下进行重绘
                    if (publishedAnswer) {
                        //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                        if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                            //默认标为错误样式
                            editText.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_online_bg_red));
                            // Each blank starts red and turns green only on a match below; an
                            // empty answer list leaves every blank red.
                            editText.setTextColor(context.getColor(R.color.color_ff7189));
                            //判断是否是多标准答案（以&&分隔）
                            if (data.getAnswers().get(i).contains("&&")){
                                // With alternatives, a blank turns green when any alternative
                                // equals student answer i. For example, "3&&three" matches if
                                // answer i is "three". The comparison is exact and untrimmed.
                                String[] answers = data.getAnswers().get(i).split("&&");
                                // Stops at the first matching alternative; a blank the student
                                // never filled (i past the answer list) never matches.
                                for (int ii =0;ii<answers.length;ii++){
                                    if (i < data.getStuAnswers().size() && data.getStuAnswers().get(i).equals(answers[ii])){
                                        editText.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_online_bg_green));
                                        editText.setTextColor(context.getColor(R.color.color_43b9af));
                                        break;
                                    }
                                }
                            }else {
                                // 遍历比对各个空与学生答案比对如果相同更新样式
                                if (!data.getStuAnswers().isEmpty()) {
                                    // Without alternatives, answer i is compared to correct answer
                                    // i by exact, untrimmed equality, even though the displayed
                                    // text was trimmed.
                                    int stuAnswersSize = data.getStuAnswers().size();
                                    int answersSize = data.getAnswers().size();
                                    if (i < stuAnswersSize) {
                                        if (data.getStuAnswers().get(i).equals(data.getAnswers().get(i))) {
                                            editText.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_online_bg_green));
                                            editText.setTextColor(context.getColor(R.color.color_43b9af));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                //如果公布答案
                if (publishedAnswer) {
                    //不需要老师宣判  或者  需要老师宣判 而且教师已经评分
                    if (!needTeacherMarking || studentStatus.equals(Constants.MARKINGED)) {
                        //显示学生得分
                        ((ViewHolderBlank) holder).stu_score_tv.setVisibility(View.VISIBLE);

                        String stu_score;
                        if (String.valueOf(data.getStuScore()).endsWith(".0")){
                            stu_score = String.valueOf((int) data.getStuScore());
                        }else{
                            stu_score = String.valueOf(data.getStuScore());
                        }

                        // Same score text and colour rule as the other question types.
                        if (data.getCorrectFlag().equals(Constants.ERROR)) {
                            ((ViewHolderBlank) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_ff7189)));
                        } else if (data.getCorrectFlag().equals(Constants.HALF_CORRECT)) {
                            ((ViewHolderBlank) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_ffb152)));

                        } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
                            ((ViewHolderBlank) holder).stu_score_tv.setText(StringUtils.getSpannableString(
                                    context.getString(R.string.stu_score_tv),
                                    stu_score, context.getColor(R.color.color_43b9af)));

                        }
                    }
                    //展示正确答案
                    ((ViewHolderBlank) holder).correct_answer_layout.setVisibility(View.VISIBLE);
                    ((ViewHolderBlank) holder).correct_answer.setText(formatAnswers(data.getAnswers()));
                    if (data.getAnswerResources().size() > 0) {
                        ((ViewHolderBlank) holder).explain_layout.setVisibility(View.VISIBLE);
                        resourceCommonAdapter = new ResourceCommonAdapter(context, data.getAnswerResources(), activity);
                        ((ViewHolderBlank) holder).recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        ((ViewHolderBlank) holder).recyclerView.setAdapter(resourceCommonAdapter);
                        ((ViewHolderBlank) holder).recyclerView.setFocusable(false);
                        initAdapter();
                    }
                }
                break;
        }
    }

    /**
     * 按资源类型返回排序权重
     */
    private int getStatusCode(HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO answersCommonDTO) {
        // Gives the sort weight for a resource type: VIDEO 5, IMAGE 4, AUDIO 3, PDF 2, DOC 1,
        // anything else 0. The comparator orders higher weights first, so unknown types end up
        // last.
        switch (answersCommonDTO.getType()) {
            case "VIDEO":
                return 5;
            case "IMAGE":
                return 4;
            case "AUDIO":
                return 3;
            case "PDF":
                return 2;
            case "DOC":
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        // The adapter shows at most one question, so every position it binds is 0.
        return data != null ? 1 : 0;
    }

    /**
     * Joins the correct answers with commas and then replaces each "&&" with "或". For example
     * ["A","B"] gives "A,B", and ["3&&three"] gives "3或three". An empty list gives an empty
     * string.
     */
    private String formatAnswers(List<String> answers) {
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < answers.size(); i++) {
            if (i == 0) {
                res = new StringBuilder(answers.get(i));
            } else {
                res.append(",").append(answers.get(i));
            }
        }
        return String.valueOf(res).replace("&&","或");
    }

    /**
     * 按对错标识设置背景和文字颜色 错误红色 半对黄色 正确绿色
     *
     * @param view 需要渲染的view
     */
    private void renderViewByFlag(TextView view) {
        // Reads only the question-wide correct flag, so every view passed in gets the same colour;
        // a flag outside the three constants leaves the view unchanged.
        if (data.getCorrectFlag().equals(Constants.ERROR)) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_online_bg_red));
            view.setTextColor(context.getColor(R.color.color_ff7189));

        } else if (data.getCorrectFlag().equals(Constants.HALF_CORRECT)) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_online_bg_yellow));
            view.setTextColor(context.getColor(R.color.color_ffb152));

        } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_online_bg_green));
            view.setTextColor(context.getColor(R.color.color_43b9af));

        }
    }

    /**
     * 按对错标识返回选项图片的着色矩阵
     */
    private ColorMatrix getColorMatrix() {
        // Each matrix keeps the red, green and blue inputs, adds a fixed per-channel offset from
        // the last column and leaves alpha as it is; the offsets differ by flag.
        if (data.getCorrectFlag().equals(Constants.ERROR)) {
            return new ColorMatrix(new float[]{
                    1, 0, 0, 0, 255,
                    0, 1, 0, 0, 113,
                    0, 0, 1, 0, 137,
                    0, 0, 0, 1, 0});
        } else if (data.getCorrectFlag().equals(Constants.HALF_CORRECT)) {
            return new ColorMatrix(new float[]{
                    1, 0, 0, 0, 255,
                    0, 1, 0, 0, 177,
                    0, 0, 1, 0, 82,
                    0, 0, 0, 1, 0});
        } else if (data.getCorrectFlag().equals(Constants.CORRECT)) {
            return new ColorMatrix(new float[]{
                    1, 0, 0, 0, 67,
                    0, 1, 0, 0, 185,
                    0, 0, 1, 0, 175,
                    0, 0, 0, 1, 0});
        }
        // For any other flag there is no tint, which is the same as an option that is not being
        // graded.
        return null;
    }

    /**
     * 处理点击回调 然后用下载管理
     */
    private void initAdapter() {
        // Tapping a resource starts a DownloadManager download of its url, named by its title.
        // The completion receiver stays registered while any download is pending.
        resourceCommonAdapter.setOnClickListener((itemView, myposition, title, url) -> {
            // Shown before any download work, so it appears even when the request then fails in
            // the catch below.
            ToastUtil.show(context, "开始下载……");
            try {
                // The download service is looked up again on every tap and kept in the field that
                // checkStatus later uses.
                mDownloadManager = (DownloadManager) activity.
                        getSystemService(Context.DOWNLOAD_SERVICE);
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                // 设置允许使用的网络类型，这里是移动网络和wifi都可以
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                        | DownloadManager.Request.NETWORK_WIFI);
                // Title and description appear on the system download notification.
                request.setTitle("有新文件在下载");
                request.setDescription("正在下载文件......");
                String destinationInExternalFilesDir = Environment.DIRECTORY_DOWNLOADS;
                FileUtils.isFileExists(destinationInExternalFilesDir);
                // If the app's external files directory is unavailable this returns null, and the
                // mkdirs call throws into the catch, which shows the failure toast.
                File file = context.getExternalFilesDir(destinationInExternalFilesDir);
                file.mkdirs();
                // 保存到应用的外部文件目录(Android/data/packagename/files)下
                request.setDestinationInExternalFilesDir(context, destinationInExternalFilesDir, title);
                // The newest id is kept in mId, and every enqueued id is tracked until its
                // completion broadcast arrives.
                mId = mDownloadManager.enqueue(request);
                // Registers the receiver only when no download is pending, so it is never
                // registered twice; it must come before the id is added for this check to see the
                // old state.
                if (pendingIds.isEmpty()) {
                    context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
                // Adding the id only after a successful enqueue means a failed request never
                // leaves a stale pending id.
                pendingIds.add(mId);
            } catch (Exception e) {
                // Any failure in building or enqueuing the request, such as a malformed url, ends
                // here with a toast and a stack trace.
                ToastUtil.show(context, "下载失败！");
                e.printStackTrace();
            }
        });
    }

    /**
     * One receiver instance is shared by all downloads from this adapter and is matched by id, not
     * by registration order.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // The id from the latest broadcast; checkStatus reads it, so onReceive must set it first.
        private long completedId = -1;

        @Override
        public void onReceive(Context context, Intent intent) {
            // The status is looked up through the broadcast's own download id, and only ids
            // enqueued here are handled.
            completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Ignores broadcasts for downloads this adapter did not enqueue, or for ids already
            // handled, since remove returns false for those.
            if (!pendingIds.remove(completedId)) {
                return;
            }
            // Unregisters through the adapter's context because that is the context used to
            // register; the context parameter passed to onReceive is not used for this.
            if (pendingIds.isEmpty()) {
                PracticeOnlineSubAdapter.this.context.unregisterReceiver(this);
            }
            // Runs even after unregistering, because it queries the manager directly and does not
            // depend on the registration.
            checkStatus();
        }

        //检查下载状态
        private void checkStatus() {
            // Filters on the single id just completed, so the cursor holds at most that download's
            // row.
            DownloadManager.Query query = new DownloadManager.Query();
            //通过下载的id查找
            query.setFilterById(completedId);
            Cursor c = mDownloadManager.query(query);
            if (c != null) {
                try {
                    if (c.moveToFirst()) {
                        // Only the success case acts; paused, pending and running just log or do
                        // nothing, and failure only logs.
                        int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_PAUSED:
                                break;
                            case DownloadManager.STATUS_PENDING:
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                Log.d(TAG, "STATUS_RUNNING ");
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                //下载完成后打开文件
                                Log.d(TAG, "download success");
                                // The local URI from the download row is turned into a file path
                                // so it can be wrapped for the viewer.
                                String save_path = null;
                                try {
                                    save_path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                    if (save_path != null) {
                                        save_path = Uri.parse(save_path).getPath();
                                    }
                                    // A null local URI leaves save_path null, so new File throws
                                    // and the inner catch logs it; nothing is opened.
                                    File apkFile = new File(save_path);
                                    Uri uri;
                                    // From Android 7 on, the file is shared through a FileProvider
                                    // whose authority comes from a string resource; older versions
                                    // use a plain file URI.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {// 安卓的版本号大于等于7时
                                        uri = FileProvider.getUriForFile(context, context.getString(R.string.install_apk_path), apkFile);
                                    } else {
                                        // 安卓的版本号小于7时
                                        uri = Uri.fromFile(apkFile);
                                    }
                                    Intent install = new Intent(Intent.ACTION_VIEW);
                                    // setFlags replaces all earlier flags, so it has to come
                                    // before addFlags or the read grant would be lost.
                                    install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                                    install.setDataAndType(uri,
                                            CustUtils.getMIMEType(apkFile));
                                    // Started from the activity so the viewer opens above it; if
                                    // no app handles the type, the exception is logged by the
                                    // catch below.
                                    activity.startActivity(install);
                                } catch (Exception errorMessage) {
                                    Log.e(TAG, "errorMessage:" + errorMessage.getMessage());
                                }
                                break;
                            // A failed download is only logged; the user gets no toast here.
                            case DownloadManager.STATUS_FAILED:
                                Log.d(TAG, "download fail");
                                break;
                        }
                    }
                } catch (Exception e) {
                    Log.e(TAG, "e.getMessage：" + e.getMessage());
                } finally {
                    // The cursor is closed in finally, so it is released even when reading the
                    // status throws.
                    c.close();
                }
            }
        }
    };

    /**
     * Holder for the true/false layout; the constructor looks up every view once, and
     * onBindViewHolder writes to them by casting the generic holder.
     */
    public static class ViewHolderJudge extends RecyclerView.ViewHolder {

        private TextView number_id;
        private TextView score_tv;
        private LinearLayout radioGroup;
        /**
         * The two fixed boxes stand for T and F; onBindViewHolder checks at most one, from the
         * first student answer.
         */
        private CheckBox true_radioButton;
        private CheckBox false_radioButton;
        private TextView no_answer_tv;
        private TextView stu_score_tv;
        private View stu_score_line;
        private TextView correct_answer;
        private LinearLayout correct_answer_layout;
        private LinearLayout explain_layout;
        private RecyclerView recyclerView;

        public ViewHolderJudge(@NonNull View itemView) {
            super(itemView);
            number_id = itemView.findViewById(R.id.number_id);
            score_tv = itemView.findViewById(R.id.score_tv);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            true_radioButton = itemView.findViewById(R.id.true_radioButton);
            false_radioButton = itemView.findViewById(R.id.false_radioButton);
            no_answer_tv = itemView.findViewById(R.id.no_answer_tv);
            stu_score_tv = itemView.findViewById(R.id.stu_score_tv);
            correct_answer = itemView.findViewById(R.id.correct_answer);
            stu_score_line = itemView.findViewById(R.id.stu_score_line);
            correct_answer_layout = itemView.findViewById(R.id.correct_answer_layout);
            explain_layout = itemView.findViewById(R.id.explain_layout);
            recyclerView = itemView.findViewById(R.id.explain_recycler);
        }
    }

    /**
     * Holder for the choice layout; linear starts empty and receives one CheckBox per option
     * during binding.
     */
    public static class ViewHolderMulChoose extends RecyclerView.ViewHolder {
        private TextView number_id;
        private TextView score_tv;
        private LinearLayout linear;
        private TextView no_answer_tv;
        private TextView stu_score_tv;
        private View stu_score_line;
        private TextView correct_answer;
        private LinearLayout correct_answer_layout;
        private LinearLayout explain_layout;
        private RecyclerView recyclerView;

        public ViewHolderMulChoose(@NonNull View itemView) {
            super(itemView);
            this.number_id = itemView.findViewById(R.id.number_id);
            this.score_tv = itemView.findViewById(R.id.score_tv);
            this.linear = itemView.findViewById(R.id.linear);
            this.no_answer_tv = itemView.findViewById(R.id.no_answer_tv);
            this.stu_score_tv = itemView.findViewById(R.id.stu_score_tv);
            this.correct_answer = itemView.findViewById(R.id.correct_answer);
            this.stu_score_line = itemView.findViewById(R.id.stu_score_line);
            this.correct_answer_layout = itemView.findViewById(R.id.correct_answer_layout);
            this.explain_layout = itemView.findViewById(R.id.explain_layout);
            this.recyclerView = itemView.findViewById(R.id.explain_recycler);
        }
    }

    /**
     * Holder for the blank layout; linear receives one disabled EditText per blank during binding.
     */
    public static class ViewHolderBlank extends RecyclerView.ViewHolder {
        private TextView number_id;
        private TextView score_tv;
        private LinearLayout linear;
        private TextView no_answer_tv;
        private TextView stu_score_tv;
        private View stu_score_line;
        private TextView correct_answer;
        private LinearLayout correct_answer_layout;
        private LinearLayout explain_layout;
        private RecyclerView recyclerView;

        public ViewHolderBlank(@NonNull View itemView) {
            super(itemView);
            this.number_id = itemView.findViewById(R.id.number_id);
            this.score_tv = itemView.findViewById(R.id.score_tv);
            this.linear = itemView.findViewById(R.id.linear);
            this.no_answer_tv = itemView.findViewById(R.id.no_answer_tv);
            this.stu_score_tv = itemView.findViewById(R.id.stu_score_tv);
            this.correct_answer = itemView.findViewById(R.id.correct_answer);
            this.stu_score_line = itemView.findViewById(R.id.stu_score_line);
            this.correct_answer_layout = itemView.findViewById(R.id.correct_answer_layout);
            this.explain_layout = itemView.findViewById(R.id.explain_layout);
            this.recyclerView = itemView.findViewById(R.id.explain_recycler);
        }
    }
}
