/*
 * Renders a list of ByHomeworkBean notices in a RecyclerView, one row per bean, showing the
 * notice's creation time, its text and an optional three-column grid of attached images. Each row
 * with media gets a fresh AskImageAdapter. That adapter's click callback opens a full-screen
 * ImagePreview of all of that row's images, starting at the tapped one, with a download button.
 */
package cn.selmemex.onlineexamstu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.databinding.ItemAnnounceBinding;
import cn.selmemex.onlineexamstu.pano.AskImageAdapter;
import cn.selmemex.onlineexamstu.pano.databean.ByHomeworkBean;
import cn.selmemex.onlineexamstu.pano.databean.NoticeMediaInfoDTO;

import com.blankj.utilcode.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class AnnounceAdapter extends RecyclerView.Adapter<AnnounceAdapter.ViewHolder> {

    private Context context;

    private List<ByHomeworkBean> dataList;

    /**
     * Reassigned on every bind of a row that has media, so it only refers to the image adapter of
     * the most recently bound such row; each row's grid keeps its own instance through setAdapter.
     */
    private AskImageAdapter adapter;

    public AnnounceAdapter(Context context, List<ByHomeworkBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAnnounceBinding binding = ItemAnnounceBinding.inflate(LayoutInflater.from(context), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ByHomeworkBean bean = dataList.get(position);
        // The create time is read as epoch milliseconds and formatted as zero-padded two-digit
        // month.day followed by hour:minute.
        holder.binding.dateTv.setText(TimeUtils.millis2String(bean.getCreateDatetime(), "MM.dd HH:mm"));
        holder.binding.msgTv.setText(bean.getNoticeContent());
        // Both branches set visibility because holders are recycled; without the GONE branch a
        // text-only row could show the grid left over from an earlier row with images.
        if (bean.getNoticeMediaInfo().isEmpty()) {
            holder.binding.imgRecycler.setVisibility(View.GONE);
        } else {
            holder.binding.imgRecycler.setVisibility(View.VISIBLE);
            adapter = new AskImageAdapter(context, bean.getNoticeMediaInfo());
            // A GridLayoutManager with span count 3 lays the attached images out three per line.
            holder.binding.imgRecycler.setLayoutManager(new GridLayoutManager(context, 3));
            holder.binding.imgRecycler.setAdapter(adapter);
            adapter.setOnClickListener(new AskImageAdapter.OnClickListener() {
                @Override
                public void imgUrl(int clickPosition, List<NoticeMediaInfoDTO> list) {
                    // URLs are collected in the same order as the list, so clickPosition, an index
                    // into that list, selects the matching picture as the preview's starting
                    // index.
                    List<String> url = new ArrayList<>();
                    list.forEach(noticeMediaInfoDTO -> {
                        url.add(noticeMediaInfoDTO.getUrl());
                    });
                    ImagePreview
                            .getInstance()
                            // 上下文
                            .setContext(context)

                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(clickPosition)

                            // 图片的路径：网络、sd卡、assets中图片的路径
                            .setImageList(url)

                            // 显示下载按钮
                            .setShowDownButton(true)

                            // 下载按钮图标
                            .setDownIconResId(R.mipmap.download)

                            // 开始
                            .start();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ItemAnnounceBinding binding;

        public ViewHolder(@NonNull ItemAnnounceBinding itemAnnounceBinding) {
            super(itemAnnounceBinding.getRoot());
            this.binding = itemAnnounceBinding;
        }
    }
}
