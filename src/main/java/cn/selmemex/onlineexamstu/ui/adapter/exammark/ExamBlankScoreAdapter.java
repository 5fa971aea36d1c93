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
 * The marking grid of fill-in and other objective questions: one cell per item of the student's
 * question groups (see StuQuestItems for the order), each with its number and its mark: ✓ on
 * green when the item has full marks, ✗ on red when it has 0, plain when not marked yet. A tap
 * reports the cell's flat position; the marking screen flips the item between full marks and 0
 * and redraws the cell.
 */
public class ExamBlankScoreAdapter extends RecyclerView.Adapter<ExamBlankScoreAdapter.ViewHolder> {

    private static final String TAG = "ExamBlankScoreAdapter";

    private static final int COLOR_RIGHT_BG = 0xFFE6F7F5;
    private static final int COLOR_RIGHT = 0xFF43B9AF;
    private static final int COLOR_WRONG_BG = 0xFFFFEEF1;
    private static final int COLOR_WRONG = 0xFFFF7189;
    private static final int COLOR_NONE_BG = 0xFFF5F7FA;
    private static final int COLOR_TEXT = 0xFF39393B;

    private final List<StuQuestionInfoBean> stuQuestList;
    private final LayoutInflater inflater;
    private final OnRecyclerItemClickListener onItemClickListener;

    /**
     * The list is the marking screen's own; it is refilled for every student and read at each bind.
     */
    public ExamBlankScoreAdapter(List<StuQuestionInfoBean> stuQuestList, Context context,
                                 OnRecyclerItemClickListener onItemClickListener) {
        this.stuQuestList = stuQuestList;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_exam_blank_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.indexTv.setText(StuQuestItems.label(stuQuestList, position));
        StuQuestionInfoItemBean item = StuQuestItems.itemAt(stuQuestList, position);
        String markScore = item.getCurMarkScore();
        if (StuQuestItems.isUnmarked(markScore)) {
            holder.cellLl.setBackgroundColor(COLOR_NONE_BG);
            holder.indexTv.setTextColor(COLOR_TEXT);
            holder.markTv.setText("");
        } else if (Float.parseFloat(markScore) == 0f) {
            holder.cellLl.setBackgroundColor(COLOR_WRONG_BG);
            holder.indexTv.setTextColor(COLOR_WRONG);
            holder.markTv.setTextColor(COLOR_WRONG);
            holder.markTv.setText("✗");
        } else if (Float.parseFloat(markScore) == item.getQuestionScore()) {
            holder.cellLl.setBackgroundColor(COLOR_RIGHT_BG);
            holder.indexTv.setTextColor(COLOR_RIGHT);
            holder.markTv.setTextColor(COLOR_RIGHT);
            holder.markTv.setText("✓");
        } else {
            // A part score given elsewhere: shown as the number of points.
            holder.cellLl.setBackgroundColor(COLOR_NONE_BG);
            holder.indexTv.setTextColor(COLOR_TEXT);
            holder.markTv.setTextColor(COLOR_TEXT);
            holder.markTv.setText(StuQuestItems.formatScore(markScore) + "分");
        }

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
        return StuQuestItems.count(stuQuestList);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View cellLl;
        TextView indexTv;
        TextView markTv;

        ViewHolder(View itemView) {
            super(itemView);
            cellLl = itemView.findViewById(R.id.blank_score_cell_ll);
            indexTv = itemView.findViewById(R.id.blank_score_index_tv);
            markTv = itemView.findViewById(R.id.blank_score_mark_tv);
        }
    }
}
