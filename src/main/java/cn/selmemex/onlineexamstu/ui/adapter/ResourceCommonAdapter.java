/*
 * Shows a homework's common resources in a RecyclerView, choosing one of four row kinds from each
 * item's type string: image, video, audio or downloadable file. For file items, getItemViewType
 * also records the name's extension in the shared format field. onBindViewHolder reads that field
 * right after calling getItemViewType for the same position. Image rows open a full-screen
 * preview, and video rows set up an embedded player whose full-screen mode is locked to landscape.
 * Audio rows pass the path to a custom player view, and file rows show an icon and name and
 * forward download taps to the registered listener.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.view.CustomAudioPlayer;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.IOException;
import java.util.List;

/**
 * 普通的资源展示
 */
public class ResourceCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; both onCreateViewHolder and onBindViewHolder
     * switch on them, and each maps to one holder class and layout.
     */
    private static final int VIEW_TYPE_IMG = 1;
    private static final int VIEW_TYPE_VIDEO = 2;
    private static final int VIEW_TYPE_AUDIO = 3;
    private static final int VIEW_TYPE_FILE = 4;
    /**
     * Also given to each video player as its play tag.
     */
    public static final String TAG = "ResourceCommonAdapter";
    private Context context;
    /**
     * Every entry needs a non-null type, because getItemViewType switches on it; DOC and PDF
     * entries also need a non-null name for the extension split.
     */
    private List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> list;
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Set when a DOC or PDF item passes through getItemViewType, and emptied for unknown types.
     * onBindViewHolder reads it to pick the file icon.
     */
    private String format;
    /**
     * Must be set before a file row's download icon is tapped, because the click handler calls it
     * without a check.
     */
    private OnClickListener onClickListener;
    MediaPlayer mediaPlayer;
    private int s;
    private long recordTime = 0;
    private int duration;

    public ResourceCommonAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersCommonDTO> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Type matching is exact and case-sensitive, so a lower-case "image" falls to the default
        // branch and appears as a file row without an icon.
        String type = list.get(position).getType();
        switch (type) {
            case "AUDIO":
                return VIEW_TYPE_AUDIO;
            case "DOC":
            case "PDF":
                String name = list.get(position).getName();
                // Extension after the last dot, so "lesson.docx" gives "docx"; a name with no dot
                // keeps the whole name.
                format = name.substring(name.lastIndexOf(".") + 1);
                return VIEW_TYPE_FILE;
            case "IMAGE":
                return VIEW_TYPE_IMG;
            case "VIDEO":
                return VIEW_TYPE_VIDEO;
            default:
                // Unknown types still render as file rows, but the empty format makes
                // onBindViewHolder skip both icon branches.
                format = "";
                return VIEW_TYPE_FILE;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            //图片
            case VIEW_TYPE_IMG:
                viewHolder = new ViewHolderImg(inflater.inflate(R.layout.item_resouces_layout2, parent, false));
                break;
            //视频
            case VIEW_TYPE_VIDEO:
                viewHolder = new ViewHolderVideo(inflater.inflate(R.layout.item_resource_video, parent, false));
                break;
            //音频
            case VIEW_TYPE_AUDIO:
                viewHolder = new ViewHolderAudio(inflater.inflate(R.layout.item_resource_aduio, parent, false));
                break;
            //文件
            case VIEW_TYPE_FILE:
                viewHolder = new ViewHolderFile(inflater.inflate(R.layout.item_resources_layout, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calling getItemViewType here, instead of reading the holder's type, is what refreshes
        // format before the file branch reads it.
        switch (getItemViewType(position)) {
            //图片
            case VIEW_TYPE_IMG:
                final ViewHolderImg imgHolder = (ViewHolderImg) holder;
                Glide.with(context).load(list.get(position).getPath()).into(imgHolder.resource_img);
                imgHolder.resource_img.setOnClickListener((view) -> {
                    ImagePreview
                            .getInstance()
                            .setContext(activity)
                            .setImage(list.get(position).getPath())
                            .setShowDownButton(true)
                            .setDownIconResId(R.mipmap.download)
                            .start();
                });
                break;
            //视频
            case VIEW_TYPE_VIDEO:
                final ViewHolderVideo videoHolder = (ViewHolderVideo) holder;
                // Binds the item path as the video source; true asks the library to cache while
                // playing, the two nulls leave the cache path and request headers unset, and the
                // title is empty.
                videoHolder.gsyVideoPlayer.setUp(list.get(position).getPath(), true, null, null, "");
                videoHolder.gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the library's full-screen window over the activity; the two
                        // booleans control whether the action bar and the status bar are hidden.
                        videoHolder.gsyVideoPlayer.startWindowFullscreen(activity, false, true);
                    }
                });
                // A new ImageView is created on every bind to hold the fixed placeholder image
                // shown before playback.
                ImageView thumbImageView = new ImageView(context);
                Glide.with(context).load(R.mipmap.video_img).into(thumbImageView);
                videoHolder.gsyVideoPlayer.setThumbImageView(thumbImageView);
                // 设置是否显示 WIFI 对话框提示
                videoHolder.gsyVideoPlayer.setNeedShowWifiTip(false);
                // The tag and the row position together let the library tell which list row a
                // playing video belongs to.
                videoHolder.gsyVideoPlayer.setPlayTag(TAG);
                videoHolder.gsyVideoPlayer.setAutoFullWithSize(false);
                videoHolder.gsyVideoPlayer.setRotateViewAuto(false);
                // Full screen is locked to landscape, and both automatic rotation and size-based
                // full screen are off, so this lock alone decides the orientation.
                videoHolder.gsyVideoPlayer.setLockLand(true);
                videoHolder.gsyVideoPlayer.getBackButton().setVisibility(View.GONE);
                videoHolder.gsyVideoPlayer.setPlayPosition(position);
                // Playback is not released when audio focus is lost.
                videoHolder.gsyVideoPlayer.setReleaseWhenLossAudio(false);
                // 是否开启全屏动画效果
                videoHolder.gsyVideoPlayer.setShowFullAnimation(true);
                //关闭触摸screen事件
                videoHolder.gsyVideoPlayer.setIsTouchWiget(false);
                break;
            //音频
            case VIEW_TYPE_AUDIO:
                final ViewHolderAudio audioHolder = (ViewHolderAudio) holder;
                try {
                    // setResouce can throw IOException while preparing the source; the exception
                    // is only printed and binding continues.
                    audioHolder.audioPlayer.setResouce(list.get(position).getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            //文件
            case VIEW_TYPE_FILE:
                // Only "pdf", "doc" and "docx" get icons; any other extension, including an
                // upper-case one, loads no icon.
                if (format.equals("pdf")) {
                    Glide.with(context).load(R.mipmap.pdf).into(((ViewHolderFile) holder).resource_img);
                } else if (format.equals("doc") || format.equals("docx")) {
                    Glide.with(context).load(R.mipmap.word).into(((ViewHolderFile) holder).resource_img);
                }
                ((ViewHolderFile) holder).resource_tv.setText(list.get(position).getName());
                ((ViewHolderFile) holder).download_img.setOnClickListener(view -> {
                    // Passes the bind-time position, name and path, so the listener can start the
                    // download.
                    onClickListener.onItemClickListener(view, position, list.get(position).getName(), list.get(position).getPath());
                });
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnClickListener {
        void onItemClickListener(View view, int pos, String name, String path);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public static class ViewHolderImg extends RecyclerView.ViewHolder {

        private ImageView resource_img;

        public ViewHolderImg(@NonNull View itemView) {
            super(itemView);
            resource_img = itemView.findViewById(R.id.resource_img);
        }
    }

    public static class ViewHolderVideo extends RecyclerView.ViewHolder {

        public StandardGSYVideoPlayer gsyVideoPlayer;

        public ViewHolderVideo(@NonNull View itemView) {
            super(itemView);
            gsyVideoPlayer = itemView.findViewById(R.id.detail_player);
        }
    }

    public static class ViewHolderAudio extends RecyclerView.ViewHolder {

        private CustomAudioPlayer audioPlayer;

        public ViewHolderAudio(@NonNull View itemView) {
            super(itemView);
            audioPlayer = itemView.findViewById(R.id.custom_audio_video);
        }
    }

    public static class ViewHolderFile extends RecyclerView.ViewHolder {

        private ImageView resource_img;
        private TextView resource_tv;
        private ImageView download_img;

        public ViewHolderFile(@NonNull View itemView) {
            super(itemView);
            resource_img = itemView.findViewById(R.id.resource_img);
            download_img = itemView.findViewById(R.id.download_img);
            resource_tv = itemView.findViewById(R.id.resource_tv);
        }
    }
}
