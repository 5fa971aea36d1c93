/*
 * Wires an ExamCourseFragment to its inflated layout: it assigns seventeen view fields and
 * attaches click handlers to four views, each of which calls the fragment's onViewClicked with the
 * clicked view. The clickable views are kept in this object's own fields so that unbind can detach
 * their listeners after nulling the fragment's fields. The constructor must run before unbind, and
 * unbind may run only once.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.github.mikephil.charting.charts.LineChart;

public class ExamCourseFragment_ViewBinding implements Unbinder {
  private ExamCourseFragment target;

  /**
   * Kept only so unbind can remove the listener set on exam_detail_ll; the same holds for the
   * three fields below.
   */
  private View examDetailView;

  private View myPaperView;

  private View downloadErrorView;

  private View gradeTvView;

  /**
   * target is final because the anonymous listeners capture it; they keep calling that fragment
   * until unbind removes them.
   */
  public ExamCourseFragment_ViewBinding(final ExamCourseFragment target, View source) {
    this.target = target;

    View view;
    target.stuAllScoreTv = Utils.findRequiredViewAsType(source, R.id.stu_all_score_tv, "field 'stuAllScoreTv'", TextView.class);
    target.classScoreLl = Utils.findRequiredViewAsType(source, R.id.class_score_ll, "field 'classScoreLl'", LinearLayout.class);
    target.classAveScoreLl = Utils.findRequiredViewAsType(source, R.id.class_ave_score_ll, "field 'classAveScoreLl'", LinearLayout.class);
    target.classHighScoreLl = Utils.findRequiredViewAsType(source, R.id.class_high_score_ll, "field 'classHighScoreLl'", LinearLayout.class);
    target.classAveScoreTv = Utils.findRequiredViewAsType(source, R.id.class_ave_score_tv, "field 'classAveScoreTv'", TextView.class);
    target.classHighScoreTv = Utils.findRequiredViewAsType(source, R.id.class_high_score_tv, "field 'classHighScoreTv'", TextView.class);
    target.stuCourseSoreLl = Utils.findRequiredViewAsType(source, R.id.stu_course_sore_ll, "field 'stuCourseSoreLl'", LinearLayout.class);
    target.stuCourseSoreRv = Utils.findRequiredViewAsType(source, R.id.stu_course_sore_rv, "field 'stuCourseSoreRv'", RecyclerView.class);
    target.examScoreChartLc = Utils.findRequiredViewAsType(source, R.id.exam_score_chart_lc, "field 'examScoreChartLc'", LineChart.class);
    target.chartLl = Utils.findRequiredViewAsType(source, R.id.chart_ll, "field 'chartLl'", LinearLayout.class);
    target.stuAllScoreLl = Utils.findRequiredViewAsType(source, R.id.stu_all_score_ll, "field 'stuAllScoreLl'", LinearLayout.class);
    target.courseBriefParentRl = Utils.findRequiredViewAsType(source, R.id.course_brief_parent_rl, "field 'courseBriefParentRl'", RelativeLayout.class);
    target.gradeSTv = Utils.findRequiredViewAsType(source, R.id.grade_s_tv, "field 'gradeSTv'", TextView.class);
    // exam_detail_ll is both a field and a click source, so it is found as a plain View and cast
    // to LinearLayout for the field, while the uncast view gets the listener.
    view = Utils.findRequiredView(source, R.id.exam_detail_ll, "field 'examDetailLl' and method 'onViewClicked'");
    target.examDetailLl = Utils.castView(view, R.id.exam_detail_ll, "field 'examDetailLl'", LinearLayout.class);
    examDetailView = view;
    // ButterKnife's debouncing listener ignores a click while the re-enable from an earlier
    // debounced click is still pending, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.card_linear = Utils.findRequiredViewAsType(source, R.id.card_linear, "field 'card_linear'", LinearLayout.class);
    target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
    // view1 is bound as a plain View, so no type check applies.
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    // my_paper_ll has no field; only its click is bound, and the view is held just for unbind, as
    // are download_error_ll and grade_tv below.
    view = Utils.findRequiredView(source, R.id.my_paper_ll, "method 'onViewClicked'");
    myPaperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_error_ll, "method 'onViewClicked'");
    downloadErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_tv, "method 'onViewClicked'");
    gradeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExamCourseFragment target = this.target;
    // A second call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stuAllScoreTv = null;
    target.classScoreLl = null;
    target.classAveScoreLl = null;
    target.classHighScoreLl = null;
    target.classAveScoreTv = null;
    target.classHighScoreTv = null;
    target.stuCourseSoreLl = null;
    target.stuCourseSoreRv = null;
    target.examScoreChartLc = null;
    target.chartLl = null;
    target.stuAllScoreLl = null;
    target.courseBriefParentRl = null;
    target.gradeSTv = null;
    target.examDetailLl = null;
    target.card_linear = null;
    target.radio_group = null;
    target.view1 = null;

    // Removing each listener ends the anonymous listener's hold on the fragment, so these views no
    // longer call into it after unbind.
    examDetailView.setOnClickListener(null);
    examDetailView = null;
    myPaperView.setOnClickListener(null);
    myPaperView = null;
    downloadErrorView.setOnClickListener(null);
    downloadErrorView = null;
    gradeTvView.setOnClickListener(null);
    gradeTvView = null;
  }
}
