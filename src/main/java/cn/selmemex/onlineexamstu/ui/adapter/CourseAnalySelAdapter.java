/*
 * Each bind looks up the paper's course code in the school's course list, then styles the row from
 * the paper's missed flag and selectedPosition. selectedPosition is the only state that changes.
 * setSelectedPosition only stores the value, so the caller must notify the adapter to redraw. A
 * tap always reports its position, even on a missed paper.
 */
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
import cn.selmemex.onlineexamstu.entity.StuExampapersBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.utils.CustomUtil;

import java.util.List;

/**
 * Course switcher of an exam's paper pages (web view title bar): one row per course paper of the
 * exam, named after the school course with the paper's course code. A paper the student missed
 * is greyed and marked "缺考"; the hosts ignore taps on it. The selected row is highlighted.
 */
public class CourseAnalySelAdapter extends RecyclerView.Adapter<CourseAnalySelAdapter.ViewHolder> {

    private static final String TAG = "CourseAnalySelAdapter";

    private static final int COLOR_SELECTED = 0xFF43B9AF;
    private static final int COLOR_NORMAL = 0xFF39393B;
    private static final int COLOR_MISSED = 0xFFC0C4CC;

    private final List<StuExampapersBean> mList;
    private final List<SchoolCourseBean> allCourseList;
    private final LayoutInflater inflater;
    private final OnRecyclerItemClickListener onItemClickListener;
    /**
     * A value outside 0 to mList.size()-1 leaves every row unhighlighted.
     */
    private int selectedPosition;

    public CourseAnalySelAdapter(List<StuExampapersBean> mList, List<SchoolCourseBean> allCourseList, Context context,
                                 OnRecyclerItemClickListener onItemClickListener, int selectedPosition) {
        this.mList = mList;
        this.allCourseList = allCourseList;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Does not redraw; old and new rows keep their look until the caller notifies.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the grade and course drop-downs, so it shares their view
        // ids.
        View view = inflater.inflate(R.layout.item_grade_sel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StuExampapersBean paper = mList.get(position);
        SchoolCourseBean course = CustomUtil.getCourseByCode(paper.getCourseCode(), allCourseList);
        // A code that is not among the school's courses is shown as the code itself.
        String name = course != null ? course.getName() : paper.getCourseCode();
        // Being selected and being missed are checked separately. For example, with
        // selectedPosition 2 and a missed paper at row 2, the row shows grey text with "（缺考）" and
        // the check mark is still visible.
        boolean selected = position == selectedPosition;
        if (paper.isMissExam()) {
            holder.nameTv.setText(name + "（缺考）");
            holder.nameTv.setTextColor(COLOR_MISSED);
        } else {
            holder.nameTv.setText(name);
            // The highlight colour applies only to papers that were sat.
            holder.nameTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
        // INVISIBLE rather than GONE keeps the mark's space, so names line up in every row.
        holder.selectedTv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Missed papers are reported like any other row.
                    onItemClickListener.onItemClick(clickPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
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
}
