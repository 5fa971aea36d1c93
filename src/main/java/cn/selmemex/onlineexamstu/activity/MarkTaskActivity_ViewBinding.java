/*
 * Connects the marking-task screen's list, refresh containers, loading bars and empty-state views
 * to MarkTaskActivity's fields, and sends taps on back and the empty-state text to onViewClicked.
 * The constructor finds each view by id and casts it to its field's type. The two clickable views
 * are also kept privately so unbind can remove their listeners after clearing the target's fields.
 * unbind may be called once.
 */
package cn.selmemex.onlineexamstu.activity;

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
 * Binds the marking task list, its empty and loading views; back and the retry text call
 * onViewClicked.
 */
public class MarkTaskActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value makes a second unbind throw.
   */
  private MarkTaskActivity target;

  /**
   * The back arrow has no field in the target, so this is the only reference unbind has to detach
   * its listener.
   */
  private View backIvView;

  private View unfindTvView;

  public MarkTaskActivity_ViewBinding(MarkTaskActivity target) {
    // Searches the activity window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  public MarkTaskActivity_ViewBinding(final MarkTaskActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the quoted field, if the id is missing or the view is not an XRefreshView.
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'loadBar'", LinearLayout.class);
    target.moreBar = Utils.findRequiredViewAsType(source, R.id.more_bar, "field 'moreBar'", ProgressBar.class);
    target.unfindSrl = Utils.findRequiredViewAsType(source, R.id.unfind_srl, "field 'unfindSrl'", SwipeRefreshLayout.class);
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    // Debouncing drops a repeat tap that arrives before the previous one is handled, so
    // onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The empty-state text goes to the same handler as back, so onViewClicked must check the view
    // id.
    view = Utils.findRequiredView(source, R.id.unfind_tv, "field 'unfindTv' and method 'onViewClicked'");
    target.unfindTv = Utils.castView(view, R.id.unfind_tv, "field 'unfindTv'", TextView.class);
    unfindTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MarkTaskActivity target = this.target;
    // Refuses a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrefreshview = null;
    target.loadBar = null;
    target.moreBar = null;
    target.unfindTv = null;
    target.unfindSrl = null;
    target.resultRv = null;
    target.titleTv = null;

    // The listeners are removed so the views stop referring to listeners that hold the target.
    backIvView.setOnClickListener(null);
    backIvView = null;
    unfindTvView.setOnClickListener(null);
    unfindTvView = null;
  }
}
