/*
 * Lists the questions of a homework as numbered tiles, colouring each by whether the student
 * answered it and marking every question of the chosen type. A tap reports the tile's position,
 * its question type and its sequence number to the listener registered through setOnClickListener.
 * That listener must be set before any tile is tapped.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;

import java.util.List;

public class ItemCustomBottomAdapter extends RecyclerView.Adapter<ItemCustomBottomAdapter.ViewHolder> {
    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList;
    private OnClickListener onClickListener;
    private String groupType;    //大题类型

    public ItemCustomBottomAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList,String groupType) {
        this.context = context;
        this.dataList = dataList;
        this.groupType = groupType;
    }

    @NonNull
    @Override
    public ItemCustomBottomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 我们需要从对应的布局文件中获取一个view对象，作为我们的ViewHolder的呈现
        View view = LayoutInflater.from(context).inflate(R.layout.item_custombottom_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCustomBottomAdapter.ViewHolder holder, int position) {
        holder.item_tv.setText(dataList.get(position).getName());
        // A tile counts as unanswered only when both the text answers and the answer URLs count as
        // empty by listStringIsEmpty.
        if (listStringIsEmpty(dataList.get(position).getStuAnswers()) && listStringIsEmpty(dataList.get(position).getStuAnswerUrls())){
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom2));
        }else {
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom1));
        }
        // This check runs last, so a type match overrides the answered or unanswered background.
        // It matches by type, so every question of that type is highlighted, not a single tile.
        if (dataList.get(position).getQuestionType().equals(groupType)){
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom3));
            holder.item_tv.setTextColor(context.getColor(R.color.white));
        }else {
            // Restores the colours captured when the holder was created, which undoes any white
            // text left by an earlier bind.
            holder.item_tv.setTextColor(holder.defaultTextColors);
        }
        holder.item_tv.setOnClickListener(view ->
                onClickListener.onItemClickListener(view,position,dataList.get(position).getQuestionType(),dataList.get(position).getQuestionSeq()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_tv;
        private ColorStateList defaultTextColors;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.item_tv);
            defaultTextColors = item_tv.getTextColors();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onItemClickListener(View v, int position, String groupType, int questionSeq);
    }

    /**
     * Returns true for an empty list or when any entry is blank after trimming. For example, ["A"]
     * gives false, [] gives true, and ["A", " "] gives true because its second entry trims to
     * empty.
     */
    private Boolean listStringIsEmpty(List<String> Answers){
        if (Answers.size() == 0)return true;
        for (String answer : Answers) {
            if (answer.trim().isEmpty())return true;
        }
        return false;
    }

}
