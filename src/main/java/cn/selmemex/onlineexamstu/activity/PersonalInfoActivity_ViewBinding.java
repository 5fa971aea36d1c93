/*
 * Connects a PersonalInfoActivity to its layout. The constructor looks up seven display views by
 * id and stores them in the activity's fields. It then gives the back icon and the avatar row
 * debounced click listeners that both forward to the activity's single onClick. unbind reverses
 * this by clearing the fields and listeners, and it may run only once.
 */
package cn.selmemex.onlineexamstu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.ui.view.CircleImageView;

/**
 * Binds the personal info rows; back and the avatar row call onClick.
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private PersonalInfoActivity target;

  /**
   * Kept only so unbind can detach the listener; the back view is not stored on the activity.
   */
  private View backIvView;

  private View avatarRlView;

  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches the window's decor view, so the activity must have set its content view before this
    // runs, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", CircleImageView.class);
    target.accountTv = Utils.findRequiredViewAsType(source, R.id.account_tv, "field 'accountTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_tv, "field 'mobileTv'", TextView.class);
    target.schoolTv = Utils.findRequiredViewAsType(source, R.id.school_tv, "field 'schoolTv'", TextView.class);
    target.gradeTv = Utils.findRequiredViewAsType(source, R.id.grade_tv, "field 'gradeTv'", TextView.class);
    target.classTv = Utils.findRequiredViewAsType(source, R.id.class_tv, "field 'classTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onClick'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_rl, "method 'onClick'");
    avatarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // Throws rather than repeating the clearing, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatarIv = null;
    target.accountTv = null;
    target.nameTv = null;
    target.mobileTv = null;
    target.schoolTv = null;
    target.gradeTv = null;
    target.classTv = null;

    backIvView.setOnClickListener(null);
    backIvView = null;
    avatarRlView.setOnClickListener(null);
    avatarRlView = null;
  }
}
