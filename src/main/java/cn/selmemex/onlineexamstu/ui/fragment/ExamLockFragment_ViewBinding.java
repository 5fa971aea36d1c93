/*
 * Sets ExamLockFragment's view fields to the views found by id in the inflated layout and routes
 * clicks on the enter text to onViewClicked. ButterKnife.bind returns this object to the fragment,
 * and its unbind clears those references again.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class ExamLockFragment_ViewBinding implements Unbinder {
  private ExamLockFragment target;

  private View examEnterView;

  public ExamLockFragment_ViewBinding(final ExamLockFragment target, View source) {
    this.target = target;

    target.examLockLogoIv = Utils.findRequiredViewAsType(source, R.id.exam_lock_logo_iv, "field 'examLockLogoIv'", ImageView.class);
    target.examInsTv = Utils.findRequiredViewAsType(source, R.id.exam_ins_tv, "field 'examInsTv'", TextView.class);
    target.examTimeTv = Utils.findRequiredViewAsType(source, R.id.exam_time_tv, "field 'examTimeTv'", TextView.class);
    target.examLockRl = Utils.findRequiredViewAsType(source, R.id.exam_lock_rl, "field 'examLockRl'", LinearLayout.class);
    target.examLineV = Utils.findRequiredView(source, R.id.exam_line_v, "field 'examLineV'");
    View view;
    // A single lookup serves both the field and the click listener, and findRequiredView throws if
    // the layout lacks the id. DebouncingOnClickListener ignores repeat clicks that arrive in
    // quick succession.
    view = Utils.findRequiredView(source, R.id.exam_enter_tv, "field 'examEnterTv' and method 'onViewClicked'");
    target.examEnterTv = Utils.castView(view, R.id.exam_enter_tv, "field 'examEnterTv'", TextView.class);
    examEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamLockFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.examLockLogoIv = null;
    target.examInsTv = null;
    target.examTimeTv = null;
    target.examLockRl = null;
    target.examLineV = null;
    target.examEnterTv = null;

    // The listener captures the fragment, so it is detached here along with the field references.
    examEnterView.setOnClickListener(null);
    examEnterView = null;
  }
}
