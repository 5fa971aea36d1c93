/*
 * Binds the fragment_dialog_permission_explain1 layout to typed references: a ConstraintLayout
 * root with an inner ConstraintLayout, an ImageView and two TextViews. The inflate methods create
 * the tree and pass its root to bind. The bind method checks the four children in order and
 * returns a binding only when all of them exist; otherwise it throws a NullPointerException naming
 * the first id not found.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

public final class FragmentDialogPermissionExplain1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPermContainer;

  @NonNull
  public final ImageView ivPerm;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private and receives only references that bind has confirmed are non-null.
   */
  private FragmentDialogPermissionExplain1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPermContainer, @NonNull ImageView ivPerm,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clPermContainer = clPermContainer;
    this.ivPerm = ivPerm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPermissionExplain1Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root is not attached and has no
    // layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPermissionExplain1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes the root's layout params here. The addView call below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_permission_explain1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPermissionExplain1Binding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cl_perm_container;
      // The inner container is found by its own id. It is a separate view from the root, even
      // though both are ConstraintLayouts.
      ConstraintLayout clPermContainer = ViewBindings.findChildViewById(rootView, id);
      if (clPermContainer == null) {
        break missingId;
      }

      id = R.id.iv_perm;
      ImageView ivPerm = ViewBindings.findChildViewById(rootView, id);
      if (ivPerm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentDialogPermissionExplain1Binding((ConstraintLayout) rootView,
          clPermContainer, ivPerm, tvMessage, tvTitle);
    }
    // This line runs only after a break, with id set to the failed lookup. For example, a missing
    // iv_perm leaves id at R.id.iv_perm after cl_perm_container was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
