/*
 * Binds the three score TextViews of a CourseQuestScoreAdapter.ViewHolder to views in its item
 * layout, and clears them again on unbind. The constructor fails if any of the three ids is
 * missing from the source view or is not a TextView, and unbind may run only once per binding.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class CourseQuestScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CourseQuestScoreAdapter.ViewHolder target;

  public CourseQuestScoreAdapter$ViewHolder_ViewBinding(CourseQuestScoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.questNameTv = Utils.findRequiredViewAsType(source, R.id.quest_name_tv, "field 'questNameTv'", TextView.class);
    target.questTotalScoreTv = Utils.findRequiredViewAsType(source, R.id.quest_total_score_tv, "field 'questTotalScoreTv'", TextView.class);
    target.stuScoreTv = Utils.findRequiredViewAsType(source, R.id.stu_score_tv, "field 'stuScoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CourseQuestScoreAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questNameTv = null;
    target.questTotalScoreTv = null;
    target.stuScoreTv = null;
  }
}
