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
 * The item tabs of a short-answer question with several items: one tab per item (see
 * StuQuestItems for the order) with its number and its score so far. The selected tab is the
 * item the score board and the right/wrong buttons work on; it is drawn highlighted and scrolled
 * into view. A tap reports the tab's position; the marking screen decides whether to select it.
 */
public class AnswerMarkScoreAdapter extends RecyclerView.Adapter<AnswerMarkScoreAdapter.ViewHolder> {

    private static final String TAG = "AnswerMarkScoreAdapter";

    private static final int COLOR_SELECTED = 0xFF5198FF;
    private static final int COLOR_NORMAL = 0xFF39393B;
    private static final int COLOR_SELECTED_BG = 0xFFEAF2FF;
    private static final int COLOR_NORMAL_BG = 0xFFFFFFFF;

    private final List<StuQuestionInfoBean> stuQuestList;
    private final LayoutInflater inflater;
    private final OnRecyclerItemClickListener onItemClickListener;
    private int curSelectIndex;
    private RecyclerView recyclerView;

    public AnswerMarkScoreAdapter(List<StuQuestionInfoBean> stuQuestList, int curSelectIndex, Context context,
                                  OnRecyclerItemClickListener onItemClickListener) {
        this.stuQuestList = stuQuestList;
        this.curSelectIndex = curSelectIndex;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list showing the tabs, scrolled so that the selected tab stays in view.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getCurSelectIndex() {
        return curSelectIndex;
    }

    /**
     * Selects a tab. The caller redraws with notifyDataSetChanged.
     */
    public void setCurSelectIndex(int curSelectIndex) {
        this.curSelectIndex = curSelectIndex;
        if (recyclerView != null && curSelectIndex >= 0 && curSelectIndex < getAdapterItemCount()) {
            recyclerView.scrollToPosition(curSelectIndex);
        }
    }

    /**
     * Number of tabs: the items of all groups.
     */
    public int getAdapterItemCount() {
        return StuQuestItems.count(stuQuestList);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer_mark_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.indexTv.setText(StuQuestItems.label(stuQuestList, position));
        StuQuestionInfoItemBean item = StuQuestItems.itemAt(stuQuestList, position);
        String markScore = item.getCurMarkScore();
        holder.scoreTv.setText(StuQuestItems.isUnmarked(markScore)
                ? "未批" : StuQuestItems.formatScore(markScore) + "分");

        boolean selected = position == curSelectIndex;
        holder.itemView.setBackgroundColor(selected ? COLOR_SELECTED_BG : COLOR_NORMAL_BG);
        holder.indexTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.scoreTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.itemView.setSelected(selected);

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
        return getAdapterItemCount();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView indexTv;
        TextView scoreTv;

        ViewHolder(View itemView) {
            super(itemView);
            indexTv = itemView.findViewById(R.id.mark_score_index_tv);
            scoreTv = itemView.findViewById(R.id.mark_score_value_tv);
        }
    }
}
