/*
 * Connects a TwoBtnDialog to its views: the constructor looks up the message text and both buttons
 * in the source view, stores them in the dialog's fields and sends taps on either button to the
 * dialog's onClick. unbind reverses this once, nulling the fields and removing the listeners.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds the message and the two buttons in the dialog's decor view; ok and cancel go to onClick,
 * where the view id decides.
 */
public class TwoBtnDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is caught.
   */
  private TwoBtnDialog target;

  private View cancelView;
  private View okView;

  /**
   * Searches the window's decor view, so the dialog's content must already be set when this runs.
   */
  public TwoBtnDialog_ViewBinding(TwoBtnDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TwoBtnDialog_ViewBinding(final TwoBtnDialog target, View source) {
    this.target = target;

    View view;
    target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a tap that comes while another is pending, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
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
    TwoBtnDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTv = null;
    target.cancel = null;
    target.ok = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
