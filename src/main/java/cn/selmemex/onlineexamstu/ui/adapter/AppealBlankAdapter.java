package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.AppealDetailItemsBean;
import cn.selmemex.onlineexamstu.ui.popupwindow.AppealBlankPop;

import java.util.List;

/**
 * Rows of the fill-in appeal popup: one row per blank (or one row for the whole question when it
 * has a single blank) with its score and a "对" / "错" pair showing the blank's mark. Tapping a
 * mark reports onRightClick / onWrongClick with the row; the fragment changes the blank and
 * calls notifyDataChanged.
 */
public class AppealBlankAdapter extends RecyclerView.Adapter<AppealBlankAdapter.ViewHolder> {

    private static final String TAG = "AppealBlankAdapter";

    private static final int COLOR_RIGHT = 0xFF43B9AF;
    private static final int COLOR_WRONG = 0xFFFF7189;
    private static final int COLOR_OFF = 0xFFC0C4CC;

    private final List<AppealDetailItemsBean> dataList;
    private final String questionTotalSeq;
    private final boolean isMulti;
    private final LayoutInflater inflater;
    private final AppealBlankPop.OnAppealBlankPopListener onItemListener;

    /**
     * The list is the popup's own and is read at every bind.
     */
    public AppealBlankAdapter(List<AppealDetailItemsBean> dataList, String questionTotalSeq, boolean isMulti,
                              Context context, AppealBlankPop.OnAppealBlankPopListener onItemListener) {
        this.dataList = dataList;
        this.questionTotalSeq = questionTotalSeq;
        this.isMulti = isMulti;
        this.inflater = LayoutInflater.from(context);
        this.onItemListener = onItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_appeal_blank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppealDetailItemsBean item = dataList.get(position);
        // Several blanks are named by their number; a single blank stands for the question.
        holder.nameTv.setText(isMulti ? "第" + (position + 1) + "空" : "第" + questionTotalSeq + "题");
        holder.scoreTv.setText(item.getScore() + "分");
        boolean correct = item.isCorrect();
        holder.rightTv.setTextColor(correct ? COLOR_RIGHT : COLOR_OFF);
        holder.rightTv.setSelected(correct);
        holder.wrongTv.setTextColor(correct ? COLOR_OFF : COLOR_WRONG);
        holder.wrongTv.setSelected(!correct);

        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(clickPosition);
                }
            }
        });
        holder.rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onRightClick(clickPosition);
                }
            }
        });
        holder.wrongTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onWrongClick(clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        TextView scoreTv;
        TextView rightTv;
        TextView wrongTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.blank_name_tv);
            scoreTv = itemView.findViewById(R.id.blank_score_tv);
            rightTv = itemView.findViewById(R.id.blank_right_tv);
            wrongTv = itemView.findViewById(R.id.blank_wrong_tv);
        }
    }
}
