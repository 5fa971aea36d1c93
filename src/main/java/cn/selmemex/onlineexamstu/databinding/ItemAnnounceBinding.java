/*
 * Binds the item_announce layout to typed references: a ConstraintLayout root with a clock
 * ImageView, a date TextView, a RecyclerView for images and a message TextView. The inflate
 * methods build the tree and delegate to bind. The bind method looks up the four children in order
 * and throws a NullPointerException naming the first missing id, so a returned binding has every
 * field set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

public final class ItemAnnounceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clockImg;

  @NonNull
  public final TextView dateTv;

  @NonNull
  public final RecyclerView imgRecycler;

  @NonNull
  public final TextView msgTv;

  /**
   * The constructor is private, so callers obtain instances only through inflate or bind.
   */
  private ItemAnnounceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clockImg,
      @NonNull TextView dateTv, @NonNull RecyclerView imgRecycler, @NonNull TextView msgTv) {
    this.rootView = rootView;
    this.clockImg = clockImg;
    this.dateTv = dateTv;
    this.imgRecycler = imgRecycler;
    this.msgTv = msgTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnounceBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays unattached here because both the parent and attachToParent are absent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive the root's layout params. Attaching happens afterwards
    // and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_announce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnounceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clock_img;
      ImageView clockImg = ViewBindings.findChildViewById(rootView, id);
      if (clockImg == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.img_recycler;
      // The nested RecyclerView is only located here. Setting its adapter and layout manager is
      // left to the code that uses this binding.
      RecyclerView imgRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imgRecycler == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      // The cast assumes the item layout's root is a ConstraintLayout.
      return new ItemAnnounceBinding((ConstraintLayout) rootView, clockImg, dateTv, imgRecycler,
          msgTv);
    }
    // id still holds the lookup that failed. For example, if msg_tv is absent after the first
    // three lookups succeed, the exception names the msg_tv entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
