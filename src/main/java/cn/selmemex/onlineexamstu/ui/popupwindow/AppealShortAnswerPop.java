/*
 * Shows a full-width bottom sheet for appealing a short-answer question, listing
 * AppealDetailItemsBean rows in a vertical RecyclerView through AppealShortAnswerAdapter. The
 * adapter gets both the caller's listener and this popup's TextWatcher, and the watcher rescans
 * the shared list to enable or disable the confirm button. The caller shows the popup, then uses
 * refreshScore and notifyDataChanged after editing the list it passed in. Close and cancel dismiss
 * the popup and report onDismiss, while confirm only reports onConfirmClick.
 */
package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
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
import cn.selmemex.onlineexamstu.ui.adapter.AppealShortAnswerAdapter;
import cn.selmemex.onlineexamstu.common.ScreenUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.util.List;

public class AppealShortAnswerPop extends PopupWindow implements View.OnClickListener {

    /**
     * Logs from this popup appear under the same tag as AppealBlankPop.
     */
    private static final String TAG = "AppealBlankPop";

    private Context context;
    private TextView subTitleTv;
    private RecyclerView selItemRv;
    private TextView stuScoreTv;
    private ImageView closeIv;
    private TextView cancel;
    private TextView ok;
    /**
     * This is the caller's list. The adapter renders it and the TextWatcher reads the scores from
     * it.
     */
    private List<AppealDetailItemsBean> dataList;
    private String questionTotalSeq;
    private boolean isMulti;
    private AppealShortAnswerAdapter adapter;
    private OnAppealShortAnswerPopListener onItemListener;

    public AppealShortAnswerPop(Context context, List<AppealDetailItemsBean> dataList, String questionTotalSeq, boolean isMulti, OnAppealShortAnswerPopListener onItemListener) {
        super();
        this.context = context;

        // Closing by an outside touch or the back key skips onClick, so onItemListener.onDismiss
        // is not called on that path.
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        DisplayMetrics metric = context.getResources().getDisplayMetrics();
        Logger.d(TAG, "onCreate", "metric.widthPixels=" + metric.widthPixels + ", metric.heightPixels=" + metric.heightPixels);
        setWidth(metric.widthPixels);// set width to real widthPixels
        // Full display width, with a fixed height of 388dp converted to pixels.
        setHeight(ScreenUtil.dip2px(388));

        // The empty background lets outside touches close the window on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());

        View view = LayoutInflater.from(context).inflate(R.layout.pop_appeal_short_answer, null);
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

        // textWatcher is declared below, but instance field initializers run before the rest of
        // the constructor body, so it is already non-null when it is passed here.
        adapter = new AppealShortAnswerAdapter(this.dataList, this.questionTotalSeq, this.isMulti, this.context, this.onItemListener, textWatcher);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        selItemRv.setHasFixedSize(true);
        selItemRv.setLayoutManager(linearLayoutManager);
        selItemRv.setAdapter(adapter);
        // A questionTotalSeq of "7" renders as "(第7题)".
        subTitleTv.setText("(第" + this.questionTotalSeq + "题)");

        closeIv.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
    }

    public void show() {
        // The context must be an Activity, or this cast throws.
        Activity a = (Activity) this.context;
        showAtLocation(a.getLayoutInflater().inflate(R.layout.fragment_appeal, null), Gravity.BOTTOM, 0, 0);
    }

    public void refreshScore(float score) {
        // The float is shown as Java prints it, so 2.5 becomes "2.5" and 3 becomes "3.0".
        stuScoreTv.setText(score + "");
    }

    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    // Enables the confirm button only once every item has a non-negative score
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // When the list is null or empty, the button keeps its current enabled state. Until
            // the first text change, that state is whatever the layout set.
            if (null != dataList && dataList.size() > 0) {
                boolean isAllDo = true;
                for(AppealDetailItemsBean itemsBean : dataList){
                    // For example, with scores [2, -1] the button is disabled, and with [2, 0] it
                    // is enabled. A single negative score is enough to disable it.
                    if(itemsBean.getScore() < 0){
                        isAllDo = false;
                    }
                }
                ok.setEnabled(isAllDo);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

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
            // Confirm leaves the sheet open. Only close and cancel dismiss it here.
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
     * onItemClick and onInputClick are called from AppealShortAnswerAdapter. This class calls only
     * the first two methods.
     */
    public interface OnAppealShortAnswerPopListener {
        void onDismiss();
        void onConfirmClick();
        void onItemClick(int position);
        void onInputClick(int position);
    }
}
