/*
 * Binds the activity's title text, pager and tab layout into its fields and makes title_back_iv
 * call the no-argument onViewClicked through a debouncing listener. unbind nulls those fields and
 * detaches the listener, throwing on a second call.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the title, course tabs and pager; the back view, title_back_iv (its id pinned in
 * stable-ids.txt), calls onViewClicked.
 */
public class ExamMultiDetailActivity_ViewBinding implements Unbinder {
  private ExamMultiDetailActivity target;

  /**
   * Holds title_back_iv only so unbind can remove its listener; the activity has no field for this
   * view.
   */
  private View view2131363241;

  public ExamMultiDetailActivity_ViewBinding(ExamMultiDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamMultiDetailActivity_ViewBinding(final ExamMultiDetailActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
    target.tabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'tabMain'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    view2131363241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, so the handler cannot tell which view fired; this is
        // the only view wired to it here.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ExamMultiDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.vpMain = null;
    target.tabMain = null;

    view2131363241.setOnClickListener(null);
    view2131363241 = null;
  }
}
