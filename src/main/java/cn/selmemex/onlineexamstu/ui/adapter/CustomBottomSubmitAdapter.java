/*
 * Lists homework sections, each with its title and a three-column grid of its questions built by
 * ItemCustomBottomSubmitAdapter. The student status, seq and publishedAnswer flag given to the
 * constructor go to every grid along with that section's group type. A tap in any grid is passed
 * on as the section position plus the value the grid reports.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;

import java.util.List;

public class CustomBottomSubmitAdapter extends RecyclerView.Adapter<CustomBottomSubmitAdapter.ViewHolder> {

    private static final String TAG = "CustomBottomSubmitAdapt";

    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    private String studentStatus;
    private int seq;
    private Boolean publishedAnswer;
    /**
     * The same status, seq and flag are shared by every section's grid; the flag stays boxed here,
     * so null is passed through as is.
     */
    public CustomBottomSubmitAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList,String studentStatus,int seq,Boolean publishedAnswer) {
        this.context = context;
        this.dataList = dataList;
        this.studentStatus = studentStatus;
        this.seq = seq;
        this.publishedAnswer = publishedAnswer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_custom_bottom_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title_tv.setText(dataList.get(position).getName());
        // A new manager and child adapter on each bind keep a recycled row from showing another
        // section's questions.
        GridLayoutManager manager = new GridLayoutManager(context,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.subject_recycler.setLayoutManager(manager);

        // The group type comes from each section, so grids can differ by section while the other
        // arguments are the same for all.
        ItemCustomBottomSubmitAdapter adapter = new ItemCustomBottomSubmitAdapter(context,dataList.get(position).getQuestions(),studentStatus,seq,publishedAnswer,dataList.get(position).getGroupType());
        holder.subject_recycler.setAdapter(adapter);//把题型传过去

        // The question argument is dropped and only the section index and value travel on;
        // onClickListener has no null check, so it must be set before a tap.
        adapter.setOnClickListener((view, question, value) -> {
            onClickListener.onItemClick(view, position,value);
            Log.d(TAG, value + "");
        });

    }

    @Override
    public int getItemCount() {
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
        void onItemClick(View view, int section, int value);
    }
}
