/*
 * Looks up every view that BindPhoneActivity uses for its old-number check, new-number entry and
 * success panels, and stores each one in the activity's fields. It then sends clicks from the two
 * send-code texts, the two next texts and the back view to the activity's onViewClicked. The
 * clickable views are also kept here so that unbind can detach their listeners after it clears the
 * activity's fields. unbind may run only once per binding.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds the three panels of the bind-phone flow. The back view, title_back_iv (its id pinned in
 * stable-ids.txt), calls onViewClicked like the send and next buttons.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private BindPhoneActivity target;

  /**
   * Clickable views are held only so unbind can remove their listeners; the activity's own fields
   * are cleared separately.
   */
  private View oldSendVcodeTvView;

  private View oldNextTvView;

  private View sendVcodeTvView;

  private View nextTvView;

  /**
   * Back view. It has no activity field, so this is the only reference unbind can use to detach
   * its listener.
   */
  private View view2131363241;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this runs.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type. A layout change therefore shows up at bind time instead of as a later
    // null.
    target.checkOldNumLl = Utils.findRequiredViewAsType(source, R.id.check_old_num_ll, "field 'checkOldNumLl'", LinearLayout.class);
    target.oldNumTv = Utils.findRequiredViewAsType(source, R.id.old_num_tv, "field 'oldNumTv'", TextView.class);
    target.oldVcodeEt = Utils.findRequiredViewAsType(source, R.id.old_vcode_et, "field 'oldVcodeEt'", EditText.class);
    target.bindNumLl = Utils.findRequiredViewAsType(source, R.id.bind_num_ll, "field 'bindNumLl'", LinearLayout.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.vcodeEt = Utils.findRequiredViewAsType(source, R.id.vcode_et, "field 'vcodeEt'", EditText.class);
    target.bindSuccessLl = Utils.findRequiredViewAsType(source, R.id.bind_success_ll, "field 'bindSuccessLl'", LinearLayout.class);
    target.bindSuccessInsTv = Utils.findRequiredViewAsType(source, R.id.bind_success_ins_tv, "field 'bindSuccessInsTv'", TextView.class);
    target.bindSuccessNumInsTv = Utils.findRequiredViewAsType(source, R.id.bind_success_num_ins_tv, "field 'bindSuccessNumInsTv'", TextView.class);
    target.bindSuccessNumTv = Utils.findRequiredViewAsType(source, R.id.bind_success_num_tv, "field 'bindSuccessNumTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    // The description names both the field and the click method, so a missing view is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.old_send_vcode_tv, "field 'oldSendVcodeTv' and method 'onViewClicked'");
    target.oldSendVcodeTv = Utils.castView(view, R.id.old_send_vcode_tv, "field 'oldSendVcodeTv'", TextView.class);
    oldSendVcodeTvView = view;
    // All five clickable views share one handler, and onViewClicked must tell them apart by the
    // view passed in. The debouncing listener drops a tap that arrives while an earlier one is
    // still pending, so a fast double tap calls it once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_next_tv, "field 'oldNextTv' and method 'onViewClicked'");
    target.oldNextTv = Utils.castView(view, R.id.old_next_tv, "field 'oldNextTv'", TextView.class);
    oldNextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_vcode_tv, "field 'sendVcodeTv' and method 'onViewClicked'");
    target.sendVcodeTv = Utils.castView(view, R.id.send_vcode_tv, "field 'sendVcodeTv'", TextView.class);
    sendVcodeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_tv, "field 'nextTv' and method 'onViewClicked'");
    target.nextTv = Utils.castView(view, R.id.next_tv, "field 'nextTv'", TextView.class);
    nextTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Found only for its click listener; no activity field is written for it.
    view = Utils.findRequiredView(source, R.id.title_back_iv, "method 'onViewClicked'");
    view2131363241 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated call fails
    // fast at the check instead of touching views again.
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field of the activity is null and must not be used.
    target.checkOldNumLl = null;
    target.oldNumTv = null;
    target.oldSendVcodeTv = null;
    target.oldVcodeEt = null;
    target.oldNextTv = null;
    target.bindNumLl = null;
    target.phoneEt = null;
    target.vcodeEt = null;
    target.sendVcodeTv = null;
    target.nextTv = null;
    target.bindSuccessLl = null;
    target.bindSuccessInsTv = null;
    target.bindSuccessNumInsTv = null;
    target.bindSuccessNumTv = null;
    target.titleTv = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity from views that
    // may outlive it.
    oldSendVcodeTvView.setOnClickListener(null);
    oldSendVcodeTvView = null;
    oldNextTvView.setOnClickListener(null);
    oldNextTvView = null;
    sendVcodeTvView.setOnClickListener(null);
    sendVcodeTvView = null;
    nextTvView.setOnClickListener(null);
    nextTvView = null;
    view2131363241.setOnClickListener(null);
    view2131363241 = null;
  }
}
