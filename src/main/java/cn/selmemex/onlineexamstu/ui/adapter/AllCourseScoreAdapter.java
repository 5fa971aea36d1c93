/*
 * Feeds a RecyclerView list of course scores, built on BaseRecyclerAdapter. Each
 * CourseScoreInfoBean row gets one of four rotating logos, a course name looked up by code in
 * allCourseList, and a score cell. A non-empty stuLevelScore puts a "(赋分)" prefix on the name and
 * shows that level score instead of stuScore. In both cases the not-published, not-scanned and
 * missed-exam states are checked in that order, and each one takes priority over the number.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.CourseScoreInfoBean;
import cn.selmemex.onlineexamstu.entity.DictionaryListbytypeBean;
import cn.selmemex.onlineexamstu.utils.CustomUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.util.List;

/**
 * <p> 类名称: AllCourseScoreAdapter.java </p>
 * <p> 类描述: 所有课程成绩列表 </p>
 */
public class AllCourseScoreAdapter extends BaseRecyclerAdapter<AllCourseScoreAdapter.ViewHolder> {


    private List<CourseScoreInfoBean> mList;

    /**
     * Dictionary entries used to turn a bean's course code into its display name.
     */
    private List<DictionaryListbytypeBean> allCourseList;

    private Context mContext;

    private LayoutInflater inflater;

    /**
     * Logos cycle by position: row 5 uses index 5 % 4 = 1, the second drawable.
     */
    private static int[] COURSE_LOGO_RES_ID = new int[]{R.drawable.course_score_blue,
            R.drawable.course_score_green, R.drawable.course_score_orange,
            R.drawable.course_score_red};

    public AllCourseScoreAdapter(List<CourseScoreInfoBean> mList,
                                 List<DictionaryListbytypeBean> allCourseList, Context context) {
        this.mList = mList;
        this.allCourseList = allCourseList;
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Holders made here pass isItem true, so ButterKnife binds their views. Holders from
     * getViewHolder skip binding and keep null view fields.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ViewHolder(
                inflater.inflate(R.layout.item_all_course_score, parent, false),
                true);
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new ViewHolder(view, false);
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {
        // If the bean is null, nothing is set and a recycled holder then keeps the previous row's
        // texts. If its course code is not found in allCourseList, the texts are cleared.
        CourseScoreInfoBean bean = mList.get(position);
        if (bean != null) {
            //课程logo
            holder.courseLogoIv.setImageResource(COURSE_LOGO_RES_ID[position % 4]);
            //课程名
            DictionaryListbytypeBean dictionaryBean = CustomUtil.getDictionaryDataByCode(bean.getCourseCode(), allCourseList);
            if (dictionaryBean != null) {
                // A null or empty level score selects the plain branch, which shows stuScore. Any
                // other value selects the level-score branch.
                if (TextUtils.isEmpty(bean.getStuLevelScore())) {
                    //课程名
                    holder.courseNameTv.setText(dictionaryBean.getDictValue());
                    //课程分数
                    if (!bean.isShowStudent()) {
                        //未公布
                        holder.courseScoreTv.setText("未公布");
                        // Every branch sets text, color and size together because holders are
                        // recycled; leaving one out would keep the previous row's style. Status
                        // texts use size 12 and scores use 17.
                        holder.courseScoreTv.setTextColor(0xff909399);
                        holder.courseScoreTv.setTextSize(12);
                    } else if (!TextUtils.isEmpty(bean.getStatusCode()) &&
                            "NO_SCAN".equals(bean.getStatusCode())) {
                        //未扫描
                        holder.courseScoreTv.setText("未扫描");
                        holder.courseScoreTv.setTextColor(0xff909399);
                        holder.courseScoreTv.setTextSize(12);
                    } else if (bean.isMissExam()) {
                        //缺考
                        holder.courseScoreTv.setText("缺考");
                        holder.courseScoreTv.setTextColor(0xff909399);
                        holder.courseScoreTv.setTextSize(12);
                    } else {
                        //显示成绩
                        holder.courseScoreTv.setText(CustomUtil.getScoreText(bean.getStuScore() + ""));
                        holder.courseScoreTv.setTextColor(0xff39393b);
                        holder.courseScoreTv.setTextSize(17);
                    }
                } else {
                    holder.courseNameTv.setText("(赋分)" + dictionaryBean.getDictValue());
                    //课程分数
                    if (!bean.isShowStudent()) {
                        //未公布
                        holder.courseScoreTv.setText("未公布");
                        holder.courseScoreTv.setTextColor(0xff909399);
                        holder.courseScoreTv.setTextSize(12);
                    } else if (!TextUtils.isEmpty(bean.getStatusCode()) &&
                            "NO_SCAN".equals(bean.getStatusCode())) {
                        //未扫描
                        holder.courseScoreTv.setText("未扫描");
                        holder.courseScoreTv.setTextColor(0xff909399);
                        holder.courseScoreTv.setTextSize(12);
                    } else if (bean.isMissExam()) {
                        //缺考
                        holder.courseScoreTv.setText("缺考");
                        holder.courseScoreTv.setTextColor(0xff909399);
                        holder.courseScoreTv.setTextSize(12);
                    } else {
                        //显示成绩
                        holder.courseScoreTv.setText(CustomUtil.getFloatValue(bean.getStuLevelScore()) + "");
                        holder.courseScoreTv.setTextColor(0xff39393b);
                        holder.courseScoreTv.setTextSize(17);
                    }
                }
            } else {
                // An unknown course code blanks both texts so that a recycled row shows nothing
                // stale.
                holder.courseNameTv.setText("");
                holder.courseScoreTv.setText("");
            }
        }
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.course_logo_iv)
        ImageView courseLogoIv;

        @BindView(R.id.course_name_tv)
        TextView courseNameTv;

        @BindView(R.id.course_score_tv)
        TextView courseScoreTv;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
