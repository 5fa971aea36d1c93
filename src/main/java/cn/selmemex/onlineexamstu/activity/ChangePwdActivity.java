/*
 * Changes the signed-in user's password. The confirm button validates the three inputs in order
 * and stops at the first failure. editPassword then sends the change and, on an accepted result,
 * rewrites the stored account with the new password before closing.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

/**
 * 个人中心 → 修改密码：原密码、新密码（按 CustomUtil.isPwdValid 的规则）和确认密码，
 * 用 Logic.editPassword 修改。成功后保存的登录账号换成新密码，下次启动自动登录仍然有效。
 */
public class ChangePwdActivity extends BaseActivity {

    private static final String TAG = "ChangePwdActivity";

    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmPwdEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        oldPwdEt = findViewById(R.id.old_pwd_et);
        newPwdEt = findViewById(R.id.new_pwd_et);
        confirmPwdEt = findViewById(R.id.confirm_pwd_et);
        ImageView titleBackIv = findViewById(R.id.title_back_iv);
        Button confirmBtn = findViewById(R.id.confirm_btn);

        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run old, then new, then same-as-old, then confirm, so the user sees
                // one message at a time. No message is shown in this method when isPwdValid
                // rejects; it just returns.
                String oldPwd = oldPwdEt.getText().toString();
                if (TextUtils.isEmpty(oldPwd)) {
                    ToastUtil.show(context, "请输入原密码");
                    return;
                }
                String newPwd = newPwdEt.getText().toString();
                if (!CustomUtil.isPwdValid(context, newPwd)) {
                    return;
                }
                // Compared only after the new password has passed validation, so the same-as-old
                // message never hides a format problem.
                if (newPwd.equals(oldPwd)) {
                    ToastUtil.show(context, "新密码不能与原密码相同");
                    return;
                }
                String confirmPwd = confirmPwdEt.getText().toString();
                // An exact comparison; none of the three fields is trimmed.
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtil.show(context, "两次输入的密码不同");
                    return;
                }
                editPassword(oldPwd, newPwd);
            }
        });
    }

    /**
     * The old password is sent as typed. The new one is final because the callback saves it.
     */
    private void editPassword(String oldPwd, final String newPwd) {
        showProgressDialog("正在修改密码...");
        Logic.get().editPassword(oldPwd, newPwd, new Logic.OnEditPasswordResult() {
            @Override
            public void onResDataResult(Result result) {
                // Hidden before the result is checked, so the dialog never stays up after a
                // rejected change.
                hideProgressDialog();
                if (Result.checkResult(ChangePwdActivity.this, result, true)) {
                    // 保存的账号换成新密码
                    CustomUtil.save(ChangePwdActivity.this, new Account(App.user.getUsername(), newPwd), App.userData, true);
                    ToastUtil.show(context, "密码修改成功");
                    finish();
                }
            }

            @Override
            public void onFailed() {
                // A failed request leaves the page open with the inputs intact, so the user can
                // retry.
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }
}
