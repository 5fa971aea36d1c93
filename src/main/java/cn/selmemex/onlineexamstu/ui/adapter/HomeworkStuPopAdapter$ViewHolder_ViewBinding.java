/*
 * Connects a HomeworkStuPopAdapter.ViewHolder to the four views of its item layout: the
 * constructor looks up each id in the source view and stores the result in the holder's fields,
 * and unbind clears those fields again. Every lookup is required, so a missing id or a view of the
 * wrong type fails as soon as the holder is bound.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class HomeworkStuPopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomeworkStuPopAdapter.ViewHolder target;

  public HomeworkStuPopAdapter$ViewHolder_ViewBinding(HomeworkStuPopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.stuNameTv = Utils.findRequiredViewAsType(source, R.id.stu_name_tv, "field 'stuNameTv'", TextView.class);
    target.scoreInsTv = Utils.findRequiredViewAsType(source, R.id.score_ins_tv, "field 'scoreInsTv'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.score_tv, "field 'scoreTv'", TextView.class);
    target.itemParentRl = Utils.findRequiredViewAsType(source, R.id.item_parent_rl, "field 'itemParentRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeworkStuPopAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stuNameTv = null;
    target.scoreInsTv = null;
    target.scoreTv = null;
    target.itemParentRl = null;
  }
}
