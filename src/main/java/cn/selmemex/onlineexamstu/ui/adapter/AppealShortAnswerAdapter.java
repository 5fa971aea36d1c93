package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.AppealDetailItemsBean;
import cn.selmemex.onlineexamstu.ui.popupwindow.AppealShortAnswerPop;

import java.util.List;

/**
 * Rows of the short-answer appeal popup: one row per part (or one for the whole question) with
 * the score given so far. A part not scored yet (score below 0) shows an empty score with the
 * hint to tap; tapping the score reports onInputClick so the fragment opens the keypad. The
 * popup's TextWatcher is put on every score text, so each new score lets the popup re-check
 * whether all parts are scored.
 */
public class AppealShortAnswerAdapter extends RecyclerView.Adapter<AppealShortAnswerAdapter.ViewHolder> {

    private static final String TAG = "AppealShortAnswerAdapter";

    private final List<AppealDetailItemsBean> dataList;
    private final String questionTotalSeq;
    private final boolean isMulti;
    private final LayoutInflater inflater;
    private final AppealShortAnswerPop.OnAppealShortAnswerPopListener onItemListener;
    private final TextWatcher textWatcher;

    public AppealShortAnswerAdapter(List<AppealDetailItemsBean> dataList, String questionTotalSeq, boolean isMulti,
                                    Context context, AppealShortAnswerPop.OnAppealShortAnswerPopListener onItemListener,
                                    TextWatcher textWatcher) {
        this.dataList = dataList;
        this.questionTotalSeq = questionTotalSeq;
        this.isMulti = isMulti;
        this.inflater = LayoutInflater.from(context);
        this.onItemListener = onItemListener;
        this.textWatcher = textWatcher;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_appeal_short_answer, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Added once per row view; binds only change the text it watches.
        if (textWatcher != null) {
            holder.scoreTv.addTextChangedListener(textWatcher);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppealDetailItemsBean item = dataList.get(position);
        holder.nameTv.setText(isMulti ? "第" + (position + 1) + "问" : "第" + questionTotalSeq + "题");
        // -1 marks a part that has no score yet.
        holder.scoreTv.setText(item.getScore() < 0 ? "" : item.getScore() + "");

        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onItemClick(clickPosition);
                }
            }
        });
        holder.scoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemListener != null) {
                    onItemListener.onInputClick(clickPosition);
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

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.short_answer_name_tv);
            scoreTv = itemView.findViewById(R.id.short_answer_score_tv);
        }
    }
}
