/*
 * Turns a flat RecyclerView position into an item of the student's question groups through
 * StuQuestItems, so getItemCount and each bind share one numbering: all items of group 0, then
 * those of group 1, and so on. The list is held by reference and read at every bind, so edits to
 * it show once the adapter is notified. Each row's text and colour depend only on the item's
 * current mark score.
 */
package cn.selmemex.onlineexamstu.ui.adapter.exammark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoBean;
import cn.selmemex.onlineexamstu.entity.StuQuestionInfoItemBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;

import java.util.List;

/**
 * The scores given so far to a short-answer question, two per row: each item's number and its
 * score, or "未批" while it has none. The marking screen redraws it after every score change.
 * A tap goes to the listener when there is one.
 */
public class AnswerScoreResultAdapter extends RecyclerView.Adapter<AnswerScoreResultAdapter.ViewHolder> {

    private static final String TAG = "AnswerScoreResultAdapter";

    /**
     * Dark text for a row that has a score; the grey below is for rows not yet marked.
     */
    private static final int COLOR_SCORED = 0xFF39393B;
    private static final int COLOR_UNMARKED = 0xFF909399;

    private final List<StuQuestionInfoBean> stuQuestList;
    private final LayoutInflater inflater;
    private final OnRecyclerItemClickListener onItemClickListener;

    public AnswerScoreResultAdapter(List<StuQuestionInfoBean> stuQuestList, Context context,
                                    OnRecyclerItemClickListener onItemClickListener) {
        this.stuQuestList = stuQuestList;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer_score_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Walks the groups to find the item; a position past the total count throws
        // IndexOutOfBoundsException.
        StuQuestionInfoItemBean item = StuQuestItems.itemAt(stuQuestList, position);
        String markScore = item.getCurMarkScore();
        String label = StuQuestItems.label(stuQuestList, position);
        // Empty or "-1" counts as unmarked. For example, label "12(2)" with score "3.0" shows
        // "12(2)：3分", and with "-1" it shows "12(2)：未批".
        if (StuQuestItems.isUnmarked(markScore)) {
            holder.resultTv.setText(label + "：未批");
            holder.resultTv.setTextColor(COLOR_UNMARKED);
        } else {
            holder.resultTv.setText(label + "：" + StuQuestItems.formatScore(markScore) + "分");
            holder.resultTv.setTextColor(COLOR_SCORED);
        }

        // The position is fixed at bind time, so after the list changes the adapter must be
        // notified for taps to report the right position.
        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Sum of the items over all groups; a null group or null item list adds 0.
        return StuQuestItems.count(stuQuestList);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView resultTv;

        ViewHolder(View itemView) {
            super(itemView);
            resultTv = itemView.findViewById(R.id.score_result_tv);
        }
    }
}
