/*
 * Fills the view fields of an ExamAllCourseFragment from an inflated layout and clears them again.
 * The constructor looks up eighteen views by id in the given root and assigns each to the matching
 * field of the target. unbind sets those same fields back to null and forgets the target, so it
 * must come after the constructor and may run only once.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.github.mikephil.charting.charts.RadarChart;

public class ExamAllCourseFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here afterwards marks the binding as cleared.
   */
  private ExamAllCourseFragment target;

  /**
   * Each lookup uses ButterKnife's findRequiredViewAsType, which fails with an exception naming
   * the field if the id is absent from source or the view has another type, so the layout must
   * contain every id listed here.
   */
  public ExamAllCourseFragment_ViewBinding(ExamAllCourseFragment target, View source) {
    this.target = target;

    target.stuAllScoreTv = Utils.findRequiredViewAsType(source, R.id.stu_all_score_tv, "field 'stuAllScoreTv'", TextView.class);
    target.classScoreLl = Utils.findRequiredViewAsType(source, R.id.class_score_ll, "field 'classScoreLl'", LinearLayout.class);
    target.classAveScoreLl = Utils.findRequiredViewAsType(source, R.id.class_ave_score_ll, "field 'classAveScoreLl'", LinearLayout.class);
    target.classHighScoreLl = Utils.findRequiredViewAsType(source, R.id.class_high_score_ll, "field 'classHighScoreLl'", LinearLayout.class);
    target.classAveScoreTv = Utils.findRequiredViewAsType(source, R.id.class_ave_score_tv, "field 'classAveScoreTv'", TextView.class);
    target.classHighScoreTv = Utils.findRequiredViewAsType(source, R.id.class_high_score_tv, "field 'classHighScoreTv'", TextView.class);
    target.stuCourseSoreRv = Utils.findRequiredViewAsType(source, R.id.stu_course_sore_rv, "field 'stuCourseSoreRv'", RecyclerView.class);
    target.allCourseChartRc = Utils.findRequiredViewAsType(source, R.id.all_course_chart_Rc, "field 'allCourseChartRc'", RadarChart.class);
    target.allCourseChartLl = Utils.findRequiredViewAsType(source, R.id.all_course_chart_ll, "field 'allCourseChartLl'", LinearLayout.class);
    target.gradeSTv = Utils.findRequiredViewAsType(source, R.id.grade_s_tv, "field 'gradeSTv'", TextView.class);
    target.courseBriefRl = Utils.findRequiredViewAsType(source, R.id.course_brief_rl, "field 'courseBriefRl'", LinearLayout.class);
    target.courseBriefParentRl = Utils.findRequiredViewAsType(source, R.id.course_brief_parent_rl, "field 'courseBriefParentRl'", RelativeLayout.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    target.stuAllScoreLl = Utils.findRequiredViewAsType(source, R.id.stu_all_score_ll, "field 'stuAllScoreLl'", LinearLayout.class);
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
    target.card_linear = Utils.findRequiredViewAsType(source, R.id.card_linear, "field 'card_linear'", LinearLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    target.stu_all_score_ins_tv = Utils.findRequiredViewAsType(source, R.id.stu_all_score_ins_tv, "field 'stu_all_score_ins_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamAllCourseFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference means the fragment no longer holds the old view tree once that
    // view is destroyed.
    target.stuAllScoreTv = null;
    target.classScoreLl = null;
    target.classAveScoreLl = null;
    target.classHighScoreLl = null;
    target.classAveScoreTv = null;
    target.classHighScoreTv = null;
    target.stuCourseSoreRv = null;
    target.allCourseChartRc = null;
    target.allCourseChartLl = null;
    target.gradeSTv = null;
    target.courseBriefRl = null;
    target.courseBriefParentRl = null;
    target.gradeTv = null;
    target.stuAllScoreLl = null;
    target.noDataTv = null;
    target.card_linear = null;
    target.radio_group = null;
    target.stu_all_score_ins_tv = null;
  }
}
