/*
 * General two-button dialog whose title, body and button texts come from the constructor. Each
 * part is made visible and filled only when its string is non-empty, so null or an empty string
 * leaves that view as the layout defines it. The dialog cannot be dismissed from outside. Either
 * button dismisses it and then reports which one was pressed to the listener, if there is one.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;

public class CommonDialog extends Dialog {
    private static final String TAG = "CommonDialog";

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.content_tv)
    TextView content_tv;

    @BindView(R.id.cancel_btn)
    TextView cancelBtn;

    @BindView(R.id.ok_btn)
    TextView okBtn;
    private Context context;
    private String title;
    private String content;
    private String okBtnStr;
    private String cancelBtnStr;
    private OnDialogClickListener onDialogClickListener;

    public CommonDialog(Context context, String title, String content, String okBtnStr, String cancelBtnStr, int
            themeResId, OnDialogClickListener onDialogClickListener) {
        super(context, themeResId);
        this.context = context;
        this.title = title;
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.cancelBtnStr = cancelBtnStr;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, and Butter Knife binding then
        // finds the annotated views in that content.
        View view = View.inflate(getContext(), R.layout.dialog_common, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(title)) {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(content);
            // Lets a body taller than the view scroll inside the TextView.
            content_tv.setMovementMethod(new ScrollingMovementMethod());
        }
        if (!TextUtils.isEmpty(okBtnStr)) {
            okBtn.setVisibility(View.VISIBLE);
            okBtn.setText(okBtnStr);
        }
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(cancelBtnStr);
        }
        // Neither the back key nor an outside tap can close it; only the buttons do.
        setCancelable(false);
    }

    @OnClick({R.id.cancel_btn, R.id.ok_btn})
    public void onClick(View view) {
        // Both branches dismiss before the callback, and with a null listener the buttons only
        // close the dialog.
        switch (view.getId()) {
            case R.id.cancel_btn:
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onCancelClick();
                }
                break;
            case R.id.ok_btn:
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onOkClick();
                }
                break;
        }
    }

    public interface OnDialogClickListener {
        void onCancelClick();

        void onOkClick();
    }
}
