package com.example.module_frame.dialog.builder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 提示对话框：标题、内容、“取消”和“确定”两个按钮。取消只关闭对话框；确定把对话框交给
 * {@link OnClickListener}，由它决定后续（通常先关闭对话框）。
 */
public class FlutterDialogFragment extends DialogFragment {

    private static final String TAG = "FlutterDialogFragment";

    private final String title;
    private final String message;
    private final String cancelText;
    private final String confirmText;
    private final OnClickListener onConfirmListener;

    /**
     * @param cancelable        false 时点对话框外面或返回键不会关闭它，只能点按钮
     * @param onConfirmListener 点“确定”时调用
     */
    public FlutterDialogFragment(String title, String message, String cancelText, String confirmText,
                                 boolean cancelable, OnClickListener onConfirmListener) {
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.onConfirmListener = onConfirmListener;
        setCancelable(cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, (dialog, which) -> dismiss())
                .setPositiveButton(confirmText, (dialog, which) -> onConfirmListener.onClick(getDialog()))
                .create();
    }

    /** “确定”按钮的回调 */
    public interface OnClickListener {
        /** @param dialog 正在显示的对话框 */
        void onClick(Dialog dialog);
    }
}
