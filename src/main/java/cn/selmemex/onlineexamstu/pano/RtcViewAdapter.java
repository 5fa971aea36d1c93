/*
 * Lays out a list of RtcEntity items as video tiles two per row, each tile half the screen width
 * after 30dp is taken off. A full bind sets the name and, when the entity's screen is open, asks
 * the PanoLivingActivity to render local video (type 1) or the remote user's video (type 2) into
 * the tile. A payload bind reads an RtcType and changes only the audio icon or the open/closed
 * look of one tile. getItemViewType returns the position and every holder is marked
 * non-recyclable, so a holder and its render surface stay with one position. The list is held by
 * reference, and setDataList does not notify the adapter.
 */
package cn.selmemex.onlineexamstu.pano;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.PanoLivingActivity;
import cn.selmemex.onlineexamstu.databinding.ItemRtcVideoBinding;
import cn.selmemex.onlineexamstu.pano.databean.RtcEntity;
import cn.selmemex.onlineexamstu.pano.databean.RtcType;

import com.bumptech.glide.Glide;
import com.pano.rtc.api.Constants;
import com.pano.rtc.api.RtcEngine;

import java.util.List;

public class RtcViewAdapter extends RecyclerView.Adapter<RtcViewAdapter.ViewHolder> {
  private PanoLivingActivity context;
  private List<RtcEntity> dataList;
  private RtcEngine mRtcEngine;
  private Constants.VideoProfileType maxProfile;

  public RtcViewAdapter(PanoLivingActivity context, List<RtcEntity> dataList) {
    this.context = context;
    this.dataList = dataList;
  }

  public List<RtcEntity> getDataList() {
    return dataList;
  }

  public void setDataList(List<RtcEntity> dataList) {
    this.dataList = dataList;
  }

  public void setmRtcEngine(RtcEngine mRtcEngine) {
    this.mRtcEngine = mRtcEngine;
  }

  public void setMaxProfile(Constants.VideoProfileType maxProfile) {
    this.maxProfile = maxProfile;
  }

  @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ItemRtcVideoBinding binding =
        ItemRtcVideoBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
    // Keeps this holder out of the recycled pool, so a surface that video is rendering into is not
    // rebound to another item.
    holder.setIsRecyclable(false);

    // Width comes from the default display in pixels: at 1080px wide and density 3, dp2px(30) is
    // 90, so each tile gets (1080 - 90) / 2 = 495px.
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int width = wm.getDefaultDisplay().getWidth();

    //设置宽度
    ViewGroup.LayoutParams params = holder.binding.rel.getLayoutParams();
    //减去30dp后两列平分
    params.width = (width - dp2px(30)) / 2;

    holder.binding.rel.setLayoutParams(params);

    // No payload means a full rebind, which the two-argument overload does; the width set above
    // applies in both cases.
    if (payloads.isEmpty()) {
      onBindViewHolder(holder, position);
    } else {
      // Only the first payload is read, and it is cast to RtcType, so any other payload object
      // posted for this adapter throws ClassCastException.
      RtcType rtcType = (RtcType) payloads.get(0);

      // A data value of 1 means on and any other value means off; a type other than "audio",
      // "other_video" or "us_video" changes nothing but the width.
      if (rtcType.getType().equals("audio")) {
        if (rtcType.getData() == 1) {
          Glide.with(context).load(R.mipmap.btn_audio_small_open).into(holder.binding.teaImg);
        } else {
          Glide.with(context).load(R.mipmap.btn_audio_small_close).into(holder.binding.teaImg);
        }
      } else if (rtcType.getType().equals("other_video")) {

        // The open look is set first and the off branch then overrides it, so the tile ends up in
        // one state whatever it showed before.
        holder.binding.rtcView.setBackgroundResource(R.drawable.rtc_background_no);
        holder.binding.rtcTeaLinear.setVisibility(View.GONE);
        if (rtcType.getData() == 1) {

          // The remote stream is found by the userId of the entity at this position, so the list
          // must still match the adapter positions when the payload arrives.
          context.setRemoteVideoRender(dataList.get(position).getUserId(), holder.binding.rtcView);
        } else {

          holder.binding.rtcView.setBackgroundResource(R.drawable.rtc_background_no_close);
          holder.binding.rtcTeaLinear.setVisibility(View.VISIBLE);
        }
      } else if (rtcType.getType().equals("us_video")) {

        holder.binding.rtcView.setBackgroundResource(R.drawable.rtc_background_no);
        holder.binding.rtcTeaLinear.setVisibility(View.GONE);
        if (rtcType.getData() == 1) {

          context.updateLocalVideoRender(holder.binding.rtcView);
        } else {

          holder.binding.rtcView.setBackgroundResource(R.drawable.rtc_background_no_close);
          holder.binding.rtcTeaLinear.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.setIsRecyclable(false);
    holder.binding.teaNameTv.setText(dataList.get(position).getName());
    // A closed screen sets only the closed background and leaves the rtcTeaLinear placeholder as
    // it was; an open screen with a type other than 1 or 2 renders nothing.
    if (dataList.get(position).isScreenOpen()) {

      holder.binding.teaNameTv.setVisibility(View.VISIBLE);
      holder.binding.rtcView.setBackgroundResource(R.drawable.rtc_background_no);
      holder.binding.rtcTeaLinear.setVisibility(View.GONE);

      if (dataList.get(position).getType() == 1) {
        context.updateLocalVideoRender(holder.binding.rtcView);
      } else if (dataList.get(position).getType() == 2) {
        context.setRemoteVideoRender(dataList.get(position).getUserId(), holder.binding.rtcView);
      }
    } else {
      holder.binding.teaNameTv.setVisibility(View.VISIBLE);
      holder.binding.rtcView.setBackgroundResource(R.drawable.rtc_background_no_close);
    }
  }

  @Override public int getItemCount() {
    return dataList.size();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    ItemRtcVideoBinding binding;

    public ViewHolder(@NonNull ItemRtcVideoBinding itemRtcVideoBinding) {
      super(itemRtcVideoBinding.getRoot());
      binding = itemRtcVideoBinding;
    }
  }

  /** dp转px */
  public int dp2px(float dp) {
    // The cast truncates: 30dp at density 2.75 is 82.5, which becomes 82px.
    float v =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    return (int) v;
  }

  /**
   * Each position gets its own view type, so RecyclerView never hands one position's holder to
   * another position.
   */
  @Override public int getItemViewType(int position) {
    //不重用ViewHolder
    return position;
  }
}
