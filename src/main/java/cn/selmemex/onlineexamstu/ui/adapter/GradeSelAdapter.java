package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;

import java.util.List;

/**
 * One drop-down list of the analysis filters: grades (type 0), courses (type 1) or exam types
 * (type 2). With more than one entry, row 0 is "全部年级" / "全部科目" / "全部类型" and row i shows
 * entry i-1; with a single entry, row 0 is that entry. This is the same index rule the
 * fragment's header texts use. The selected row is drawn highlighted; a tap reports the row.
 */
public class GradeSelAdapter extends RecyclerView.Adapter<GradeSelAdapter.ViewHolder> {

    private static final String TAG = "GradeSelAdapter";

    public static final int TYPE_GRADE = 0;
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_EXAM_TYPE = 2;

    private static final int COLOR_SELECTED = 0xFF43B9AF;
    private static final int COLOR_NORMAL = 0xFF39393B;

    private final int type;
    private final List<DictionaryListbytypeBean> mList;
    private final LayoutInflater inflater;
    private final OnRecyclerItemClickListener onItemClickListener;
    private int selectedPosition;

    /**
     * The list is kept, not copied, so the caller refills it and calls notifyDataSetChanged.
     * selectedPosition -1 means no row is highlighted.
     */
    public GradeSelAdapter(int type, List<DictionaryListbytypeBean> mList, Context context,
                           OnRecyclerItemClickListener onItemClickListener, int selectedPosition) {
        this.type = type;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
        this.onItemClickListener = onItemClickListener;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grade_sel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameTv.setText(getItemText(position));
        boolean selected = position == selectedPosition;
        holder.nameTv.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.selectedTv.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        final int clickPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(clickPosition);
                }
            }
        });
    }

    private String getItemText(int position) {
        if (mList.size() > 1) {
            if (position == 0) {
                return getAllText();
            }
            return mList.get(position - 1).getDictValue();
        }
        return mList.get(position).getDictValue();
    }

    private String getAllText() {
        switch (type) {
            case TYPE_COURSE:
                return "全部科目";
            case TYPE_EXAM_TYPE:
                return "全部类型";
            case TYPE_GRADE:
            default:
                return "全部年级";
        }
    }

    @Override
    public int getItemCount() {
        // The "all" row exists only when there is more than one entry to choose from.
        return mList.size() > 1 ? mList.size() + 1 : mList.size();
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
