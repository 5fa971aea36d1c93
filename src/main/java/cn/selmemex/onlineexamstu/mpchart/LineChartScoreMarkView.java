/*
 * Fills the popup shown for a highlighted point on an MPAndroidChart line chart with a student
 * score row and a class average row. refreshContent maps the point's x value to an exam history
 * entry and picks one of three states: hidden results, absence or visible scores. Within each
 * state, the role template decides whether each row appears.
 */
package cn.selmemex.onlineexamstu.mpchart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.ExamHistoryViewBean;
import cn.selmemex.onlineexamstu.entity.RoleTemplateRet;
import cn.selmemex.onlineexamstu.utils.CustomUtil;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

/**
 *  MPCHART 点击每个节点的标签view
 */

public class LineChartScoreMarkView extends MarkerView {

    private final TextView stuScoreTv;
    private final TextView classAveScoreTv;
    private List<ExamHistoryViewBean> examHistoryViewBeanList;
    private LinearLayout stuScoreLl;
    private LinearLayout classAveScoreLl;
    private RoleTemplateRet roleTemplateRet;

    /**
     * The list is indexed directly by chart x, so it needs one entry per x position.
     */
    public LineChartScoreMarkView(Context context, int layoutResource, List<ExamHistoryViewBean> examHistoryViewBeanList, RoleTemplateRet roleTemplateRet) {

        super(context, layoutResource);
        this.examHistoryViewBeanList = examHistoryViewBeanList;
        this.roleTemplateRet = roleTemplateRet;

        // findViewById works here because the MarkerView super constructor has already inflated
        // layoutResource.
        stuScoreTv = (TextView) findViewById(R.id.stu_score_tv);
        stuScoreLl = (LinearLayout) findViewById(R.id.stu_score_ll);
        classAveScoreTv = (TextView) findViewById(R.id.class_ave_score_tv);
        classAveScoreLl = (LinearLayout) findViewById(R.id.class_ave_score_ll);
    }

    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)


    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        // x is truncated to an int index, so x = 2.0 reads the third bean; an x outside 0..size-1
        // throws IndexOutOfBoundsException.
        int x = (int) e.getX();
        ExamHistoryViewBean appHistoryViewR = examHistoryViewBeanList.get(x); // 拿到历史记录Bean

        // Hidden results are checked before absence, so an absent student in a hidden exam sees
        // 未公布 in both rows.
        if (!appHistoryViewR.isIsShowStudent()) { // 本考试不显示用户成绩
            if (CustomUtil.isShowGradeAnalyScore(roleTemplateRet)) {
                stuScoreLl.setVisibility(View.VISIBLE);
                stuScoreTv.setText("未公布");
            } else {
                stuScoreLl.setVisibility(View.GONE);
            }

            // Every branch sets the visibility of both rows because the same view is reused across
            // highlights and would otherwise keep the previous point's state.
            if (CustomUtil.isShowClassAveScore(roleTemplateRet)) {
                classAveScoreLl.setVisibility(View.VISIBLE);
                classAveScoreTv.setText("未公布");
            } else {
                classAveScoreLl.setVisibility(View.GONE);
            }

        } else if (appHistoryViewR.isMissExam()) { // 本考试学生 缺考 状态
            // 班级平均分 还显示（数据有的话）
            if (CustomUtil.isShowGradeAnalyScore(roleTemplateRet)) {
                stuScoreLl.setVisibility(View.VISIBLE);
                stuScoreTv.setText("缺考");
            } else {
                stuScoreLl.setVisibility(View.GONE);
            }

            if (CustomUtil.isShowClassAveScore(roleTemplateRet)) {
                classAveScoreLl.setVisibility(View.VISIBLE);
                classAveScoreTv.setText(CustomUtil.getScoreText(appHistoryViewR.getAverageScore() + ""));
            } else {
                classAveScoreLl.setVisibility(View.GONE);
            }

        } else { // 本考试学生 可查看成绩

            // Only this branch shows the student's own score.
            if (CustomUtil.isShowGradeAnalyScore(roleTemplateRet)) {
                stuScoreLl.setVisibility(View.VISIBLE);
                stuScoreTv.setText(CustomUtil.getScoreText(appHistoryViewR.getStuScore() + ""));
            } else {
                stuScoreLl.setVisibility(View.GONE);
            }

            if (CustomUtil.isShowClassAveScore(roleTemplateRet)) {
                classAveScoreLl.setVisibility(View.VISIBLE);
                classAveScoreTv.setText(CustomUtil.getScoreText(appHistoryViewR.getAverageScore() + ""));
            } else {
                classAveScoreLl.setVisibility(View.GONE);
            }

        }

        // Called last so that MarkerView measures and lays out the view after the texts change.
        super.refreshContent(e, highlight);
    }

    /**
     * A zero offset places the marker's top-left corner at the highlighted point.
     */
    @Override
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }
}
