/*
 * Binds the announce_pop_up layout, holding its close icon, divider, list, title and refresh text
 * as typed fields. The inflate overloads inflate the layout and pass the root to bind. bind finds
 * each id beneath that root and either builds the binding or throws, naming the first id that is
 * missing.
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

public final class AnnouncePopUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeTv;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView popRecycler;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final TextView refreshTv;

  private AnnouncePopUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeTv,
      @NonNull View line, @NonNull RecyclerView popRecycler, @NonNull TextView popTitle,
      @NonNull TextView refreshTv) {
    this.rootView = rootView;
    this.closeTv = closeTv;
    this.line = line;
    this.popRecycler = popRecycler;
    this.popTitle = popTitle;
    this.refreshTv = refreshTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnnouncePopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnnouncePopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the popup root itself; the optional addView
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.announce_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnnouncePopUpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id set.
    int id;
    // Checks run in the order close_tv, line, pop_recycler, pop_title, refresh_tv; if line and
    // refresh_tv were both absent, only line is reported.
    missingId: {
      id = R.id.close_tv;
      ImageView closeTv = ViewBindings.findChildViewById(rootView, id);
      if (closeTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.pop_recycler;
      RecyclerView popRecycler = ViewBindings.findChildViewById(rootView, id);
      if (popRecycler == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      id = R.id.refresh_tv;
      TextView refreshTv = ViewBindings.findChildViewById(rootView, id);
      if (refreshTv == null) {
        break missingId;
      }

      // The root cast succeeds only for a ConstraintLayout, and it is checked only after all
      // lookups pass.
      return new AnnouncePopUpBinding((ConstraintLayout) rootView, closeTv, line, popRecycler,
          popTitle, refreshTv);
    }
    // Turns the failing int id into its package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
