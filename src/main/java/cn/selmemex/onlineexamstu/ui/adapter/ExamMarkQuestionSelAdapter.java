/*
 * Shows the questions of an exam as number cells for a selection pop-up, one
 * item_exam_mark_question_sel cell per QuestionInfoBean. Each cell shows the question's overall
 * sequence number. It is styled as selected when its question id is in the selQuest list. A cell
 * click passes its position to the pop-up's listener. Both lists are kept by reference, so a cell
 * shows the selection as it stood at its last bind.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.QuestionInfoBean;
import cn.selmemex.onlineexamstu.ui.popupwindow.ExamMarkQuestionSelPop;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class ExamMarkQuestionSelAdapter extends BaseRecyclerAdapter<ExamMarkQuestionSelAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<QuestionInfoBean> mList;
    private List<String> selQuest;
    private Context mContext;
    private ExamMarkQuestionSelPop.OnExamMarkQuestionSelPopListener onPopListener;

    public ExamMarkQuestionSelAdapter(List<QuestionInfoBean> mList, List<String> selQuest, Context mContext, ExamMarkQuestionSelPop.OnExamMarkQuestionSelPopListener onPopListener) {
        this.mList = mList;
        // May be null, which styles every cell as unselected.
        this.selQuest = selQuest;
        this.mContext = mContext;
        this.onPopListener = onPopListener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        final View view = inflater.inflate(R.layout.item_exam_mark_question_sel, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        QuestionInfoBean beanInfo = mList.get(position);
        if (beanInfo != null) {
            // The sequence number is set as its text form, so 7 shows as "7".
            holder.questIndexTv.setText(beanInfo.getTotalSeq() + "");
            // Membership is checked with equals against the stored ids. Both the background and
            // the text colour are set in each branch, so a recycled cell drops the style it had
            // before.
            if (selQuest != null && selQuest.contains(beanInfo.getQuestionId())) {
                holder.questIndexTv.setBackgroundResource(R.drawable.exam_mark_question_selected);
                holder.questIndexTv.setTextColor(Color.parseColor("#5197ff"));
            } else {
                holder.questIndexTv.setBackgroundResource(R.drawable.exam_mark_question_bg);
                holder.questIndexTv.setTextColor(Color.parseColor("#39393b"));
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPopListener != null) {
                    // Reports the position captured at bind time, not the question id.
                    onPopListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // A holder made here skips binding, so questIndexTv stays null.
        return new ViewHolder(view, false);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.quest_index_tv)
        TextView questIndexTv;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }
}
