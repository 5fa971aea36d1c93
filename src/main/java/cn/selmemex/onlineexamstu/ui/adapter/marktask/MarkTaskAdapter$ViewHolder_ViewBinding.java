/*
 * Connects the ten view fields of a mark-task row holder to the views of an inflated row, then
 * releases them on unbind. The constructor resolves each id inside the source view and stores the
 * cast result in the holder. unbind nulls the same fields, so the two methods must cover the same
 * set for no view to stay referenced.
 */
package cn.selmemex.onlineexamstu.ui.adapter.marktask;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class MarkTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets this to null, which marks the binding as spent.
   */
  private MarkTaskAdapter.ViewHolder target;

  public MarkTaskAdapter$ViewHolder_ViewBinding(MarkTaskAdapter.ViewHolder target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent from the row or its view is
    // not of the given class, and puts the quoted field name in the message.
    target.taskTypeTv = Utils.findRequiredViewAsType(source, R.id.task_type_tv, "field 'taskTypeTv'", TextView.class);
    target.taskTitleTv = Utils.findRequiredViewAsType(source, R.id.task_title_tv, "field 'taskTitleTv'", TextView.class);
    target.taskTimeTv = Utils.findRequiredViewAsType(source, R.id.task_time_tv, "field 'taskTimeTv'", TextView.class);
    target.taskSubjectTv = Utils.findRequiredViewAsType(source, R.id.task_subject_tv, "field 'taskSubjectTv'", TextView.class);
    target.taskProgressInsTv = Utils.findRequiredViewAsType(source, R.id.task_progress_ins_tv, "field 'taskProgressInsTv'", TextView.class);
    target.taskProgressTv = Utils.findRequiredViewAsType(source, R.id.task_progress_tv, "field 'taskProgressTv'", TextView.class);
    target.taskCompleteTv = Utils.findRequiredViewAsType(source, R.id.task_complete_tv, "field 'taskCompleteTv'", TextView.class);
    target.taskTotalTv = Utils.findRequiredViewAsType(source, R.id.task_total_tv, "field 'taskTotalTv'", TextView.class);
    target.taskCountSplitTv = Utils.findRequiredViewAsType(source, R.id.task_count_split_tv, "field 'taskCountSplitTv'", TextView.class);
    target.publishedLogoIv = Utils.findRequiredViewAsType(source, R.id.published_logo_iv, "field 'publishedLogoIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MarkTaskAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.taskTypeTv = null;
    target.taskTitleTv = null;
    target.taskTimeTv = null;
    target.taskSubjectTv = null;
    target.taskProgressInsTv = null;
    target.taskProgressTv = null;
    target.taskCompleteTv = null;
    target.taskTotalTv = null;
    target.taskCountSplitTv = null;
    target.publishedLogoIv = null;
  }
}
