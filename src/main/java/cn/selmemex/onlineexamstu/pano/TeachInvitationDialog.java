/*
 * Shows an invitation dialog with a countdown and cancel/confirm buttons, and sends each outcome
 * to OnButtonClickerListener, with the countdown running out handled the same as cancel. The
 * dialog does not close itself: the listener gets the AlertDialog to dismiss, or the caller uses
 * dismissTeachInvitationDialog. The listener has to be set before the user acts or the countdown
 * ends, since each callback calls it without a null check.
 */
package cn.selmemex.onlineexamstu.pano;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import cn.selmemex.onlineexamstu.databinding.DialogRaiseHandBinding;

public class TeachInvitationDialog {
    public interface OnButtonClickerListener {
        public void onNegativeButtonClick(AlertDialog alertDialog);

        public void onPositiveButtonClick(AlertDialog alertDialog);
    }

    private AlertDialog alertDialog;
    private DialogRaiseHandBinding binding;
    private TeachInvitationDialog.OnButtonClickerListener onButtonClickerListener;

    /**
     * Returns a new object on every call, so each instance has its own dialog.
     */
    public static TeachInvitationDialog getInstance(){
        return new TeachInvitationDialog();
    }

    public void showTeachInvitationDialog(Context activity, String teachName){
        //加载dialog界面
        binding = DialogRaiseHandBinding.inflate(LayoutInflater.from(activity));
        alertDialog = new AlertDialog.Builder(activity).create();

        alertDialog.setView(binding.getRoot());
        // The window settings below are applied after show(): WRAP_CONTENT fits the window to the
        // layout, and the transparent background lets the layout's own background show.
        alertDialog.show();


        CountDownView dialog_customView = binding.dialogCustomView;
        WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(layoutParams);
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back and outside touches cannot close the dialog, so it only ends through a button or
        // the countdown.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        dialog_customView.setAddCountDownListener(new CountDownView.OnCountDownFinishListener() {
            @Override
            public void countDownFinished() {
                dialog_customView.stopCountDown();
                onButtonClickerListener.onNegativeButtonClick(alertDialog);
            }
        });
        // Each path out of the dialog stops the countdown before calling the listener, so it does
        // not finish and report again later.
        dialog_customView.setCountdownTime(15);
        dialog_customView.startCountDown();

        //取消
        binding.cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_customView.stopCountDown();
                onButtonClickerListener.onNegativeButtonClick(alertDialog);
            }
        });
        //确定
        binding.containBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_customView.stopCountDown();
                onButtonClickerListener.onPositiveButtonClick(alertDialog);
            }
        });
    }

    /**
     * Safe to call before showing or after dismissal, because of the null and isShowing checks.
     */
    public void dismissTeachInvitationDialog() {
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    /**
     * 按钮点击事件回调监听
     */
    public void SetOnButtonClickerListener(TeachInvitationDialog.OnButtonClickerListener onButtonClickerListener) {
        this.onButtonClickerListener = onButtonClickerListener;
    }

}
