/*
 * Lists homework sections, each with a title and a three-column grid of questions drawn by
 * ItemCustomOnlineBottomAdapter. The type and seq given to the constructor go unchanged to every
 * section's grid. A tap reaches OnClickListener as the section's position plus the value the grid
 * reports.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;

import java.util.List;

public class CustomOnlineBottomAdapter extends RecyclerView.Adapter<CustomOnlineBottomAdapter.ViewHolder> {

    private static final String TAG = "CustomBottomAdapter";

    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    private String type;
    private int seq;

    /**
     * type and seq are not read by this adapter; they are handed unchanged to every child adapter.
     */
    public CustomOnlineBottomAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList,String type,int seq) {
        this.context = context;
        this.dataList = dataList;
        this.type = type;
        this.seq = seq;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_custom_bottom_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title_tv.setText(dataList.get(position).getName());
        // A fresh manager and child adapter on each bind keep a recycled row from showing the
        // previous section's grid.
        GridLayoutManager manager = new GridLayoutManager(context,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.subject_recycler.setLayoutManager(manager);

        ItemCustomOnlineBottomAdapter adapter = new ItemCustomOnlineBottomAdapter(context,dataList.get(position).getQuestions(),type,seq);
        holder.subject_recycler.setAdapter(adapter);

        // The child's value is forwarded as section and the captured position as group;
        // onClickListener must be set before a tap, since it is called without a null check.
        adapter.setOnClickListener(section -> {
            onClickListener.onItemClick(position, section);
        });
    }

    @Override
    public int getItemCount() {
        // Assumes dataList is not null; a null list would throw when the RecyclerView asks for the
        // count.
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView title_tv;
        private RecyclerView subject_recycler;

        public ViewHolder(View itemView) {
            super(itemView);
            title_tv = itemView.findViewById(R.id.title_tv);
            subject_recycler = itemView.findViewById(R.id.subject_recycler);
        }
    }

    private OnClickListener onClickListener;
    public void setOnClickListener(OnClickListener onClickListener){
        this.onClickListener = onClickListener;
    }
    public interface OnClickListener{
        /**
         * group is the index in dataList; section is whatever value the grid reported.
         */
        void onItemClick(int group, int section);
    }
}
