/*
 * Lists subjects with their question counts, one item_fault_quest row per
 * CollectionQuestOverviewBean. Each row's subject code picks a bundled logo through a fixed switch
 * and a display name through a lookup in allCourseList. The row shows the count in brackets and is
 * dimmed when the count is zero. A row click passes its position to the listener. The two lists
 * are kept by reference and read again on every bind.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.CollectionQuestOverviewBean;
import cn.selmemex.onlineexamstu.entity.SchoolCourseBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.utils.CustomUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class FaultQuestAdapter extends BaseRecyclerAdapter<FaultQuestAdapter.ViewHolder>{

    private LayoutInflater inflater;
    private List<CollectionQuestOverviewBean> mList;
    /**
     * Course table used only for names; it is passed with the subject code to
     * CustomUtil.getDataByCode on each bind.
     */
    private List<SchoolCourseBean> allCourseList;
    private Context mContext;
    private OnRecyclerItemClickListener onItemClick;

    public FaultQuestAdapter(List<CollectionQuestOverviewBean> mList, List<SchoolCourseBean> allCourseList, Context mContext, OnRecyclerItemClickListener onItemClick) {
        this.mList = mList;
        this.allCourseList = allCourseList;
        this.mContext = mContext;
        this.onItemClick = onItemClick;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        final View view = inflater.inflate(R.layout.item_fault_quest, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        CollectionQuestOverviewBean qestOverviewBean = mList.get(position);
        // Zero means no logo matched. An unknown code clears the image view.
        int courseLogo = 0;
        // Codes are matched exactly and case-sensitively, because a String switch compares with
        // equals. A null subject code makes the switch throw a NullPointerException. Adding a
        // subject means adding a case and its mipmap here.
        switch (qestOverviewBean.getSubjectCode()) {
            //  道法
            case "IDEOLOGY":
                courseLogo = R.mipmap.ideology;
                break;
            //  政治
            case "POLITICAL":
                courseLogo = R.mipmap.political;
                break;
            //  科学
            case "SCIENCE":
                courseLogo = R.mipmap.science;
                break;
            //  历史
            case "HISTORY":
                courseLogo = R.mipmap.history;
                break;
            //  地理
            case "GEOGRAPHIC":
                courseLogo = R.mipmap.geographic;
                break;
            //  物理
            case "PHYSICAL":
                courseLogo = R.mipmap.physical;
                break;
            //  化学
            case "CHEMICAL":
                courseLogo = R.mipmap.chemical;
                break;
            //  生物
            case "BIOLOGICAL":
                courseLogo = R.mipmap.biological;
                break;
            //  数学
            case "MATHS":
                courseLogo = R.mipmap.maths;
                break;
            //  语文
            case "CHINESE":
                courseLogo = R.mipmap.chinese;
                break;
            //  英语
            case "ENGLISH":
                courseLogo = R.mipmap.english;
                break;
            //  IT
            case "IT":
                courseLogo = R.mipmap.it;
                break;
            //  通用技术
            case "UNIVERSAL":
                courseLogo = R.mipmap.universal;
                break;
        }

        if (courseLogo != 0) {
            holder.courseLogoIv.setImageResource(courseLogo);
        } else {
            holder.courseLogoIv.setImageDrawable(null);
        }
        // The display name comes from allCourseList by subject code. If no match is found, the
        // name text is cleared.
        SchoolCourseBean schoolCourseBean = CustomUtil.getDataByCode(qestOverviewBean.getSubjectCode(), allCourseList);
        if (schoolCourseBean != null) {
            holder.courseNameTv.setText(schoolCourseBean.getSubjectName());
        } else {
            holder.courseNameTv.setText("");
        }
        // The total is wrapped in brackets, so a count of 12 shows as (12).
        holder.courseCountTv.setText("(" + qestOverviewBean.getTotalCount() + ")");

        if (qestOverviewBean != null) {
            // Alpha is set in both branches because a recycled row keeps its last alpha. A count
            // of 3 gives full opacity and a count of 0 gives half.
            if (qestOverviewBean.getTotalCount() > 0) {
                holder.itemView.setAlpha(1.0f);
            } else {
                holder.itemView.setAlpha(0.5f);
            }
        }

        // A new listener replaces the old one on each bind and reports the bound position,
        // including for dimmed rows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null or empty list gives zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // A holder made here skips ButterKnife binding, so its three view fields stay null.
        return new ViewHolder(view, false);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_logo_iv)
        ImageView courseLogoIv;
        @BindView(R.id.course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.course_count_tv)
        TextView courseCountTv;

        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every row uses the same view type.
        return 0;
    }
}
