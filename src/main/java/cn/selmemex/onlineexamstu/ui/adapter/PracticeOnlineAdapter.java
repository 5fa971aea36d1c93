/*
 * Shows one homework question (multiple choice, true/false, or a fill-in or image answer) as a
 * single RecyclerView row and writes the student's input straight back into the question object's
 * student-answer list. getItemViewType picks the layout from the question type, and
 * onBindViewHolder builds the option checkboxes, judge toggles, text blanks or image tiles inside
 * the holder's container at bind time. Every edit changes the shared data.getStuAnswers() list or
 * data.getStuAnswerUrls() list and then notifies the registered OnClickListener through
 * onRefrshView. Image answers come from a bottom menu (camera, gallery, or a full-screen drawing
 * popup) handled in showGetPhotoDialog, with cropping done by UCrop.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import static androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.JsBridgeActivity;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.logic.Server;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomFullScreenPopup;
import cn.selmemex.onlineexamstu.ui.view.CustomImageView;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.GlideEngine;
import cn.selmemex.onlineexamstu.utils.HtmlImageGetter;
import cn.selmemex.onlineexamstu.utils.HtmlTagHandler;
import cn.selmemex.onlineexamstu.common.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.utils.DateUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter that holds exactly one question and renders it as one of three view types; the
 * question's answer lists are edited in place, so the caller sees changes through the same object
 * it passed in.
 */
public class PracticeOnlineAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The single question shown; getItemCount returns 1 only when this is non-null, and all
     * listeners write into its answer lists.
     */
    private HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO data;
    private LayoutInflater inflater;
    /**
     * Compared with Constants.UN_SUBMIT; any other value makes options, toggles and blanks
     * non-interactive.
     */
    private String studentStatus;
    private static final String TAG = "PracticeCenterSubmitAdapter";
    private static final int VIEW_TYPE_MUL_CHOICE = 1;
    private static final int VIEW_TYPE_JUDGE = 2;
    private static final int VIEW_TYPE_BLANK = 3;

    /**
     * Width handed to HtmlImageGetter when option HTML contains images.
     */
    private int parentWidth;
    /**
     * Needed for getWindowManager (footer choice), the XPopup builders and PictureSelector.
     */
    private Activity activity;
    private Boolean publishedAnswer;
    private Boolean needTeacherMarking;
    /**
     * Path of the most recently picked camera or gallery image; each onResult overwrites it before
     * showing and reporting it.
     */
    private String imgPah;
    /**
     * Optional receiver of answer changes; several callbacks only call it when it is non-null, the
     * image result callbacks call it without a check.
     */
    private OnClickListener onClickListener;
    /**
     * homeworkId goes into the image preview URL; titleName becomes the preview page title.
     */
    private String homeworkId,titleName;

    public PracticeOnlineAdapter(Context context,
                                 HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO data,
                                 String studentStatus,
                                 Boolean publishedAnswer,
                                 Boolean needTeacherMarking,
                                 int parentWidth,
                                 Activity activity,
                                 String homeworkId, String      titleName
    ) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.data = data;
        this.studentStatus = studentStatus;
        this.activity = activity;
        this.publishedAnswer = publishedAnswer;
        this.needTeacherMarking = needTeacherMarking;
        this.parentWidth = parentWidth;
        this.homeworkId = homeworkId;
        this.titleName=titleName;
    }

    /**
     * Must be set before any image pick completes, since the camera and gallery result callbacks
     * and the close button call it directly.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Ignores position because the adapter has only one item; the type comes solely from the
     * question type string.
     */
    @Override
    public int getItemViewType(int position) {
        // MCHOICE maps to the checkbox layout, JUDGE to the true/false layout, and every other
        // type falls through to the blank layout, which handles both text blanks and image
        // answers.
        if (data.getQuestionType().equals(Constants.MCHOICE)) {
            return VIEW_TYPE_MUL_CHOICE;
        } else if (data.getQuestionType().equals(Constants.JUDGE)) {
            return VIEW_TYPE_JUDGE;
        } else {
            return VIEW_TYPE_BLANK;
        }
    }

    /**
     * Inflates the layout matching the view type without attaching it to the parent, as
     * RecyclerView requires.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_MUL_CHOICE:
                return new ViewHolderMulChoose(inflater.inflate(R.layout.item_practice_online_mulchoice, parent, false));
            case VIEW_TYPE_JUDGE:
                return new ViewHolderJudge(inflater.inflate(R.layout.item_practice_online_judge, parent, false));
            case VIEW_TYPE_BLANK:
                return new ViewHolderBlank(inflater.inflate(R.layout.item_practice_online_blank, parent, false));
        }
        // getItemViewType only returns the three handled types, so this branch is not reached by
        // this adapter.
        return null;
    }

    /**
     * Builds the row's dynamic views and wires each one to write back into data; views are
     * appended to the holder's container rather than replaced.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding appends new child views to the holder's linear container without removing old
        // ones, so the holder is marked non-recyclable and is not handed back for another bind.
        holder.setIsRecyclable(false);
        switch (getItemViewType(position)) {
            case VIEW_TYPE_MUL_CHOICE:
                // The shuffled sequence number is shown when the question has one, otherwise its
                // name.
                if (data.getQuestionShuffleSeq() != null) {
                    ((ViewHolderMulChoose) holder).number_id.setText(String.valueOf(data.getQuestionShuffleSeq()));
                } else {
                    ((ViewHolderMulChoose) holder).number_id.setText(String.valueOf(data.getName()));
                }
                // Shows whole scores without a decimal part: 5.0 % 5 is 0, so "5" is shown; 2.5 %
                // 2 is 0.5, so "2.5" is kept.
                if (data.getScore() % ((int) data.getScore()) == 0) {
                    ((ViewHolderMulChoose) holder).score_tv.setText(String.format(context.getString(R.string.score), String.valueOf((int) data.getScore())));
                } else {
                    ((ViewHolderMulChoose) holder).score_tv.setText(String.format(context.getString(R.string.score), String.valueOf(data.getScore())));
                }
                // Counts from 1 so the letter prefix starts at the first label value, while get(i
                // - 1) reads the matching zero-based option text.
                for (int i = 1; i <= data.getAnswerItems().size(); i++) {
                    CheckBox checkBox = new CheckBox(context);
                    // Hides the native check mark; the checked state is shown only through the
                    // background drawable and the text color state list.
                    checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_style_online));
                    // The label is the letter prefix followed by the option's HTML rendered with
                    // inline images sized by parentWidth.
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(CustUtils.NumToLetter(i) + ". ");
                    spannableStringBuilder.append(HtmlCompat.fromHtml(data.getAnswerItems().get(i - 1), FROM_HTML_MODE_LEGACY, new HtmlImageGetter(context, checkBox, parentWidth), new HtmlTagHandler(context)));
                    checkBox.setText(spannableStringBuilder);
                    checkBox.setTextColor(context.getResources().getColorStateList(R.color.radio_button_text));
                    // After submission the options still show saved selections but no longer
                    // respond to taps.
                    if (!studentStatus.equals(Constants.UN_SUBMIT)) {
                        checkBox.setClickable(false);
                    }
                    // Each option spans the container width with 10 px margins on every side.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(10, 10, 10, 10);
                    checkBox.setLayoutParams(layoutParams);
                    ((ViewHolderMulChoose) holder).linear.addView(checkBox);
                    // After the last option a footer view is appended; the navigation-bar check
                    // decides which of the two footer layouts is used.
                    if (i == data.getAnswerItems().size()) {
                        View inflate;
                        if (ScreenUtil.isNavigationBarShow(activity.getWindowManager())) {
                            inflate = LayoutInflater.from(context).inflate(R.layout.recycler_blank_footer2, ((ViewHolderMulChoose) holder).linear, false);
                        } else {
                            inflate = LayoutInflater.from(context).inflate(R.layout.recycler_blank_footer, ((ViewHolderMulChoose) holder).linear, false);
                        }
                        ((ViewHolderMulChoose) holder).linear.addView(inflate);
                    }
                    // The first character of the label, which comes from the letter prefix, is the
                    // key compared against saved answers and written into stuAnswers.
                    String checkBoxText = checkBox.getText().toString().substring(0, 1);
                    // Saved answers may be stored as separate entries ("A", "C") or as one
                    // comma-joined entry ("A,C"); both forms mark the matching box. These
                    // setChecked calls run before the change listener is attached, so restoring
                    // state does not edit the list.
                    data.getStuAnswers().forEach(it -> {
                        if (it.contains(",")) {
                            Arrays.asList(it.split(",")).forEach(result -> {
                                if (result.equals(checkBoxText)) {
                                    checkBox.setChecked(true);
                                }
                            });
                        } else {
                            if (it.equals(checkBoxText)) {
                                checkBox.setChecked(true);
                            }
                        }
                    });
                    // Also splits the trimmed first entry, so a joined value with surrounding
                    // spaces such as " A,C " still matches A and C.
                    if (data.getStuAnswers().size() > 0) {
                        for (String answer : Arrays.asList(data.getStuAnswers().get(0).trim().split(","))) {
                            if (answer.equals(checkBoxText)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }
                    // Keeps stuAnswers in step with the box and then asks the listener to refresh
                    // with isPic false.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // stuAnswers is the same list returned by data.getStuAnswers(), so
                            // edits through either name change the question.
                            List<String> stuAnswers = data.getStuAnswers();
                            Boolean status = false;
                            // Unchecking first removes a plain entry equal to this letter; the
                            // break matters because the list is modified while being iterated.
                            if (!isChecked) {
                                for (String answer : stuAnswers) {
                                    if (answer.equals(checkBoxText)) {
                                        data.getStuAnswers().remove(answer);
                                        break;
                                    }
                                }
                                // If the first entry is comma-joined it is expanded in place
                                // without this letter. Example: ["A,C"] and C unchecked gives
                                // split ["A","C"], index 0 removed, "A" inserted at 0, result
                                // ["A"].
                                if (stuAnswers.isEmpty() == false && stuAnswers.get(0).contains(",")) {
                                    String[] split = stuAnswers.get(0).split(",");
                                    data.getStuAnswers().remove(0);
                                    int insertAt = 0;
                                    for (String choseString : split) {
                                        if (!choseString.trim().equals(checkBoxText)) {
                                            data.getStuAnswers().add(insertAt++, choseString);
                                        }
                                    }
                                }
                                Log.d(TAG, "position" + position + "  反选：" + data.getStuAnswers().toString());
                            } else {
                                // Checking adds the letter only if it is not already present,
                                // either as its own entry or inside a comma-joined first entry.
                                // Example: ["A,C"] with B checked becomes ["A,C","B"]; checking C
                                // leaves it unchanged.
                                if (stuAnswers.isEmpty() == false) {
                                    status = true;
                                    for (String answer : stuAnswers) {
                                        if (answer.equals(checkBoxText)) {
                                            status = false;
                                            break;
                                        }
                                    }
                                    if (stuAnswers.get(0).contains(",")) {
                                        String[] split = stuAnswers.get(0).split(",");
                                        for (String answer : split) {
                                            if (answer.equals(checkBoxText)) {
                                                status = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (status) {
                                        data.getStuAnswers().add(checkBoxText);
                                    }
                                } else {
                                    // An empty list simply gets the letter as its first entry.
                                    data.getStuAnswers().add(checkBoxText);
                                }
                                Log.d(TAG, "position" + position + "  选中：" + data.getStuAnswers().toString());
                            }
                            Log.d(TAG, "=========================================================");
                            if (onClickListener != null) {
                                onClickListener.onRefrshView(false);
                            }
                        }
                    });
                }
                break;
            // The judge row uses two checkboxes as a pair of exclusive toggles storing "T" or "F"
            // as the sole answer.
            case VIEW_TYPE_JUDGE:
                if (data.getQuestionShuffleSeq() != null) {
                    ((ViewHolderJudge) holder).number_id.setText(String.valueOf(data.getQuestionShuffleSeq()));
                } else {
                    ((ViewHolderJudge) holder).number_id.setText(String.valueOf(data.getName()));
                }
                if (data.getScore() % ((int) data.getScore()) == 0) {
                    ((ViewHolderJudge) holder).score_tv.setText(String.format(context.getString(R.string.score), String.valueOf((int) data.getScore())));
                } else {
                    ((ViewHolderJudge) holder).score_tv.setText(String.format(context.getString(R.string.score), String.valueOf(data.getScore())));
                }
                // Both click listeners capture this same list object and rewrite it directly.
                List<String> stuAnswer = data.getStuAnswers();
                if (!stuAnswer.isEmpty()) {
                    // Only the first saved entry is read; any value other than "T" or "F" leaves
                    // both toggles unchecked.
                    if (stuAnswer.get(0).equals("T")) {
                        ((ViewHolderJudge) holder).true_radioButton.setChecked(true);
                    } else if (stuAnswer.get(0).equals("F")) {
                        ((ViewHolderJudge) holder).false_radioButton.setChecked(true);
                    }
                }
                if (!studentStatus.equals(Constants.UN_SUBMIT)) {
                    ((ViewHolderJudge) holder).true_radioButton.setClickable(false);
                    ((ViewHolderJudge) holder).false_radioButton.setClickable(false);
                }
                ((ViewHolderJudge) holder).true_radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each click clears the answer first, so unchecking the active toggle
                        // leaves no answer; checking it unchecks the other toggle and stores "T".
                        stuAnswer.clear();
                        if (((ViewHolderJudge) holder).true_radioButton.isChecked()) {
                            ((ViewHolderJudge) holder).false_radioButton.setChecked(false);
                            stuAnswer.add("T");
                        }
                        if (onClickListener != null) {
                            onClickListener.onRefrshView(false);
                        }
                    }
                });
                ((ViewHolderJudge) holder).false_radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Mirror of the true toggle: clears the answer and stores "F" only when
                        // this toggle ends up checked.
                        stuAnswer.clear();
                        if (((ViewHolderJudge) holder).false_radioButton.isChecked()) {
                            ((ViewHolderJudge) holder).true_radioButton.setChecked(false);
                            stuAnswer.add("F");
                        }
                        if (onClickListener != null) {
                            onClickListener.onRefrshView(false);
                        }
                    }
                });
                break;
            // The blank layout serves two modes: image answers when data.getAnswers() is empty,
            // typed blanks otherwise.
            case VIEW_TYPE_BLANK:
                if (data.getQuestionShuffleSeq() != null) {
                    ((ViewHolderBlank) holder).number_id.setText(String.valueOf(data.getQuestionShuffleSeq()));
                } else {
                    ((ViewHolderBlank) holder).number_id.setText(String.valueOf(data.getName()));
                }
                if (data.getScore() % ((int) data.getScore()) == 0) {
                    ((ViewHolderBlank) holder).score_tv.setText(String.format(context.getString(R.string.score), String.valueOf((int) data.getScore())));
                } else {
                    ((ViewHolderBlank) holder).score_tv.setText(String.format(context.getString(R.string.score), String.valueOf(data.getScore())));
                }
                // Image mode: each stored URL gets a thumbnail tile with a close button, followed
                // by an add tile.
                if (data.getAnswers().isEmpty()) {
                    // Tiles are wrap-content with a 20 px left margin and 10 px right and bottom
                    // margins.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 0, 10, 10);
                    // With no uploaded image only the add tile is shown.
                    if (data.getStuAnswerUrls().isEmpty()) {
                        showAddImageView(new CustomImageView(context), layoutParams, position, holder);
                    } else {
                        for (int i = 0; i < data.getStuAnswerUrls().size(); i++) {
                            CustomImageView customImageView = new CustomImageView(context);
                            // Glide loads the stored URL into the tile's image view.
                            Glide.with(context).load(data.getStuAnswerUrls().get(i)).into(customImageView.getImageView());
                            // Preview page address built from the server web base, homeworkId, the
                            // question sequence, this image's index, and the user's auth token
                            // placed after the "#".
                            String url = Server.URL_BASE_SERVER_WEB + "/login?type=homework-answer-image-preview" + "&homeworkId=" + homeworkId + "&seq=" + data.getQuestionSeq() + "&imageIndex=" + i + "#" + App.userData.getAuthtoken();
                            // Tapping a thumbnail opens JsBridgeActivity on the preview page;
                            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when context is
                            // not an Activity.
                            customImageView.getImageView().setOnClickListener(it -> {
                                Intent intent = new Intent(customImageView.getContext(), JsBridgeActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("webview_url", url);
                                intent.putExtra("webview_title",titleName);
                                intent.putExtra("back_to_finish", true);
                                context.startActivity(intent);
                            });
                            customImageView.getImageClose().setVisibility(View.VISIBLE);
                            int finalI = i;
                            // Close resets this tile to the upload icon, drops the URL at the
                            // index captured when the tile was built, and refreshes with isPic
                            // true.
                            customImageView.getImageClose().setOnClickListener(it -> {
                                Glide.with(context).load(R.mipmap.upload).into(customImageView.getImageView());
                                customImageView.getImageClose().setVisibility(View.GONE);
                                data.getStuAnswerUrls().remove(finalI);
                                onClickListener.onRefrshView(true);
                            });
                            customImageView.setLayoutParams(layoutParams);
                            ((ViewHolderBlank) holder).linear.addView(customImageView);
                        }
                        // An extra add tile is shown unless exactly five images are stored; with 3
                        // URLs the row shows 3 thumbnails and one add tile.
                        if (data.getStuAnswerUrls().size() != 5) {
                            showAddImageView(new CustomImageView(context), layoutParams, position, holder);
                        }
                    }
                } else {
                    // One slot per blank, shared by every blank's TextWatcher; the full array is
                    // rewritten into stuAnswers on each edit so entries keep their blank order.
                    String[] etAnswer = new String[data.getItemCount()];
                    for (int i = 0; i < data.getItemCount(); i++) {
                        // Missing answers become a single space: with 3 blanks and saved ["x"],
                        // the slots are ["x"," "," "] after the IndexOutOfBoundsException cases.
                        if (data.getStuAnswers().isEmpty()) {
                            Arrays.fill(etAnswer, " ");
                        } else {
                            try {
                                etAnswer[i] = data.getStuAnswers().get(i);
                            } catch (IndexOutOfBoundsException e) {
                                etAnswer[i] = " ";
                            }
                        }
                    }
                    // Creates one EditText per blank, limited to 3 visible lines and 100
                    // characters.
                    for (int i = 0; i < data.getItemCount(); i++) {
                        EditText editText = new EditText(context);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 10, 0, 10);
                        // This padding is overwritten by the 24 px padding set a few lines below.
                        editText.setPadding(10, 10, 10, 10);
                        editText.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_textview_background));
                        editText.setLayoutParams(layoutParams);
                        editText.setMaxLines(3);
                        editText.setTextSize(15);
                        editText.setHintTextColor(context.getColor(R.color.color_cdd2dd));
                        editText.setPadding(24, 24, 24, 24);
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
                        // While a finger is on the field the parent is told not to intercept
                        // touches, so the field can scroll its own text; ACTION_UP hands
                        // interception back, and returning false leaves normal EditText handling
                        // in place.
                        editText.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                    view.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                return false;
                            }
                        });
                        // After submission the fields are disabled; hints are set only while
                        // unsubmitted, numbered from 1 when there is more than one blank.
                        if (!studentStatus.equals(Constants.UN_SUBMIT)) {
                            editText.setEnabled(false);
                        } else {
                            if (data.getItemCount() == 1) {
                                editText.setHint("请输入填空答案");
                            } else {
                                editText.setHint("请输入填空" + (i + 1) + "答案");
                            }
                        }
                        ((ViewHolderBlank) holder).linear.addView(editText);
                        // The footer follows the last blank, chosen by the same navigation-bar
                        // check as the choice row.
                        if (i == data.getItemCount() - 1) {
                            View inflate;
                            if (ScreenUtil.isNavigationBarShow(activity.getWindowManager())) {
                                inflate = LayoutInflater.from(context).inflate(R.layout.recycler_blank_footer2, ((ViewHolderBlank) holder).linear, false);
                            } else {
                                inflate = LayoutInflater.from(context).inflate(R.layout.recycler_blank_footer, ((ViewHolderBlank) holder).linear, false);
                            }
                            ((ViewHolderBlank) holder).linear.addView(inflate);
                        }
                        // Restores saved text before the TextWatcher is attached, so this setText
                        // does not rewrite stuAnswers; a blank with no saved entry stays empty.
                        if (!data.getStuAnswers().isEmpty()) {
                            try {
                                editText.setText(data.getStuAnswers().get(i).trim());
                            } catch (IndexOutOfBoundsException e) {
                                editText.setText("");
                            }
                        }
                        // Captures the blank index for the watcher, which writes only its own slot
                        // in etAnswer.
                        int finalI = i;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                data.getStuAnswers().clear();
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                if (editable.toString().isEmpty()) {
                                    etAnswer[finalI] = " ";
                                } else {
                                    etAnswer[finalI] = editable.toString().replace(",", "，");
                                }
                                // Each slot is trimmed when copied, so spaces become empty
                                // strings. Example: 3 blanks, typing "b" in the second gives ["",
                                // "b", ""].
                                for (String s : etAnswer) {
                                    data.getStuAnswers().add(s.trim());
                                }
                                if (onClickListener != null) {
                                    onClickListener.onRefrshView(false);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Adds the "add image" tile: upload icon, close button hidden, and a click that opens the
     * photo menu for this tile's image view.
     */
    private void showAddImageView(CustomImageView customImageView, LinearLayout.LayoutParams layoutParams, int position, RecyclerView.ViewHolder holder) {
        Glide.with(context).load(R.mipmap.upload).into(customImageView.getImageView());
        customImageView.getImageClose().setVisibility(View.GONE);
        customImageView.setOnClickListener(it -> showGetPhotoDialog(position, it, customImageView.getImageView()));
        customImageView.setLayoutParams(layoutParams);
        ((ViewHolderBlank) holder).linear.addView(customImageView);
    }

    /**
     * Bottom menu with three choices by index: 0 takes a photo, 1 picks from the gallery, 2 opens
     * the drawing popup. Each path shows the chosen image in imageView and reports it with the
     * question sequence.
     */
    private void showGetPhotoDialog(int position, View v, ImageView imageView) {
        new XPopup.Builder(activity).asBottomList("", new String[]{"拍摄", "从手机相册选择", "涂鸦"},
                new OnSelectListener() {
                    @Override
                    public void onSelect(int index, String text) {
                        // Default selector style, used only by the gallery branch.
                        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
                        switch (index) {
                            case 0:
                                // Camera capture for images only, routed through UCrop via the
                                // crop engine before the result arrives.
                                PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).setCropEngine(new CropFileEngine() {
                                            @Override
                                            public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                                                // Each crop uses the shared options from
                                                // buildOptions and the selector-supplied source,
                                                // destination and data source.
                                                UCrop.Options options = buildOptions();
                                                UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                                                uCrop.withOptions(options);
                                                uCrop.setImageEngine(new UCropImageEngine() {
                                                    @Override
                                                    public void loadImage(Context context, String url, ImageView imageView) {
                                                        // Preview loads inside the crop screen are
                                                        // downscaled to 180 x 180.
                                                        Glide.with(context).load(url).override(180, 180).into(imageView);
                                                    }

                                                    @Override
                                                    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                                                        // Bitmap loads are sized to the bounds UCrop
                                                        // requests; a cleared load reports null so the crop
                                                        // screen is not left waiting.
                                                        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                if (call != null) {
                                                                    call.onCall(resource);
                                                                }
                                                            }

                                                            @Override
                                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                                                if (call != null) {
                                                                    call.onCall(null);
                                                                }
                                                            }
                                                        });
                                                    }
                                                });
                                                // The crop screen is launched from the selector's
                                                // fragment so the result returns to it under
                                                // requestCode.
                                                uCrop.start(fragment.requireActivity(), fragment, requestCode);
                                            }
                                        })
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // A new image replaces any typed answer for this
                                                // question.
                                                data.getStuAnswers().clear();
                                                // The cropped file is preferred; when no crop path
                                                // exists the original file path is used.
                                                if (result.get(0).getCutPath() != null) {
                                                    imgPah = result.get(0).getCutPath();
                                                } else {
                                                    imgPah = result.get(0).getRealPath();
                                                }
                                                Glide.with(context).load(imgPah).into(imageView);
                                                // Reports the new image path with the question
                                                // sequence in the pos argument, then refreshes with
                                                // isPic true.
                                                onClickListener.onItemClickListener(v, data.getQuestionSeq(), imgPah);
                                                onClickListener.onRefrshView(true);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                break;
                            case 1:
                                // Single-image gallery pick: one selection returns at once, 3
                                // columns, preview enabled, no camera tile, and the same crop
                                // setup as the camera branch.
                                PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .isDirectReturnSingle(true)
                                        .setMaxSelectNum(1)
                                        .setImageSpanCount(3)
                                        .isPreviewImage(true)
                                        .isDisplayCamera(false)
                                        .setSelectorUIStyle(selectorStyle)
                                        .setCropEngine(new CropFileEngine() {
                                            @Override
                                            public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                                                UCrop.Options options = buildOptions();
                                                UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
                                                uCrop.withOptions(options);
                                                uCrop.setImageEngine(new UCropImageEngine() {
                                                    @Override
                                                    public void loadImage(Context context, String url, ImageView imageView) {
                                                        Glide.with(context).load(url).override(180, 180).into(imageView);
                                                    }

                                                    @Override
                                                    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call) {
                                                        Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight).into(new CustomTarget<Bitmap>() {
                                                            @Override
                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                if (call != null) {
                                                                    call.onCall(resource);
                                                                }
                                                            }

                                                            @Override
                                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                                                if (call != null) {
                                                                    call.onCall(null);
                                                                }
                                                            }
                                                        });
                                                    }
                                                });
                                                uCrop.start(fragment.requireActivity(), fragment, requestCode);
                                            }
                                        })
                                        .setEditMediaInterceptListener(new OnMediaEditInterceptListener() {
                                            @Override
                                            public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
                                                String currentEditPath = currentLocalMedia.getAvailablePath();
                                                // Content URIs are parsed as they are; other paths
                                                // are wrapped as file URIs.
                                                Uri inputUri = PictureMimeType.isContent(currentEditPath) ? Uri.parse(currentEditPath) : Uri.fromFile(new File(currentEditPath));
                                                // The edited copy is written to the app's Sandbox
                                                // folder under a generated name with the "CROP_"
                                                // prefix and a .jpeg extension.
                                                Uri destinationUri = Uri.fromFile(new File(getSandboxPath(), DateUtils.getCreateFileName("CROP_") + ".jpeg"));
                                                UCrop.Options options = buildOptions();
                                                options.setHideBottomControls(false);// 是否显示底部更多功能按钮
                                                UCrop uCrop = UCrop.of(inputUri, destinationUri);
                                                uCrop.withOptions(options);
                                                uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
                                            }
                                        })
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                // Same result handling as the camera branch: clear
                                                // typed answers, prefer the cropped path, show it,
                                                // report it, refresh with isPic true.
                                                data.getStuAnswers().clear();
                                                if (result.get(0).getCutPath() != null) {
                                                    imgPah = result.get(0).getCutPath();
                                                } else {
                                                    imgPah = result.get(0).getRealPath();
                                                }
                                                Glide.with(context).load(imgPah).into(imageView);
                                                onClickListener.onItemClickListener(v, data.getQuestionSeq(), imgPah);
                                                onClickListener.onRefrshView(true);
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                break;
                            case 2:
                                // Drawing clears typed answers before the popup opens; the popup
                                // receives both the path field and this inline callback, and the
                                // inline one loads the returned path into the tapped tile and
                                // reports it when a listener is set.
                                data.getStuAnswers().clear();
                                new XPopup.Builder(activity).asCustom(new CustomFullScreenPopup(activity,
                                                path, position, imageView, new CustomFullScreenPopup.OnItemGlidePath() {
                                            @Override
                                            public void getPath(String path, int postion, ImageView view) {
                                                Glide.with(context).load(path).into(imageView);
                                                if (onClickListener != null) {
                                                    onClickListener.onItemClickListener(v, data.getQuestionSeq(), path);
                                                    onClickListener.onRefrshView(true);
                                                }
                                            }
                                        })).
                                        show();
                                break;
                        }
                    }
                }).
                show();
    }

    /**
     * Path callback given to the drawing popup; it clears typed answers, shows the image in the
     * passed view and reports it with isPic false.
     */
    private CustomFullScreenPopup.OnItemGlidePath path = new CustomFullScreenPopup.OnItemGlidePath() {
        @Override
        public void getPath(String path, int position, ImageView imageView) {
            Log.d(TAG, "position: " + position + " getPath: " + path);
            data.getStuAnswers().clear();
            Glide.with(context).load(path).into(imageView);
            if (onClickListener != null) {
                onClickListener.onItemClickListener(imageView,data.getQuestionSeq(), path);
                onClickListener.onRefrshView(false);
            }
        }
    };

    /**
     * Receiver of answer changes; the pos argument of onItemClickListener is filled with the
     * question sequence, not an adapter position.
     */
    public interface OnClickListener {
        void onItemClickListener(View v, int pos, String path);

        /**
         * isPic is true after image picks, removals and the inline drawing callback, and false
         * after choice, judge and blank edits and the path field callback.
         */
        void onRefrshView(Boolean isPic);
    }

    /**
     * The adapter always shows one row for its question, or none when the question is null.
     */
    @Override
    public int getItemCount() {
        if (data != null) {
            return 1;
        }
        return 0;
    }

    /**
     * Shared UCrop settings: bottom controls visible, free-form crop box, frame shown, grid
     * hidden, rectangular dim layer, and zoom allowed up to 100 times.
     */
    private UCrop.Options buildOptions() {
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        options.setMaxScaleMultiplier(100);
        return options;
    }

    /**
     * Returns the app-specific external "Sandbox" folder path with a trailing separator, creating
     * the folder when absent, so callers can pass it straight to new File(dir, name).
     */
    private String getSandboxPath() {
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    /**
     * Holder for the choice layout; option checkboxes and the footer are appended to linear at
     * bind time.
     */
    public static class ViewHolderMulChoose extends RecyclerView.ViewHolder {

        private TextView number_id;
        private TextView score_tv;
        private LinearLayout linear;
        private TextView no_answer_tv;
        private TextView stu_score_tv;
        private View stu_score_line;
        private LinearLayout correct_answer_layout;

        public ViewHolderMulChoose(@NonNull View itemView) {
            super(itemView);
            number_id = itemView.findViewById(R.id.number_id);
            score_tv = itemView.findViewById(R.id.score_tv);
            linear = itemView.findViewById(R.id.linear);
            no_answer_tv = itemView.findViewById(R.id.no_answer_tv);
            stu_score_tv = itemView.findViewById(R.id.stu_score_tv);
            stu_score_line = itemView.findViewById(R.id.stu_score_line);
            correct_answer_layout = itemView.findViewById(R.id.correct_answer_layout);
        }
    }

    /**
     * Holder for the judge layout; the two checkboxes act as the true and false toggles.
     */
    public static class ViewHolderJudge extends RecyclerView.ViewHolder {

        private TextView number_id;
        private TextView score_tv;
        private LinearLayout radioGroup;
        private CheckBox true_radioButton;
        private CheckBox false_radioButton;

        public ViewHolderJudge(@NonNull View itemView) {
            super(itemView);
            number_id = itemView.findViewById(R.id.number_id);
            score_tv = itemView.findViewById(R.id.score_tv);
            radioGroup = itemView.findViewById(R.id.radioGroup);
            true_radioButton = itemView.findViewById(R.id.true_radioButton);
            false_radioButton = itemView.findViewById(R.id.false_radioButton);
        }
    }

    /**
     * Holder for the blank layout; EditTexts or image tiles are appended to linear at bind time.
     */
    public static class ViewHolderBlank extends RecyclerView.ViewHolder {

        private TextView number_id;
        private TextView score_tv;
        private LinearLayout linear;

        public ViewHolderBlank(@NonNull View itemView) {
            super(itemView);
            number_id = itemView.findViewById(R.id.number_id);
            score_tv = itemView.findViewById(R.id.score_tv);
            linear = itemView.findViewById(R.id.linear);
        }
    }
}
