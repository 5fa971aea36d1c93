/*
 * Shows one row per exam question type with its total score and the student's score, inside a list
 * driven by the andview refresh library adapter. The row's label and colors depend on the type
 * code: SUBJECTIVE and OBJECTIVE rows get fixed labels and one shared styling, while any other
 * code is looked up in the dictionary list for its display name and gets a second styling with a
 * white fill. In both stylings the last row takes a drawable background instead of a flat color.
 * ButterKnife fills the holder's TextViews only for holders created as items.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.entity.ExamScoreQuestBean;
import cn.selmemex.onlineexamstu.utils.CustomUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class CourseQuestScoreAdapter extends BaseRecyclerAdapter<CourseQuestScoreAdapter.ViewHolder> {

    /**
     * Rows to show; getAdapterItemCount treats null as an empty list, while onBindViewHolder
     * indexes it directly.
     */
    private List<ExamScoreQuestBean> mList; // 每条课程数据
    /**
     * Dictionary entries searched by type code to name rows that are neither SUBJECTIVE nor
     * OBJECTIVE.
     */
    private List<DictionaryListbytypeBean> allQuestList; // 题类型
    private Context mContext;
    private LayoutInflater inflater;

    public CourseQuestScoreAdapter(List<ExamScoreQuestBean> list, List<DictionaryListbytypeBean> allQuestList, Context context) {
        mList = list;
        this.allQuestList = allQuestList;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Every row inflates the same layout and is built as an item, so ButterKnife binds its
        // TextViews.
        return new CourseQuestScoreAdapter.ViewHolder(inflater.inflate(R.layout.item_course_quest_score,
                parent, false), true);
    }

    @Override
    public void onBindViewHolder(CourseQuestScoreAdapter.ViewHolder holder, final int position, boolean isItem) {
        ExamScoreQuestBean quest = mList.get(position);
        // A null entry leaves the recycled row's earlier text, colors and background as they were.
        if (quest != null) {

            if ("SUBJECTIVE".equals(quest.getQuestiontypeCode())) {
                holder.questNameTv.setText("主观题");
                // Only the final row gets the drawable background; for example, with 3 rows only
                // position 2 does.
                if (position == getAdapterItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.course_quest_score_content_item_blue_bg);
                } else {
                    holder.itemView.setBackgroundColor(0xFFF1F7FF);
                }
                holder.questNameTv.setTextColor(0xFF39393B);
                holder.questTotalScoreTv.setTextColor(0xFF39393B);
                holder.stuScoreTv.setTextColor(0xFF5198FF);
            } else if ("OBJECTIVE".equals(quest.getQuestiontypeCode())) {
                holder.questNameTv.setText("客观题");
                if (position == getAdapterItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.course_quest_score_content_item_blue_bg);
                } else {
                    holder.itemView.setBackgroundColor(0xFFF1F7FF);
                }
                holder.questNameTv.setTextColor(0xFF39393B);
                holder.questTotalScoreTv.setTextColor(0xFF39393B);
                holder.stuScoreTv.setTextColor(0xFF5198FF);
            } else {
                // When this returns null, the name TextView keeps whatever text the recycled row
                // last held.
                DictionaryListbytypeBean dictionaryData = CustomUtil.getDictionaryDataByCode(quest.getQuestiontypeCode(), allQuestList);
                if (dictionaryData != null) {
                    holder.questNameTv.setText(dictionaryData.getDictValue());
                }
                if (position == getAdapterItemCount() - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.course_quest_score_content_item_white_bg);
                } else {
                    holder.itemView.setBackgroundColor(0xFFFFFFFF);
                }
                holder.questNameTv.setTextColor(0xFF606266);
                holder.questTotalScoreTv.setTextColor(0xFF606266);
                holder.stuScoreTv.setTextColor(0xFF606266);
            }
            // Both scores are turned into strings by concatenation and formatted by getScoreText,
            // whichever branch ran above.
            holder.questTotalScoreTv.setText(CustomUtil.getScoreText("" + quest.getTotalScore()));
            holder.stuScoreTv.setText(CustomUtil.getScoreText("" + quest.getStuScore()));
        }
    }

    @Override
    public int getAdapterItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Holders made here are built with isItem false, so ButterKnife does not bind them and
        // their TextViews stay null.
        return new ViewHolder(view, false);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.quest_name_tv)
        TextView questNameTv; // 题类型名字
        @BindView(R.id.quest_total_score_tv)
        TextView questTotalScoreTv; // 题类型总分
        @BindView(R.id.stu_score_tv)
        TextView stuScoreTv; // 题类型获得分数

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All rows share one view type, so any recycled holder can be bound to any row.
        return 0;
    }
}
