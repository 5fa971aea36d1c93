/*
 * Fills the logo, name and score view fields of AllCourseScoreAdapter.ViewHolder by id from the
 * row's item view, and sets them back to null on unbind.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class AllCourseScoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AllCourseScoreAdapter.ViewHolder target;

  public AllCourseScoreAdapter$ViewHolder_ViewBinding(AllCourseScoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with a message naming the quoted field if the id is missing or the view
    // has another class.
    target.courseLogoIv = Utils.findRequiredViewAsType(source, R.id.course_logo_iv, "field 'courseLogoIv'", ImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.courseScoreTv = Utils.findRequiredViewAsType(source, R.id.course_score_tv, "field 'courseScoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AllCourseScoreAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields are, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseLogoIv = null;
    target.courseNameTv = null;
    target.courseScoreTv = null;
  }
}
