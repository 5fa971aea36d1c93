/*
 * Builds a full-width popup, anchored to the bottom of the screen, that lists question missions in
 * a vertical RecyclerView with one item per row. The constructor does all the setup: it sizes the
 * window from the list length, copies the list, and hands the list, the selected index, the score
 * flag and the listener to HomeworkStuPopAdapter. show() then displays it, and the close icon
 * dismisses it and reports back through OnHomeworkStuPopListener.onDismiss.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.QuestionMissionsBean;
import cn.selmemex.onlineexamstu.ui.adapter.HomeworkStuPopAdapter;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class HomeworkStuPopupWindow extends PopupWindow {
    private static final String TAG = "HomeworkStuPopupWindow";

    private OnHomeworkStuPopListener mOnHomeworkStuPopListener;
    private RecyclerView blankRv;
    private ImageView mCloseIv;
    private HomeworkStuPopAdapter adapter;
    /**
     * The popup's own list. The constructor clears it and copies the caller's items into it, so
     * the adapter is bound to this list and not to the caller's list object.
     */
    private List<QuestionMissionsBean> dataList = new ArrayList<>();
    private int selectIndex;
    private boolean needScore;
    private Context context;

    /**
     * dataList must be non-null because its size is read before anything else. context must be an
     * Activity for show() to work.
     */
    public HomeworkStuPopupWindow(Context context, List<QuestionMissionsBean> dataList, int selectIndex, boolean needScore, OnHomeworkStuPopListener onHomeworkStuPopListener) {
        this.context = context;
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // 得到屏幕的分辨率
        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        Logger.d(TAG, "onCreate", "metric.widthPixels=" + metric.widthPixels + ", metric.heightPixels=" + metric.heightPixels);
        // 设置 Widows 的宽
        setWidth(metric.widthPixels);
        int size = dataList.size();
        Logger.d(TAG, "onCreate", "size=" + size);
        // With one item per row, rowCount comes out equal to size.
        int rowCount = size / 1;
        if (size % 1 > 0) { //                    1列格式
            rowCount += 1;
        }
        // 设置 Windows 高度
        int height;
        // Height is 50dp per row plus 50dp, capped at 450dp. For example, 3 items give
        // dip2px(200). 8 items already reach 450dp, so 9 or more stay at dip2px(450) and the list
        // scrolls.
        if (rowCount > 8) {
            height = ScreenUtil.dip2px(450);
        } else {
            height = ScreenUtil.dip2px(rowCount * 50 + 50);
        }
        Logger.d(TAG, "onCreate", "height=" + height);
        setHeight(height);
        setBackgroundDrawable(new BitmapDrawable());
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_homework_stu, null);
        setContentView(inflate);

        if (this.dataList == null) {
            this.dataList = new ArrayList<>();
        }
        this.dataList.clear();
        this.dataList.addAll(dataList);
        this.mOnHomeworkStuPopListener = onHomeworkStuPopListener;
        this.selectIndex = selectIndex;
        this.needScore = needScore;

        blankRv = inflate.findViewById(R.id.homework_stu_rv);
        mCloseIv = inflate.findViewById(R.id.close_iv);

        // The adapter receives the caller's listener directly, so this class does not route item
        // clicks itself.
        adapter = new HomeworkStuPopAdapter(this.dataList, this.selectIndex, this.needScore, context, mOnHomeworkStuPopListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        blankRv.setHasFixedSize(true);
        blankRv.setLayoutManager(linearLayoutManager);
        blankRv.setAdapter(adapter);

        // Within this class, only the close icon calls onDismiss. A dismiss caused by an outside
        // touch does not call it from here.
        mCloseIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkStuPopupWindow.this.dismiss();
                if (mOnHomeworkStuPopListener != null) {
                    mOnHomeworkStuPopListener.onDismiss();
                }
            }
        });
    }

    public void show() {
        // The cast throws ClassCastException for a non-Activity context. The freshly inflated view
        // serves only as the anchor argument for showAtLocation.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_exam_mark, null);
        // 第一个参数为 父View
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public interface OnHomeworkStuPopListener {
        void onItemClick(int position);

        void onDismiss();
    }

}
