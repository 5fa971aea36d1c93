/*
 * Feeds a list of marking tasks into a refreshable recycler list, one row per task, with a single
 * row type. Each bind fills the title, the start date, the subject and a reviewed or pending
 * label. It then picks full or faded colours depending on whether the exam status counts as
 * published, and a published task also shows its logo. Tapping a row passes its position to the
 * listener given to the constructor. Holders made by onCreateViewHolder get their views bound;
 * those made by getViewHolder are wrapped without binding.
 */
package cn.selmemex.onlineexamstu.ui.adapter.marktask;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.forward.androids.utils.Util;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.MarkingTaskListBean;
import cn.selmemex.onlineexamstu.utils.DateUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MarkTaskAdapter extends BaseRecyclerAdapter<MarkTaskAdapter.ViewHolder> {
    /**
     * Row data, kept by the reference passed in; getAdapterItemCount treats null as empty.
     */
    private List<MarkingTaskListBean> mList;
    private OnItemClickListener onItemClickListener;
    private LayoutInflater inflater;
    private Context mContext;
    private int width;
    private int height;

    public MarkTaskAdapter(List<MarkingTaskListBean> list, Context context, OnItemClickListener onItemClickListener) {
        mList = list;
        this.mContext = context;
        this.onItemClickListener = onItemClickListener;
        inflater = LayoutInflater.from(context);
        // Width becomes a twenty-fifth of the screen width by integer division, so 1080 pixels
        // gives 43. Height is 17 dp converted to pixels for this display.
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = Util.dp2px(mContext, 17);
        width = width / 25;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean b) {
        // Inflates without attaching to the parent, since the recycler view adds the row itself,
        // and binds the holder's fields.
        return new ViewHolder(inflater.inflate(R.layout.item_mark_task, parent, false), true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean b) {
        MarkingTaskListBean dataBean = mList.get(position);
        // A null entry skips all text and colour updates, so the row keeps whatever a recycled
        // holder showed, but it still gets a click listener.
        if (dataBean != null) {
            holder.taskTypeTv.setVisibility(View.GONE);

            holder.taskTitleTv.setText(dataBean.getExamPaperTitle());
            if (isPublished(dataBean)) {
                // Colours with eight hex digits are ARGB; the leading 66 sets alpha to 102 of 255,
                // about 40 percent, which fades published rows.
                holder.taskTitleTv.setTextColor(Color.parseColor("#6639393b"));
            } else {
                holder.taskTitleTv.setTextColor(Color.parseColor("#39393b"));
            }
            // The start time is parsed with a full date-time pattern and reformatted to
            // year-month-day only, which drops the clock part.
            holder.taskTimeTv.setText(DateUtil.dateToString(DateUtil.StrToDate(dataBean.getStartTime(), "yyyy-MM-dd HH:mm:ss"), new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())));
            holder.taskSubjectTv.setText(dataBean.getSubjectName());
            // A task counts as reviewed once the marked count reaches the total, so zero of zero
            // counts as reviewed.
            if (dataBean.getMarkedCount() >= dataBean.getTotalCount()) {
                holder.taskProgressTv.setText("已批阅");
            } else {
                holder.taskProgressTv.setText("待批阅");
            }
            if (isPublished(dataBean)) {
                holder.taskTimeTv.setTextColor(Color.parseColor("#66909399"));
                holder.taskSubjectTv.setTextColor(Color.parseColor("#66909399"));
                holder.taskProgressInsTv.setTextColor(Color.parseColor("#66909399"));
                // Pending work keeps its own accent colour, only faded, so it still differs from
                // finished rows.
                if (dataBean.getMarkedCount() >= dataBean.getTotalCount()) {
                    holder.taskProgressTv.setTextColor(Color.parseColor("#66909399"));
                } else {
                    holder.taskProgressTv.setTextColor(Color.parseColor("#66ff7189"));
                }
                holder.taskCompleteTv.setTextColor(Color.parseColor("#6642b9af"));
                holder.taskTotalTv.setTextColor(Color.parseColor("#66909399"));
                holder.taskCountSplitTv.setTextColor(Color.parseColor("#66909399"));
                holder.publishedLogoIv.setVisibility(View.VISIBLE);
            } else {
                holder.taskTimeTv.setTextColor(Color.parseColor("#909399"));
                holder.taskSubjectTv.setTextColor(Color.parseColor("#909399"));
                holder.taskProgressInsTv.setTextColor(Color.parseColor("#909399"));
                if (dataBean.getMarkedCount() >= dataBean.getTotalCount()) {
                    holder.taskProgressTv.setTextColor(Color.parseColor("#909399"));
                } else {
                    holder.taskProgressTv.setTextColor(Color.parseColor("#ff7189"));
                }
                holder.taskCompleteTv.setTextColor(Color.parseColor("#42b9af"));
                holder.taskTotalTv.setTextColor(Color.parseColor("#909399"));
                holder.taskCountSplitTv.setTextColor(Color.parseColor("#909399"));
                holder.publishedLogoIv.setVisibility(View.GONE);
            }
        }
        // A new listener is set on every bind and captures the position bound here. The listener
        // field is checked at click time, so with a null listener a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Published means the exam status is exactly FINISHED or SCOREPUBLISHED; a null, empty or any
     * other status returns false.
     */
    private boolean isPublished(MarkingTaskListBean dataBean) {
        if (!TextUtils.isEmpty(dataBean.getExamStatus()) &&
                ("FINISHED".equals(dataBean.getExamStatus()) || "SCOREPUBLISHED".equals(dataBean.getExamStatus()))) {
            return true;
        }
        return false;
    }

    @Override
    public int getAdapterItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Holders built here skip Butter Knife binding, so their view fields stay null.
        return new ViewHolder(view, false);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.task_type_tv)
        TextView taskTypeTv;
        @BindView(R.id.task_title_tv)
        TextView taskTitleTv;
        @BindView(R.id.task_time_tv)
        TextView taskTimeTv;
        @BindView(R.id.task_subject_tv)
        TextView taskSubjectTv;
        @BindView(R.id.task_progress_ins_tv)
        TextView taskProgressInsTv;
        @BindView(R.id.task_progress_tv)
        TextView taskProgressTv;
        @BindView(R.id.task_complete_tv)
        TextView taskCompleteTv;
        @BindView(R.id.task_total_tv)
        TextView taskTotalTv;
        @BindView(R.id.task_count_split_tv)
        TextView taskCountSplitTv;
        @BindView(R.id.published_logo_iv)
        ImageView publishedLogoIv;

        /**
         * isItem decides whether the annotated fields are bound to views found in itemView.
         */
        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * 设置TextView的drawableleft文字
     *
     * @param text     文字
     * @param drawable 左边图片
     * @param tv       TextView
     */
    private void setTextStyle(String text, Drawable drawable, TextView tv) {
        // Three leading spaces give the image span a character to replace, and the span covers
        // index 0 only. Text "A" becomes "   A", with the image in the first slot and two spaces
        // before the text.
        SpannableString ss = new SpannableString("   " + text);
        if (drawable != null) {
            ImageSpan span = new ImageSpan(drawable);
            ss.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan("", 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // Every position reports type 0, so all rows share one layout.
        return 0;
    }
}
