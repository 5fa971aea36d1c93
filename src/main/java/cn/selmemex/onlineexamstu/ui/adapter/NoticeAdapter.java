/*
 * Feeds a ListView-style widget with published notices, one NewestnoticeBean per row, reusing
 * inflated rows through a holder stored in the row's tag. getView fills the numbered title, the
 * reformatted publish time and the optional text. When a notice has pictures, getView also builds
 * a VoteCommPicAdapter for the inner grid, whose taps open GalleryActivity on the full picture
 * list. add and addAll append to the list passed in, so the caller must call notifyDataSetChanged
 * afterwards for the view to update.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.activity.BaseActivity;
import cn.selmemex.onlineexamstu.activity.GalleryActivity;
import cn.selmemex.onlineexamstu.activity.VoteCommPicAdapter;
import cn.selmemex.onlineexamstu.entity.NewestnoticeBean;
import cn.selmemex.onlineexamstu.entity.UploadFileInfo;
import cn.selmemex.onlineexamstu.ui.view.MarqueeTextView;
import cn.selmemex.onlineexamstu.ui.view.SubGridView;
import cn.selmemex.onlineexamstu.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {
    private BaseActivity mContext;
    /**
     * The list is held as passed. add and addAll need it non-null, while getCount treats null as
     * empty.
     */
    private List<NewestnoticeBean> dataList;
    private static final String TAG = "NoticeAdapter";
    private OnNoticeItemClickListener onNoticeItemClickListener;

    public NoticeAdapter(BaseActivity context, List<NewestnoticeBean> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    public void setOnNoticeItemClickListener(OnNoticeItemClickListener onNoticeItemClickListener) {
        this.onNoticeItemClickListener = onNoticeItemClickListener;
    }

    public void add(NewestnoticeBean dataInfo) {
        dataList.add(dataInfo);
    }

    public void addAll(List<NewestnoticeBean> dataList) {
        this.dataList.addAll(dataList);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when notices are inserted before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated and looked up only for a new row; a recycled convertView brings its
        // holder back through its tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root's layout attributes are not resolved against
            // the list.
            convertView = inflater.inflate(R.layout.item_video_notice, null);
            holder = new ViewHolder();
            holder.contentRl = convertView.findViewById(R.id.content_rl);
            holder.titleTv = convertView.findViewById(R.id.notice_title_tv);
            holder.timeTv = convertView.findViewById(R.id.notice_time_tv);
            holder.contentTv = convertView.findViewById(R.id.notice_content_tv);
            holder.picGv=convertView.findViewById(R.id.pic_gv);
            convertView.setTag(holder);
            holder.contentRl.setTag(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewestnoticeBean newestnoticeBean=dataList.get(position);
        if (newestnoticeBean!=null){
            // Notices are numbered downward from the list size. With 5 notices, position 0 is
            // titled 5 and position 4 is titled 1.
            holder.titleTv.setText("公告"+(dataList.size()-position));
            // Parses the publish date, which includes seconds, and reprints it with dots and
            // without seconds.
            holder.timeTv.setText(DateUtil.dateToString(DateUtil.StrToDate(newestnoticeBean.getPublishdate(),"yyyy-MM-dd HH:mm:ss"),new SimpleDateFormat("yyyy.MM.dd HH:mm")));

            // Both visibility states are set so that a reused row does not keep the previous
            // notice's state.
            if (TextUtils.isEmpty(newestnoticeBean.getContent())){
                holder.contentTv.setVisibility(View.GONE);
            }else {
                holder.contentTv.setVisibility(View.VISIBLE);
                holder.contentTv.setText(newestnoticeBean.getContent());
            }
            if (newestnoticeBean.getPicurllist()!=null&&newestnoticeBean.getPicurllist().size()>0){
                holder.picGv.setVisibility(View.VISIBLE);
                // Exactly four pictures use two columns for a 2 by 2 grid; any other count uses
                // three.
                if (newestnoticeBean.getPicurllist().size()==4){
                    holder.picGv.setNumColumns(2);
                }else {
                    holder.picGv.setNumColumns(3);
                }
                // Each URL is wrapped as an UploadFileInfo for the picture adapter. The list is
                // final so the click listener can read it.
                final List<UploadFileInfo> picList=new ArrayList<>();
                for (int i=0,size=newestnoticeBean.getPicurllist().size();i<size;i++){
                    UploadFileInfo uploadFileInfo=new UploadFileInfo();
                    uploadFileInfo.setOssfileurl((String) newestnoticeBean.getPicurllist().get(i));
                    picList.add(uploadFileInfo);
                }
                // A new adapter and listener are attached on every getView call, replacing those
                // from the row's previous notice.
                VoteCommPicAdapter adapter=new VoteCommPicAdapter(mContext,picList,false,null);
                holder.picGv.setAdapter(adapter);
                holder.picGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The gallery list is rebuilt from picList on every tap.
                        ArrayList imageItems=new ArrayList<>();
                        if (picList!=null&&picList.size()>0){
                            for (UploadFileInfo info : picList){
                                imageItems.add(UploadFileInfo.toImageItem(info));
                            }
                        }
                        // An index equal to the item count only logs. Any other index opens
                        // GalleryActivity with the whole list and the tapped index under ID.
                        if (position==imageItems.size()){
                            Log.i("ddddddd","----------");
                        }else{
                            Intent intent=new Intent(mContext, GalleryActivity.class);
                            Bundle bundle=new Bundle();
                            bundle.putSerializable("selected_pic", imageItems);
                            bundle.putString("position", "1");
                            // This position is the tapped picture's index in the grid, and it
                            // shadows getView's row position.
                            bundle.putInt("ID",position);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }

                    }
                });
            }else{
                holder.picGv.setVisibility(View.GONE);
            }
        }

        Log.d(TAG, "position=" + position);
        return convertView;
    }

    /**
     * Caches the row's looked-up views so that a reused row skips findViewById.
     */
    private static class ViewHolder {
        RelativeLayout contentRl;
        TextView titleTv;
        TextView timeTv;
        MarqueeTextView contentTv;
        SubGridView picGv;
    }

    public interface OnNoticeItemClickListener {
        void onItemClick(int position);
    }
}
