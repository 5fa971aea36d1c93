/*
 * Shows the question tiles of one section after submission; the label, colours and highlight
 * depend on the section type, on whether answers are published and on the student's marking
 * status. Objective sections (single choice, multiple choice and judge) show right, wrong or
 * half-right colours as soon as answers are published. Other sections need published answers plus
 * either a marked status or a fill-blank or short-answer type. Otherwise the tiles are neutral,
 * and the tile whose sequence equals seq is highlighted. Taps go to the listener set through
 * setOnClickListener.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;

import java.util.List;

public class ItemCustomBottomSubmitAdapter extends RecyclerView.Adapter<ItemCustomBottomSubmitAdapter.ViewHolder> {
    private static final String TAG = "ItemCustomBottomSubmitA";
    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList;
    private String studentStatus;
    /**
     * This boxed value is unboxed on every bind, so it must be non-null.
     */
    private Boolean publishedAnswer;
    private OnClickListener onClickListener;
    /**
     * Sequence number of the current question. Tiles are compared with it by getQuestionSeq, not
     * by position.
     */
    private int seq;
    private String groupType;    //大题类型

    public ItemCustomBottomSubmitAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList, String studentStatus, int seq, Boolean publishedAnswer,String groupType) {
        this.context = context;
        this.dataList = dataList;
        this.studentStatus = studentStatus;
        this.seq = seq;
        this.publishedAnswer = publishedAnswer;
        this.groupType = groupType;
    }

    @NonNull
    @Override
    public ItemCustomBottomSubmitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 我们需要从对应的布局文件中获取一个view对象，作为我们的ViewHolder的呈现
        View view = LayoutInflater.from(context).inflate(R.layout.item_custombottom_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCustomBottomSubmitAdapter.ViewHolder holder, int position) {
        // A shuffle sequence, when present, replaces the name as the label, so a question with
        // shuffle sequence 3 shows "3" whatever its name is.
        if (dataList.get(position).getQuestionShuffleSeq() != null){
            holder.item_tv.setText(String.valueOf(dataList.get(position).getQuestionShuffleSeq()));
        }else{
            holder.item_tv.setText(dataList.get(position).getName());
        }

        // groupType picks the branch for the whole list, since every tile shares the section's
        // type.
        if (groupType.equals(Constants.SCHOICE) || groupType.equals(Constants.MCHOICE) ||
                groupType.equals(Constants.JUDGE)) {
            if (publishedAnswer) {   //客观题已经评过分了
                // showSelectItem must run after showWrongOrRight, because it overwrites the
                // current tile's background with its own.
                showWrongOrRight(holder, position);
                showSelectItem(holder, position);
            } else {  //客观题没评分
                // Before answers are published, only the current tile is filled; every other tile
                // gets the plain stroked style.
                if (dataList.get(position).getQuestionSeq() == seq) {
                    holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom3));
                    holder.item_tv.setTextColor(context.getColor(R.color.white));
                } else {
                    holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.text_black_stoke_bg));
                    holder.item_tv.setTextColor(context.getColor(R.color.color_606266));
                }
            }
        } else {  //主观题
            // Published answers alone are not enough here: the student must also be in the marked
            // status, or the section must be fill-blank or short-answer.
            if (publishedAnswer && studentStatus.equals(Constants.MARKINGED)){
                showWrongOrRight(holder, position);
                showSelectItem(holder, position);
            } else if ((publishedAnswer && groupType.equals(Constants.FILLBLANK))) {  //填空题
                showWrongOrRight(holder, position);
                showSelectItem(holder, position);
            } else if (publishedAnswer && groupType.equals(Constants.SHORTANSWER)) {  //简答题
                showWrongOrRight(holder, position);
                showSelectItem(holder, position);
            }else {  //即没阅卷状态，也不是填空题，也不是简答题
                if (dataList.get(position).getQuestionSeq() == seq) {
                    holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom3));
                    holder.item_tv.setTextColor(context.getColor(R.color.white));
                } else {
                    holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.text_black_stoke_bg));
                    holder.item_tv.setTextColor(context.getColor(R.color.color_606266));
                }
            }
        }

        // The position is passed as both arguments of the callback.
        holder.item_tv.setOnClickListener(view -> onClickListener.onItemClickListener(view,position,position));
    }

    /**
     * Paints the tile according to the question's correct flag and falls back to the neutral
     * stroked style for any other flag. getCorrectFlag must be non-null because equals is called
     * on it.
     */
    private void showWrongOrRight(ItemCustomBottomSubmitAdapter.ViewHolder holder, int position) {
        if (dataList.get(position).getCorrectFlag().equals(Constants.ERROR)){
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.practice_center_item_custom_background_false));
            holder.item_tv.setTextColor(context.getColor(R.color.color_ff7189));
        }else if (dataList.get(position).getCorrectFlag().equals(Constants.CORRECT)){
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.practice_center_item_custom_background_true));
            holder.item_tv.setTextColor(context.getColor(R.color.color_43b9af));
        }else if (dataList.get(position).getCorrectFlag().equals(Constants.HALF_CORRECT)){  //半对
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.practice_center_item_custom_background_true_false));
            holder.item_tv.setTextColor(context.getColor(R.color.color_ffb152));
        }else {
            holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.text_black_stoke_bg));
            holder.item_tv.setTextColor(context.getColor(R.color.color_606266));
        }
    }

    /**
     * Only the tile whose sequence equals seq is changed: its background becomes the selected
     * variant for its correct flag and its text turns white. All other tiles keep what
     * showWrongOrRight set.
     */
    private void showSelectItem(ItemCustomBottomSubmitAdapter.ViewHolder holder, int position) {
        if (dataList.get(position).getQuestionSeq() == seq) {
            if (dataList.get(position).getCorrectFlag().equals(Constants.ERROR)){
                holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom4));
            }else if (dataList.get(position).getCorrectFlag().equals(Constants.CORRECT)){
                holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom5));
            }else if (dataList.get(position).getCorrectFlag().equals(Constants.HALF_CORRECT)){  //半对
                holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.background_item_custom6));
            }else {
                holder.item_tv.setBackground(ContextCompat.getDrawable(context,R.drawable.text_black_stoke_bg));
            }
            // White text is set for every flag, including the neutral fallback.
            holder.item_tv.setTextColor(context.getColor(R.color.white));
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView item_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            item_tv = itemView.findViewById(R.id.item_tv);
        }
    }

    public interface OnClickListener {
        void onItemClickListener(View v, int position,int index);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
