/*
 * Binds the item_ask_msg layout to typed references: a LinearLayout root holding an image, a
 * RelativeLayout, three text views for name, message and time, a nested RecyclerView, and a
 * withdraw section made of a LinearLayout and a TextView. The inflate methods create the tree,
 * optionally attach it, and hand the root to bind. The bind method looks up the eight children in
 * field order, stops at the first one missing, and builds the binding only after all eight are
 * found.
 */
package cn.selmemex.onlineexamstu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

/**
 * Holds direct references to the item's views, so code using it reaches them without repeated
 * lookups. All nine references are fixed when the instance is built.
 */
public final class ItemAskMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout itemRel;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final LinearLayout withdrawRel;

  @NonNull
  public final TextView withdrawTv;

  /**
   * The constructor is private and only assigns fields. Every argument has already passed a null
   * check in bind.
   */
  private ItemAskMsgBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull RelativeLayout itemRel, @NonNull TextView msgTv, @NonNull TextView nameTv,
      @NonNull RecyclerView recycler, @NonNull TextView timeTv, @NonNull LinearLayout withdrawRel,
      @NonNull TextView withdrawTv) {
    this.rootView = rootView;
    this.img = img;
    this.itemRel = itemRel;
    this.msgTv = msgTv;
    this.nameTv = nameTv;
    this.recycler = recycler;
    this.timeTv = timeTv;
    this.withdrawRel = withdrawRel;
    this.withdrawTv = withdrawTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAskMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated item is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAskMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the root's layout params fit that container. addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_ask_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAskMsgBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.img;
      // The cast to ImageView happens at this assignment through the generic return type. A view
      // of another class with this id throws ClassCastException rather than a
      // NullPointerException.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.item_rel;
      RelativeLayout itemRel = ViewBindings.findChildViewById(rootView, id);
      if (itemRel == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = ViewBindings.findChildViewById(rootView, id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.withdraw_rel;
      // withdrawRel is declared as a LinearLayout, so the view carrying this id must be a
      // LinearLayout or a subclass for the cast to pass.
      LinearLayout withdrawRel = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRel == null) {
        break missingId;
      }

      id = R.id.withdraw_tv;
      TextView withdrawTv = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTv == null) {
        break missingId;
      }

      // The item's root must be a LinearLayout for this cast to succeed.
      return new ItemAskMsgBinding((LinearLayout) rootView, img, itemRel, msgTv, nameTv, recycler,
          timeTv, withdrawRel, withdrawTv);
    }
    // Only a break reaches this line. For example, a missing withdraw_tv means the seven earlier
    // lookups succeeded, and id names the withdraw_tv entry in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
