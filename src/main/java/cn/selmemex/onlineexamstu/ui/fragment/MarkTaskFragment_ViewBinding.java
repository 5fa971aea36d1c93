/*
 * Connects MarkTaskFragment's bound fields to views in the inflated layout and routes clicks on
 * unfind_tv and appeal_skip_tv to onViewClicked through ButterKnife's debouncing listener. unbind
 * nulls every field and detaches both listeners.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

import com.andview.refreshview.XRefreshView;

public class MarkTaskFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private MarkTaskFragment target;

  /**
   * Kept only so unbind can remove the click listeners from these views.
   */
  private View unfindTvView;
  private View appealSkipTvView;

  public MarkTaskFragment_ViewBinding(final MarkTaskFragment target, View source) {
    this.target = target;

    View view;
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.moreBar = Utils.findRequiredViewAsType(source, R.id.more_bar, "field 'moreBar'", ProgressBar.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'loadBar'", LinearLayout.class);
    // unfind_tv is both a field and a click target, so it is found once, then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.unfind_tv, "field 'unfindTv' and method 'onViewClicked'");
    target.unfindTv = Utils.castView(view, R.id.unfind_tv, "field 'unfindTv'", TextView.class);
    unfindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unfindSrl = Utils.findRequiredViewAsType(source, R.id.unfind_srl, "field 'unfindSrl'", SwipeRefreshLayout.class);
    target.appealCountTv = Utils.findRequiredViewAsType(source, R.id.appeal_count_tv, "field 'appealCountTv'", TextView.class);
    target.appealRl = Utils.findRequiredViewAsType(source, R.id.appeal_rl, "field 'appealRl'", LinearLayout.class);
    // appeal_skip_tv has no field in the fragment. It only gets a click listener.
    view = Utils.findRequiredView(source, R.id.appeal_skip_tv, "method 'onViewClicked'");
    appealSkipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarkTaskFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultRv = null;
    target.xrefreshview = null;
    target.moreBar = null;
    target.loadBar = null;
    target.unfindTv = null;
    target.unfindSrl = null;
    target.appealCountTv = null;
    target.appealRl = null;

    unfindTvView.setOnClickListener(null);
    unfindTvView = null;
    appealSkipTvView.setOnClickListener(null);
    appealSkipTvView = null;
  }
}
