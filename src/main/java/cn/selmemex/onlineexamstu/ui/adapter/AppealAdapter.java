/*
 * Binds appeal records (AppealBean) into a RecyclerView list built on BaseRecyclerAdapter. Each
 * row shows the course, the paper title, the question number, the appeal's reason and its creation
 * time. appealType, fixed at construction, decides whether the row shows a status label (0) or the
 * handling result (any other value). Taps on the answer-sheet button and on the whole row are
 * forwarded by position to an OnAppealItemClickListener, which may be null.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.AppealBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.utils.DateUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * <p> 类名称: AppealAdapter.java </p>
 * <p> 类描述: 试卷申诉数据适配器 </p>
 */
public class AppealAdapter extends BaseRecyclerAdapter<AppealAdapter.ViewHolder> {

    private List<AppealBean> mList;

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * 0 selects the status-label layout in onBindViewHolder; every other value shows the result
     * block instead.
     */
    private int appealType = 0;

    /**
     * 事件监听回调
     */
    private OnAppealItemClickListener onItemClickListener;

    public AppealAdapter(List<AppealBean> list, int appealType, Context mContext,
                         OnAppealItemClickListener itemClickListener) {
        this.mList = list;
        this.appealType = appealType;
        this.mContext = mContext;
        this.onItemClickListener = itemClickListener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ViewHolder(inflater.inflate(R.layout.item_appeal, parent, false), true);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        AppealBean bean = mList.get(position);
        if (bean != null) {
            //科目名称
            holder.subjectNameTv.setText(bean.getCourseName());
            //试卷名
            holder.examPaperTitleTv.setText(bean.getExamPaperTitle());
            //第n题
            holder.totalSeqTv.setText("第" + bean.getQuestionTotalSeq() + "题");
            //申诉原因
            holder.solvedContentTv.setText(bean.getContent());
            //申诉时间
            holder.appealTimeTv.setText(DateUtil.timeStamp2Date(bean.getCreateDatetime(),
                    "yyyy-MM-dd HH:mm"));
            // Both visibilities are set in each branch because holders are reused between rows,
            // and a row could otherwise keep the other mode's layout.
            if (appealType == 0) {
                holder.solvedResultLl.setVisibility(View.GONE);
                holder.solvedStatusTv.setVisibility(View.VISIBLE);
            } else {
                holder.solvedResultLl.setVisibility(View.VISIBLE);
                holder.solvedStatusTv.setVisibility(View.GONE);
                //受理结果
                holder.solvedResultTv.setText(bean.getSolvedContent());
                // Only the exact text "不处理" gets the highlight color. Any other result, including
                // an empty one, resets the normal color so that a recycled row does not keep the
                // highlight.
                if (!TextUtils.isEmpty(bean.getSolvedContent()) &&
                        "不处理".equals(bean.getSolvedContent())) {
                    holder.solvedResultTv.setTextColor(0xffff7189);
                } else {
                    holder.solvedResultTv.setTextColor(0xff39393b);
                }
            }
        }

        //答题卡扫描图按钮点击
        holder.answerPicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, taps do nothing instead of throwing.
                if (onItemClickListener != null) {
                    onItemClickListener.onPicClick(position);
                }
            }
        });

        //item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Adds position-based callbacks on top of the shared row-click interface. onPicClick is the
     * one called from the answer-sheet button in onBindViewHolder.
     */
    public interface OnAppealItemClickListener extends OnRecyclerItemClickListener {

        void onPicClick(int pos);

        void onSolveClick(int pos);

        void onUnsolveClick(int pos);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.subject_name_tv)
        TextView subjectNameTv;

        @BindView(R.id.exam_paper_title_tv)
        TextView examPaperTitleTv;

        @BindView(R.id.total_seq_tv)
        TextView totalSeqTv;

        @BindView(R.id.answer_pic_tv)
        TextView answerPicTv;

        @BindView(R.id.solved_content_tv)
        TextView solvedContentTv;

        @BindView(R.id.solve_ll)
        LinearLayout solveLl;

        @BindView(R.id.unsolve_ll)
        LinearLayout unsolveLl;

        @BindView(R.id.appeal_solve_oper_ll)
        LinearLayout appealSolveOperLl;

        @BindView(R.id.solved_result_tv)
        TextView solvedResultTv;

        @BindView(R.id.appeal_solved_result_ll)
        LinearLayout appealSolvedResultLl;

        @BindView(R.id.appeal_time_tv)
        TextView appealTimeTv;

        @BindView(R.id.solved_result_ins_tv)
        TextView solvedResultInsTv;

        @BindView(R.id.solved_status_tv)
        TextView solvedStatusTv;

        @BindView(R.id.solved_result_ll)
        LinearLayout solvedResultLl;

        /**
         * When isItem is false, as for holders from getViewHolder, no binding runs and every view
         * field stays null.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
