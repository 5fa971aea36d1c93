/*
 * Binds the nine views of an exam list row to the fields of ExamListAdapter.ViewHolder and
 * releases them again. The constructor looks each view up by id under source and casts it to the
 * field's type. unbind nulls the same fields and drops the target first, so it can run only once.
 * ButterKnife.bind finds this class from the holder's binary class name with the _ViewBinding
 * suffix.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class ExamListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamListAdapter.ViewHolder target;

  public ExamListAdapter$ViewHolder_ViewBinding(ExamListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so the layout and this field list must change together.
    target.taskTypeTv = Utils.findRequiredViewAsType(source, R.id.task_type_tv, "field 'taskTypeTv'", TextView.class);
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_title_tv, "field 'taskTitleTv'", TextView.class);
    target.taskTimeTv = Utils.findRequiredViewAsType(source, R.id.task_time_tv, "field 'taskTimeTv'", TextView.class);
    target.taskSubjectTv = Utils.findRequiredViewAsType(source, R.id.task_subject_tv, "field 'taskSubjectTv'", TextView.class);
    target.notPublishedTv = Utils.findRequiredViewAsType(source, R.id.not_published_tv, "field 'notPublishedTv'", TextView.class);
    target.notTakeExamTv = Utils.findRequiredViewAsType(source, R.id.not_take_exam_tv, "field 'notTakeExamTv'", TextView.class);
    target.scoreInsTv = Utils.findRequiredViewAsType(source, R.id.score_ins_tv, "field 'scoreInsTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.scoreIv = Utils.findRequiredViewAsType(source, R.id.score_iv, "field 'scoreIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTypeTv = null;
    target.taskTitleTv = null;
    target.taskTimeTv = null;
    target.taskSubjectTv = null;
    target.notPublishedTv = null;
    target.notTakeExamTv = null;
    target.scoreInsTv = null;
    target.scoreTv = null;
    target.scoreIv = null;
  }
}
