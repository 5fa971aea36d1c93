/*
 * Shows homework answer attachments in a RecyclerView as document rows or image rows, chosen by
 * the extension in each answer's name. getItemViewType picks the row kind and also stores the
 * extension in the shared format field. onBindViewHolder calls getItemViewType again for the same
 * position before reading format, so the icon it picks is based on that row's extension. Image
 * rows load the answer URL and open a full-screen preview with a download button when tapped.
 * Document rows show a type icon and the name, and pass download taps to the registered listener
 * with the name and URL.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.content.Context;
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

import com.bumptech.glide.Glide;

import java.util.List;

public class ResourceAnswerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private static final int VIEW_TYPE_FILE = 1;
    private static final int VIEW_TYPE_IMG = 2;
    /**
     * Backing data, kept by reference from the constructor; its size is the item count, and every
     * entry needs a non-null name for the extension split.
     */
    private List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> list;
    /**
     * Receives download taps from document rows; it must be set through setOnClickListener before
     * such a tap, because the click handler calls it without a check.
     */
    private OnClickListener onClickListener;
    /**
     * Extension of the item most recently passed to getItemViewType; it only describes a row when
     * read right after that call for the same position.
     */
    private String format;
    private Activity activity;

    public ResourceAnswerAdapter(Context context, List<HomeworkStudentDetailBean.DataDTO.HomeworkInfoDTO.AnswersDTO> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        String name = list.get(position).getName();
        // Takes everything after the last dot, so "notes.v2.docx" gives "docx"; for a name with no
        // dot, lastIndexOf returns -1, so the whole name becomes the format.
        format = name.substring(name.lastIndexOf(".") + 1);
        // Document extensions match only in lower case, so "report.PDF" fails both checks and ends
        // up as a document row without an icon.
        if (format.equals("doc") || format.equals("docx") || format.equals("xls") || format.equals("xlsx") || format.equals("pptx") || format.equals("pdf") || format.equals("ppt")) {
            return VIEW_TYPE_FILE;
        } else if (format.equals("png") || format.equals("jpg") || format.equals("jpeg") || format.equals("PNG") || format.equals("JPG") || format.equals("JPEG")) {
            return VIEW_TYPE_IMG;
        }

        // Any other extension is shown as a document row, with no matching icon chosen below.
        return VIEW_TYPE_FILE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            //文件
            case VIEW_TYPE_FILE:
                // The two view types use different layouts, so RecyclerView reuses each holder
                // only for rows of its own type.
                viewHolder = new ViewHolderFile(inflater.inflate(R.layout.item_resources_layout, parent, false));
                break;
            //图片
            case VIEW_TYPE_IMG:
                viewHolder = new ViewHolderImg(inflater.inflate(R.layout.item_resouces_layout2, parent, false));
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed here instead of being read from the holder; this refreshes format
        // for this position before the icon is chosen.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_FILE:
                // Only these exact lower-case extensions load an icon; no image is loaded for any
                // other extension.
                if (format.equals("pdf")) {
                    Glide.with(context).load(R.mipmap.pdf).into(((ViewHolderFile) holder).resource_img);
                } else if (format.equals("ppt") || format.equals("pptx")) {
                    Glide.with(context).load(R.mipmap.ppt).into(((ViewHolderFile) holder).resource_img);
                } else if (format.equals("doc") || format.equals("docx")) {
                    Glide.with(context).load(R.mipmap.word).into(((ViewHolderFile) holder).resource_img);
                } else if (format.equals("xls") || format.equals("xlsx")) {
                    Glide.with(context).load(R.mipmap.excel).into(((ViewHolderFile) holder).resource_img);
                }
                ((ViewHolderFile) holder).resource_tv.setText(list.get(position).getName());
                ((ViewHolderFile) holder).download_img.setOnClickListener(view -> {
                    // The lambda captures the bind-time position and passes the answer's name and
                    // URL, so the listener can start a download without a list lookup.
                    onClickListener.onItemClickListener(view, position, list.get(position).getName(), list.get(position).getUrl());
                });
                break;
            case VIEW_TYPE_IMG:
                final ViewHolderImg imgHolder = (ViewHolderImg) holder;
                Glide.with(context).load(list.get(position).getUrl()).into(imgHolder.resource_img);
                imgHolder.resource_img.setOnClickListener((view) -> {

                    // The preview runs on the activity instead of the adapter's context, and reads
                    // the URL at tap time through the captured position.
                    ImagePreview
                            .getInstance()
                            .setContext(activity)
                            .setImage(list.get(position).getUrl())
                            .setShowDownButton(true)
                            .setDownIconResId(R.mipmap.download)
                            .start();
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
        private TextView resource_tv;

        public ViewHolderImg(@NonNull View itemView) {
            super(itemView);
            resource_img = itemView.findViewById(R.id.resource_img);
            resource_tv = itemView.findViewById(R.id.resource_tv);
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
