/*
 * Feeds a RecyclerView list of exam analysis entries, one AnalysislistDataTchBean per row, through
 * BaseRecyclerAdapter. The constructor precomputes label sizes from the screen width and a 17 dp
 * height. onCreateViewHolder inflates and binds a row. onBindViewHolder chooses which of the type
 * tag and the title to show, draws the type as an inline rounded label when both exist, and dims
 * the row unless the status is EXAMANALYSIS. Taps on the row and on its class and school analysis
 * areas go to the OnAnalysisItemClickListener with the row position.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.forward.androids.utils.Util;
import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.event.AnalysislistDataTchBean;
import cn.selmemex.onlineexamstu.interfac.OnRecyclerItemClickListener;
import cn.selmemex.onlineexamstu.utils.DateUtil;

import com.amulyakhare.textdrawable.TextDrawable;
import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class LearningAnalysisAdapter extends BaseRecyclerAdapter<LearningAnalysisAdapter.ViewHolder> {

    /**
     * The list is held as passed, not copied. getAdapterItemCount treats null as empty, while
     * onBindViewHolder reads it directly.
     */
    private List<AnalysislistDataTchBean> mList;
    private Context mContext;
    private LayoutInflater inflater;
    private OnAnalysisItemClickListener onItemClickListener;
    /**
     * width is the pixel width per character of the type label, and height is the label height in
     * pixels. Both are fixed at construction and are not recomputed if the screen width changes
     * while the adapter lives.
     */
    private int width,height;

    public LearningAnalysisAdapter(List<AnalysislistDataTchBean> mList, Context context, OnAnalysisItemClickListener onItemClickListener) {
        this.mList = mList;
        this.mContext = context;
        this.onItemClickListener=onItemClickListener;
        inflater = LayoutInflater.from(context);
        width=context.getResources().getDisplayMetrics().widthPixels;
        height= Util.dp2px(context,17);
        // Each label character gets one twenty-fifth of the screen width. On a 1080 px screen that
        // is 43 px (integer division), so a two-character type name becomes an 86 px wide label.
        width=width/25;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean useItem) {
        // Always binds the row views (useItem true), unlike getViewHolder.
        return new ViewHolder(inflater.inflate(R.layout.item_learning_analysys, parent, false), true);
    }

    @Override
    public void onBindViewHolder(LearningAnalysisAdapter.ViewHolder holder, final int position, boolean useItem) {
        AnalysislistDataTchBean dataTchBean=mList.get(position);
        // A null entry leaves the views as the recycled holder last had them; only the click
        // listeners below are reset.
        if (dataTchBean!=null){
            // There are four cases, decided by which of title and exam type name are empty:
            // nothing shown, type tag only, title only, or title with the type drawn inline as a
            // label in front of it.
            if (TextUtils.isEmpty(dataTchBean.getTitle())&&TextUtils.isEmpty(dataTchBean.getExamtypeName())){
                holder.taskTypeTv.setVisibility(View.GONE);
                holder.taskTitleTv.setVisibility(View.GONE);
            }else if (TextUtils.isEmpty(dataTchBean.getTitle())&&!TextUtils.isEmpty(dataTchBean.getExamtypeName())){
                holder.taskTypeTv.setVisibility(View.VISIBLE);
                holder.taskTypeTv.setText(dataTchBean.getExamtypeName());
                // Status EXAMANALYSIS picks the full-color background; any other or empty status
                // gets the gray one.
                if (!TextUtils.isEmpty(dataTchBean.getStatus())&&dataTchBean.getStatus().equals("EXAMANALYSIS")){
                    holder.taskTypeTv.setBackgroundResource(R.drawable.marking_type_bg_shape);
                }else {
                    holder.taskTypeTv.setBackgroundResource(R.drawable.marking_type_bg_shape_gray);
                }
                holder.taskTitleTv.setVisibility(View.GONE);
            }else if (!TextUtils.isEmpty(dataTchBean.getTitle())&&TextUtils.isEmpty(dataTchBean.getExamtypeName())){
                holder.taskTypeTv.setVisibility(View.GONE);
                holder.taskTitleTv.setVisibility(View.VISIBLE);
                holder.taskTitleTv.setText(dataTchBean.getTitle());
                if (!TextUtils.isEmpty(dataTchBean.getStatus())&&dataTchBean.getStatus().equals("EXAMANALYSIS")){
                    holder.taskTitleTv.setTextColor(Color.parseColor("#39393b"));
                }else {
                    // This is the same RGB as the active color with an alpha byte of 0x66, about
                    // 40%, matching the 0.4 icon alpha used for unpublished rows below.
                    holder.taskTitleTv.setTextColor(Color.parseColor("#6639393b"));
                }
            }else {
                holder.taskTypeTv.setVisibility(View.GONE);
                holder.taskTitleTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(dataTchBean.getStatus())&&dataTchBean.getStatus().equals("EXAMANALYSIS")){
                    holder.taskTitleTv.setTextColor(Color.parseColor("#39393b"));
                }else {
                    holder.taskTitleTv.setTextColor(Color.parseColor("#6639393b"));
                }
                // The label is built first with the light default fill, then rebuilt with the
                // stronger fill when the status matches. The exam type name is non-empty in this
                // branch, so its length gives the width. With a height of 51 px, the font size is
                // (int)(51*0.7) = 35.
                TextDrawable drawable = TextDrawable.builder().beginConfig()
                        .width(width*dataTchBean.getExamtypeName().length())
                        .height(height)
                        .textColor(Color.parseColor("#ffffff"))
                        .fontSize((int) (height*0.7))
                        .endConfig()
                        .buildRoundRect(dataTchBean.getExamtypeName(), Color.parseColor("#bbdeff"), 5);
                if (!TextUtils.isEmpty(dataTchBean.getStatus())&&dataTchBean.getStatus().equals("EXAMANALYSIS")){
                    drawable = TextDrawable.builder().beginConfig()
                            .width(width*dataTchBean.getExamtypeName().length())
                            .height(height)
                            .textColor(Color.parseColor("#ffffff"))
                            .fontSize((int) (height*0.7))
                            .endConfig()
                            .buildRoundRect(dataTchBean.getExamtypeName(), Color.parseColor("#5197ff"), 5);
                }
                // ImageSpan draws the drawable inside its bounds, so without bounds set to its
                // intrinsic size the label would have no area.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                setTextStyle(dataTchBean.getTitle(),drawable,holder.taskTitleTv);
            }

            // Both branches set every affected view, because a recycled holder may still carry the
            // other state.
            if (!TextUtils.isEmpty(dataTchBean.getStatus())&&dataTchBean.getStatus().equals("EXAMANALYSIS")){
                holder.notPublishedTv.setVisibility(View.GONE);
                holder.analyClassTv.setTextColor(Color.parseColor("#39393b"));
                holder.analySchoolTv.setTextColor(Color.parseColor("#39393b"));
                holder.analyClassIv.setAlpha(1.0f);
                holder.analySchoolIv.setAlpha(1.0f);
            }else {
                holder.notPublishedTv.setVisibility(View.VISIBLE);
                holder.analyClassTv.setTextColor(Color.parseColor("#6639393b"));
                holder.analySchoolTv.setTextColor(Color.parseColor("#6639393b"));
                holder.analyClassIv.setAlpha(0.4f);
                holder.analySchoolIv.setAlpha(0.4f);
            }

            // Shows only the date part of the exam timestamp; DateUtil decides how the stored
            // value is read.
            holder.taskTimeTv.setText(DateUtil.timeStamp2Date(dataTchBean.getExamDate(),"yyyy-MM-dd"));
            holder.taskSubjectTv.setText(dataTchBean.getCourseName());
            // Shows the joined-class count between a fixed text prefix and suffix.
            holder.taskProgressTv.setText("共"+dataTchBean.getJoinClassNum()+"个班");
        }

        // Listeners are replaced on each bind, so a recycled holder reports the position it was
        // last bound to. Each tap checks the listener because it may be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        holder.analyClassLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onClassAnalyClick(position);
                }
            }
        });
        holder.analySchoolLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onSchoolAnalyClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public LearningAnalysisAdapter.ViewHolder getViewHolder(View view) {
        // Builds a holder without ButterKnife binding, so its view fields stay null.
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
        @BindView(R.id.not_published_tv)
        TextView notPublishedTv;
        @BindView(R.id.analy_class_iv)
        ImageView analyClassIv;
        @BindView(R.id.analy_class_tv)
        TextView analyClassTv;
        @BindView(R.id.analy_class_ll)
        LinearLayout analyClassLl;
        @BindView(R.id.analy_school_iv)
        ImageView analySchoolIv;
        @BindView(R.id.analy_school_tv)
        TextView analySchoolTv;
        @BindView(R.id.analy_school_ll)
        LinearLayout analySchoolLl;

        public ViewHolder(View itemView, boolean useItem) {
            super(itemView);
            // Only a true useItem fills the annotated fields; otherwise they remain null.
            if (useItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    //给TextView文字前设置drawable,作标签
    private void setTextStyle(String text, Drawable drawable,TextView tv) {
        // The text starts with three spaces. The image span replaces the first space with the
        // label drawable, and the other two leave a gap before the title text.
        SpannableString ss = new SpannableString("   "+text);
        if (drawable != null) {
            ImageSpan span = new ImageSpan(drawable);
            // SPAN_INCLUSIVE_EXCLUSIVE over 0..1 covers only the first space.
            ss.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            ss.setSpan("",0,1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tv.setText(ss);
    }

    @Override
    public int getAdapterItemViewType(int location) {
        // Every row uses one layout, so there is a single view type.
        return 0;
    }

    /**
     * Adds class and school analysis taps to the base item click. Each receives the position
     * captured when the row was bound.
     */
    public interface OnAnalysisItemClickListener extends OnRecyclerItemClickListener{
        void onClassAnalyClick(int location);
        void onSchoolAnalyClick(int location);
    }
}
