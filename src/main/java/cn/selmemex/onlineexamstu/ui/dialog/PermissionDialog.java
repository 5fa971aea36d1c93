/*
 * Asks the user whether to continue a pending permission request, held as a Rationale from the
 * com.yanzhenjie.permission library, in a dialog the back key cannot close. onCreate sets the
 * title, content and both button labels from constructor values. OK resumes the request and cancel
 * cancels it; each is followed by an optional listener callback.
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

import com.yanzhenjie.permission.Rationale;

public class PermissionDialog extends Dialog {

    private static final String TAG = "PermissionDialog";

    private OnDialogClickListener onDialogClickListener;
    private Rationale mRationale;
    private Context context;
    private String okBtnStr;
    private String cancelBtnStr;
    private String title;
    private String content;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * rationale must be non-null, since onClick calls it for either button without a check.
     */
    public PermissionDialog(Context context, String title, String content, String okBtnStr, String cancelBtnStr, Rationale rationale, int theme, OnDialogClickListener onDialogClickListener) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.cancelBtnStr = cancelBtnStr;
        this.mRationale = rationale;
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_permission, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//此句要在setContentView之前
        setContentView(view);
        ButterKnife.bind(this);

        // Null strings go straight to setText, so they blank the label rather than keeping the
        // layout's text.
        titleTv.setText(title);
        contentTv.setText(content);
        ok.setText(okBtnStr);
        cancel.setText(cancelBtnStr);

        setCancelable(false);
    }


    @OnClick({R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // For each button the order is dismiss, then drive the permission request, then
                // call the listener. The request is therefore resumed or cancelled even when no
                // listener is set.
                dismiss();
                mRationale.resume();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onOkClick();
                }
                break;
            case R.id.cancel:
                dismiss();
                mRationale.cancel();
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
