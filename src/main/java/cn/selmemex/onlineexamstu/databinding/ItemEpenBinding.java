/*
 * Holds typed references to the four text views of the item_epen layout. inflate creates the
 * layout and hands its root to bind, which looks up each child by id in turn and either builds the
 * binding or throws naming the first view it could not find.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

/**
 * Typed handles for item_epen (one smart pen in the upload dialog's list): the pen's address,
 * the student it is bound to, its connection status and the upload button.
 */
public final class ItemEpenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUpload;

  private ItemEpenBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps root as the item's own view;
    // inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.item_epen, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves its id in id and jumps past the return, so only a complete set of
    // views builds a binding.
    missingId: {
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ItemEpenBinding((ConstraintLayout) rootView, tvAddress, tvName, tvStatus, tvUpload);
    }
    // getResourceName gives a full name such as "<package>:id/tv_status", so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
