/*
 * Shows a message with a single confirm button whose label the caller supplies, in a dialog the
 * back key cannot close. Tapping the button dismisses the dialog and then notifies the optional
 * listener.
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

public class OneBtnDialog extends Dialog {

    private static final String TAG = "OneBtnDialog";

    private OnDialogClickListener onDialogClickListener;
    private Context context;
    private String okBtnStr;
    private String cancelBtnStr;
    private String content;

    @BindView(R.id.tip_tv)
    TextView tipTv;
    @BindView(R.id.ok_tv)
    TextView okTv;


    public OneBtnDialog(Context context, String content, String okBtnStr, int theme, OnDialogClickListener onDialogClickListener) {
        super(context, theme);
        this.context = context;
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_one_btn, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//此句要在setContentView之前
        setContentView(view);
        ButterKnife.bind(this);

        // The bound views exist only after ButterKnife.bind, so the texts are applied here rather
        // than in the constructor.
        tipTv.setText(content);
        okTv.setText(okBtnStr);

        setCancelable(false);
    }


    @OnClick({R.id.ok_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok_tv:
                // Dismissal comes before the callback, so the listener runs with the dialog
                // already dismissed. With a null listener the tap only closes the dialog.
                dismiss();
                if (onDialogClickListener != null) onDialogClickListener.onOkClick();
                break;
        }
    }

    public interface OnDialogClickListener {
        void onOkClick();
    }
}
