/*
 * Shows published notices as rows in a refreshable recycler list. Each row gets a reverse-numbered
 * title, the publish time as hours and minutes, the content text and an optional picture grid.
 * Tapping a picture opens the gallery screen with every picture of that notice, and tapping the
 * row reports its position to the caller's listener. Item holders are created with view binding,
 * while holders from getViewHolder skip it.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.GalleryActivity;
import cn.selmemex.onlineexamstu.activity.VoteCommPicAdapter;
import cn.selmemex.onlineexamstu.entity.NewestnoticeBean;
import cn.selmemex.onlineexamstu.entity.UploadFileInfo;
import cn.selmemex.onlineexamstu.ui.view.MarqueeTextView;
import cn.selmemex.onlineexamstu.ui.view.SubGridView;
import cn.selmemex.onlineexamstu.utils.DateUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoticeRecyclerAdapter extends BaseRecyclerAdapter<NoticeRecyclerAdapter.ViewHolder> {

    /**
     * Backing list for the rows; its order also sets the title numbers.
     */
    private List<NewestnoticeBean> mList;
    /**
     * Used for inflating rows, building picture adapters and starting the gallery activity.
     */
    private BaseActivity mContext;

    private LayoutInflater inflater;
    /**
     * Optional; a row tap is ignored while this is null.
     */
    private OnItemClickListener onItemClickListener;

    public NoticeRecyclerAdapter(List<NewestnoticeBean> list, BaseActivity mContext, OnItemClickListener onItemClickListener) {
        this.mList = list;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isItem) {
        // Always passes true, so every holder made here has its views bound, whatever isItem says.
        return new ViewHolder(inflater.inflate(R.layout.item_video_notice, viewGroup, false), true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {

        // A null entry leaves the row's views as they were, but the row still gets a click
        // listener below.
        NewestnoticeBean noticeBean = mList.get(position);
        if(noticeBean!=null){
            // Numbers notices from the end: with 5 notices, position 0 shows 公告5 and position 4
            // shows 公告1.
            holder.noticeTitleTv.setText("公告"+(mList.size()-position));
            String sub = noticeBean.getPublishdate();
            SimpleDateFormat fmtDate = new SimpleDateFormat("HH:mm");
            // Parses the full timestamp and keeps only the time, so a publish time of 14:05:30
            // shows as 14:05.
            String publishDate =  DateUtil.dateToString(DateUtil.StrToDate(sub,"yyyy-MM-dd HH:mm:ss"),fmtDate);
            holder.noticeTimeTv.setText(publishDate);
            holder.noticeContentTv.setText(noticeBean.getContent());


            if(noticeBean.getPicurllist()!=null&&noticeBean.getPicurllist().size()>0){
                holder.picGv.setVisibility(View.VISIBLE);
                // Four pictures are laid out 2 by 2; any other count uses 3 columns.
                if(noticeBean.getPicurllist().size()==4){
                    holder.picGv.setNumColumns(2);
                }else{
                    holder.picGv.setNumColumns(3);
                }
                // Wraps each picture URL in an UploadFileInfo so the shared picture adapter, built
                // in display-only mode, can show it.
                List<UploadFileInfo> picList = new ArrayList<>();
                for (int i = 0, size = noticeBean.getPicurllist().size(); i < size; i++) {
                    UploadFileInfo infoBean = new UploadFileInfo();
                    infoBean.setOssfileurl((String) noticeBean.getPicurllist().get(i));
                    picList.add(infoBean);
                }
                VoteCommPicAdapter commPicAdapter = new VoteCommPicAdapter(mContext, picList, false, null);
                holder.picGv.setAdapter(commPicAdapter);
                holder.picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Rebuilds the whole picture list on each tap, so the gallery receives
                        // every picture and the index of the tapped one.
                        ArrayList selectImages = new ArrayList<>();
                        if (picList != null && picList.size() > 0) {
                            for (UploadFileInfo imageItem : picList) {
                                selectImages.add(UploadFileInfo.toImageItem(imageItem));
                            }
                        }
                        // The gallery opens only when the tapped index is below the picture count;
                        // an index equal to the count only writes a log line.
                        if (i == selectImages.size()) {
                            Log.i("ddddddd", "----------");
                        } else {
                            Intent intent = new Intent(mContext,GalleryActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("selected_pic", selectImages);
                            // position is sent as the string "1" and ID as the int index of the
                            // tapped picture; the gallery reads both from the bundle.
                            bundle.putString("position", "1");
                            bundle.putInt("ID", i);//点击的是第几个图片
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }else{
                holder.picGv.setVisibility(View.GONE);
            }

        }
        // The listener captures the position at bind time and reports it unchanged when the row is
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick( position);
                }
            }
        });

    }

    @Override
    public int getAdapterItemViewType(int position) {
        // All rows share one view type.
        return 0;
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Holders created here skip ButterKnife binding, so their notice fields stay null.
        return new ViewHolder(view, false);
    }

    /**
     * Field names must match the generated binding class, which assigns and clears them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notice_title_tv)
        TextView noticeTitleTv;
        @BindView(R.id.notice_time_tv)
        TextView noticeTimeTv;
        @BindView(R.id.notice_content_tv)
        MarqueeTextView noticeContentTv;
        @BindView(R.id.pic_gv)
        SubGridView picGv;

        public ViewHolder(View itemView, boolean isItem) {
            super(itemView);
            if (isItem) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
    /**
     * Replaces the listener given to the constructor; rows bound afterwards read the field when
     * tapped, so the new listener applies to them.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int pos);
    }
}
