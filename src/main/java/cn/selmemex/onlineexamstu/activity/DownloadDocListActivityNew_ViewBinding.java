/*
 * Fills DownloadDocListActivityNew's fields with its refresh list, progress, empty-state and title
 * views. Clicks from the empty-state text and the back view go to the activity's onClick. The two
 * clickable views are also held here so unbind can detach their listeners after clearing the
 * activity's fields; a second unbind throws.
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
 * Binds the download list, its empty and loading views; the retry text and back call onClick.
 */
public class DownloadDocListActivityNew_ViewBinding implements Unbinder {
  private DownloadDocListActivityNew target;

  /**
   * Empty-state text, held so unbind can remove its listener after the activity's field is
   * cleared.
   */
  private View unfindTvView;

  /**
   * The back view has no activity field, so this reference is what unbind uses to remove its
   * listener.
   */
  private View backIvView;

  public DownloadDocListActivityNew_ViewBinding(DownloadDocListActivityNew target) {
    // Uses the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public DownloadDocListActivityNew_ViewBinding(final DownloadDocListActivityNew target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws with the field's name.
    target.xrefreshview = Utils.findRequiredViewAsType(source, R.id.xrefreshview, "field 'xrefreshview'", XRefreshView.class);
    target.moreBar = Utils.findRequiredViewAsType(source, R.id.more_bar, "field 'moreBar'", ProgressBar.class);
    target.loadBar = Utils.findRequiredViewAsType(source, R.id.load_bar, "field 'loadBar'", LinearLayout.class);
    target.unfindSrl = Utils.findRequiredViewAsType(source, R.id.unfind_srl, "field 'unfindSrl'", SwipeRefreshLayout.class);
    target.docCountTv = Utils.findRequiredViewAsType(source, R.id.doc_count_tv, "field 'docCountTv'", TextView.class);
    target.resultRv = Utils.findRequiredViewAsType(source, R.id.result_rv, "field 'resultRv'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.unfindLl = Utils.findRequiredViewAsType(source, R.id.unfind_ll, "field 'unfindLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.unfind_tv, "field 'unfindTv' and method 'onClick'");
    target.unfindTv = Utils.castView(view, R.id.unfind_tv, "field 'unfindTv'", TextView.class);
    unfindTvView = view;
    // Both clickable views share onClick, which receives the tapped view to tell them apart. Quick
    // repeated taps are debounced.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadDocListActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above.
    this.target = null;

    target.xrefreshview = null;
    target.moreBar = null;
    target.loadBar = null;
    target.unfindSrl = null;
    target.docCountTv = null;
    target.resultRv = null;
    target.titleTv = null;
    target.unfindTv = null;
    target.unfindLl = null;

    // Listeners are removed so these views stop holding the activity.
    unfindTvView.setOnClickListener(null);
    unfindTvView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
