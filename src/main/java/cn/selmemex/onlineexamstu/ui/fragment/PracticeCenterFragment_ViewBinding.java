/*
 * Binds the fragment's annotated fields to views in its layout and routes clicks on all_course_tv
 * to its onClick method. The constructor looks up each view by id, and a missing or wrongly typed
 * view stops binding with an error naming the field. unbind reverses this by nulling every field
 * and detaching the click listener, and it may run only once.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.andview.refreshview.XRefreshView;
import com.google.android.material.tabs.TabLayout;

public class PracticeCenterFragment_ViewBinding implements Unbinder {
  private PracticeCenterFragment target;

  /**
   * The clicked view is kept so that unbind can remove its listener.
   */
  private View allCourseTvView;

  @UiThread
  public PracticeCenterFragment_ViewBinding(final PracticeCenterFragment target, View source) {
    this.target = target;

    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_practice_tabLayout, "field 'tabLayout'", TabLayout.class);
    // One lookup serves both the field and the click binding, so the error message names both.
    View view = Utils.findRequiredView(source, R.id.all_course_tv, "field 'all_course_tv' and method 'onClick'");
    target.all_course_tv = Utils.castView(view, R.id.all_course_tv, "field 'all_course_tv'", TextView.class);
    allCourseTvView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.moreBar = Utils.findRequiredViewAsType(source, R.id.more_bar, "field 'moreBar'", ProgressBar.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'loadBar'", LinearLayout.class);
    target.unfindTv = Utils.findRequiredViewAsType(source, R.id.unfind_tv, "field 'unfindTv'", TextView.class);
    target.unfindSrl = Utils.findRequiredViewAsType(source, R.id.unfind_srl, "field 'unfindSrl'", SwipeRefreshLayout.class);
    target.refreshview_rl = Utils.findRequiredViewAsType(source, R.id.refreshview_rl, "field 'refreshview_rl'", RelativeLayout.class);
    target.view1 = Utils.findRequiredView(source, R.id.view, "field 'view1'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeCenterFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultRv = null;
    target.tabLayout = null;
    target.all_course_tv = null;
    target.xrefreshview = null;
    target.moreBar = null;
    target.loadBar = null;
    target.unfindTv = null;
    target.unfindSrl = null;
    target.refreshview_rl = null;
    target.view1 = null;

    // Removing the listener drops its reference to the fragment held by the anonymous click
    // handler.
    allCourseTvView.setOnClickListener(null);
    allCourseTvView = null;
  }
}
