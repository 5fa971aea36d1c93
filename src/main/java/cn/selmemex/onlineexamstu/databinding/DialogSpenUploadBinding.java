/*
 * Binds the dialog_spen_upload layout to typed references: a ConstraintLayout root containing two
 * ConstraintLayout sections, dialogList and dialogUpload, with a close image, circular and linear
 * progress indicators, a RecyclerView and four text views. The inflate methods build the tree and
 * delegate to bind. The bind method looks up the ten children one after another in field order. It
 * returns a fully populated binding only when all ten are present; otherwise it throws a
 * NullPointerException that names the first absent id.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class DialogSpenUploadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field and dialogUpload are separate containers that both sit under the root. The binding
   * only holds them and does not switch between them.
   */
  @NonNull
  public final ConstraintLayout dialogList;

  @NonNull
  public final ConstraintLayout dialogUpload;

  @NonNull
  public final ShapeableImageView imgClose;

  @NonNull
  public final CircularProgressIndicator ivLoading;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final MaterialTextView tvMsg;

  /**
   * This field is declared as a plain TextView, unlike the MaterialTextView fields around it, so
   * any TextView subclass with this id satisfies the lookup.
   */
  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final MaterialTextView tvTitle;

  @NonNull
  public final MaterialTextView tvUploadTitle;

  /**
   * The constructor is private and only stores references. The null checks all happen in bind
   * before it is called.
   */
  private DialogSpenUploadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogList, @NonNull ConstraintLayout dialogUpload,
      @NonNull ShapeableImageView imgClose, @NonNull CircularProgressIndicator ivLoading,
      @NonNull LinearProgressIndicator progressBar, @NonNull RecyclerView recyclerview,
      @NonNull MaterialTextView tvMsg, @NonNull TextView tvProgress,
      @NonNull MaterialTextView tvTitle, @NonNull MaterialTextView tvUploadTitle) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.dialogUpload = dialogUpload;
    this.imgClose = imgClose;
    this.ivLoading = ivLoading;
    this.progressBar = progressBar;
    this.recyclerview = recyclerview;
    this.tvMsg = tvMsg;
    this.tvProgress = tvProgress;
    this.tvTitle = tvTitle;
    this.tvUploadTitle = tvUploadTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpenUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it stays detached and gets no container-specific
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpenUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root's layout params match that
    // container. The addView call below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_spen_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpenUploadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_list;
      ConstraintLayout dialogList = ViewBindings.findChildViewById(rootView, id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.dialog_upload;
      ConstraintLayout dialogUpload = ViewBindings.findChildViewById(rootView, id);
      if (dialogUpload == null) {
        break missingId;
      }

      id = R.id.img_close;
      ShapeableImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      // Each typed lookup casts at the assignment. A view with the right id but the wrong class
      // throws ClassCastException here rather than taking the break path.
      CircularProgressIndicator ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      MaterialTextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MaterialTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_upload_title;
      MaterialTextView tvUploadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogSpenUploadBinding((ConstraintLayout) rootView, dialogList, dialogUpload,
          imgClose, ivLoading, progressBar, recyclerview, tvMsg, tvProgress, tvTitle,
          tvUploadTitle);
    }
    // id is left at the lookup that broke out of the block. For example, a missing tv_msg means
    // the six lookups before it succeeded, and the exception names the tv_msg entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
