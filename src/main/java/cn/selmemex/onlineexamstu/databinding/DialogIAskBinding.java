/*
 * Binds the dialog_i_ask layout to typed references: a ConstraintLayout root with an input field,
 * two image views, two MaterialButtons inside a LinearLayout, a RecyclerView, a title and two
 * plain views. The inflate methods build the view tree and hand its root to bind. The bind method
 * finds the ten children in field order and stops at the first one that is absent. Only after
 * every lookup succeeds does it construct the binding, so a returned instance has no null fields.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

import com.google.android.material.button.MaterialButton;

public final class DialogIAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addPictureIv;

  @NonNull
  public final LinearLayout btnLinear;

  @NonNull
  public final MaterialButton cancelBtn;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final MaterialButton containBtn;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final RecyclerView recycler;

  /**
   * This is the same object as the root view. The bind method casts rootView itself rather than
   * looking up a child, so rel and getRoot return one instance.
   */
  @NonNull
  public final ConstraintLayout rel;

  @NonNull
  public final TextView title;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has
   * succeeded.
   */
  private DialogIAskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addPictureIv,
      @NonNull LinearLayout btnLinear, @NonNull MaterialButton cancelBtn,
      @NonNull ImageView closeImg, @NonNull MaterialButton containBtn, @NonNull EditText inputEdit,
      @NonNull RecyclerView recycler, @NonNull ConstraintLayout rel, @NonNull TextView title,
      @NonNull View v1, @NonNull View v2) {
    this.rootView = rootView;
    this.addPictureIv = addPictureIv;
    this.btnLinear = btnLinear;
    this.cancelBtn = cancelBtn;
    this.closeImg = closeImg;
    this.containBtn = containBtn;
    this.inputEdit = inputEdit;
    this.recycler = recycler;
    this.rel = rel;
    this.title = title;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIAskBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent, so the inflated root is left detached, and its layout params are not
    // derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, shapes the root's layout params. Attaching is done separately below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_i_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIAskBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_picture_iv;
      ImageView addPictureIv = ViewBindings.findChildViewById(rootView, id);
      if (addPictureIv == null) {
        break missingId;
      }

      id = R.id.btn_linear;
      LinearLayout btnLinear = ViewBindings.findChildViewById(rootView, id);
      if (btnLinear == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      MaterialButton cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.close_img;
      ImageView closeImg = ViewBindings.findChildViewById(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.contain_btn;
      MaterialButton containBtn = ViewBindings.findChildViewById(rootView, id);
      if (containBtn == null) {
        break missingId;
      }

      id = R.id.input_edit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // rel takes no lookup and no null check: it is the root cast to ConstraintLayout. A root of
      // any other type fails here with ClassCastException.
      ConstraintLayout rel = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v1;
      // v1 and v2 are typed as plain View, so whatever view carries these ids is accepted.
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      return new DialogIAskBinding((ConstraintLayout) rootView, addPictureIv, btnLinear, cancelBtn,
          closeImg, containBtn, inputEdit, recycler, rel, title, v1, v2);
    }
    // id holds the last lookup attempted. For example, if title is missing, the seven lookups
    // before it have succeeded, and the exception names the title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
