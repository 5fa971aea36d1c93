package cn.selmemex.onlineexamstu.ui.popupwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import cn.selmemex.onlineexamstu.R;

/**
 * The note shown before the app asks for its runtime permissions: which permissions it will ask
 * for (storage, camera) and what for. It has one button, "下一步"; the button hands the dialog to
 * OnButtonClickerListener.onNextClick, which closes it and goes on to the system permission
 * request. Back and outside taps do nothing, so the note is always read through to the button.
 * One instance serves the whole app.
 */
public class RxPermissionIntroDialog {

    private static final String TAG = "RxPermissionIntroDialog";

    private static RxPermissionIntroDialog instance;

    private OnButtonClickerListener onButtonClickerListener;

    private RxPermissionIntroDialog() {
    }

    public static synchronized RxPermissionIntroDialog getInstance() {
        if (instance == null) {
            instance = new RxPermissionIntroDialog();
        }
        return instance;
    }

    /**
     * Builds and shows the note over activity. The listener is read when the button is pressed,
     * so it may be set after this call.
     */
    public void showRxDialog(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rx_permission_intro, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setView(view);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        view.findViewById(R.id.rx_next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonClickerListener != null) {
                    onButtonClickerListener.onNextClick(alertDialog);
                }
            }
        });
        alertDialog.show();
    }

    public void setOnButtonClickerListener(OnButtonClickerListener onButtonClickerListener) {
        this.onButtonClickerListener = onButtonClickerListener;
    }

    /**
     * 按钮点击事件回调
     */
    public interface OnButtonClickerListener {
        /**
         * "下一步" was pressed; the listener closes the dialog.
         */
        void onNextClick(AlertDialog alertDialog);
    }
}
