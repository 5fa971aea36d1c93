/*
 * Binds a list of media items to image cells: each cell loads its item's url with Glide and
 * forwards taps to one optional listener, passing the tapped index and the very list the adapter
 * holds. The list is kept by reference, not copied, so changes made to it elsewhere need a notify
 * call before the grid shows them.
 */
package cn.selmemex.onlineexamstu.pano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.pano.databean.NoticeMediaInfoDTO;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 提问、公告里附带图片的九宫格：每项显示一张图片，点击时把点中的位置和整组图片交给监听者
 * （由它打开大图预览）。
 */
public class AskImageAdapter extends RecyclerView.Adapter<AskImageAdapter.ViewHolder> {

    private static final String TAG = "AskImageAdapter";

    private final Context context;
    private final List<NoticeMediaInfoDTO> dataList;
    private OnClickListener onClickListener;

    public AskImageAdapter(Context context, List<NoticeMediaInfoDTO> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ask_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Glide is bound to the adapter's context, so loads follow that context's lifecycle rather
        // than the single view's.
        Glide.with(context).load(dataList.get(position).getUrl()).into(holder.img);
        holder.img.setOnClickListener(v -> {
            if (onClickListener != null) {
                // The position is read at tap time rather than captured at bind time, so it stays
                // right after items move; it is NO_POSITION (-1) while the holder is unbound or an
                // adapter update is pending.
                onClickListener.imgUrl(holder.getAdapterPosition(), dataList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
        }
    }

    public interface OnClickListener {
        /**
         * @param childPosition 点中的图片在 list 中的位置
         * @param list          这一组的全部图片
         */
        void imgUrl(int childPosition, List<NoticeMediaInfoDTO> list);
    }
}
