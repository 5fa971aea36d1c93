/*
 * Binds the dialog_raise_hand layout to typed references: a LinearLayout root with two
 * MaterialButtons, a CountDownView and a TextView. The inflate methods create the tree, optionally
 * add it to a parent, and then delegate to bind. The bind method checks the four children in order
 * and either returns a binding whose fields are all set or throws a NullPointerException naming
 * the missing id.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.pano.CountDownView;

import com.google.android.material.button.MaterialButton;

public final class DialogRaiseHandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelBt;

  @NonNull
  public final MaterialButton containBt;

  @NonNull
  public final CountDownView dialogCustomView;

  @NonNull
  public final TextView dialogCustomViewTv;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it passes only
   * references it has already checked for null.
   */
  private DialogRaiseHandBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelBt,
      @NonNull MaterialButton containBt, @NonNull CountDownView dialogCustomView,
      @NonNull TextView dialogCustomViewTv) {
    this.rootView = rootView;
    this.cancelBt = cancelBt;
    this.containBt = containBt;
    this.dialogCustomView = dialogCustomView;
    this.dialogCustomViewTv = dialogCustomViewTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRaiseHandBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is not added to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRaiseHandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are generated for it. addView below
    // then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_raise_hand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRaiseHandBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel_bt;
      MaterialButton cancelBt = ViewBindings.findChildViewById(rootView, id);
      if (cancelBt == null) {
        break missingId;
      }

      id = R.id.contain_bt;
      MaterialButton containBt = ViewBindings.findChildViewById(rootView, id);
      if (containBt == null) {
        break missingId;
      }

      id = R.id.dialog_customView;
      // findChildViewById returns a generic type, so the cast to CountDownView happens at this
      // assignment. A view with this id of another class throws ClassCastException instead of
      // reaching the null check.
      CountDownView dialogCustomView = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomView == null) {
        break missingId;
      }

      id = R.id.dialog_customView_tv;
      TextView dialogCustomViewTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCustomViewTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogRaiseHandBinding((LinearLayout) rootView, cancelBt, containBt,
          dialogCustomView, dialogCustomViewTv);
    }
    // This line is reached only by a break. For example, a missing dialog_customView_tv means the
    // first three lookups passed, and id still names that fourth entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
