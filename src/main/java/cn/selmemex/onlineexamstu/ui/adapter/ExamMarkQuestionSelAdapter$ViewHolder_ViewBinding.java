/*
 * Binds the single question-number text view of ExamMarkQuestionSelAdapter.ViewHolder from its
 * layout and clears it on unbind. The lookup fails if the id is missing or is not a TextView, and
 * a second unbind throws.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class ExamMarkQuestionSelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamMarkQuestionSelAdapter.ViewHolder target;

  public ExamMarkQuestionSelAdapter$ViewHolder_ViewBinding(ExamMarkQuestionSelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.questIndexTv = Utils.findRequiredViewAsType(source, R.id.quest_index_tv, "field 'questIndexTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamMarkQuestionSelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questIndexTv = null;
  }
}
