/*
 * Wires TimeCountdownDialog's six TextView fields and its two buttons to views found by id, and
 * releases them in unbind. The single-argument constructor looks up views under the dialog
 * window's decor view, so binding must follow setContentView. Any required id that is absent makes
 * the lookup throw, with the field or method named in the message. Both ok and cancel route
 * through debouncing listeners to the same onClick, which tells them apart by id.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

public class TimeCountdownDialog_ViewBinding implements Unbinder {
  private TimeCountdownDialog target;

  private View cancelView;

  private View okView;

  public TimeCountdownDialog_ViewBinding(TimeCountdownDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public TimeCountdownDialog_ViewBinding(final TimeCountdownDialog target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
    target.time_hour = Utils.findRequiredViewAsType(source, R.id.time_hour, "field 'time_hour'", TextView.class);
    target.time_minute = Utils.findRequiredViewAsType(source, R.id.time_minute, "field 'time_minute'", TextView.class);
    target.time_second = Utils.findRequiredViewAsType(source, R.id.time_second, "field 'time_second'", TextView.class);
    target.lefttime = Utils.findRequiredViewAsType(source, R.id.lefttime, "field 'lefttime'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local view variable is reused for the second button. Each button view is also kept in a
    // field so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.ok, "method 'onClick'");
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
    TimeCountdownDialog target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.time_hour = null;
    target.time_minute = null;
    target.time_second = null;
    target.lefttime = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
