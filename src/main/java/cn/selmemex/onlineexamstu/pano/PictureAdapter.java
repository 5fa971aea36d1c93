/*
 * Lists picked image strings as thumbnails, each with a delete button, and forwards taps to a
 * listener. Tapping a thumbnail first hides the soft keyboard and then reports that image; tapping
 * the delete button reports it for removal. The adapter itself never changes its list, so removal
 * is left to the listener's owner.
 */
package cn.selmemex.onlineexamstu.pano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    private Context context;
    private List<String> dataList;
    /**
     * Must be set before any tap, because both click handlers call it without a null check.
     */
    public OnClickListener onClickListener;

    public PictureAdapter(Context context, List<String> dataList, OnClickListener onClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //将每一个条目展示成什么样布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pic, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //对于每一个条目将数据添加到之前的界面上
        Glide.with(context).load(dataList.get(position)).into(holder.img);
        holder.close_img.setVisibility(View.VISIBLE);


        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager systemService = (InputMethodManager) holder.img.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService != null) {
                    systemService.hideSoftInputFromWindow(holder.img.getWindowToken(), 0); //隐藏键盘
                }
                // Uses the position captured at bind time, so the listener gets the index and
                // string the row had when it was last bound.
                onClickListener.imgUrl(position, dataList.get(position));

            }
        });

        holder.close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.deleteUrl(position, dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no placeholder row, so an empty list shows nothing.
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        ImageView close_img;

        public ViewHolder(View view) {
            super(view);
            img = view.findViewById(R.id.img);
            close_img = view.findViewById(R.id.close_img);

        }
    }

    public interface OnClickListener {

        void imgUrl(int childPosition, String data);

        void deleteUrl(int childPosition, String data);
    }
}
