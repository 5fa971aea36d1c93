/*
 * Looks up the dialog's required views by id, stores them in its fields and wires the confirm
 * button to onViewClicked through a debouncing listener; unbind undoes this. The dialog's content
 * must be set before binding, because each required lookup fails on a missing view. unbind may run
 * only once.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds the agreement text and both buttons in the dialog's decor view; a tap on txt_confirm goes
 * to onViewClicked (the cancel button gets its listener in the dialog itself).
 */
public class AgreementDialog_ViewBinding implements Unbinder {
  private AgreementDialog target;

  private View txtConfirmView;

  public AgreementDialog_ViewBinding(AgreementDialog target) {
    // Searches the whole decor view of the dialog's window, so the window must exist when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
    this.target = target;

    View view;
    target.agreementInsTv = Utils.findRequiredViewAsType(source, R.id.agreement_ins_tv, "field 'agreementInsTv'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_confirm, "field 'txtConfirm' and method 'onViewClicked'");
    target.txtConfirm = Utils.castView(view, R.id.txt_confirm, "field 'txtConfirm'", TextView.class);
    txtConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agreementInsTv = null;
    target.txtCancel = null;
    target.txtConfirm = null;

    // Dropping the listener releases the view's reference to the dialog, which the click callback
    // holds.
    txtConfirmView.setOnClickListener(null);
    txtConfirmView = null;
  }
}
