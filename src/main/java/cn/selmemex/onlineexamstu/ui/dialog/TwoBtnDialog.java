/*
 * Shows a message with OK and cancel buttons whose labels come from the caller, in a dialog the
 * back key cannot close. The constructor only stores the texts and the listener; onCreate inflates
 * the layout, binds the views and applies the texts. A tap on either button dismisses the dialog
 * first and then reports the choice to the optional listener.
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

public class TwoBtnDialog extends Dialog {

    private static final String TAG = "TwoBtnDialog";

    private OnDialogClickListener onDialogClickListener;
    private Context context;
    private String okBtnStr;
    private String cancelBtnStr;
    private String content;

    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ok)
    TextView ok;


    /**
     * Strings are passed straight to setText in onCreate, so a null string shows an empty label.
     */
    public TwoBtnDialog(Context context, String content, String okBtnStr, String cancelBtnStr, int theme, OnDialogClickListener onDialogClickListener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.cancelBtnStr = cancelBtnStr;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_two_btn, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//此句要在setContentView之前
        setContentView(view);
        ButterKnife.bind(this);

        tipTv.setText(content);
        ok.setText(okBtnStr);
        cancel.setText(cancelBtnStr);

        setCancelable(false);
    }


    @OnClick({R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            // With no listener, both buttons simply close the dialog and behave the same.
            case R.id.ok:
                dismiss();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onOkClick();
                }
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
