package cn.selmemex.onlineexamstu.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.UploadFileInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The picture grid of a notice (GridView): one square cell per picture, loaded from its OSS
 * address. In edit mode each picture also has a delete mark, which reports the picture's
 * position to the listener, and an extra "add" cell follows the pictures (position equal to the
 * picture count; the hosts' item click handlers leave that position to the add action). The
 * notices show their pictures read-only, without a listener.
 */
public class VoteCommPicAdapter extends BaseAdapter {

    private static final String TAG = "VoteCommPicAdapter";

    private final BaseActivity context;
    private final List<UploadFileInfo> picList;
    private final boolean isEdit;
    private final OnPicDeleteListener onPicDeleteListener;
    private final LayoutInflater inflater;

    /**
     * @param picList             the pictures; the list is kept, not copied
     * @param isEdit              show the delete marks and the add cell
     * @param onPicDeleteListener told which picture's delete mark was tapped; may be null
     */
    public VoteCommPicAdapter(BaseActivity context, List<UploadFileInfo> picList, boolean isEdit,
                              OnPicDeleteListener onPicDeleteListener) {
        this.context = context;
        this.picList = picList;
        this.isEdit = isEdit;
        this.onPicDeleteListener = onPicDeleteListener;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return isEdit ? picList.size() + 1 : picList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < picList.size() ? picList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vote_comm_pic, parent, false);
            holder = new ViewHolder();
            holder.picIv = convertView.findViewById(R.id.pic_iv);
            holder.delIv = convertView.findViewById(R.id.pic_del_iv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (position < picList.size()) {
            Glide.with(context).load(picList.get(position).getOssfileurl()).into(holder.picIv);
            holder.delIv.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            holder.delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPicDeleteListener != null) {
                        onPicDeleteListener.onPicDelete(position);
                    }
                }
            });
        } else {
            // The add cell after the pictures (edit mode only).
            Glide.with(context).clear(holder.picIv);
            holder.picIv.setImageResource(android.R.drawable.ic_input_add);
            holder.delIv.setVisibility(View.GONE);
            holder.delIv.setOnClickListener(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView picIv;
        ImageView delIv;
    }

    public interface OnPicDeleteListener {
        /**
         * The delete mark of the picture at position was tapped.
         */
        void onPicDelete(int position);
    }
}
