/*
 * Connects the find-password screen's views to FindPwdActivity's fields and sends taps on five of
 * them to its onClick. The constructor finds each view by id under the source root, casts it to
 * the field's type and stores it in the target. The five clickable views are also kept in private
 * fields, because unbind clears the target's fields first and then needs these references to
 * remove the listeners. unbind may run only once; afterwards every bound field of the target is
 * null.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;

/**
 * Binds the find-password form; back, the two inputs, send-code and confirm call onClick.
 */
public class FindPwdActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private FindPwdActivity target;

  /**
   * Kept here rather than read back from target, since unbind nulls target.backIv before it
   * removes this view's listener.
   */
  private View backIvView;

  private View phoneEtView;

  private View vcodeEtView;

  private View sendVcodeBtnView;

  private View confirmBtnView;

  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Binding to an activity searches its whole window decor view, so each id may sit anywhere in
    // the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field in its message, if the id is missing
    // or the view is not of the given class.
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", EditText.class);
    target.newPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.new_pwd_visible_cb, "field 'newPwdVisibleCb'", CheckBox.class);
    target.confirmPwdEt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_et, "field 'confirmPwdEt'", EditText.class);
    target.confirmPwdVisibleCb = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_visible_cb, "field 'confirmPwdVisibleCb'", CheckBox.class);
    // Clickable views are first found as a plain View, so the same reference can be cast for the
    // field, get the listener, and be kept for unbind.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onClick'");
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", ImageView.class);
    backIvView = view;
    // The debouncing listener drops repeat taps that come in before the previous tap is handled,
    // so onClick gets one call per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both text inputs forward taps to the same onClick as the buttons, so onClick has to tell the
    // five views apart by id.
    view = Utils.findRequiredView(source, R.id.phone_et, "field 'phoneEt' and method 'onClick'");
    target.phoneEt = Utils.castView(view, R.id.phone_et, "field 'phoneEt'", EditText.class);
    phoneEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vcode_et, "field 'vcodeEt' and method 'onClick'");
    target.vcodeEt = Utils.castView(view, R.id.vcode_et, "field 'vcodeEt'", EditText.class);
    vcodeEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_vcode_btn, "field 'sendVcodeBtn' and method 'onClick'");
    target.sendVcodeBtn = Utils.castView(view, R.id.send_vcode_btn, "field 'sendVcodeBtn'", Button.class);
    sendVcodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'onClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", Button.class);
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // A second unbind fails loudly instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.phoneEt = null;
    target.vcodeEt = null;
    target.sendVcodeBtn = null;
    target.newPwdEt = null;
    target.newPwdVisibleCb = null;
    target.confirmPwdEt = null;
    target.confirmPwdVisibleCb = null;
    target.confirmBtn = null;

    // Removing each listener drops the views' references to the anonymous listeners, which hold
    // the target activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
    phoneEtView.setOnClickListener(null);
    phoneEtView = null;
    vcodeEtView.setOnClickListener(null);
    vcodeEtView = null;
    sendVcodeBtnView.setOnClickListener(null);
    sendVcodeBtnView = null;
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
