/*
 * Shows a full-width bottom sheet for appealing one question, listing AppealDetailItemsBean rows
 * in a vertical RecyclerView through AppealBlankAdapter. The caller builds the popup, calls show,
 * and later calls refreshScore and notifyDataChanged after changing the list it passed in, which
 * is the same list the adapter renders. Per-row events reach the caller's OnAppealBlankPopListener
 * through the adapter. Close and cancel dismiss the popup and report onDismiss, while confirm only
 * reports onConfirmClick and leaves the popup open.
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.AppealDetailItemsBean;
import cn.selmemex.onlineexamstu.ui.adapter.AppealBlankAdapter;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.List;

public class AppealBlankPop extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "AppealBlankPop";

    private Context context;
    private TextView subTitleTv;
    private RecyclerView selItemRv;
    private TextView stuScoreTv;
    private ImageView closeIv;
    private TextView cancel;
    private TextView ok;
    /**
     * This is the caller's list, not a copy. Edits made by the caller show up after
     * notifyDataChanged.
     */
    private List<AppealDetailItemsBean> dataList;
    private String questionTotalSeq;
    private boolean isMulti;
    private AppealBlankAdapter adapter;
    private OnAppealBlankPopListener onItemListener;

    public AppealBlankPop(Context context, List<AppealDetailItemsBean> dataList, String questionTotalSeq, boolean isMulti, OnAppealBlankPopListener onItemListener) {
        super();
        this.context = context;

        // Being focusable and outside-touchable lets a touch outside the sheet, or the back key,
        // close it. Closing that way does not pass through onClick, so onItemListener.onDismiss is
        // not called.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        Logger.d(TAG, "onCreate", "metric.widthPixels=" + metric.widthPixels + ", metric.heightPixels=" + metric.heightPixels);
        // Takes the full display width. The height is a fixed 388dp, converted to pixels by
        // ScreenUtil.dip2px.
        setWidth(metric.widthPixels);// set width to real widthPixels
        setHeight(ScreenUtil.dip2px(388));

        // An empty BitmapDrawable gives the window a background. On older Android versions, a
        // PopupWindow closes on outside touches only when it has one.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.pop_appeal_blank, null);
        this.setContentView(view);

        subTitleTv = (TextView) view.findViewById(R.id.sub_title_tv);
        selItemRv = (RecyclerView) view.findViewById(R.id.sel_item_rv);
        stuScoreTv = (TextView) view.findViewById(R.id.stu_score_tv);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = (TextView) view.findViewById(R.id.ok);

        this.dataList = dataList;
        this.questionTotalSeq = questionTotalSeq;
        this.onItemListener = onItemListener;
        this.isMulti = isMulti;

        // The adapter gets the listener itself, so row taps call onItemClick, onRightClick and
        // onWrongClick directly, without going through this class.
        adapter = new AppealBlankAdapter(this.dataList, this.questionTotalSeq, this.isMulti, this.context, this.onItemListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selItemRv.setHasFixedSize(true);
        selItemRv.setLayoutManager(linearLayoutManager);
        selItemRv.setAdapter(adapter);
        // For example, a questionTotalSeq of "3" shows "(第3题)". A null value shows "(第null题)".
        subTitleTv.setText("(第" + this.questionTotalSeq + "题)");

        closeIv.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void show() {
        // The cast throws ClassCastException unless the popup was built with an Activity context.
        Activity a = (Activity) this.context;
        showAtLocation(a.getLayoutInflater().inflate(R.layout.fragment_appeal, null), Gravity.BOTTOM, 0, 0);
    }

    public void refreshScore(float score) {
        // Uses float-to-string concatenation, so a score of 5 shows as "5.0".
        stuScoreTv.setText(score + "");
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                dismiss();
                if (null != onItemListener) {
                    onItemListener.onDismiss();
                }
                break;
            case R.id.cancel:
                dismiss();
                if (null != onItemListener) {
                    onItemListener.onDismiss();
                }
                break;
            // Confirm does not dismiss. The listener decides whether to close the sheet, for
            // example after checking the entries.
            case R.id.ok:
                if (null != onItemListener) {
                    onItemListener.onConfirmClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * This class calls only onDismiss and onConfirmClick. The three per-row methods are invoked
     * from AppealBlankAdapter.
     */
    public interface OnAppealBlankPopListener {
        void onDismiss();
        void onConfirmClick();
        void onItemClick(int position);
        void onRightClick(int position);
        void onWrongClick(int position);
    }
}
