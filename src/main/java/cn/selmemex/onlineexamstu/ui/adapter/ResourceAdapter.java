/*
 * Shows a list of exercise resources, choosing each row's layout from the file extension:
 * documents get an icon, name and download action, images get a thumbnail with full-screen
 * preview, audio gets a player, and other types get an empty row. getItemViewType also stores the
 * extension in the shared format field, and onBindViewHolder calls it first so the icon switch
 * reads the current row's extension. Downloading is left to the OnClickListener set by the caller.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.HomeworkStudentDetailBean;
import cn.selmemex.onlineexamstu.ui.view.CustomAudioPlayer;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

/**
 * 获取习题资源
 */
public class ResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> list;
    private LayoutInflater inflater;
    /**
     * getItemViewType returns 0 for any extension not listed, and onCreateViewHolder inflates an
     * empty row for it.
     */
    private final static int VIEW_TYPE_FILE = 1;
    private final static int VIEW_TYPE_IMG = 2;
    private final static int VIEW_TYPE_AUDIO = 3;
    /**
     * Written by every getItemViewType call and read in onBindViewHolder, so it must be refreshed
     * for the same position just before use.
     */
    private String format;
    private OnClickListener onClickListener;
    private Activity activity;

    public ResourceAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.ResourcesDTO> list, Activity activity) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        String fullname = list.get(position).getName();
        // The extension is everything after the last dot, e.g. "notes.pdf" gives "pdf"; a name
        // with no dot yields the whole name.
        String fileType = fullname.substring(fullname.lastIndexOf(".") + 1);
        //  文件类型，有可能为word，ppt，pdf，xls ，jpg，png等格式，url为下载链接
        format = fileType;
        // Matching is case-sensitive. Documents and audio match lowercase only, so "notes.PDF"
        // falls through to type 0, while images also accept the uppercase forms.
        if (format.equals("word") || format.equals("docx") || format.equals("xls") || format.equals("xlsx") || format.equals("pptx") || format.equals("pdf") || format.equals("ppt") || format.equals("doc")) {
            return VIEW_TYPE_FILE;
        } else if (format.equals("png") || format.equals("jpg") || format.equals("jpeg") || format.equals("PNG") || format.equals("JPG") || format.equals("JPEG")) {
            return VIEW_TYPE_IMG;
        } else if (format.equals("mp3") || format.equals("wma") || format.equals("flac") || format.equals("aac") || format.equals("acc")) {
            return VIEW_TYPE_AUDIO;
        }
        // 其他格式暂时没支持
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_FILE:
                return new ViewHolderFile(inflater.inflate(R.layout.item_resources_layout, parent, false));
            case VIEW_TYPE_IMG:
                return new ViewHolderImg(inflater.inflate(R.layout.item_resouces_layout2, parent, false));
            case VIEW_TYPE_AUDIO:
                return new ViewHolderAudio(inflater.inflate(R.layout.item_resource_aduio, parent, false));
            // Unsupported types reuse ViewHolderAudio with the empty layout; onBindViewHolder has
            // no case 0, so nothing is bound to it.
            case 0:
                return new ViewHolderAudio(inflater.inflate(R.layout.item_resource_null, parent, false));
        }
        // Not reached for types from getItemViewType, which only returns 0 to 3.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Calling getItemViewType here also sets format for this position before the icon switch
        // below reads it.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_FILE:
                // Chooses the icon from the extension; "word" counts as a file type but has no
                // case here, so no icon is loaded for it.
                switch (format) {
                    case "doc":
                    case "docx":
                        Glide.with(context).load(R.mipmap.word).into(((ViewHolderFile) holder).resource_img);
                        break;
                    case "pdf":
                        Glide.with(context).load(R.mipmap.pdf).into(((ViewHolderFile) holder).resource_img);
                        break;
                    case "ppt":
                    case "pptx":
                        Glide.with(context).load(R.mipmap.ppt).into(((ViewHolderFile) holder).resource_img);
                        break;
                    case "xls":
                    case "xlsx":
                        Glide.with(context).load(R.mipmap.excel).into(((ViewHolderFile) holder).resource_img);
                        break;
                }
                ((ViewHolderFile) holder).resource_tv.setText(list.get(position).getName());
                // Click handlers are attached only when a listener is already set; rows bound
                // before setOnClickListener stay unclickable until they are bound again.
                if (onClickListener != null) {
                    ((ViewHolderFile) holder).download_img.setOnClickListener(v -> onClickListener.onItemClickListener(v, position, list.get(position).getName(), list.get(position).getUrl()));
                    ((ViewHolderFile) holder).layout.setOnClickListener(v -> onClickListener.onItemClickListener(v, position, list.get(position).getName(), list.get(position).getUrl()));
                }
                break;
            case VIEW_TYPE_IMG:
                Glide.with(context).load(list.get(position).getUrl()).into(((ViewHolderImg) holder).resource_img);
                // Images open in the ImagePreview library with the activity and a download button
                // rather than going through the listener, but the listener must still be non-null
                // for the tap to work.
                if (onClickListener != null) { // 图片使用图片库点击查看
                    ((ViewHolderImg) holder).resource_img.setOnClickListener(v -> {
                        ImagePreview
                                .getInstance()
                                .setContext(activity)
                                .setImage(list.get(position).getUrl())
                                .setShowDownButton(true)
                                .setDownIconResId(R.mipmap.download)
                                .start();
                    });
                }
                break;
            case VIEW_TYPE_AUDIO:
                // A resource that the player cannot load only prints the IOException; the row
                // stays in the list.
                try {
                    ((ViewHolderAudio) holder).audioPlayer.setResouce(list.get(position).getUrl());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 文件
     */
    public static class ViewHolderFile extends RecyclerView.ViewHolder {
        private ImageView resource_img, download_img;
        private TextView resource_tv;
        private ConstraintLayout layout;

        public ViewHolderFile(@NonNull View itemView) {
            super(itemView);
            resource_img = itemView.findViewById(R.id.resource_img);
            download_img = itemView.findViewById(R.id.download_img);
            resource_tv = itemView.findViewById(R.id.resource_tv);
            layout = itemView.findViewById(R.id.file_download);
        }
    }

    /**
     * 图片
     */
    public static class ViewHolderImg extends RecyclerView.ViewHolder {
        private ImageView resource_img;
        private TextView resource_tv;

        public ViewHolderImg(@NonNull View itemView) {
            super(itemView);
            resource_img = itemView.findViewById(R.id.resource_img);
        }
    }

    /**
     * 音频
     */
    public static class ViewHolderAudio extends RecyclerView.ViewHolder {
        private CustomAudioPlayer audioPlayer;

        public ViewHolderAudio(@NonNull View itemView) {
            super(itemView);
            audioPlayer = itemView.findViewById(R.id.custom_audio_video);
        }
    }

    /**
     * 设置点击事件回调下载
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        // Call this before the list is bound, since binding reads the listener only at that
        // moment.
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        /**
         * Receives the tapped view, its adapter position, and the resource's name and URL.
         */
        void onItemClickListener(View view, int position, String fileName, String url);
    }
}
