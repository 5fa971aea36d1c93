/*
 * Shows a confirmation dialog that cannot be cancelled, with cancel and OK buttons. Each press
 * dismisses the dialog and is then forwarded to an optional listener.
 */
package cn.selmemex.onlineexamstu.pano;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.selmemex.onlineexamstu.databinding.DialogBackBinding;

public class BackDialog extends Dialog {
    private Context context;
    private DialogBackBinding binding;
    private OnDialogClickListener onDialogClickListener;

    public interface OnDialogClickListener {
        void onCancelClick();

        void onOkClick();
    }

    public BackDialog(Context context, OnDialogClickListener onDialogClickListener) {
        super(context);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBackBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        // With cancelable off, Back and outside taps do nothing, so the dialog closes only through
        // its two buttons.
        setCancelable(false);

        setupViews();
    }

    private void setupViews() {

        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the callback, so the dialog is already closing when the
                // listener runs. With a null listener the button just closes the dialog.
                dismiss();//对话框消失
                if (null != onDialogClickListener)
                    onDialogClickListener.onCancelClick();
            }
        });


        binding.ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();//对话框消失
                if (null != onDialogClickListener)
                    onDialogClickListener.onOkClick();
            }

        });
    }
}
