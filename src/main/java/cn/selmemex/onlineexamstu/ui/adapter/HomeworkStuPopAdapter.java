/*
 * Feeds a list of student missions into a refreshable recycler list shown in a popup, one row per
 * entry. Each row shows either the student's name or a 1-based number, an optional score, and a
 * highlight when its position equals the selected index given at construction. Taps are forwarded
 * as the row position to the popup's listener. The adapter itself never changes the selection.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsBean;
import cn.selmemex.onlineexamstu.ui.popupwindow.HomeworkStuPopupWindow;
import cn.selmemex.onlineexamstu.utils.CustomUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public class HomeworkStuPopAdapter extends BaseRecyclerAdapter<HomeworkStuPopAdapter.ViewHolder> {
    private List<QuestionMissionsBean> mList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Position of the highlighted row, fixed at construction and compared directly with each bound
     * position.
     */
    private int selectIndex;
    private HomeworkStuPopupWindow.OnHomeworkStuPopListener onHomeworkStuPopListener;
    /**
     * When false, marked rows leave the score views as they are instead of filling them.
     */
    private boolean needScore;

    public HomeworkStuPopAdapter(List<QuestionMissionsBean> list, int selectIndex, boolean needScore, Context context, HomeworkStuPopupWindow.OnHomeworkStuPopListener onHomeworkStuPopListener) {
        mList = list;
        this.selectIndex = selectIndex;
        mContext = context;
        this.onHomeworkStuPopListener = onHomeworkStuPopListener;
        this.needScore = needScore;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflating with attachToRoot false lets the recycler attach the row itself. Passing true
        // as isItem makes the holder bind its views.
        return new ViewHolder(inflater.inflate(R.layout.item_homework_stu_pop,
                parent, false), true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        final QuestionMissionsBean bean = mList.get(position);
        if (bean != null) {
            if (bean.isShowStuName()) {
                holder.stuNameTv.setText(bean.getStuName());
            } else {
                // Rows without a shown name are numbered from 1, so position 0 shows "1" and
                // position 4 shows "5".
                holder.stuNameTv.setText((position + 1) + "");
            }
            if (!bean.isHasMarked()) {
                holder.scoreInsTv.setText("");
                holder.scoreTv.setText("");
            } else if (needScore) {
                holder.scoreInsTv.setText("得分：");
                // The score is turned into text, passed through CustomUtil.getScoreText and given
                // the points character as a suffix.
                holder.scoreTv.setText(CustomUtil.getScoreText(bean.getScore() + "") + "分");
            }
        }
        holder.itemParentRl.setBackgroundColor(Color.parseColor("#ffffff"));
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // colours of its previous position.
        if (selectIndex == position) {
            holder.stuNameTv.setTextColor(Color.parseColor("#5197ff"));
            holder.itemParentRl.setBackgroundColor(Color.parseColor("#f1f7ff"));
        } else {
            holder.stuNameTv.setTextColor(Color.parseColor("#39393b"));
            holder.itemParentRl.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHomeworkStuPopListener != null) {
                    // Reports the position that was captured when this row was bound.
                    onHomeworkStuPopListener.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getAdapterItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {

        // Holders built through this path have isItem false, so ButterKnife does not bind them and
        // their view fields stay null.
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {

        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stu_name_tv)
        TextView stuNameTv;
        @BindView(R.id.score_ins_tv)
        TextView scoreInsTv;
        @BindView(R.id.score_tv)
        TextView scoreTv;
        @BindView(R.id.item_parent_rl)
        RelativeLayout itemParentRl;


        public ViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                ButterKnife.bind(this, view);
            }
        }
    }

}
