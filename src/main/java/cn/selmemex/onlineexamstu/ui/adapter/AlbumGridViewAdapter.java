/*
 * Backs a photo-picking grid: each cell shows one ImageItem's picture, loaded through
 * BitmapCacheForAlbum, plus a ToggleButton and a Button that reflect whether the item is in
 * selectedDataList. getView stores the image path as the ImageView's tag before asking the cache
 * for a bitmap. The shared callback draws a bitmap only if its path still equals that tag, so a
 * recycled cell never shows a late image from an earlier row. Both controls carry the row position
 * as their tag, and their click listeners pass it, with the checked state, to the single
 * OnItemClickListener.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.ImageItem;
import cn.selmemex.onlineexamstu.utils.BitmapCacheForAlbum;

import java.util.ArrayList;

/**
 * <p> 类名称: AlbumGridViewAdapter.java </p>
 * <p> 类描述: 列出所有照片 </p>
 */
public class AlbumGridViewAdapter extends BaseAdapter {

    final String TAG = getClass().getSimpleName();

    BitmapCacheForAlbum cache;
    /**
     * Runs when the cache delivers a bitmap. The first extra argument is compared with the view's
     * current tag. On a mismatch or a null view or bitmap, only a log line is written.
     */
    BitmapCacheForAlbum.ImageCallback callback = new BitmapCacheForAlbum.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params) {

            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(TAG, "callback, bmp not match");
                }
            } else {
                Log.e(TAG, "callback, bmp null");
            }
        }
    };
    private Context mContext;
    private ArrayList<ImageItem> dataList;
    private ArrayList<ImageItem> selectedDataList;
    private DisplayMetrics dm;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The Context is cast to Activity to read the display metrics, so passing any other kind of
     * Context throws ClassCastException. Both lists are kept as given and read on every bind.
     */
    public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
        mContext = c;
        cache = new BitmapCacheForAlbum(mContext);
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
        dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.plugin_camera_select_imageview, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null list, or a position past its end, falls back to a path containing the placeholder
        // marker, which takes the placeholder branch below.
        final String path = dataList != null && dataList.size() > position ? dataList.get(position).imagePath : "camera_default";
        if (path.contains("camera_default")) {
            // Clearing the tag makes any still-pending load for this reused cell fail the
            // callback's equals check against a null tag, so the placeholder is not overwritten.
            holder.imageView.setTag(null);
            holder.imageView.setImageResource(R.drawable.plugin_camera_no_pictures);
        } else {
            ImageItem item = dataList.get(position);
            String url = item.imagePath;
            // 当该view从一个view切换为另一个view时，停止之前没有读完的redraw
            holder.imageView.setTag(url);

            cache.displayBmp(holder.imageView, item.thumbnailPath, item.imagePath, callback);
        }
        // 记录位置，供点击回调使用
        holder.toggleButton.setTag(position);
        holder.choosetoggle.setTag(position);
        // Listeners are rebuilt on each bind because a reused cell now pairs with a different row.
        // The position tags set just above are what they read on click.
        holder.choosetoggle.setOnClickListener(new ChooseBtnClickListener(holder.toggleButton));
        holder.toggleButton.setOnClickListener(new ToggleClickListener(holder.choosetoggle));
        // The checked state and background are set on every bind, in both branches, so a recycled
        // cell never keeps the previous row's selection. Membership goes through the list's
        // contains, that is, ImageItem equality.
        if (selectedDataList.contains(dataList.get(position))) {
            holder.toggleButton.setChecked(true);
            holder.choosetoggle.setVisibility(View.VISIBLE);
            holder.choosetoggle.setBackgroundResource(R.drawable.pic_checked);

        } else {
            holder.toggleButton.setChecked(false);
            holder.choosetoggle.setVisibility(View.VISIBLE);
            holder.choosetoggle.setBackgroundResource(R.drawable.pic_unchecked);
        }
        return convertView;
    }

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest value: with density
     * 1.5, 3 dip gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public int dipToPx(int dip) {
        return (int) (dip * dm.density + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    private class ViewHolder {
        public ImageView imageView;
        public ToggleButton toggleButton;
        public Button choosetoggle;
        public TextView textView;
    }

    /**
     * Handles taps on the choose button: it flips the paired ToggleButton itself, then reports the
     * new checked state. If no listener is set or the position is out of range, nothing is
     * toggled.
     */
    private class ChooseBtnClickListener implements View.OnClickListener {

        ToggleButton toggleButton;

        public ChooseBtnClickListener(ToggleButton toggleButton) {
            super();
            this.toggleButton = toggleButton;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof Button) {
                Button view = (Button) v;
                int position = (Integer) view.getTag();
                if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {
                    toggleButton.toggle();
                    mOnItemClickListener.onItemClick(toggleButton, position, toggleButton.isChecked(), view);
                }
            }

        }
    }

    /**
     * The ToggleButton has already flipped its own state when this runs, so its isChecked is
     * reported as is. Neither listener edits selectedDataList or the button background; those
     * change only when getView binds the row again.
     */
    private class ToggleClickListener implements View.OnClickListener {
        Button chooseBt;

        public ToggleClickListener(Button chooseBt) {
            super();
            this.chooseBt = chooseBt;
        }

        @Override
        public void onClick(View v) {
            if (v instanceof ToggleButton) {
                ToggleButton view = (ToggleButton) v;
                int position = (Integer) view.getTag();
                if (dataList != null && mOnItemClickListener != null && position < dataList.size()) {

                    mOnItemClickListener.onItemClick(view, position, view.isChecked(), chooseBt);
                }
            }
        }
    }

    /**
     * Receives the toggle, its row position, the state after the tap and the paired choose button.
     */
    public interface OnItemClickListener {
        public void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }

}
