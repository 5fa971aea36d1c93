/*
 * Shows the student's bound phone number in masked form and offers two actions. Changing the
 * number opens BindPhoneActivity with the current number. Unbinding asks for confirmation in a
 * dialog that then calls Logic.unBindPhone. The number arrives through the "old_num" extra and is
 * kept in oldNum for both actions.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.dialog.TwoBtnDialog;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

public class UnBindActivity extends BaseActivity {
    @BindView(R.id.title_back_iv)
    ImageView title_back_iv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.phone_tv)
    TextView phone_tv;

    private TwoBtnDialog twoBtnDialog;

    @BindView(R.id.change_phone_btn)
    TextView change_phone_btn;

    @BindView(R.id.unBind)
    TextView unBind;

    /**
     * Null when the starting intent carries no "old_num" extra.
     */
    private String oldNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_bind);
        StatusBarUtil.transparencyBar(UnBindActivity.this);
        StatusBarUtil.setStatusBarColor(UnBindActivity.this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(UnBindActivity.this);
        titleTv.setText("手机号");
        initDate();
        title_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null){
            oldNum = intent.getStringExtra("old_num");
        }

        phone_tv.setText(CustomUtil.getMobileInvisible(oldNum));

        // Forwards the unmasked number under the same "old_num" key, so BindPhoneActivity receives
        // it the same way this screen did.
        change_phone_btn.setOnClickListener((v)->{
            Intent intent1 = new Intent(context,BindPhoneActivity.class);
            intent1.putExtra("old_num",oldNum);
            context.startActivity(intent1);
        });

        unBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, and its message fills the masked number into
                // the contain_unbind_phone format string; the field keeps the latest dialog so the
                // cancel callback can dismiss it.
                twoBtnDialog = new TwoBtnDialog(context, String.format(getString(R.string.contain_unbind_phone),CustomUtil.getMobileInvisible(oldNum)), "解绑", "取消", R.style.MyDialogStyle, new TwoBtnDialog.OnDialogClickListener() {
                    @Override
                    public void onOkClick() {
                        Logic.get().unBindPhone(new Logic.onUnBindResult() {
                            // Any server reply, successful or not, shows its message and closes
                            // this screen.
                            @Override
                            public void onResDataResult(Result result) {
                                ToastUtil.show(App.getContext(),result.getMsg());
                                finish();
                            }
                            // On a network failure only a toast is shown, and the screen stays
                            // open.
                            @Override
                            public void onFailed() {
                                ToastUtil.show(context,R.string.net_connect_error);
                            }
                        });
                    }

                    @Override
                    public void onCancelClick() {
                        twoBtnDialog.dismiss();
                    }
                });
                twoBtnDialog.show();
            }
        });
    }
}
