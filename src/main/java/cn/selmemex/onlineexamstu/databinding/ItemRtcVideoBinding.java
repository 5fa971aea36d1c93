/*
 * Holds typed references to one call tile's views from item_rtc_video: the root RelativeLayout,
 * the RtcView, and the teacher overlay with its picture and name. inflate creates the layout and
 * passes its root to bind, which checks the four children in order and either builds the binding
 * or throws with the resource name of the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.selmemex.onlineexamstu.R;

import com.pano.rtc.api.RtcView;

/**
 * Typed handles to the views of item_rtc_video (one call tile). The root is also the field rel.
 * An instance is only built after every child is found, so no field is null.
 */
public final class ItemRtcVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rel;

  @NonNull
  public final RtcView rtcView;

  @NonNull
  public final LinearLayout rtcTeaLinear;

  @NonNull
  public final ImageView teaImg;

  @NonNull
  public final TextView teaNameTv;

  private ItemRtcVideoBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rel,
      @NonNull RtcView rtcView, @NonNull LinearLayout rtcTeaLinear, @NonNull ImageView teaImg,
      @NonNull TextView teaNameTv) {
    this.rootView = rootView;
    this.rel = rel;
    this.rtcView = rtcView;
    this.rtcTeaLinear = rtcTeaLinear;
    this.teaImg = teaImg;
    this.teaNameTv = teaNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRtcVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form returns a detached tile that the caller must add to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRtcVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is the tile itself; when asked, it is added to parent
    // afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.item_rtc_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRtcVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // rel is the root itself; findChildViewById only searches below it.
      RelativeLayout rel = (RelativeLayout) rootView;

      // Lookups run in field order; if rtc_view and tea_img were both absent, only rtc_view would
      // be reported.
      id = R.id.rtc_view;
      RtcView rtcView = ViewBindings.findChildViewById(rootView, id);
      if (rtcView == null) {
        break missingId;
      }

      id = R.id.rtc_tea_linear;
      LinearLayout rtcTeaLinear = ViewBindings.findChildViewById(rootView, id);
      if (rtcTeaLinear == null) {
        break missingId;
      }

      id = R.id.tea_img;
      ImageView teaImg = ViewBindings.findChildViewById(rootView, id);
      if (teaImg == null) {
        break missingId;
      }

      id = R.id.tea_name_tv;
      TextView teaNameTv = ViewBindings.findChildViewById(rootView, id);
      if (teaNameTv == null) {
        break missingId;
      }

      // The same root is passed twice, once as the binding root and once as rel, so rel ==
      // getRoot().
      return new ItemRtcVideoBinding((RelativeLayout) rootView, rel, rtcView, rtcTeaLinear, teaImg,
          teaNameTv);
    }
    // The message names the missing view, for example "Missing required view with ID:
    // <package>:id/tea_img".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
