/*
 * Lists homework sections, each with a title and a three-column grid of questions from
 * ItemCustomBottomSubmitAdapter2, handing each grid its section's group type along with the shared
 * student status and answer flag. A tap in a grid reaches CClickListener as the section position
 * plus the index the grid reports. While no listener is set, taps are dropped.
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

public class CustomBottomSubmitAdapter2 extends RecyclerView.Adapter<CustomBottomSubmitAdapter2.ViewHolder> {


    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    private String studentStatus;
    private boolean publishedAnswer;
    int seq;
    /**
     * publishedAnswer is unboxed into a primitive field, so passing null throws
     * NullPointerException here.
     */
    public CustomBottomSubmitAdapter2(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList, String studentStatus,Boolean publishedAnswer) {
        this.context = context;
        this.dataList = dataList;
        this.studentStatus = studentStatus;
        this.publishedAnswer = publishedAnswer;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_custom_bottom_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.title_tv.setText(dataList.get(position).getName());
        // Each bind makes a new grid manager and child adapter for the section at this position.
        GridLayoutManager manager = new GridLayoutManager(context,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.subject_recycler.setLayoutManager(manager);

        ItemCustomBottomSubmitAdapter2 adapter = new ItemCustomBottomSubmitAdapter2(context,dataList.get(position).getQuestions(),dataList.get(position).getGroupType()
                ,studentStatus,publishedAnswer);
        holder.subject_recycler.setAdapter(adapter);//把题型传过去

        // The anonymous listener captures the bind-time position, which is the index of the
        // section this grid shows.
        adapter.setItemOnClickListener(new ItemCustomBottomSubmitAdapter2.ItemClickListener() {
            @Override
            public void onClick(int i) {
                // Unlike the other section adapters here, a missing listener just ignores the tap.
                if(listener != null){
                    listener.onClick(position,i);
                }
            }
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

    /**
     * Null until setOnClickListener is called, and may be replaced at any time.
     */
    CClickListener listener;

    public void setOnClickListener(CClickListener listener){
        this.listener = listener;
    }


    public interface CClickListener{
        /**
         * position is the section index; i is the value from ItemCustomBottomSubmitAdapter2's
         * ItemClickListener.
         */
        void onClick(int position,int i);
    }
}
