/*
 * Shows a user's downloaded documents in a refreshable RecyclerView, one item_download_doc row per
 * DownloadInfoBean. onBindViewHolder fills in the name, time and type icon. It also shows a size,
 * which is non-zero only when the local copy's length matches the length stored in preferences
 * under its file name. A single selectedPosition, shared by all rows, decides which row shows its
 * open/share/delete bar. Tapping a row toggles that value and redraws the whole list. Every tap is
 * forwarded to the OnItemClickListener with the position captured at bind time.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.DownloadInfoBean;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DiskUtils;
import cn.selmemex.onlineexamstu.utils.PreferencesUtil;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.io.File;
import java.util.List;

public class DownloadDocAdapter extends BaseRecyclerAdapter<DownloadDocAdapter.ViewHolder> {

    private List<DownloadInfoBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Index of the expanded row; -1, or any index no row has, leaves every action bar hidden.
     */
    private int selectedPosition = -1;//选定的条目

    private OnItemClickListener onItemClickListener;

    /**
     * The list is kept by reference, not copied, so the caller's later edits show after a notify
     * call. The passed selectedPosition decides which row starts expanded.
     */
    public DownloadDocAdapter(List<DownloadInfoBean> mList, Context mContext, OnItemClickListener onItemClickListener, int selectedPosition) {
        this.mList = mList;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType,boolean isItem) {
        return new ViewHolder(inflater.inflate(R.layout.item_download_doc,parent,false),true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position,boolean isItem) {
        // The top spacer is hidden for the first row only, so the list starts flush and later rows
        // are separated.
        if(position == 0){
            holder.itemSpaceV.setVisibility(View.GONE);
        }else {
            holder.itemSpaceV.setVisibility(View.VISIBLE);
        }
        DownloadInfoBean downloadInfoBean = mList.get(position);
        holder.docNameTv.setText(downloadInfoBean.getDownloadname());
        holder.docDownloadTimeTv.setText(downloadInfoBean.getDownloaddatetime());

        // Downloads live under DOWNLOAD_PATH/<user id>. This folder is created if missing, and the
        // same path is then used to locate this row's file.
        File userIdPath = new File(DiskUtils.DOWNLOAD_PATH + "/" + App.user.getId());
        if (!userIdPath.exists()) {
            userIdPath.mkdirs();
        }

        // The icon follows the resource URL's extension, compared in lower case. For example,
        // "DOCX" and "docx" both give word_logo, and "rar"/"zip" give zip_logo. An empty or
        // unlisted extension keeps doc_default_logo.
        String suffix = CustomUtil.getFileExtension(downloadInfoBean.getResourceurl());
        int suffixLogoImgId = R.mipmap.doc_default_logo;//根据不同后缀 文件类型显示图标
        if(!TextUtils.isEmpty(suffix)){
            if(suffix.toLowerCase().equals("pdf")){
                suffixLogoImgId = R.mipmap.pdf_logo;
            }else if(suffix.toLowerCase().equals("doc") || suffix.toLowerCase().equals("docx")){
                suffixLogoImgId = R.mipmap.word_logo;
            }else if(suffix.toLowerCase().equals("rar") || suffix.toLowerCase().equals("zip")){
                suffixLogoImgId = R.mipmap.zip_logo;
            }
        }
        holder.docTypeLogoIv.setImageResource(suffixLogoImgId);

        // The local file name is taken from the resource URL; the same name is the preferences key
        // for the expected length.
        String storeFileName = CustomUtil.getFileNameHasExtension(downloadInfoBean.getResourceurl());
        File localDocFile = new File(DiskUtils.DOWNLOAD_PATH + "/" + App.user.getId(), storeFileName);
        long fileLength = PreferencesUtil.getLong(mContext, storeFileName);
        // A row counts as downloaded only if a length is recorded (not -1), and the file on disk
        // exists, is a regular file and has exactly that length. A partial file of 400 of 1000
        // bytes therefore shows a zero size.
        if (fileLength != -1 && localDocFile.length() == fileLength && localDocFile.exists() && localDocFile.isFile()) {
            // For a complete download, the bean's resourcesize is shown. The on-disk length is
            // used only when resourcesize is 0 or negative. formatFileSize renders the value with
            // byte units such as KB or MB.
            if(downloadInfoBean.getResourcesize() > 0){
                holder.docDownloadSizeTv.setText(android.text.format.Formatter.formatFileSize(mContext, downloadInfoBean.getResourcesize()));//xxM/xxK/xxG
            }else {
                holder.docDownloadSizeTv.setText(android.text.format.Formatter.formatFileSize(mContext, localDocFile.length()));
            }
        }else{
            holder.docDownloadSizeTv.setText(android.text.format.Formatter.formatFileSize(mContext, 0));
        }

        // Both views are set in each branch, because a recycled holder may still show the bar it
        // had for another row.
        if(selectedPosition == position){
            holder.docLineV.setVisibility(View.VISIBLE);
            holder.docOperateLl.setVisibility(View.VISIBLE);
        }else {
            holder.docLineV.setVisibility(View.GONE);
            holder.docOperateLl.setVisibility(View.GONE);
        }

        //点击条目事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the expanded row collapses it to -1; tapping any other row moves the
                // selection there. notifyDataSetChanged rebinds every row, so the old one closes
                // too. For example, with row 2 open, tapping row 5 sets 5 and hides row 2's bar.
                if(selectedPosition == position){
                    selectedPosition = -1;
                }else {
                    selectedPosition = position;
                }
                notifyDataSetChanged();
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });

        // The action buttons only report the position; opening, sharing and deleting are up to the
        // listener. With a null listener, nothing happens.
        holder.docOpenRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onOpenClick(position);
                }
            }
        });
        holder.docShareRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onShareClick(position);
                }
            }
        });
        holder.docDeleteRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onDeleteClick(position);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        // A null list counts as empty instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Views passed in this way are wrapped without ButterKnife binding, so all their @BindView
        // fields stay null.
        return new ViewHolder(view,false);
    }


    /**
     * Holds one row's views; ButterKnife fills the fields only when isItem is true.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.doc_type_logo_iv)
        ImageView docTypeLogoIv;
        @BindView(R.id.doc_name_tv)
        TextView docNameTv;
        @BindView(R.id.doc_download_time_tv)
        TextView docDownloadTimeTv;
        @BindView(R.id.doc_download_size_tv)
        TextView docDownloadSizeTv;
        @BindView(R.id.doc_line_v)
        View docLineV;
        @BindView(R.id.doc_open_rl)
        LinearLayout docOpenRl;
        @BindView(R.id.doc_share_rl)
        LinearLayout docShareRl;
        @BindView(R.id.doc_delete_rl)
        LinearLayout docDeleteRl;
        @BindView(R.id.doc_operate_ll)
        LinearLayout docOperateLl;

        @BindView(R.id.item_space_v)
        View itemSpaceV;

        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Each callback gets the position captured when the row was last bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
        void onOpenClick(int position);
        void onShareClick(int position);
        void onDeleteClick(int position);
    }

    /**
     * Only stores the value; nothing on screen changes until the caller notifies the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
