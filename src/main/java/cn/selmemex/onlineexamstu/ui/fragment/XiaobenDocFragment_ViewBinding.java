/*
 * Binds a XiaobenDocFragment's views to its fields and sends clicks on the download text to the
 * fragment's onViewClicked, following ButterKnife's Unbinder contract. The constructor looks up
 * every view in the given source view and fills the fragment's fields. unbind reverses this by
 * clearing those fields and the click listener, and it may run only once per binding.
 */
package cn.selmemex.onlineexamstu.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class XiaobenDocFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and is set to null there so a second unbind can be
   * detected.
   */
  private XiaobenDocFragment target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's fields have been
   * cleared.
   */
  private View docDownloadView;

  public XiaobenDocFragment_ViewBinding(final XiaobenDocFragment target, View source) {
    this.target = target;

    // The "find required" helpers throw if the id is absent from source or has the wrong type, so
    // the layout must contain all four ids.
    target.docInsTv = Utils.findRequiredViewAsType(source, R.id.doc_ins_tv, "field 'docInsTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.doc_download_tv, "field 'docDownloadTv' and method 'onViewClicked'");
    target.docDownloadTv = Utils.castView(view, R.id.doc_download_tv, "field 'docDownloadTv'", TextView.class);
    docDownloadView = view;
    // ButterKnife's debouncing listener ignores taps that come in while an earlier tap is still
    // being handled, so quick double taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.docUnuploadRl = Utils.findRequiredViewAsType(source, R.id.doc_unupload_rl, "field 'docUnuploadRl'", RelativeLayout.class);
    target.docDownloadRl = Utils.findRequiredViewAsType(source, R.id.doc_download_rl, "field 'docDownloadRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    XiaobenDocFragment target = this.target;
    // A second call throws here, because the first call set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.docInsTv = null;
    target.docDownloadTv = null;
    target.docUnuploadRl = null;
    target.docDownloadRl = null;

    docDownloadView.setOnClickListener(null);
    docDownloadView = null;
  }
}
