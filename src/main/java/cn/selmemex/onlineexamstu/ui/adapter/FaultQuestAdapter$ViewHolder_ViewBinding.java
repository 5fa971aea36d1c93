/*
 * Binds the logo image, course name and question count views of FaultQuestAdapter.ViewHolder from
 * its row layout, and unbind sets them back to null. Each lookup fails when the id is missing or
 * the view has another type. Unbind drops the target first, so a second call throws instead of
 * clearing twice.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class FaultQuestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FaultQuestAdapter.ViewHolder target;

  public FaultQuestAdapter$ViewHolder_ViewBinding(FaultQuestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.courseLogoIv = Utils.findRequiredViewAsType(source, R.id.course_logo_iv, "field 'courseLogoIv'", ImageView.class);
    target.courseNameTv = Utils.findRequiredViewAsType(source, R.id.course_name_tv, "field 'courseNameTv'", TextView.class);
    target.courseCountTv = Utils.findRequiredViewAsType(source, R.id.course_count_tv, "field 'courseCountTv'", TextView.class);
  }

  @Override
  public void unbind() {
    FaultQuestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.courseLogoIv = null;
    target.courseNameTv = null;
    target.courseCountTv = null;
  }
}
