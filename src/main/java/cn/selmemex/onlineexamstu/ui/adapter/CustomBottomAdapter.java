/*
 * Lists homework sections, each with its title and a three-column grid of its questions drawn by
 * ItemCustomBottomAdapter. A question tap reaches this adapter's OnClickListener with the section
 * position and question type. For fill-in-the-blank questions the number passed on is the seq of a
 * section holding a question with that seq, not the question's own seq.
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
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;

import java.util.List;

public class CustomBottomAdapter extends RecyclerView.Adapter<CustomBottomAdapter.ViewHolder> {

    private static final String TAG = "CustomBottomAdapter";

    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList;
    private String groupType;

    public CustomBottomAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.SectionsDTO> dataList,String groupType) {
        this.context = context;
        this.dataList = dataList;
        this.groupType = groupType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_custom_bottom_recycler,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.title_tv.setText(dataList.get(position).getName());
        // Each bind builds a new grid manager and child adapter, so a recycled row never keeps the
        // previous section's questions.
        GridLayoutManager manager = new GridLayoutManager(context,3);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.subject_recycler.setLayoutManager(manager);

        ItemCustomBottomAdapter adapter = new ItemCustomBottomAdapter(context,dataList.get(position).getQuestions(),groupType);
        holder.subject_recycler.setAdapter(adapter);

        adapter.setOnClickListener((view, questionIndex, type, questionSeq) -> {
            // 填空题换成所在大题的序号
            if(type.equals(Constants.FILLBLANK)){
                // Searches every section, not only the tapped one; for example, a tapped blank
                // with seq 7 in a section with seq 3 is reported as 3, and the last match found
                // wins.
                for(int j = 0;j < dataList.size();j++){
                    for(int k = 0;k < dataList.get(j).getQuestions().size();k++){
                        if(dataList.get(j).getQuestions().get(k).getQuestionSeq() == questionSeq){
                            questionSeq = dataList.get(j).getSeq();
                        }
                    }
                }
            }
            // Called without a null check, so setOnClickListener must run before any question is
            // tapped; position is the section index captured at bind time.
            onClickListener.onItemClick(view, position,type,questionSeq);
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
        void onItemClick(View view, int section, String type, int questionSeq);
    }
}
