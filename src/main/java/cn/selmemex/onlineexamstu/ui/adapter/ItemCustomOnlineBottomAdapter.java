/*
 * Lists the questions of an online paper as tiles labelled by shuffle sequence or by name, each
 * backed by an answered or unanswered style. The one tile whose type equals type and whose
 * sequence equals seq is highlighted. Taps report only the tile's position to the listener set
 * through setOnClickListener, which must be set before any tap.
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

public class ItemCustomOnlineBottomAdapter extends RecyclerView.Adapter<ItemCustomOnlineBottomAdapter.ViewHolder> {
    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList;
    private OnClickListener onClickListener;

    /**
     * Together with type, this identifies the single current question; both are fixed at
     * construction.
     */
    private int seq;
    private String type;

    public ItemCustomOnlineBottomAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList,String type,int seq) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        this.seq = seq;
    }

    @NonNull
    @Override
    public ItemCustomOnlineBottomAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 我们需要从对应的布局文件中获取一个view对象，作为我们的ViewHolder的呈现
        View view = LayoutInflater.from(context).inflate(R.layout.item_custombottom_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCustomOnlineBottomAdapter.ViewHolder holder, int position) {
        if (dataList.get(position).getQuestionShuffleSeq() != null){
            holder.item_tv.setText(String.valueOf(dataList.get(position).getQuestionShuffleSeq()));
        }else{
            holder.item_tv.setText(dataList.get(position).getName());
        }
        // Both the text answers and the answer URLs must count as empty for the unanswered
        // background. A list with one blank entry already counts as empty.
        if (listStringIsEmpty(dataList.get(position).getStuAnswers()) && listStringIsEmpty(dataList.get(position).getStuAnswerUrls())){
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom2));
        }else {
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom1));
        }
        // Resetting to the colours saved in the holder first means a recycled tile that was
        // highlighted before does not keep white text.
        holder.item_tv.setTextColor(holder.defaultTextColors);
        // Unlike the plain bottom adapter, a type match alone is not enough: a question of this
        // type with sequence 2 is highlighted only when seq is 2.
        if (dataList.get(position).getQuestionType().equals(type)){
            if (dataList.get(position).getQuestionSeq() == seq){
                holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom3));
                holder.item_tv.setTextColor(context.getColor(R.color.white));
            }
        }
        holder.item_tv.setOnClickListener(view -> onClickListener.onItemClickListener(position));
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
        void onItemClickListener(int position);
    }

    /**
     * Returns true for [] or for any list holding a blank entry, such as ["B", ""]; ["B"] returns
     * false.
     */
    private Boolean listStringIsEmpty(List<String> Answers){
        if (Answers.size() == 0)return true;
        for (String answer : Answers) {
            if (answer.trim().isEmpty())return true;
        }
        return false;
    }

}
