package cn.selmemex.onlineexamstu.ui.adapter.exammark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick score grid of the marking screen: every score from 0 up to the item's full marks, in
 * steps of 1, or of 0.5 when half points are on (full marks that the steps miss, such as 7.5 in
 * steps of 1, are added at the end). The cell of the current score is highlighted: filled when
 * it was picked in this grid, outlined when it came from elsewhere (the keypad, a saved mark).
 * A tap reports the position and the score text, for example "3" or "2.5".
 */
public class AnswerSimpleScoreAdapter extends RecyclerView.Adapter<AnswerSimpleScoreAdapter.ViewHolder> {

    private static final String TAG = "AnswerSimpleScoreAdapter";

    private static final int COLOR_SELECTED = 0xFF5198FF;
    private static final int COLOR_TEXT = 0xFF39393B;
    private static final int COLOR_CELL_BG = 0xFFF5F7FA;
    private static final int COLOR_OUTLINED_BG = 0xFFEAF2FF;

    private final LayoutInflater inflater;
    private final OnSimpleScoreItemClickListener onItemClickListener;
    private String maxScore;
    private String curScore;
    private boolean markedBySimple = false;
    private boolean halfScoreStep = false;
    private final List<String> scores = new ArrayList<>();

    /**
     * @param maxScore full marks, as text ("10", "10.0", "7.5")
     * @param curScore the current score, "-1" for none
     */
    public AnswerSimpleScoreAdapter(String maxScore, String curScore, Context context,
                                    OnSimpleScoreItemClickListener onItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.maxScore = maxScore;
        this.curScore = curScore;
        buildScores();
    }

    public void setMaxScore(String maxScore) {
        this.maxScore = maxScore;
        buildScores();
    }

    public void setCurScore(String curScore) {
        this.curScore = curScore;
    }

    /**
     * Whether the current score was picked in this grid.
     */
    public void setMarkedBySimple(boolean markedBySimple) {
        this.markedBySimple = markedBySimple;
    }

    /**
     * Steps of 0.5 (true) or of 1 (false).
     */
    public void setHalfScoreStep(boolean halfScoreStep) {
        this.halfScoreStep = halfScoreStep;
        buildScores();
    }

    /**
     * Number of score cells; the marking screen sizes the grid from it.
     */
    public int getAdapterItemCount() {
        return scores.size();
    }

    private void buildScores() {
        scores.clear();
        float max = parseScore(maxScore);
        if (max < 0) {
            max = 0;
        }
        float step = halfScoreStep ? 0.5f : 1f;
        // Counted in steps so that float sums do not drift: score i is i * step.
        int steps = (int) Math.floor(max / step);
        for (int i = 0; i <= steps; i++) {
            scores.add(StuQuestItems.formatScore(String.valueOf(i * step)));
        }
        if (steps * step < max) {
            scores.add(StuQuestItems.formatScore(String.valueOf(max)));
        }
    }

    private static float parseScore(String score) {
        try {
            return Float.parseFloat(score);
        } catch (NumberFormatException | NullPointerException e) {
            return -1f;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_answer_simple_score, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String score = scores.get(position);
        holder.scoreTv.setText(score);
        float current = parseScore(curScore);
        boolean isCurrent = current >= 0 && parseScore(score) == current;
        if (isCurrent && markedBySimple) {
            holder.scoreTv.setBackgroundColor(COLOR_SELECTED);
            holder.scoreTv.setTextColor(0xFFFFFFFF);
        } else if (isCurrent) {
            holder.scoreTv.setBackgroundColor(COLOR_OUTLINED_BG);
            holder.scoreTv.setTextColor(COLOR_SELECTED);
        } else {
            holder.scoreTv.setBackgroundColor(COLOR_CELL_BG);
            holder.scoreTv.setTextColor(COLOR_TEXT);
        }
        holder.scoreTv.setSelected(isCurrent);

        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(clickPosition, score);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView scoreTv;

        ViewHolder(View itemView) {
            super(itemView);
            scoreTv = itemView.findViewById(R.id.simple_score_tv);
        }
    }

    public interface OnSimpleScoreItemClickListener {
        /**
         * @param position the cell
         * @param score    its score as text, for example "3" or "2.5"
         */
        void onItemClick(int position, String score);
    }
}
