package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;

/**
 * A dialog with a title, a message and up to two buttons (the version-check and update prompts).
 * Like CommonDialog, a part is shown only when its text is not empty, so an empty cancel text
 * leaves a single button. Each button closes the dialog and then tells the listener.
 * <p>
 * cancelable says whether back and a tap outside may also close it (without telling the
 * listener). The callers pass true: their prompts can be put off, even those with one button.
 */
public class TwoBtnWithTitleDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "TwoBtnWithTitleDialog";

    private final String title;
    private final String content;
    private final String okBtnStr;
    private final String cancelBtnStr;
    private final boolean cancelable;
    private final OnDialogClickListener onDialogClickListener;

    public TwoBtnWithTitleDialog(Context context, String title, String content, String okBtnStr, String cancelBtnStr,
                                 boolean cancelable, int themeResId, OnDialogClickListener onDialogClickListener) {
        super(context, themeResId);
        this.title = title;
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.cancelBtnStr = cancelBtnStr;
        this.cancelable = cancelable;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_two_btn_with_title, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        TextView titleTv = view.findViewById(R.id.title_tv);
        TextView contentTv = view.findViewById(R.id.content_tv);
        TextView okBtn = view.findViewById(R.id.ok_btn);
        TextView cancelBtn = view.findViewById(R.id.cancel_btn);
        View btnDividerV = view.findViewById(R.id.btn_divider_v);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
            // Long release notes scroll inside the text instead of being cut off.
            contentTv.setMovementMethod(new ScrollingMovementMethod());
        }
        if (!TextUtils.isEmpty(okBtnStr)) {
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText(okBtnStr);
        }
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelBtnStr);
        }
        // The line between the buttons only when both are there.
        btnDividerV.setVisibility(!TextUtils.isEmpty(okBtnStr) && !TextUtils.isEmpty(cancelBtnStr)
                ? View.VISIBLE : View.GONE);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ok_btn) {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onOkClick();
            }
        } else if (id == R.id.cancel_btn) {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onCancelClick();
            }
        }
    }

    public interface OnDialogClickListener {
        void onOkClick();

        void onCancelClick();
    }
}
