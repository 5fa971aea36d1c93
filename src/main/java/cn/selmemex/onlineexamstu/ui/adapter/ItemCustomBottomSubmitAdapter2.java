/*
 * Shows result tiles for one section's questions, labelled by name, and colours each tile by its
 * correct flag once answers are published. Objective sections need only published answers; other
 * sections also need a marked status or a fill-blank or short-answer type. When a section does not
 * qualify, its tiles keep the look of the inflated layout. Taps anywhere on a row are forwarded as
 * its position to an optional listener.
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

public class ItemCustomBottomSubmitAdapter2 extends RecyclerView.Adapter<ItemCustomBottomSubmitAdapter2.ViewHolder> {
    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList;
    private String studentStatus;
    /**
     * Unboxed on every bind, so it must be set.
     */
    private Boolean publishedAnswer;
    private String groupType;    //大题类型
    /**
     * Package-private and optional; while it is null, taps are ignored.
     */
    ItemClickListener listener;

    public ItemCustomBottomSubmitAdapter2(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO.QuestionsDTO> dataList,String groupType, String studentStatus, Boolean publishedAnswer) {
        this.context = context;
        this.dataList = dataList;
        this.studentStatus = studentStatus;
        this.publishedAnswer = publishedAnswer;
        this.groupType = groupType;
    }

    @NonNull
    @Override
    public ItemCustomBottomSubmitAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 我们需要从对应的布局文件中获取一个view对象，作为我们的ViewHolder的呈现
        View view = LayoutInflater.from(context).inflate(R.layout.item_custombottom_recycler, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemCustomBottomSubmitAdapter2.ViewHolder holder, int position) {
        holder.item_tv.setText(dataList.get(position).getName());

        // The section type is fixed for the adapter, so either every tile gets result colours or
        // none does.
        if (groupType.equals(Constants.SCHOICE) || groupType.equals(Constants.MCHOICE) ||
                groupType.equals(Constants.JUDGE)) {
            if (publishedAnswer) {   //客观题已经评过分了
                showWrongOrRight(holder, position);
            }
        }else {  //主观题
            // These three checks are independent ifs. When more than one holds, showWrongOrRight
            // simply repaints the same colours.
            if (publishedAnswer && studentStatus.equals(Constants.MARKINGED)){
                showWrongOrRight(holder, position);
            }
            if ((publishedAnswer && groupType.equals(Constants.FILLBLANK))) {  //已评分=》填空题
                showWrongOrRight(holder, position);
            }
            if (publishedAnswer && groupType.equals(Constants.SHORTANSWER)) {  //已评分=》简答题
                showWrongOrRight(holder, position);
            }
        }

        // The listener is read at tap time, so a listener set after binding still receives taps.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position);
            }
        });
    }

    /**
     * Picks the background and text colour from the correct flag. Error, correct and half-correct
     * each have their own pair, and any other flag gets the neutral stroked style. The flag must
     * be non-null because equals is called on it.
     */
    private void showWrongOrRight(ItemCustomBottomSubmitAdapter2.ViewHolder holder, int position) {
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

    /**
     * Package-private, so only classes in this package can implement it and pass it to
     * setItemOnClickListener.
     */
    interface  ItemClickListener{
        void onClick(int position);
    }

    public void setItemOnClickListener(ItemCustomBottomSubmitAdapter2.ItemClickListener listener){
        this.listener = listener;
    }

}
