package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;

import java.util.List;

/**
 * Rows of the subject drop-down of the homework list. names holds "全部科目" first and then one
 * name per subject; subjects holds the subjects only, so row i (i &gt; 0) is subjects.get(i-1).
 * A tap on row 0 goes to allOnItemClick, any other row to onItemClick with its subject. The
 * selected row is highlighted; "全部科目" is selected at first.
 */
public class PopupAllCourseAdapter extends RecyclerView.Adapter<PopupAllCourseAdapter.ViewHolder> {

    private static final String TAG = "PopupAllCourseAdapter";

    private static final int COLOR_SELECTED = 0xFF43B9AF;
    private static final int COLOR_NORMAL = 0xFF39393B;

    private final LayoutInflater inflater;
    private final List<String> names;
    private final List<SchoolCourseBean> subjects;
    private OnItemClickListener onItemClickListener;
    private int selectPosition = 0;

    public PopupAllCourseAdapter(Context context, List<String> names, List<SchoolCourseBean> subjects) {
        this.inflater = LayoutInflater.from(context);
        this.names = names;
        this.subjects = subjects;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grade_sel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final String name = names.get(position);
        holder.nameTv.setText(name);
        boolean selected = position == selectPosition;
        holder.nameTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.selectedTv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener == null) {
                    return;
                }
                if (clickPosition == 0) {
                    onItemClickListener.allOnItemClick(v, clickPosition, name);
                } else {
                    onItemClickListener.onItemClick(v, clickPosition, name, subjects.get(clickPosition - 1));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        View selectedTv;

        ViewHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.sel_name_tv);
            selectedTv = itemView.findViewById(R.id.sel_checked_tv);
        }
    }

    public interface OnItemClickListener {
        /**
         * A subject row: its position, its name and its subject.
         */
        void onItemClick(View view, int position, String data, SchoolCourseBean bean);

        /**
         * The "全部科目" row.
         */
        void allOnItemClick(View view, int position, String data);
    }
}
