/*
 * Binds the dialog_back layout to typed references: a LinearLayout root holding three TextViews,
 * cancel, ok and tipTv. A caller either inflates the layout, which then runs bind, or passes an
 * already inflated root to bind. The bind method throws a NullPointerException that names the
 * first child id it cannot find.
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

public final class DialogBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView tipTv;

  private DialogBackBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView ok, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built for it. Attaching is left to
    // the next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogBackBinding((LinearLayout) rootView, cancel, ok, tipTv);
    }
    // This line is reached only through a break, so id still holds the lookup that failed. For
    // example, if ok is missing, id stays at R.id.ok and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
