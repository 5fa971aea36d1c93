/*
 * Finds the unbind screen's five views in a source view and stores them in the activity's fields;
 * unbind() clears those fields again and may run only once.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds the unbind screen's title, number and buttons (their listeners are set by the activity).
 */
public class UnBindActivity_ViewBinding implements Unbinder {
  private UnBindActivity target;

  public UnBindActivity_ViewBinding(UnBindActivity target) {
    // Without an explicit source, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public UnBindActivity_ViewBinding(UnBindActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is absent or the view has another type, so a
    // bound target holds no null view.
    target.title_back_iv = Utils.findRequiredViewAsType(source, R.id.title_back_iv, "field 'title_back_iv'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.phone_tv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phone_tv'", TextView.class);
    target.change_phone_btn = Utils.findRequiredViewAsType(source, R.id.change_phone_btn, "field 'change_phone_btn'", TextView.class);
    target.unBind = Utils.findRequiredViewAsType(source, R.id.unBind, "field 'unBind'", TextView.class);
  }

  @Override
  public void unbind() {
    UnBindActivity target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_back_iv = null;
    target.titleTv = null;
    target.phone_tv = null;
    target.change_phone_btn = null;
    target.unBind = null;
  }
}
