/*
 * Shows a full-width bottom sheet of string options in a horizontal RecyclerView driven by
 * AppealSolveAdapter. The selected positions live in selectIndexList, which the caller shares with
 * the adapter. Taps on options reach the caller's OnAppealSolvePopListener through the adapter.
 * The caller updates its lists, then calls notifyDataChanged and refreshScore. Close and cancel
 * dismiss the popup and report onDismiss, while confirm reports onConfirmClick and stays open.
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
import cn.selmemex.onlineexamstu.ui.adapter.AppealSolveAdapter;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.List;

public class AppealSovePop extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "AppealSovePop";

    private Context context;
    private RecyclerView selItemRv;
    private TextView stuScoreTv;
    private ImageView closeIv;
    private TextView cancel;
    private TextView ok;
    /**
     * The option labels, held by reference and shared with the adapter.
     */
    private List<String> dataList;
    /**
     * The chosen positions into dataList, shared with the adapter. isMulti is passed along with it
     * to the adapter.
     */
    private List<Integer> selectIndexList;
    private boolean isMulti;
    private AppealSolveAdapter adapter;
    private OnAppealSolvePopListener onAppealSolvePopListener;

    public AppealSovePop(Context context, List<String> dataList, List<Integer> selectIndexList, boolean isMulti, OnAppealSolvePopListener onAppealSolvePopListener) {
        super();
        this.context = context;

        // Outside touches and the back key can close the sheet. That path does not call
        // onAppealSolvePopListener.onDismiss.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        Logger.d(TAG, "onCreate", "metric.widthPixels=" + metric.widthPixels + ", metric.heightPixels=" + metric.heightPixels);
        setWidth(metric.widthPixels);// set width to real widthPixels
        // The width matches the display, and the height is fixed at 388dp in pixels.
        setHeight(ScreenUtil.dip2px(388));

        // The empty drawable gives the popup a background, which older Android versions need
        // before outside touches dismiss it.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.pop_appeal_solve, null);
        this.setContentView(view);

        selItemRv = (RecyclerView) view.findViewById(R.id.sel_item_rv);
        stuScoreTv = (TextView) view.findViewById(R.id.stu_score_tv);
        closeIv = (ImageView) view.findViewById(R.id.close_iv);
        cancel = (TextView) view.findViewById(R.id.cancel);
        ok = (TextView) view.findViewById(R.id.ok);

        this.dataList = dataList;
        this.selectIndexList = selectIndexList;
        this.onAppealSolvePopListener = onAppealSolvePopListener;
        this.isMulti = isMulti;

        // The adapter holds the listener, so option taps go straight to onItemClick.
        adapter = new AppealSolveAdapter(this.dataList, this.selectIndexList, this.isMulti, this.context, this.onAppealSolvePopListener);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Lays the options out in a single horizontal row, unlike the vertical lists in the other
        // appeal popups.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selItemRv.setHasFixedSize(true);
        selItemRv.setLayoutManager(linearLayoutManager);
        selItemRv.setAdapter(adapter);

        closeIv.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void show() {
        // This cast needs an Activity context, or it throws ClassCastException.
        Activity a = (Activity) this.context;
        showAtLocation(a.getLayoutInflater().inflate(R.layout.fragment_appeal, null), Gravity.BOTTOM, 0, 0);
    }

    public void refreshScore(float score) {
        // A score of 4 is shown as "4.0".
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
                if (null != onAppealSolvePopListener) {
                    onAppealSolvePopListener.onDismiss();
                }
                break;
            case R.id.cancel:
                dismiss();
                if (null != onAppealSolvePopListener) {
                    onAppealSolvePopListener.onDismiss();
                }
                break;
            // Confirm keeps the popup open. The caller dismisses it if needed.
            case R.id.ok:
                if (null != onAppealSolvePopListener) {
                    onAppealSolvePopListener.onConfirmClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * onItemClick is called from AppealSolveAdapter, not from this class.
     */
    public interface OnAppealSolvePopListener {
        void onDismiss();
        void onConfirmClick();
        void onItemClick(int position);
    }
}
