/*
 * Each bind reads the shared selectIndexList and isMulti and builds the option's background in
 * code, so nothing about a row's look survives from an earlier bind. After the fragment changes
 * that list and notifies, the next bind shows the new choice. The adapter never writes to either
 * list, and its only state is what the constructor was given.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.popupwindow.AppealSovePop;

import java.util.List;

/**
 * The option row of the choice appeal popup: "A" … "D" and "未作答", side by side. Options whose
 * index is in selectIndexList are filled. Single-choice options are round like radio buttons,
 * multi-choice ones square like check boxes. A tap reports the option's index; the fragment
 * changes selectIndexList (the same list object) and calls notifyDataChanged.
 */
public class AppealSolveAdapter extends RecyclerView.Adapter<AppealSolveAdapter.ViewHolder> {

    private static final String TAG = "AppealSolveAdapter";

    /**
     * Fill of a chosen option; its text turns white.
     */
    private static final int COLOR_SELECTED = 0xFF5198FF;
    /**
     * Thin outline drawn only around options that are not chosen.
     */
    private static final int COLOR_BORDER = 0xFFC0C4CC;
    private static final int COLOR_TEXT = 0xFF39393B;

    private final List<String> dataList;
    /**
     * This is the caller's own list, read again at every bind. An index at or past dataList.size()
     * matches no row.
     */
    private final List<Integer> selectIndexList;
    private final boolean isMulti;
    /**
     * Kept only for the screen density, which scales the corner radius and the stroke.
     */
    private final Context context;
    private final LayoutInflater inflater;
    private final AppealSovePop.OnAppealSolvePopListener onAppealSolvePopListener;

    public AppealSolveAdapter(List<String> dataList, List<Integer> selectIndexList, boolean isMulti, Context context,
                              AppealSovePop.OnAppealSolvePopListener onAppealSolvePopListener) {
        this.dataList = dataList;
        this.selectIndexList = selectIndexList;
        this.isMulti = isMulti;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.onAppealSolvePopListener = onAppealSolvePopListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_appeal_solve, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.optionTv.setText(dataList.get(position));
        // Boxed so that contains compares values.
        boolean selected = selectIndexList.contains(Integer.valueOf(position));

        // A fresh drawable on each bind keeps a recycled row from inheriting an old stroke. For
        // example, a chosen option must show no outline, and a reused drawable would keep the one
        // set while it was unchosen.
        GradientDrawable background = new GradientDrawable();
        float density = context.getResources().getDisplayMetrics().density;
        background.setShape(GradientDrawable.RECTANGLE);
        // Square corners for several answers, fully rounded ends for one answer.
        background.setCornerRadius((isMulti ? 4 : 100) * density);
        if (selected) {
            background.setColor(COLOR_SELECTED);
            holder.optionTv.setTextColor(0xFFFFFFFF);
        } else {
            background.setColor(0xFFFFFFFF);
            // Stroke width is the density truncated to whole pixels. At density 1.5 the outline is
            // 1px; at 3.0 it is 3px.
            background.setStroke((int) density, COLOR_BORDER);
            holder.optionTv.setTextColor(COLOR_TEXT);
        }
        holder.optionTv.setBackground(background);
        // Copies the fill decision into the view's selected state, so it agrees with what is
        // drawn.
        holder.optionTv.setSelected(selected);

        // The listener is replaced on every bind, so a recycled row reports the index of the
        // option it now shows.
        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAppealSolvePopListener != null) {
                    onAppealSolvePopListener.onItemClick(clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the option texts alone; selectIndexList has no effect on it.
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView optionTv;

        ViewHolder(View itemView) {
            super(itemView);
            optionTv = itemView.findViewById(R.id.solve_option_tv);
        }
    }
}
