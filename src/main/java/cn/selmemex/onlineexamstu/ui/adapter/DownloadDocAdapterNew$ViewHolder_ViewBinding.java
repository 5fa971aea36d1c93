/*
 * Looks up each view of a DownloadDocAdapterNew row inside a source view and assigns it to the
 * matching ViewHolder field, including the share divider. unbind clears them again.
 * ButterKnife.bind in the holder's constructor leads here. If a view is missing, the constructor
 * throws; otherwise every field is set on return. The target is kept until unbind, which may run
 * only once.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class DownloadDocAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  private DownloadDocAdapterNew.ViewHolder target;

  /**
   * findRequiredView throws when the id is not under source, and findRequiredViewAsType also
   * throws on a class mismatch. The quoted field name is used in the error message.
   */
  public DownloadDocAdapterNew$ViewHolder_ViewBinding(DownloadDocAdapterNew.ViewHolder target,
      View source) {
    this.target = target;

    target.itemSpaceV = Utils.findRequiredView(source, R.id.item_space_v, "field 'itemSpaceV'");
    target.docNameTv = Utils.findRequiredViewAsType(source, R.id.doc_name_tv, "field 'docNameTv'", TextView.class);
    target.docDownloadTimeTv = Utils.findRequiredViewAsType(source, R.id.doc_download_time_tv, "field 'docDownloadTimeTv'", TextView.class);
    target.docDownloadSizeTv = Utils.findRequiredViewAsType(source, R.id.doc_download_size_tv, "field 'docDownloadSizeTv'", TextView.class);
    target.docLineV = Utils.findRequiredView(source, R.id.doc_line_v, "field 'docLineV'");
    target.docOpenRl = Utils.findRequiredViewAsType(source, R.id.doc_open_rl, "field 'docOpenRl'", LinearLayout.class);
    target.docShareRl = Utils.findRequiredViewAsType(source, R.id.doc_share_rl, "field 'docShareRl'", LinearLayout.class);
    target.docDeleteRl = Utils.findRequiredViewAsType(source, R.id.doc_delete_rl, "field 'docDeleteRl'", LinearLayout.class);
    target.docOperateLl = Utils.findRequiredViewAsType(source, R.id.doc_operate_ll, "field 'docOperateLl'", LinearLayout.class);
    target.docTypeLogoIv = Utils.findRequiredViewAsType(source, R.id.doc_type_logo_iv, "field 'docTypeLogoIv'", ImageView.class);
    target.shareLineV = Utils.findRequiredView(source, R.id.share_line_v, "field 'shareLineV'");
  }

  @Override
  public void unbind() {
    // Nulling the stored target first makes a second unbind see null and throw, instead of
    // clearing the holder twice.
    DownloadDocAdapterNew.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSpaceV = null;
    target.docNameTv = null;
    target.docDownloadTimeTv = null;
    target.docDownloadSizeTv = null;
    target.docLineV = null;
    target.docOpenRl = null;
    target.docShareRl = null;
    target.docDeleteRl = null;
    target.docOperateLl = null;
    target.docTypeLogoIv = null;
    target.shareLineV = null;
  }
}
