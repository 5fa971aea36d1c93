/*
 * Binds the settings dialog's title and content views and its ok and cancel buttons from the given
 * root into the dialog's fields. Taps on either button go to the dialog's onClick with the tapped
 * view, whose id tells the buttons apart. All four ids are required; a missing one makes the
 * constructor throw. After unbind the fields are null and the buttons no longer call back into the
 * dialog.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds title, content and the two buttons of the "open settings" dialog in its decor view; ok and cancel
 * go to onClick, where the view id decides.
 */
public class PermissionSettingDialog_ViewBinding implements Unbinder {
  private PermissionSettingDialog target;

  private View okView;
  private View cancelView;

  public PermissionSettingDialog_ViewBinding(PermissionSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingDialog_ViewBinding(final PermissionSettingDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    // The same view is kept in okView so unbind can still reach it after the dialog's field is
    // cleared.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PermissionSettingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second call sees the null target and throws.
    this.target = null;

    target.titleTv = null;
    target.contentTv = null;
    target.ok = null;
    target.cancel = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
