/*
 * Connects a FaultQuestFragment to the views of a source view: the constructor fills the
 * fragment's list, refresh layouts, loading bars and empty-state text and sends taps on unfind_tv
 * to onViewClicked; unbind clears them, once only.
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

/**
 * Binds the list, empty and loading views of FaultQuestFragment's layout; a tap on unfind_tv goes
 * to onViewClicked.
 */
public class FaultQuestFragment_ViewBinding implements Unbinder {
  private FaultQuestFragment target;

  /**
   * The clickable view is kept here because the fragment's unfindTv field is nulled before the
   * listener is removed in unbind.
   */
  private View unfindTvView;

  /**
   * source must hold all six ids with matching view types; a missing or mistyped one makes the
   * constructor throw.
   */
  public FaultQuestFragment_ViewBinding(final FaultQuestFragment target, View source) {
    this.target = target;

    View view;
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.moreBar = Utils.findRequiredViewAsType(source, R.id.more_bar, "field 'moreBar'", ProgressBar.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'loadBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.unfind_tv, "field 'unfindTv' and method 'onViewClicked'");
    target.unfindTv = Utils.castView(view, R.id.unfind_tv, "field 'unfindTv'", TextView.class);
    unfindTvView = view;
    // A double tap arriving while the first is pending is dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.unfindSrl = Utils.findRequiredViewAsType(source, R.id.unfind_srl, "field 'unfindSrl'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FaultQuestFragment target = this.target;
    // Unbinding twice is an error: target is already null from the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resultRv = null;
    target.xrefreshview = null;
    target.moreBar = null;
    target.loadBar = null;
    target.unfindTv = null;
    target.unfindSrl = null;

    unfindTvView.setOnClickListener(null);
    unfindTvView = null;
  }
}
