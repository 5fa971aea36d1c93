/*
 * Offers to continue or cancel a SettingService from the com.yanzhenjie.permission library, in a
 * dialog that neither the back key nor an outside touch can close. Both constructors store the
 * service and the listener, but only the longer one also supplies texts. onCreate applies only the
 * texts that are non-empty, so labels without a supplied text keep whatever the layout defines. OK
 * executes the service and cancel cancels it, then the optional listener is told which button was
 * pressed.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;

import com.yanzhenjie.permission.SettingService;

public class PermissionSettingDialog extends Dialog {

    private static final String TAG = PermissionDialog.class.getSimpleName();

    private Context context;
    private String okBtnStr;
    private String cancelBtnStr;
    private String title;
    private String content;
    private OnDialogClickListener onDialogClickListener;
    private SettingService mSettingService;

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.cancel)
    TextView cancel;

    public PermissionSettingDialog(Context context, String title, String content, String okBtnStr,
                                   String cancelBtnStr, int theme,
                                   OnDialogClickListener onDialogClickListener, SettingService settingService) {
        super(context, theme);
        this.context = context;
        this.title = title;
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.cancelBtnStr = cancelBtnStr;
        this.onDialogClickListener = onDialogClickListener;
        this.mSettingService = settingService;
    }

    /**
     * Leaves the title, content and both button labels null, so every label falls back to the
     * layout's own text.
     */
    public PermissionSettingDialog(Context context, int theme,
                                   OnDialogClickListener onDialogClickListener, SettingService settingService) {
        super(context, theme);
        this.context = context;
        this.onDialogClickListener = onDialogClickListener;
        this.mSettingService = settingService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.dialog_permission_setting, null);

        requestWindowFeature(Window.FEATURE_NO_TITLE);//此句要在setContentView之前
        setContentView(view);
        ButterKnife.bind(this);

        // Empty or null values are skipped instead of blanking the label.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            contentTv.setText(content);
        }
        if (!TextUtils.isEmpty(okBtnStr)) {
            ok.setText(okBtnStr);
        }
        if (!TextUtils.isEmpty(cancelBtnStr)) {
            cancel.setText(cancelBtnStr);
        }

        // Together these leave the two buttons as the only way to close the dialog.
        this.setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @OnClick({R.id.ok, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                dismiss();
                // settingService must be non-null. It is called for either button before the
                // listener, which runs only if one is set.
                mSettingService.execute();
                if (onDialogClickListener != null) {
                    onDialogClickListener.onOkClick();
                }

                break;
            case R.id.cancel:
                dismiss();
                // Cancelling tells the service the user declined before the listener hears
                // onCancelClick.
                mSettingService.cancel();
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
