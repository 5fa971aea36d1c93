/*
 * Finds the blank_content_tv text view in a row and assigns it to the ExamBlankAdapter holder, and
 * unbind clears it. The constructor throws if the view is missing or is not a TextView.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class ExamBlankAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamBlankAdapter.ViewHolder target;

  public ExamBlankAdapter$ViewHolder_ViewBinding(ExamBlankAdapter.ViewHolder target, View source) {
    this.target = target;

    target.blankContentTv = Utils.findRequiredViewAsType(source, R.id.blank_content_tv, "field 'blankContentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the target first makes a second unbind throw instead of clearing twice.
    ExamBlankAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blankContentTv = null;
  }
}
