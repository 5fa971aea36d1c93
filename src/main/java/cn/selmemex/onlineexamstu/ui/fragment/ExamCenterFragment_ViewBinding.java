/*
 * Binds the tab bar and pager of an ExamCenterFragment by id and clears them again; a missing id
 * throws during construction, and unbind may run only once.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.google.android.material.tabs.TabLayout;

public class ExamCenterFragment_ViewBinding implements Unbinder {
  private ExamCenterFragment target;

  public ExamCenterFragment_ViewBinding(ExamCenterFragment target, View source) {
    this.target = target;

    target.tabMain = Utils.findRequiredViewAsType(source, R.id.tab_main, "field 'tabMain'", TabLayout.class);
    target.vpMain = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'vpMain'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExamCenterFragment target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabMain = null;
    target.vpMain = null;
  }
}
