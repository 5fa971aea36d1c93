/*
 * Feeds a list of exam query results into a refreshable RecyclerView, one item_exam_list row per
 * ExamQueryDataBean. onCreateViewHolder inflates and binds a row. onBindViewHolder fills the
 * title, date and course, and sets the visibility of a score area from the exam status, the
 * show-to-student flag and the missed-exam flag. A row click passes the position to the listener.
 * The list is kept by reference, so changes made to it show up in the count and in later binds.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.forward.androids.utils.Util;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.ExamQueryDataBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DateUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class ExamListAdapter extends BaseRecyclerAdapter<ExamListAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<ExamQueryDataBean> mList;
    private Context mContext;
    private int width, height;
    private OnRecyclerItemClickListener onItemClickListener;

    public ExamListAdapter(List<ExamQueryDataBean> mList, Context mContext, OnRecyclerItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(mContext);
        // 获取屏幕宽度
        width = mContext.getResources().getDisplayMetrics().widthPixels;
        // 17dp的像素大小
        height = Util.dp2px(mContext, 17.0F);
        // width ends as a twenty-fifth of the screen width, cut by integer division, so a 1080 px
        // screen gives 43; height holds 17dp in pixels.
        width = width / 25;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = inflater.inflate(R.layout.item_exam_list, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        ExamQueryDataBean beanInfo = mList.get(position);
        if (beanInfo != null) {
            // For a non-null item the type label is always hidden. A null item skips every view
            // update and keeps whatever the recycled row showed before, though the click listener
            // is still set.
            holder.taskTypeTv.setVisibility(View.GONE);
            // 标题、日期
            holder.taskTitleTv.setText(beanInfo.getTitle());
            holder.taskTimeTv.setText(DateUtil.timeStamp2Date(beanInfo.getExamDate(), "yyyy-MM-dd"));

            // 科目
            holder.taskSubjectTv.setText(beanInfo.getCourseName());

            // 考试状态，OK、未发布、未参加
            boolean showStudent = beanInfo.isShowStudent();
            // Scores show only when CustomUtil reports an OK status and the item is marked for
            // students. Every other case falls to the branch that hides all score text.
            if (CustomUtil.isStatusOK(beanInfo) && showStudent) {
                holder.notPublishedTv.setVisibility(View.GONE);
                holder.notTakeExamTv.setVisibility(View.GONE);
                holder.scoreInsTv.setVisibility(View.VISIBLE);
                holder.scoreTv.setVisibility(View.VISIBLE);
                // 是否缺考
                if (beanInfo.isIsMissExam()) {
                    holder.scoreIv.setVisibility(View.GONE);
                } else {
                    holder.scoreIv.setVisibility(View.VISIBLE);
                }
                // 成绩判空值
                if (beanInfo.getStuScore() != null) {
                    holder.scoreInsTv.setText("得分：");
                    // The score is turned into a string by concatenation before
                    // CustomUtil.getScoreText formats it. A null score instead hides both the
                    // label and the value, while the icon keeps the state set just above.
                    holder.scoreTv.setText(CustomUtil.getScoreText(beanInfo.getStuScore() + ""));
                } else {
                    holder.scoreInsTv.setVisibility(View.GONE);
                    holder.scoreTv.setVisibility(View.GONE);
                }
            } else {
                holder.notPublishedTv.setVisibility(View.GONE);
                holder.notTakeExamTv.setVisibility(View.GONE);
                holder.scoreInsTv.setVisibility(View.GONE);
                holder.scoreTv.setVisibility(View.GONE);
                // 是否缺考
                if (!beanInfo.isIsMissExam() && beanInfo.isShowStudent()) {
                    holder.scoreIv.setVisibility(View.VISIBLE);
                } else {
                    holder.scoreIv.setVisibility(View.GONE);
                }
            }
        }

        // The click reports the position captured at this bind, so a row that moves without being
        // rebound reports its old position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // A holder made here skips ButterKnife binding, so all its view fields stay null.
        return new ViewHolder(view, false);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_type_tv)
        TextView taskTypeTv;
        @BindView(R.id.task_title_tv)
        TextView taskTitleTv;
        @BindView(R.id.task_time_tv)
        TextView taskTimeTv;
        @BindView(R.id.task_subject_tv)
        TextView taskSubjectTv;
        @BindView(R.id.not_published_tv)
        TextView notPublishedTv;
        @BindView(R.id.not_take_exam_tv)
        TextView notTakeExamTv;
        @BindView(R.id.score_ins_tv)
        TextView scoreInsTv;
        @BindView(R.id.score_tv)
        TextView scoreTv;
        @BindView(R.id.score_iv)
        ImageView scoreIv;

        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Puts three spaces before msg and lays an ImageSpan over the first of them, so the drawable
     * appears before the text with two spaces of gap.
     */
    private void setTextStyle(String msg, Drawable drawable, TextView textView) {
        // 创建一个 SpannableString对象
        SpannableString sb = new SpannableString("   " + msg);
        if (drawable != null) {
            // 使用 ImageSpan 绑定此drawable
            ImageSpan imageSpan = new ImageSpan(drawable);
            // 绑定进去
            sb.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            sb.setSpan("", 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(sb);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }
}
