/*
 * Lists CollectionContentBean items with the same item_download_doc row layout as the older
 * download adapter. onBindViewHolder shows the name, a reformatted download time and an icon
 * chosen from the name's extension. For local PDFs it hides the share button and its divider. It
 * does not touch the size text or the top spacer. One selectedPosition, shared by all rows,
 * chooses which row shows its action bar. A row tap toggles it and redraws everything, and every
 * tap goes to the OnItemClickListener by position.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import cn.selmemex.onlineexamstu.entity.CollectionContentBean;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.DateUtil;
import cn.selmemex.onlineexamstu.utils.DiskUtils;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DownloadDocAdapterNew extends BaseRecyclerAdapter<DownloadDocAdapterNew.ViewHolder> {

    private List<CollectionContentBean> mList;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Index of the row whose action bar is open; -1 means none.
     */
    private int selectedPosition = -1;//选定的条目

    private OnItemClickListener onItemClickListener;

    /**
     * The list reference is kept as given; the passed selectedPosition sets the row that starts
     * expanded.
     */
    public DownloadDocAdapterNew(List<CollectionContentBean> mList, Context mContext, OnItemClickListener onItemClickListener, int selectedPosition) {
        this.mList = mList;
        this.mContext = mContext;
        this.onItemClickListener = onItemClickListener;
        this.selectedPosition = selectedPosition;
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new ViewHolder(inflater.inflate(R.layout.item_download_doc, parent, false), true);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position, boolean isItem) {

        CollectionContentBean collectionContentBean = mList.get(position);

        holder.docNameTv.setText(collectionContentBean.getName());
        // The stored time is parsed with the "yyyy-MM-dd HH:mm:ss.SSS" pattern and shown as
        // "yyyy.MM.dd HH:mm". Seconds and milliseconds are dropped, and dashes become dots.
        Date date = DateUtil.StrToDate(collectionContentBean.getDownloadDatetime(), "yyyy-MM-dd HH:mm:ss.SSS");
        String timeStr = DateUtil.dateToString(date, new SimpleDateFormat("yyyy.MM.dd HH:mm"));
        holder.docDownloadTimeTv.setText(timeStr);

        // Creates the per-user folder DOWNLOAD_PATH/<user id> if it does not exist yet.
        File userIdPath = new File(DiskUtils.DOWNLOAD_PATH + "/" + App.user.getId());
        if (!userIdPath.exists()) {
            userIdPath.mkdirs();
        }

        // The extension is taken from the item name and compared in lower case. "pdf" gives
        // pdf_logo, "doc"/"docx" give word_logo and "rar"/"zip" give zip_logo. Anything else, or
        // an empty extension, keeps doc_default_logo.
        String suffix = CustomUtil.getFileExtension(collectionContentBean.getName());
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

        // The share button and its divider are set together in both branches. This keeps a
        // recycled holder from keeping a hidden or shown state from another item.
        if (collectionContentBean.isLocalPdf()) {//本地pdf课件不显示分享按钮
            holder.docShareRl.setVisibility(View.GONE);
            holder.shareLineV.setVisibility(View.GONE);
        } else {
            holder.docShareRl.setVisibility(View.VISIBLE);
            holder.shareLineV.setVisibility(View.VISIBLE);
        }

        // The divider and action bar appear only on the selected row; the else branch resets them
        // for recycled holders.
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
                // Same toggle as the older adapter. With row 1 open, tapping row 1 sets -1 and
                // closes it, and tapping row 3 opens row 3. notifyDataSetChanged then rebinds all
                // rows, so at most one bar stays open.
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

        // Open, share and delete only pass the position on, and do nothing when the listener is
        // null.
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
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Views passed in here are not bound, so their @BindView fields stay null.
        return new ViewHolder(view,false);
    }


    /**
     * Row views, bound by ButterKnife only when isItem is true; shareLineV is the divider hidden
     * together with the share button.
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
        @BindView(R.id.share_line_v)
        View shareLineV;

        public ViewHolder(View itemView,boolean isItem) {
            super(itemView);
            if(isItem){
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Each callback receives the position captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
        void onOpenClick(int position);
        void onShareClick(int position);
        void onDeleteClick(int position);
    }

    /**
     * Stores the new selection without redrawing; the caller has to notify the adapter.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
