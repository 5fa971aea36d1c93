/*
 * Looks up five views of the TbsActivity layout by id and assigns them to the activity's fields,
 * and on unbind sets those fields back to null; no listeners are attached, so nothing else needs
 * undoing.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class TbsActivity_ViewBinding implements Unbinder {
  private TbsActivity target;

  /**
   * Searches the decor view, so setContentView must already have been called.
   */
  public TbsActivity_ViewBinding(TbsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TbsActivity_ViewBinding(TbsActivity target, View source) {
    this.target = target;

    // Throws with the quoted field name if an id is missing or the view has another class.
    target.preview_rl = Utils.findRequiredViewAsType(source, R.id.preview_rl, "field 'preview_rl'", RelativeLayout.class);
    target.share_btn = Utils.findRequiredViewAsType(source, R.id.share_btn, "field 'share_btn'", TextView.class);
    target.title_back_iv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'title_back_iv'", ImageView.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.share_linear = Utils.findRequiredViewAsType(source, R.id.share_linear, "field 'share_linear'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TbsActivity target = this.target;
    // A second unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.preview_rl = null;
    target.share_btn = null;
    target.title_back_iv = null;
    target.title_tv = null;
    target.share_linear = null;
  }
}
