/*
 * Connects OneBtnDialog's annotated fields and click handler to views in a view tree, and undoes
 * that in unbind. The one-argument constructor searches the dialog window's decor view, so the
 * content view must already be set.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class OneBtnDialog_ViewBinding implements Unbinder {
  private OneBtnDialog target;

  private View okView;

  public OneBtnDialog_ViewBinding(OneBtnDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public OneBtnDialog_ViewBinding(final OneBtnDialog target, View source) {
    this.target = target;

    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    // A missing ok_tv makes this lookup throw with the field and method named. Clicks then pass
    // through a debouncing listener into the dialog's onClick.
    View view = Utils.findRequiredView(source, R.id.ok_tv, "field 'okTv' and method 'onClick'");
    target.okTv = Utils.castView(view, R.id.ok_tv, "field 'okTv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OneBtnDialog target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.okTv = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
