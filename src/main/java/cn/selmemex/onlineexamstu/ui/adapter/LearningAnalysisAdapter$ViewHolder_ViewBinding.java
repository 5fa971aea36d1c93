/*
 * Wires the views of one learning-analysis list row into the fields of
 * LearningAnalysisAdapter.ViewHolder, and later releases them. The constructor looks up each view
 * by its id in the row's root view and stores it directly in the holder's package-visible fields.
 * unbind reverses this by nulling every field it set. ButterKnife.bind reaches this class only
 * when ViewHolder is built with useItem true, so only rows inflated by onCreateViewHolder get a
 * binding.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class LearningAnalysisAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. unbind sets it to null so that a second unbind can be
   * detected.
   */
  private LearningAnalysisAdapter.ViewHolder target;

  public LearningAnalysisAdapter$ViewHolder_ViewBinding(LearningAnalysisAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not of the given
    // class. The quoted field name goes into that message, so a layout change that drops or
    // retypes a view fails here rather than later.
    target.taskTypeTv = Utils.findRequiredViewAsType(source, R.id.task_type_tv, "field 'taskTypeTv'", TextView.class);
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_title_tv, "field 'taskTitleTv'", TextView.class);
    target.taskTimeTv = Utils.findRequiredViewAsType(source, R.id.task_time_tv, "field 'taskTimeTv'", TextView.class);
    target.taskSubjectTv = Utils.findRequiredViewAsType(source, R.id.task_subject_tv, "field 'taskSubjectTv'", TextView.class);
    target.taskProgressTv = Utils.findRequiredViewAsType(source, R.id.task_progress_tv, "field 'taskProgressTv'", TextView.class);
    target.taskCompleteTv = Utils.findRequiredViewAsType(source, R.id.task_complete_tv, "field 'taskCompleteTv'", TextView.class);
    target.taskTotalTv = Utils.findRequiredViewAsType(source, R.id.task_total_tv, "field 'taskTotalTv'", TextView.class);
    target.taskCountSplitTv = Utils.findRequiredViewAsType(source, R.id.task_count_split_tv, "field 'taskCountSplitTv'", TextView.class);
    target.publishedLogoIv = Utils.findRequiredViewAsType(source, R.id.published_logo_iv, "field 'publishedLogoIv'", ImageView.class);
    target.notPublishedTv = Utils.findRequiredViewAsType(source, R.id.not_published_tv, "field 'notPublishedTv'", TextView.class);
    target.analyClassIv = Utils.findRequiredViewAsType(source, R.id.analy_class_iv, "field 'analyClassIv'", ImageView.class);
    target.analyClassTv = Utils.findRequiredViewAsType(source, R.id.analy_class_tv, "field 'analyClassTv'", TextView.class);
    target.analyClassLl = Utils.findRequiredViewAsType(source, R.id.analy_class_ll, "field 'analyClassLl'", LinearLayout.class);
    target.analySchoolIv = Utils.findRequiredViewAsType(source, R.id.analy_school_iv, "field 'analySchoolIv'", ImageView.class);
    target.analySchoolTv = Utils.findRequiredViewAsType(source, R.id.analy_school_tv, "field 'analySchoolTv'", TextView.class);
    target.analySchoolLl = Utils.findRequiredViewAsType(source, R.id.analy_school_ll, "field 'analySchoolLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LearningAnalysisAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views. After this, any adapter
    // code that reads these fields sees null.
    target.taskTypeTv = null;
    target.taskTitleTv = null;
    target.taskTimeTv = null;
    target.taskSubjectTv = null;
    target.taskProgressTv = null;
    target.taskCompleteTv = null;
    target.taskTotalTv = null;
    target.taskCountSplitTv = null;
    target.publishedLogoIv = null;
    target.notPublishedTv = null;
    target.analyClassIv = null;
    target.analyClassTv = null;
    target.analyClassLl = null;
    target.analySchoolIv = null;
    target.analySchoolTv = null;
    target.analySchoolLl = null;
  }
}
