/*
 * Shows practice questions in a RecyclerView, one row per question plus an optional trailing
 * footer row, and writes the student's input straight back into each question's answer lists.
 * getItemViewType picks the row kind from the question type: multi-choice, true/false, or a blank
 * row for everything else. onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * builds the controls at runtime and attaches listeners that edit the bound question's
 * getStuAnswers() or getStuAnswerUrls(). After each edit the host's OnClickListener.onRefrshView
 * is called, and a photo that is taken, picked or drawn is reported through onItemClickListener
 * with the question's sequence number. setOnClickListener must run before any control is touched,
 * because every callback calls onClickListener without a null check.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.popupwindow.CustomFullScreenPopup;
import cn.selmemex.onlineexamstu.ui.view.CustomImageView;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.GlideEngine;

import com.blankj.utilcode.util.ConvertUtils;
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
 * The adapter keeps the caller's list reference as given, so every answer written here is visible
 * to the code that built the list, with no separate save step.
 */
public class PracticeCenterAdapter extends RecyclerView.Adapter {

    /**
     * Prefix for the debug log lines written when multi-choice answers are checked or unchecked
     * and when a drawing path arrives.
     */
    private static final String TAG = "PracticeCenterActivity类:PracticeCenterAdapter:";
    /**
     * Used for inflating, resources, view construction and Glide loads; the separate activity
     * field is what popups, the picture selector and the image preview are started from.
     */
    private Context context;
    private View mFooterView;
    private OnClickListener onClickListener;
    /**
     * Questions indexed by adapter position; when a footer is set, the footer takes index
     * list.size() and is never looked up in this list.
     */
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> list;
    private Activity activity;
    private LayoutInflater inflater;
    //图片路径
    private String imgPah;

    /**
     * The three question row kinds plus the footer; a question type that is neither
     * Constants.MCHOICE nor Constants.JUDGE falls to VIEW_TYPE_BLANK.
     */
    private static final int VIEW_TYPE_MUL_CHOICE = 1;//多选
    private static final int VIEW_TYPE_JUDGE = 2;//判断
    private static final int VIEW_TYPE_BLANK = 3;//填空,问答
    private static final int VIEW_FOOTER = 4;//空白

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * The footer is assigned before notifying, so getItemCount() already includes it and
     * getItemCount() - 1 is the footer's index: with 10 questions the count becomes 11 and the
     * insertion is reported at 10.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * The inflater is created once from the given context and reused for every row in
     * onCreateViewHolder.
     */
    public PracticeCenterAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> list, Activity activity) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    /**
     * The footer test comes first so position list.size() is never used to index the list; with 5
     * questions and a footer, position 5 yields VIEW_FOOTER and positions 0 to 4 are typed by
     * their question.
     */
    @Override
    public int getItemViewType(int position) {
        if(null != mFooterView && position ==getItemCount()-1){
            return VIEW_FOOTER;
        }else {
            if (list.get(position).getQuestionType().equals(Constants.MCHOICE)) {
                return VIEW_TYPE_MUL_CHOICE;
            } else if (list.get(position).getQuestionType().equals(Constants.JUDGE)) {
                return VIEW_TYPE_JUDGE;
            }
            return VIEW_TYPE_BLANK;
        }

    }

    /**
     * Each row type inflates its own layout without attaching it to the parent; the footer holder
     * wraps the single mFooterView instance passed to setFooterView.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case VIEW_TYPE_MUL_CHOICE:
                holder = new ViewHolderMulChoose(inflater.inflate(R.layout.item_practice_center_mulchoice, parent, false));
                break;
            case VIEW_TYPE_JUDGE:
                holder = new ViewHolderJudge(inflater.inflate(R.layout.item_practice_center_judge, parent, false));
                break;
            case VIEW_TYPE_BLANK:
                holder = new ViewHolderBlank(inflater.inflate(R.layout.item_practice_center_blank, parent, false));
                break;
            case VIEW_FOOTER:
                holder = new ViewHolderFooter(mFooterView);
                break;
        }
        return holder;
    }

    /**
     * Each bind appends freshly built controls to the row's container and never clears it, so
     * holders are kept out of the recycle pool with setIsRecyclable(false); a reused holder would
     * otherwise keep the previous question's buttons and listeners next to the new ones.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.setIsRecyclable(false);
        switch (getItemViewType(position)){
            case VIEW_TYPE_MUL_CHOICE:
                ViewHolderMulChoose viewHolderMulchoose = (ViewHolderMulChoose) holder;
                // The question name and its score, formatted into the R.string.score template,
                // head every question row.
                viewHolderMulchoose.number_id.setText(list.get(position).getName());
                viewHolderMulchoose.score_tv.setText(String.format(context.getString(R.string.score), String.valueOf(list.get(position).getScore())));
                // Builds one checkbox per option, numbered 1 to getItemCount(), with its text
                // taken from CustUtils.NumToLetter(index); that text is the token compared with
                // and stored in getStuAnswers, so the stored answers must use the same labels. An
                // item count of 0 gives a row with no options.
                for (int index = 1; index <= list.get(position).getItemCount(); index++) {
                    CheckBox checkBox = new CheckBox(context);
                    // A transparent button drawable hides the default tick, so only the
                    // radio_button_style background shows the checked state on the 40dp square.
                    checkBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
                    checkBox.setBackground(ContextCompat.getDrawable(context, R.drawable.radio_button_style));
                    checkBox.setText(CustUtils.NumToLetter(index));
                    checkBox.setPadding(15, 10, 15, 10);
                    checkBox.setGravity(Gravity.CENTER);
                    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(ConvertUtils.dp2px(40), ConvertUtils.dp2px(40));
                    LP.setMargins(10, 10, 10, 10);
                    checkBox.setLayoutParams(LP);
                    viewHolderMulchoose.linear.addView(checkBox);

                    // Captured per checkbox and used by both the pre-check below and the change
                    // listener, so each checkbox only ever adds or removes its own label.
                    String content = checkBox.getText().toString().trim();

                    // Stored answers may be separate entries such as ["A","C"] or one comma-joined
                    // entry such as ["A,C"]; both shapes check boxes A and C. This runs before the
                    // listener is attached, so restoring the state writes nothing back.
                    list.get(position).getStuAnswers().forEach(a -> {
                        if (a.contains(",")) {
                            List<String> strings = Arrays.asList(a.split(","));
                            strings.forEach(s -> {
                                if(s.equals(content)){
                                    checkBox.setChecked(true);
                                }
                            });
                        } else {
                            if (a.equals(content)) {
                                checkBox.setChecked(true);
                            }
                        }
                    });

                    //设置学生的答案
                    if (list.get(position).getStuAnswers().size() > 0) {
                        // The first entry is trimmed before splitting, so whitespace around it, as
                        // in " A,C ", still lets labels A and C match.
                        List<String> strings = Arrays.asList(list.get(position).getStuAnswers().get(0).trim().split(","));
                        for (String str : strings) {
                            if (str.equals(content)) {
                                checkBox.setChecked(true);
                            }
                        }
                    }

                    // Attached after the initial setChecked calls, so only user taps reach the
                    // answer list and the refresh callback.
                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // flag ends up true only when the label is in neither shape already
                            // stored; with ["A,C"], checking B gives ["A,C","B"], while checking A
                            // finds A inside the joined entry and adds nothing.
                            Boolean flag = false;
                            List<String> listStrings = list.get(position).getStuAnswers();
                            if (isChecked) {
                                // With an empty list the label is added directly, so the first
                                // tick on an unanswered question gives ["B"].
                                if (listStrings.isEmpty()) {
                                    list.get(position).getStuAnswers().add(content);
                                } else {
                                    flag = true;
                                    for (String str : listStrings) {
                                        if (str.equals(content)) {
                                            flag = false;
                                            break;
                                        }
                                    }
                                    if (listStrings.get(0).contains(",")) {
                                        for (String str : listStrings.get(0).split(",")) {
                                            if (str.equals(content)) {
                                                flag = false;
                                                break;
                                            }
                                        }
                                    }
                                    if (flag) {
                                        list.get(position).getStuAnswers().add(content);
                                    }
                                }
                                Log.d(TAG, "position" + position + "选中：" + list.get(position).getStuAnswers().toString());
                            } else {
                                // The first entry equal to the label is removed. If the first
                                // entry is comma-joined, it is replaced by its pieces without
                                // the label, so ["A,B,C"] with B unchecked becomes ["A","C"].
                                for (String str : listStrings) {
                                    if (str.equals(content)) {
                                        list.get(position).getStuAnswers().remove(str);
                                        break;
                                    }
                                }
                                // The emptiness test is needed because the removal above can empty
                                // the list, as when ["A"] loses A, and get(0) would then throw.
                                if (!listStrings.isEmpty() && listStrings.get(0).contains(",")) {
                                    String[] strArray = listStrings.get(0).split(",");
                                    list.get(position).getStuAnswers().remove(0);
                                    // insertAt puts the kept pieces back at the front in their
                                    // original order, ahead of the separate entries: ["A,C","B"]
                                    // with C unchecked becomes ["A","B"]. Pieces are compared
                                    // trimmed but inserted as they were split.
                                    int insertAt = 0;
                                    for (String str : strArray) {
                                        if (!str.trim().equals(content)) {
                                            list.get(position).getStuAnswers().add(insertAt++, str);
                                        }
                                    }
                                }
                                Log.d(TAG, "position" + position + "  反选：" + list.get(position).getStuAnswers().toString());
                            }
                            Log.d(TAG, "=========================================================");
                            // Called with false after each check and uncheck; the image paths
                            // below pass true instead.
                            onClickListener.onRefrshView(false);
                        }
                    });
                }
                break;
            case VIEW_TYPE_JUDGE:
                ViewHolderJudge viewHolderJudge = (ViewHolderJudge) holder;
                // The judge row shows the same name and score header as the other rows.
                viewHolderJudge.number_id.setText(list.get(position).getName());
                viewHolderJudge.score_tv.setText(String.format(context.getString(R.string.score), String.valueOf(list.get(position).getScore())));
                //相应题目中的单选框
                List<String> stuAnswer = list.get(position).getStuAnswers();
                // A stored first answer of "T" or "F" selects the matching button; any other
                // value, or an empty list, leaves both unselected. This happens before the group
                // listener exists, so restoring writes nothing back.
                if (!stuAnswer.isEmpty()) {
                    if (stuAnswer.get(0).equals("T")) {
                        viewHolderJudge.true_radioButton.setChecked(true);
                    } else if (stuAnswer.get(0).equals("F")) {
                        viewHolderJudge.false_radioButton.setChecked(true);
                    }
                }
                // stuAnswer is the question's own list, so clearing and adding here replaces the
                // stored answer with exactly one letter: tapping the true button gives ["T"], and
                // tapping false afterwards gives ["F"]. A checkedId matching neither button, such
                // as -1 when the group is cleared, changes nothing and sends no refresh.
                viewHolderJudge.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.true_radioButton:
                                if (viewHolderJudge.true_radioButton.isChecked()) {
                                    stuAnswer.clear();
                                    stuAnswer.add("T");
                                } else {
                                    stuAnswer.clear();
                                    stuAnswer.add("F");
                                }
                                onClickListener.onRefrshView(false);
                                break;
                            case R.id.false_radioButton:
                                if (viewHolderJudge.false_radioButton.isChecked()) {
                                    stuAnswer.clear();
                                    stuAnswer.add("F");
                                } else {
                                    stuAnswer.clear();
                                    stuAnswer.add("T");
                                }
                                onClickListener.onRefrshView(false);
                                break;
                        }
                    }
                });
                break;
            case VIEW_TYPE_BLANK :
                ViewHolderBlank viewHolderBlank = (ViewHolderBlank) holder;
                // The blank row also carries the name and score header before its answer area.
                viewHolderBlank.number_id.setText(list.get(position).getName());
                viewHolderBlank.score_tv.setText(String.format(context.getString(R.string.score), String.valueOf(list.get(position).getScore())));
                // A question with no reference answers is treated as a written answer given as
                // images; one with answers gets one text field per blank.
                if (list.get(position).getAnswers().isEmpty()) {//判断题目有无答案,问答题的情况
                    // One layout params object is shared by every image tile in this row, so they
                    // all get the same size rules and margins.
                    LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    LP.setMargins(20,0,10,10);//两边留白
                    // With no uploaded images the row shows only the add tile, which opens the
                    // photo chooser.
                    if (list.get(position).getStuAnswerUrls().isEmpty()) {//学生是否有上传图片
                        CustomImageView customImageView = new CustomImageView(context);
                        showAddImageView(customImageView, LP, position, holder);
                    } else {
                        //显示学生上传的图片
                        for (int i = 0; i < list.get(position).getStuAnswerUrls().size(); i++) {
                            // Each uploaded URL gets a tile loaded by Glide, and tapping the image
                            // opens it in ImagePreview, started from the activity, with a download
                            // button.
                            CustomImageView customImageView = new CustomImageView(context);
                            Glide.with(context)
                                    .load(list.get(position).getStuAnswerUrls().get(i))
                                    .into(customImageView.getImageView());
                            // The loop index is copied into a final local so each tile's click and
                            // close handlers refer to their own URL.
                            final int index = i;
                            customImageView.getImageView().setOnClickListener(v -> {
                                ImagePreview
                                        .getInstance()
                                        .setContext(activity)
                                        .setImage(list.get(position).getStuAnswerUrls().get(index))
                                        .setShowDownButton(true)
                                        .setDownIconResId(R.mipmap.download)
                                        .start();
                            });
                            customImageView.getImageClose().setVisibility(View.VISIBLE);
                            // Closing a tile puts the upload icon back, hides the close button and
                            // removes the URL at the tile's captured index from the question, then
                            // refreshes with true.
                            customImageView.getImageClose().setOnClickListener(v -> {
                                Glide.with(context)
                                        .load(R.mipmap.upload)
                                        .into(customImageView.getImageView());
                                customImageView.getImageClose().setVisibility(View.GONE);
                                list.get(position).getStuAnswerUrls().remove(index);
                                onClickListener.onRefrshView(true);
                            });
                            customImageView.setLayoutParams(LP);
                            viewHolderBlank.linear.addView(customImageView);
                        }
                        // An add tile follows the uploaded images unless there are exactly 5 of
                        // them; with 1 to 4 uploads it appears, and with 5 it does not.
                        if (list.get(position).getStuAnswerUrls().size() != 5) {
                            CustomImageView customImageView = new CustomImageView(context);
                            showAddImageView(customImageView, LP, position, holder);
                        }
                    }

                } else {//填空题的情况
                    // One slot per blank, taken from the stored answers by index, with " " for
                    // missing slots: itemCount 3 and stored ["x"] give ["x"," "," "]. When nothing
                    // is stored, the whole array is filled with " ".
                    String[] etAnswer = new String[list.get(position).getItemCount()];
                    for (int i = 0; i < list.get(position).getItemCount(); i++) {
                        if (list.get(position).getStuAnswers().isEmpty()) {
                            Arrays.fill(etAnswer,  " ");
                        } else {
                            try {
                                etAnswer[i] = list.get(position).getStuAnswers().get(i);
                            } catch (IndexOutOfBoundsException e) {
                                etAnswer[i] = " ";
                            }
                        }
                    }
                    for (int i = 0; i < list.get(position).getItemCount(); i++) {
                        EditText editText = new EditText(context);
                        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                        LP.setMargins(0, 10, 0, 10);
                        // The 24-pixel padding set further down replaces this 10-pixel padding,
                        // because it is applied later.
                        editText.setPadding(10, 10, 10, 10);
                        editText.setBackground(ContextCompat.getDrawable(context, R.drawable.practice_textview_background));
                        editText.setLayoutParams(LP);
                        editText.setMaxLines(3);
                        editText.setTextSize(15);
                        editText.setPadding(24,24,24,24);
                        editText.setHint("请输入填空" + (i + 1) + "答案");
                        // Each blank accepts at most 100 characters of input.
                        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(100)});//字数设置为100
                        // While a finger is on the field the parent is asked not to intercept
                        // touches, so a scroll gesture moves the field's own up-to-three-line text
                        // instead of the list; the request is lifted on ACTION_UP. Returning false
                        // keeps the field's normal touch handling.
                        editText.setOnTouchListener(new View.OnTouchListener() {//滑动时，多行文本可以滚动
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                v.getParent().requestDisallowInterceptTouchEvent(true);
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                }
                                return false;
                            }
                        });
                        viewHolderBlank.linear.addView(editText);
                        //初始化设置文程的时候
                        if (!list.get(position).getStuAnswers().isEmpty()) {
                            // The stored text is set before the watcher is added, so filling the
                            // field at bind time does not rewrite the answers; a blank beyond the
                            // stored entries starts empty.
                            try {
                                editText.setText(list.get(position).getStuAnswers().get(i).trim());
                            } catch (IndexOutOfBoundsException e) {
                                editText.setText("");
                            }
                        }
                        // The blank index is captured so the watcher updates its own slot in
                        // etAnswer.
                        int Index = i;
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                // The question's answers are cleared before each change, and
                                // afterTextChanged rebuilds them from all the slots. After an edit
                                // the list holds exactly itemCount entries in blank order.
                                list.get(position).getStuAnswers().clear();
                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // An empty field is stored as " " in its slot, and the trim below
                                // turns it into "". ASCII commas become full-width "，", which
                                // keeps "," out of stored blank answers. Slots ["a"," ","b,c"]
                                // give answers ["a","","b，c"].
                                if (s.toString().isEmpty()) {
                                    etAnswer[Index] = " ";
                                } else {
                                    etAnswer[Index] = s.toString().replace(",", "，");
                                }
                                for (String answer : etAnswer) {
                                    list.get(position).getStuAnswers().add(answer.trim());
                                }
                                // Text edits refresh with false, like the choice rows.
                                onClickListener.onRefrshView(false);
                            }
                        });
                    }
                }
                break;
            case VIEW_FOOTER:
                break;
        }

    }

    /**
     * The footer, when set, adds one row after the questions.
     */
    @Override
    public int getItemCount() {
        if (null != mFooterView) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    //显示图片选择框
    private void showAddImageView(CustomImageView customImageView, LinearLayout.LayoutParams LP, int position, RecyclerView.ViewHolder holder) {
        // Builds an add tile: the upload icon is shown, the close button is hidden, and a tap
        // opens the photo chooser bound to this tile's ImageView, so the chosen image replaces the
        // icon in place. The holder is cast to ViewHolderBlank, so this may only be called for
        // blank rows.
        Glide.with(context)
                .load(R.mipmap.upload)//显示"+"图标
                .into(customImageView.getImageView());
        customImageView.getImageClose().setVisibility(View.GONE);
        customImageView.setOnClickListener(v -> showGetPhotoDialog(position, v, customImageView.getImageView()));
        customImageView.setLayoutParams(LP);
        ((ViewHolderBlank)holder).linear.addView(customImageView);
    }

    /**
     * Holds the caller-supplied footer view with no bindings; onBindViewHolder does nothing for
     * it.
     */
    public static class ViewHolderFooter extends RecyclerView.ViewHolder {

        public ViewHolderFooter(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the header views and the vertical container that receives image tiles or blank text
     * fields at bind time.
     */
    public static class ViewHolderBlank extends RecyclerView.ViewHolder {
        private TextView number_id;
        private TextView score_tv;
        private LinearLayout linear;

        public ViewHolderBlank(View itemView) {
            super(itemView);
            number_id = (TextView) itemView.findViewById(R.id.number_id);
            score_tv = (TextView) itemView.findViewById(R.id.score_tv);
            linear = (LinearLayout) itemView.findViewById(R.id.linear);
        }
    }

    /**
     * Holds the header views and the two radio buttons; the group listener identifies the buttons
     * by their resource ids R.id.true_radioButton and R.id.false_radioButton.
     */
    public static class ViewHolderJudge extends RecyclerView.ViewHolder {
        private TextView number_id;
        private TextView score_tv;
        private RadioGroup radioGroup;
        private RadioButton true_radioButton, false_radioButton;

        public ViewHolderJudge(View itemView) {
            super(itemView);
            number_id = (TextView) itemView.findViewById(R.id.number_id);
            score_tv = (TextView) itemView.findViewById(R.id.score_tv);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
            true_radioButton = (RadioButton) itemView.findViewById(R.id.true_radioButton);
            false_radioButton = (RadioButton) itemView.findViewById(R.id.false_radioButton);
        }
    }

    public static class ViewHolderMulChoose extends RecyclerView.ViewHolder {

        private TextView number_id;
        private TextView score_tv;
        /**
         * Despite its name, this field is a GridLayout; the option checkboxes are added to it one
         * by one at bind time.
         */
        private GridLayout linear;
        public ViewHolderMulChoose(View itemView) {
            super(itemView);
            number_id = (TextView) itemView.findViewById(R.id.number_id);
            score_tv = (TextView) itemView.findViewById(R.id.score_tv);
            linear = (GridLayout) itemView.findViewById(R.id.linear);

        }
    }

    /**
     * position is the question's adapter position, captured by all three result callbacks;
     * position2 is the chosen menu entry, where 0 is the camera, 1 the gallery and 2 the drawing
     * popup.
     */
    private void showGetPhotoDialog(int position, View v, ImageView imageView) {
        new XPopup.Builder(activity)
                .asBottomList("", new String[]{"拍摄", "从手机相册选择", "涂鸦"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position2, String text) {
                                switch (position2) {
                                    case 0://相机拍摄
                                        // The camera result passes through a UCrop crop screen
                                        // configured by buildOptions before it is returned.
                                        PictureSelector.create(activity)
                                                .openCamera(SelectMimeType.ofImage())
                                                .setCropEngine(new CropFileEngine() {
                                                    @Override
                                                    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                                                        // The crop screen loads its images with Glide:
                                                        // thumbnails at a fixed 180 by 180, and full bitmaps
                                                        // bounded by the maxWidth and maxHeight that UCrop
                                                        // asks for.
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
                                                                Glide.with(context)
                                                                        .asBitmap()
                                                                        .load(url)
                                                                        .override(maxWidth, maxHeight)
                                                                        .into(new CustomTarget<Bitmap>() {
                                                                            @Override
                                                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                                                if (call != null) {
                                                                                    call.onCall(resource);
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void onLoadCleared(@Nullable Drawable placeholder) {
                                                                                // When Glide clears the target, the crop screen's
                                                                                // callback receives null instead of a bitmap.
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
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(ArrayList<LocalMedia> result) {
                                                        //清空原来的答案
                                                        list.get(position).getStuAnswers().clear();
                                                        // Any stored text answer is dropped first, so an
                                                        // image replaces it. The cropped file is preferred,
                                                        // and the real path is used when no crop path
                                                        // exists. The path goes into imgPah, is shown in the
                                                        // tile and is reported with the question's sequence
                                                        // number.
                                                        if (result.get(0).getCutPath() != null) {
                                                            imgPah = result.get(0).getCutPath();
                                                        } else {
                                                            imgPah = result.get(0).getRealPath();
                                                        }
                                                        Glide.with(context).load(imgPah).into(imageView);
                                                        onClickListener.onItemClickListener(v, list.get(position).getQuestionSeq(), imgPah);
                                                        // Image changes refresh with true, unlike the answer
                                                        // edits, which pass false.
                                                        onClickListener.onRefrshView(true);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                        break;
                                    case 1://相册选择
                                        // The gallery allows one image and returns it as soon as
                                        // it is picked, in a three-column grid with previews and
                                        // without a camera tile, and crops it the same way as the
                                        // camera path.
                                        PictureSelector.create(activity)
                                                .openGallery(SelectMimeType.ofImage())
                                                .setSelectionMode(SelectModeConfig.SINGLE)
                                                .setImageEngine(GlideEngine.createGlideEngine())//加载方式
                                                .isDirectReturnSingle(true)//单选的时候是直接显示
                                                .setMaxSelectNum(1)//图片最大选择数量
                                                .setImageSpanCount(3)//图库列表每行显示数量
                                                .isPreviewImage(true)//是否可预览图片
                                                .isDisplayCamera(false)//是否显示拍照按钮
                                                .setSelectorUIStyle(new PictureSelectorStyle())//设置主题
                                                .setCropEngine(new CropFileEngine() { //裁剪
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
                                                                Glide.with(context)
                                                                        .asBitmap()
                                                                        .load(url)
                                                                        .override(maxWidth, maxHeight)
                                                                        .into(new CustomTarget<Bitmap>() {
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
                                                .setEditMediaInterceptListener(new OnMediaEditInterceptListener() { //编辑

                                                    // Edit requests from the gallery preview go to
                                                    // UCrop's editor. Content-scheme paths are parsed as
                                                    // URIs and plain paths are wrapped as file URIs, and
                                                    // the output is a new CROP_-prefixed JPEG in the
                                                    // sandbox folder.
                                                    @Override
                                                    public void onStartMediaEdit(Fragment fragment, LocalMedia currentLocalMedia, int requestCode) {
                                                        String currentEditPath = currentLocalMedia.getAvailablePath();
                                                        Uri inputUri;
                                                        if (PictureMimeType.isContent(currentEditPath)) {
                                                            inputUri = Uri.parse(currentEditPath);
                                                        } else {
                                                            inputUri = Uri.fromFile(new File(currentEditPath));
                                                        }
                                                        UCrop uCrop = UCrop.of(inputUri, Uri.fromFile(new File(getSandboxPath(), DateUtils.getCreateFileName("CROP_") + ".jpeg")));
                                                        UCrop.Options options = buildOptions();
                                                        // Bottom controls are set visible here as well, the
                                                        // same value buildOptions already sets.
                                                        options.setHideBottomControls(false);
                                                        uCrop.withOptions(options);
                                                        uCrop.startEdit(fragment.getActivity(), fragment, requestCode);
                                                    }
                                                })
                                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                    @Override
                                                    public void onResult(ArrayList<LocalMedia> result) {
                                                        //清空原来的答案
                                                        list.get(position).getStuAnswers().clear();
                                                        // Same handling as the camera result: the answer is
                                                        // cleared, the cut path is preferred over the real
                                                        // path, and the host gets the path and a refresh
                                                        // with true.
                                                        if (result.get(0).getCutPath() != null) {
                                                            imgPah = result.get(0).getCutPath();
                                                        } else {
                                                            imgPah = result.get(0).getRealPath();
                                                        }
                                                        Glide.with(context).load(imgPah).into(imageView);
                                                        onClickListener.onItemClickListener(v, list.get(position).getQuestionSeq(), imgPah);
                                                        onClickListener.onRefrshView(true);
                                                    }

                                                    @Override
                                                    public void onCancel() {

                                                    }
                                                });
                                        break;
                                    case 2://涂鸦
                                        //清空原来的答案
                                        list.get(position).getStuAnswers().clear();
                                        // The drawing popup receives two callbacks: the shared
                                        // path field and the inline one below. The inline one
                                        // refreshes with true, and the field's refreshes with
                                        // false.
                                        new XPopup.Builder(activity)
                                                .asCustom(new CustomFullScreenPopup(activity, path, position, imageView, new CustomFullScreenPopup.OnItemGlidePath() {
                                                    @Override
                                                    public void getPath(String path, int postion, ImageView view) {
                                                        // The inline callback ignores its own position and
                                                        // view arguments and uses the question and tile
                                                        // captured when the chooser opened.
                                                        Glide.with(context).load(path).into(imageView);
                                                        onClickListener.onItemClickListener(v, list.get(position).getQuestionSeq(), path);
                                                        onClickListener.onRefrshView(true);
                                                    }
                                                }))
                                                .show();
                                        break;
                                }
                            }
                        })
                .show();
    }

    /**
     * Returns a Sandbox folder inside the app's external files directory, created on first use,
     * ending in the path separator so a file name can be appended directly, as the edit path does
     * with its CROP_ file name.
     */
    private String getSandboxPath() {
        File externalFilesDir = context.getExternalFilesDir("");
        File customFile = new File(externalFilesDir.getAbsolutePath(), "Sandbox");
        if (!customFile.exists()) {
            customFile.mkdirs();
        }
        return customFile.getAbsolutePath() + File.separator;
    }

    private UCrop.Options buildOptions() {
        // The crop screen allows a free aspect ratio, shows the frame without a grid, and dims the
        // surrounding area as a rectangle rather than a circle.
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(false);
        options.setFreeStyleCropEnabled(true);
        options.setShowCropFrame(true);
        options.setShowCropGrid(false);
        options.setCircleDimmedLayer(false);
        return options;
    }

    //接口回调
    public interface OnClickListener {
        /**
         * Receives the question's sequence number rather than its adapter position, together with
         * the local path of a newly taken, picked, cropped or drawn image.
         */
        void onItemClickListener(View view, int questionId, String path);

        /**
         * Passed true after images are added or removed (except by the shared path callback below)
         * and false after choice, judge and text edits and from that callback.
         */
        void onRefrshView(Boolean flag);
    }

    /**
     * Uses the position and ImageView that the popup hands back instead of captured values: it
     * clears that question's answers, shows the drawing, reports the path with that question's
     * sequence number and refreshes with false.
     */
    private CustomFullScreenPopup.OnItemGlidePath path = new CustomFullScreenPopup.OnItemGlidePath() {
        @Override
        public void getPath(String path, int postion, ImageView imageView) {
            Log.d(TAG, "position: " + postion + " getPath: " + path);
            //清空原来的答案
            list.get(postion).getStuAnswers().clear();
            Glide.with(context).load(path).into(imageView);
            onClickListener.onItemClickListener(imageView, list.get(postion).getQuestionSeq(), path);
            onClickListener.onRefrshView(false);
        }
    };

}
