/*
 * Lists practice assignments for a student and decides what a tap on each row does. Binding
 * colours the tags by homework type and builds a status line from the submission state, overdue
 * flag and run status. It also shows when answers are published and an optional time limit. A tap
 * opens the detail screen for finished work, shows a toast before the start time, or goes through
 * the countdown and overdue dialogs and intoActivity into the matching practice screen. Remaining
 * time is worked out from lastRefreshListTime, the moment the list data was loaded, minus the
 * seconds elapsed since then.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.PracticeCenterActivity;
import cn.selmemex.onlineexamstu.activity.PracticeDetailActivity;
import cn.selmemex.onlineexamstu.activity.PracticeOnlineActivity;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.PracticeCenterRet;
import cn.selmemex.onlineexamstu.ui.dialog.OneBtnDialog;
import cn.selmemex.onlineexamstu.ui.dialog.TimeCountdownDialog;
import cn.selmemex.onlineexamstu.utils.CustUtils;
import cn.selmemex.onlineexamstu.utils.DateUtil;
import cn.selmemex.onlineexamstu.utils.StringUtils;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 练习中心列表适配器
 */
public class PracticeCenterListAdapter extends RecyclerView.Adapter<PracticeCenterListAdapter.ViewHolder> {
    private Context context;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final List<PracticeCenterRet.DataDTO.DataListDTO> list;
    /**
     * Wall-clock milliseconds when the list data was fetched; each row's endLeftTime is measured
     * from this moment.
     */
    private long lastRefreshListTime;
    /**
     * Maps a course code to the label shown in the main tag.
     */
    private Map<String, String> codeList = new HashMap<>();
    private LayoutInflater inflater;

    public PracticeCenterListAdapter(Context context, List<PracticeCenterRet.DataDTO.DataListDTO> list, long lastRefreshListTime, Map<String, String> codeList) {
        this.context = context;
        this.list = list;
        this.lastRefreshListTime = lastRefreshListTime;
        this.codeList = codeList;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fragment_practice_center_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // Picks blue, green or purple styling for the three known homework types; any other type
        // keeps whatever styling the recycled row already had.
        if (list.get(position).getHomeworkType().equals(Constants.FREELY)) {
            holder.main_tag.setBackground(context.getDrawable(R.drawable.radius_tv_blue));
            holder.sub_tag.setBackground(context.getDrawable(R.drawable.blue_shape_background));
            holder.sub_tag.setTextColor(context.getColor(R.color.privacy_color));
        } else if (list.get(position).getHomeworkType().equals(Constants.ONLINE)) {
            holder.main_tag.setBackground(context.getDrawable(R.drawable.radius_tv_green));
            holder.sub_tag.setBackground(context.getDrawable(R.drawable.green_shape_background));
            holder.sub_tag.setTextColor(context.getColor(R.color.color_42B9AF));
        } else if (list.get(position).getHomeworkType().equals(Constants.STUDY_SHARE)) {
            holder.main_tag.setBackground(context.getDrawable(R.drawable.radius_tv_purple));
            holder.sub_tag.setBackground(context.getDrawable(R.drawable.purple_shape_background));
            holder.sub_tag.setTextColor(context.getColor(R.color.color_9F83FF));
        }
        holder.main_tag.setText(codeList.get(list.get(position).getCourse()));
        // The sub tag text comes from the homework type, while the main tag text comes from
        // codeList.
        holder.sub_tag.setText(CustUtils.getTag(list.get(position).getHomeworkType()));
        holder.date_tv.setText(list.get(position).getEndTime());
        holder.title_tv.setText(list.get(position).getName());

        // Unsubmitted work: overdue rows either invite late submission at full opacity or are
        // dimmed to half opacity when late work is not allowed.
        if (list.get(position).getStudentStatus().equals(Constants.UN_SUBMIT)) {
            if (list.get(position).isOverdue()) {
                if (list.get(position).getAllowFillDo()) {
                    holder.status_tv.setText(context.getString(R.string.after_submit));
                    holder.itemView.setAlpha(1);
                    holder.status_tv.setTextColor(context.getColor(R.color.privacy_color));
                } else {
                    holder.status_tv.setText(context.getString(R.string.overdue));
                    holder.status_tv.setTextColor(context.getColor(R.color.light_black));
                    holder.itemView.setAlpha((float) 0.5);
                }
            } else {
                // Before the start time the status reads as the start_practice template, with only
                // the start time text coloured.
                if (list.get(position).getRunStatus().equals(Constants.PENDING)) {
                    holder.status_tv.setTextColor(context.getColor(R.color.color_606266));
                    String temp = String.format(context.getString(R.string.start_practice), list.get(position).getStartTime());
                    // Finds where the start time landed in the formatted text so that exactly
                    // those characters get the colour span.
                    int startIndex = temp.indexOf(list.get(position).getStartTime());
                    SpannableString tx = new SpannableString(temp);
                    tx.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_ff7189)), startIndex, startIndex + list.get(position).getStartTime().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.status_tv.setText(tx);
                } else {
                    holder.status_tv.setText(context.getString(R.string.un_submit));
                    holder.status_tv.setTextColor(context.getColor(R.color.color_ff7189));
                }
                holder.itemView.setAlpha(1);
            }
        } else {
            // Both counts default to "-" and are replaced only when answers are published and the
            // work has been marked.
            String before = "-";
            String after = "-";
            if (list.get(position).getAnswerPublished()) {
                if (list.get(position).getStudentStatus().equals(Constants.MARKINGED)) {
                    before = list.get(position).getErrorCount() + "";
                    after = list.get(position).getScore() + "";
                    String earn = after;
                    // Whole scores drop the decimal, so 85.0 shows as 85 while 85.5 stays 85.5.
                    if (earn.endsWith(".0")) {
                        after = String.valueOf((int) list.get(position).getScore());
                    }
                }
            }
            holder.status_tv.setTextColor(context.getColor(R.color.color_606266));
            String temp = String.format(context.getString(R.string.wrong_text), before, after);
            int startIndex = temp.indexOf(before);
            // Searches for the score only after the error count, so when both are "-" the second
            // span lands on the second dash, not the first.
            int endIndex = temp.indexOf(after, startIndex + before.length());
            SpannableString tx = new SpannableString(temp);
            tx.setSpan(new ForegroundColorSpan(context.getColor(R.color.color_ff7189)), startIndex, startIndex + before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tx.setSpan(new ForegroundColorSpan(context.getColor(R.color.tab_textcolor_light)), endIndex, endIndex + after.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.status_tv.setText(tx);
            holder.itemView.setAlpha(1);
        }
        // The click handler uses the position captured when the row was bound.
        holder.itemView.setOnClickListener(view -> {
            // Marked work, and work submitted that needs no marking, both open the detail screen
            // with the id, type and status.
            if (list.get(position).getStudentStatus().equals(Constants.MARKINGED) || list.get(position).getStudentStatus().equals(Constants.SUBMITED)) {
                // 已批改、已提交（不需要批改）
                Intent intent = new Intent(context, PracticeDetailActivity.class);
                intent.putExtra("homeworkId",String.valueOf(list.get(position).getHomeworkId()));
                intent.putExtra("homeworkType",list.get(position).getHomeworkType());
                intent.putExtra("submit",list.get(position).getStudentStatus());
                context.startActivity(intent);
            } else {
                // Before the start time a tap only repeats the start time in a toast.
                if (list.get(position).getRunStatus().equals(Constants.PENDING)) {
                    ToastUtil.show(context, context.getString(R.string.start_practice, list.get(position).getStartTime()));
                } else {
                    if (list.get(position).getLimitTime()!=null){
                        long nowTime = System.currentTimeMillis();
                        // Subtracts the whole seconds elapsed since the list was loaded from the
                        // server's remaining time; for example, 600 seconds left and a tap 120
                        // seconds after loading give 480.
                        long sec = (nowTime - lastRefreshListTime)/1000L;
                        long endLeftTime = list.get(position).getEndLeftTime().intValue()-sec;

                        // The countdown is the smaller of the time left before the deadline and
                        // the full limit, clamped at zero: 480 left against a 1800 limit gives
                        // 480, and −30 left becomes 0.
                        long means = Math.min(endLeftTime, list.get(position).getLimitTime().intValue());
                        if (means<0){
                            means=0;
                        }
                        if (list.get(position).isOverdue()){
                            //超过结束时间但允许补做，以总限时作为剩余时间；否则提示不可答题
                            if (list.get(position).getAllowFillDo()) {
                                // Late work that is still allowed gets the full limit, because the
                                // deadline has already passed.
                                showLimitDialog(position, list.get(position).getLimitTime().intValue());
                            }else{
                                showOverdueDialog(position);
                            }
                        }else {
                            //未超过截止时间，总限时和截止时间最小值为剩余时间
                            showLimitDialog(position,means);
                        }

                    }else {
                        // Without a time limit there is no countdown dialog, and a row that is not
                        // overdue, or is overdue but allows late work, goes straight to the
                        // practice screen.
                        if (list.get(position).isOverdue()){
                            //超过结束时间显示两种情况，超过结束时间但允许补做，直接答题，不显示计时弹框
                            if (list.get(position).getAllowFillDo()) {
                                intoActivity(position, false);
                            }else{
                                showOverdueDialog(position);
                            }
                        }else {
                            //未超过截止时间，直接答题
                            intoActivity(position,false);
                        }
                    }
                }
            }
        });
        // Builds the answer publication note from the publish type; any other type leaves the
        // note's previous text in place.
        if (list.get(position).getAnswerPublishType().equals(Constants.AFTER_END_TIME)) {
            holder.date_msg.setText(String.format(context.getString(R.string.answerPublishType), "截止提交后"));
        } else if (list.get(position).getAnswerPublishType().equals(Constants.AFTER_SUBMITTED)) {
            holder.date_msg.setText(String.format(context.getString(R.string.answerPublishType), "学生提交后"));
        } else if (list.get(position).getAnswerPublishType().equals(Constants.ASSIGN_TIME)) {
            holder.date_msg.setText(String.format(context.getString(R.string.answerPublishType), list.get(position).getAnswerPublishTime()));
        }

        if (list.get(position).getLimitTime() != null) {
            holder.layout_limit_time.setVisibility(View.VISIBLE);
            int limitTime = list.get(position).getLimitTime();
            // The limit is held in seconds and multiplied by 1000 before DateUtil formats it as
            // milliseconds.
            String temp = DateUtil.stampToTime2(limitTime * 1000);

            CharSequence limitString = StringUtils.getSpannableLimitString(context.getString(R.string.limit_time), temp, context.getColor(R.color.color_ff7189));
            holder.limit_time.setText(limitString);
        }else{
            holder.layout_limit_time.setVisibility(View.GONE);
        }

    }

    /**
     *  弹出计时器弹框
     * @param position
     * @param means 答题计时
     */
    private void showLimitDialog(int position, long means) {
        // answerTime of 0 means answering has not begun, so the countdown dialog asks the student
        // to confirm before the clock starts.
        if (list.get(position).getAnswerTime()==0) {
            new TimeCountdownDialog(context, list.get(position).getName(), means, list.get(position).getLimitTime(), R.style.MyDialogStyle, new TimeCountdownDialog.OnDialogClickListener() {
                @Override
                public void onOkClick() {
                    // Confirming opens the practice screen with isRefreshList set to true;
                    // cancelling does nothing.
                    intoActivity(position,true);
                }

                @Override
                public void onCancelClick() {

                }
            }).show();
        }else{
            //练习作答时间不为0，继续答题
            intoActivity(position,false);
        }
    }

    /**
     * 弹出超过截止时间不允许答题提示
     * @param position
     */
    private void showOverdueDialog(int position) {
        String tip;
        // The overdue message depends on whether the practice has a time limit: tip2 without one,
        // tip3 with one.
        if (list.get(position).getLimitTime() == null) {
            tip = context.getString(R.string.tip2);
        } else {
            tip = context.getString(R.string.tip3);
        }
        // The single button only closes the dialog.
        new OneBtnDialog(context, tip, "我知道了", R.style.MyDialogStyle, new OneBtnDialog.OnDialogClickListener() {

            @Override
            public void onOkClick() {

            }
        }).show();
    }

    /**
     * 跳转到练习
     * @param position
     * @param isRefreshList
     */
    private void intoActivity(int position,boolean isRefreshList) {
        Intent intent;
        // Only the online type opens PracticeOnlineActivity; free practice and every other type,
        // study share included, open PracticeCenterActivity.
        if (list.get(position).getHomeworkType().equals(Constants.FREELY)) {
            intent = new Intent(context, PracticeCenterActivity.class);
        } else if (list.get(position).getHomeworkType().equals(Constants.ONLINE)) {
            intent = new Intent(context, PracticeOnlineActivity.class);
        } else {
            intent = new Intent(context, PracticeCenterActivity.class);
        }
        // The id is sent as a string, along with the late-work flag, the refresh flag, the
        // answer-published flag and the student status.
        intent.putExtra("homeworkId", String.valueOf(list.get(position).getHomeworkId()));
        intent.putExtra("allowFillDo", list.get(position).getAllowFillDo());
        intent.putExtra("isRefreshList",isRefreshList);
        intent.putExtra("publishedAnswer",list.get(position).getAnswerPublished());
        intent.putExtra("submit",list.get(position).getStudentStatus());
        context.startActivity(intent);

    }

    @Override
    public int getItemCount() {
        // Expects a non-null list; it is final and never replaced, so row changes must be made to
        // the same list.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView main_tag, sub_tag, status_tv, title_tv, date_tv,date_msg;
        private LinearLayout layout_limit_time;
        private TextView limit_time;
        /**
         * Looks up every row view once when the holder is created, so binding can reuse the
         * references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            main_tag = (TextView) itemView.findViewById(R.id.main_tag);
            sub_tag = (TextView) itemView.findViewById(R.id.sub_tag);
            status_tv = (TextView) itemView.findViewById(R.id.status_tv);
            title_tv = (TextView) itemView.findViewById(R.id.title_tv);
            date_tv = (TextView) itemView.findViewById(R.id.date_tv);
            date_msg=(TextView) itemView.findViewById(R.id.date_msg);
            layout_limit_time = (LinearLayout) itemView.findViewById(R.id.layout_limit_time);
            limit_time = (TextView) itemView.findViewById(R.id.limit_time);
        }
    }

}
