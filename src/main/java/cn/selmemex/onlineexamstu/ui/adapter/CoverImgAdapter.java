/*
 * Pages a list of cover images through a recycling pager adapter, loading each from a resource id
 * or a URL. With a single image it can show a countdown that starts at 3 and, on reaching zero,
 * tells the ViewClickListener the time is over, while tapping the countdown asks it to close. With
 * several images, an enter button appears on the last page when canGoNextActiviy is true. A Timer
 * thread sends ticks to the Handler, which lowers the shared count and updates the label.
 */
package cn.selmemex.onlineexamstu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.CovingInfo;
import cn.selmemex.onlineexamstu.utils.ImageLoader;
import cn.selmemex.onlineexamstu.utils.ListUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CoverImgAdapter extends RecyclingPagerAdapter {
    private static final String TAG = CoverImgAdapter.class.getSimpleName();
    /**
     * Context
     */
    private Context context;
    /**
     * 图片资源id
     */
    private List<CovingInfo> dataList;
    /**
     * 图片个数
     */
    private int size;
    /**
     * 是否是本地资源
     */
    private boolean isLocal;
    /**
     * 是否无限循环
     */
    private boolean isInfiniteLoop;

    private ViewClickListener mViewClickListener;

    /**
     * Seconds left on the countdown, shared by every bind of the single-image page and lowered
     * only by the Handler.
     */
    private int mCurTime = 3;
    private boolean canGoNextActiviy = false;
    /**
     * Set by each updateTime call; the Handler cancels whichever Timer is stored here when the
     * count reaches zero.
     */
    private Timer timer;
    /**
     * A message with what 1 carries the countdown TextView in obj. At zero the label is left as
     * is, the timer stops and onTimeEndListener runs once.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mCurTime--;
                    if(mCurTime > 0) {
                        TextView view = (TextView) msg.obj;
                        view.setText("" + mCurTime);
                    }else if (mCurTime == 0){
                        timer.cancel();
                        if (mViewClickListener != null)
                            mViewClickListener.onTimeEndListener();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public CoverImgAdapter(Context context, List<CovingInfo> dataList,
                           boolean isLocal, ViewClickListener listener, boolean canGoNext) {
        this.context = context;
        this.dataList = dataList;
        this.isLocal = isLocal;
        this.mViewClickListener = listener;
        this.canGoNextActiviy = canGoNext;
        this.size = ListUtils.getSize(dataList);
        // Looping is off until setInfiniteLoop is called, so pager positions map straight to list
        // indexes.
        this.isInfiniteLoop = false;
    }

    @Override
    public int getCount() {
        Log.d(TAG, "test getCount->isInfiniteLoop=" + isInfiniteLoop);
        // 为了能无限循环
        return isInfiniteLoop ? Integer.MAX_VALUE : ListUtils.getSize(dataList);
    }

    public void setCanGoNextActiviy(boolean canGoNext){
        this.canGoNextActiviy = canGoNext;
    }

    /**
     * 获取图片在资源中的实际位置
     */
    private int getPosition(int position) {
        // Example: with 4 images and looping on, page 10 shows image 10 % 4 = 2; with looping off
        // the page index is used as is.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A fresh page inflates the layout and keeps its views in a ViewHolder tag, so a recycled
        // page skips the lookups.
        if (view == null) {
            view = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.cover_img_item, null);
            holder = new ViewHolder();
            holder.imageView = view
                    .findViewById(R.id.splash_image);
            holder.timeLl = view.findViewById(R.id.splash_time_ll);
            holder.timeTv = view.findViewById(R.id.splash_time_tv);
            holder.enterBtn = view.findViewById(R.id.splash_enter_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String url = dataList.get(getPosition(position)).getImgurl();
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (isLocal) {// 如果是本地资源
            // For local data the URL string holds a drawable resource id in decimal;
            // Integer.valueOf throws NumberFormatException if it does not parse.
            holder.imageView.setImageResource(Integer.valueOf(url));
        } else {//显示在线图片
            ImageLoader.showImageView(context,url,holder.imageView,-1);
        }

        Log.d(TAG, "test getView->canGoNextActiviy=" + canGoNextActiviy);
        // The countdown belongs only to a one-image list; with more images the enter button takes
        // its place.
        if(dataList.size() == 1){
            if(canGoNextActiviy){
                holder.timeLl.setVisibility(View.VISIBLE);
                // Shows the current count before the first tick; a first bind shows 3, then 2 and
                // 1 at one-second steps, and the listener fires at 0.
                holder.timeTv.setText("" + mCurTime);
                //更新时间
                updateTime(holder.timeTv);
            }else{
                holder.timeLl.setVisibility(View.GONE);
            }
            holder.enterBtn.setVisibility(View.GONE);

            holder.timeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mViewClickListener != null){
                        mViewClickListener.onCloseListener();
                    }
                }
            });
        }else{
            holder.timeLl.setVisibility(View.GONE);
            // Compared with the raw pager position rather than the folded index; with 3 images
            // only page 2 gets the button.
            if(position == dataList.size() -1){
                if(canGoNextActiviy){
                    holder.enterBtn.setVisibility(View.VISIBLE);
                }else{
                    holder.enterBtn.setVisibility(View.GONE);
                }

                // The click listener is attached only on the last page; other pages just hide the
                // button.
                holder.enterBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mViewClickListener != null){
                            mViewClickListener.onEnterListener();
                        }
                    }
                });
            }else{
                holder.enterBtn.setVisibility(View.GONE);
            }
        }


        return view;
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop the isInfiniteLoop to set
     */
    public CoverImgAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Reads the screen width in pixels; the cast requires the context to be an Activity.
     */
    private int getWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int mScreenWidth = dm.widthPixels;
        return mScreenWidth;
    }

    public void updateTime(final TextView timeTv) {
        // The new Timer replaces the field that the Handler cancels when the count reaches zero.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the Timer's own thread, so it only hands the TextView to the
                // Handler instead of touching the view.
                Message message = new Message();
                message.what = 1;
                message.obj = timeTv;
                handler.sendMessage(message);
            }
        };
        // The first tick comes after one second, then one each second, until the count reaches
        // zero.
        timer.schedule(task, 1000, 1000);
    }

    private static class ViewHolder {
        ImageView imageView;
        LinearLayout timeLl;
        TextView timeTv;
        Button enterBtn;
    }

    /**
     * Callbacks from the pager: close comes from tapping the countdown, enter from the last page's
     * button, and time end from the countdown reaching zero.
     */
    public interface ViewClickListener{
        void onCloseListener();
        void onEnterListener();
        void onTimeEndListener();
    }
}
