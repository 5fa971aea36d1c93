/*
 * Shows a countdown before an exam in a dialog the back key cannot close. It displays a title, a
 * notice built from limitTime in minutes, an optional remaining-time tip, and the countdown split
 * into two-digit hours, minutes and seconds. onCreate sets all of these once. OK and cancel each
 * dismiss the dialog and forward the choice to the optional listener.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;

/**
 * 考试倒计时dialog
 */
public class TimeCountdownDialog extends Dialog {

    private static final String TAG = "TimeCountdownDialog";

    private OnDialogClickListener onDialogClickListener;
    private Context context;
    private int limitTime;
    private long countdown;
    private String title;


    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.time)
    TextView timeTv;
    @BindView(R.id.time_hour)
    TextView time_hour;
    @BindView(R.id.time_minute)
    TextView time_minute;
    @BindView(R.id.time_second)
    TextView time_second;
    @BindView(R.id.lefttime)
    TextView lefttime;


    public TimeCountdownDialog(Context context, String title, long countdown, int limitTime, int theme, OnDialogClickListener onDialogClickListener) {
        super(context, theme);
        this.context = context;
        this.countdown = countdown;
        this.title = title;
        this.limitTime = limitTime;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_countdown, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//此句要在setContentView之前
        setContentView(view);
        ButterKnife.bind(this);

        setCancelable(false);

        titleTv.setText(title);
        // limitTime is treated as seconds and shown as whole minutes, truncated: 900 gives 15 and
        // 90 gives 1.
        timeTv.setText(String.format(context.getString(R.string.into_countdown), String.valueOf(limitTime / 60)));
        // The left-time tip appears only when the countdown is already shorter than limitTime.
        // Otherwise the view keeps its layout visibility.
        if (countdown < limitTime) {
            lefttime.setVisibility(View.VISIBLE);
            lefttime.setText(String.format(context.getString(R.string.lefttime_tips), String.valueOf(limitTime / 60)));
        }
        // Splits the countdown seconds into hours, minutes and seconds. For example, 3725 leaves
        // 125 after whole hours, giving 01, 02 and 05. Hours are not capped, so 100000 shows 27.
        long hour = countdown / (3600);
        time_hour.setText(getTimeFlag(hour));
        long minute = (countdown % (3600)) / 60;
        time_minute.setText(getTimeFlag(minute));
        long second = (countdown % (3600)) % 60;
        time_second.setText(getTimeFlag(second));

    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes 07 while 12 stays 12.
     */
    private String getTimeFlag(long times) {
        return times >= 10 ? String.valueOf(times) : "0" + times;
    }


    @OnClick({R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                dismiss();
                if (onDialogClickListener != null) onDialogClickListener.onOkClick();
                break;
            case R.id.cancel:
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClick();
                }
                break;
        }
    }

    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
