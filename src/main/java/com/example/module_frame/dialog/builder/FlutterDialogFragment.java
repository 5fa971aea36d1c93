/*
 * Keeps its texts in arguments and builds an AlertDialog from them in onCreateDialog, wiring
 * Cancel to dismiss and Confirm to the listener. The listener lives only in a field, so it exists
 * only on an instance made by the full constructor.
 */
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

    private OnClickListener onConfirmListener;

    /** 系统重建对话框时用：文字从 arguments 取回；回调存不下，重建后的“确定”只关闭对话框 */
    public FlutterDialogFragment() {
    }

    /**
     * @param cancelable        false 时点对话框外面或返回键不会关闭它，只能点按钮
     * @param onConfirmListener 点“确定”时调用
     */
    public FlutterDialogFragment(String title, String message, String cancelText, String confirmText,
                                 boolean cancelable, OnClickListener onConfirmListener) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("cancelText", cancelText);
        args.putString("confirmText", confirmText);
        setArguments(args);
        this.onConfirmListener = onConfirmListener;
        setCancelable(cancelable);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Throws if no arguments were set, as on an instance made with the no-arg constructor and
        // never given any.
        Bundle args = requireArguments();
        // Cancel calls the fragment's dismiss, which removes the fragment as well as the dialog
        // window.
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setNegativeButton(args.getString("cancelText"), (dialog, which) -> dismiss())
                .setPositiveButton(args.getString("confirmText"), onConfirmListener == null ? null
                        : (dialog, which) -> onConfirmListener.onClick(getDialog()))
                .create();
    }

    /** “确定”按钮的回调 */
    public interface OnClickListener {
        /** @param dialog 正在显示的对话框 */
        void onClick(Dialog dialog);
    }
}
