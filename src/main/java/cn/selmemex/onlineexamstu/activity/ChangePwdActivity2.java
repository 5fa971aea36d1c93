/*
 * Sets a new password for a user who must replace an initial one, then signs in with it. The
 * confirm button checks only the new and confirm fields. resetPwd sends the name together with the
 * new password. On success, login saves the account and login data, fetches the report template,
 * and opens the home screen in a fresh task. Any login failure after the password has changed
 * sends the user to the login page instead.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 登录后服务器要求修改密码时的页面（extra "name"：用户姓名）。
 * <p>
 * 用 Logic.resetpwdwithname 设置新密码，成功后用新密码重新登录，和登录一样保存登录信息、
 * 取报告模板并进入首页。
 */
public class ChangePwdActivity2 extends BaseActivity {

    private static final String TAG = "ChangePwdActivity2";

    private TextView changePwdTipTv;
    private EditText newPwdEt;
    private EditText confirmPwdEt;

    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd2);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        // May be null when the extra is absent. The tip then keeps its layout text, and the null
        // is still passed to resetpwdwithname.
        name = getIntent().getStringExtra("name");

        changePwdTipTv = findViewById(R.id.change_pwd_tip_tv);
        newPwdEt = findViewById(R.id.new_pwd_et);
        confirmPwdEt = findViewById(R.id.confirm_pwd_et);
        ImageView titleBackIv = findViewById(R.id.title_back_iv);
        Button confirmBtn = findViewById(R.id.confirm_btn);

        if (!TextUtils.isEmpty(name)) {
            changePwdTipTv.setText(name + "，为了账号安全，请修改初始密码");
        }
        titleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no old-password field here, only the format check and the confirm
                // match.
                String newPwd = newPwdEt.getText().toString();
                if (!CustomUtil.isPwdValid(context, newPwd)) {
                    return;
                }
                String confirmPwd = confirmPwdEt.getText().toString();
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtil.show(context, "两次输入的密码不同");
                    return;
                }
                resetPwd(newPwd);
            }
        });
    }

    private void resetPwd(final String newPwd) {
        // Progress stays up across the reset and the login that follows. Each failing branch hides
        // it; on success only skip2Home hides it.
        showProgressDialog("正在修改密码...", false);
        Logic.get().resetpwdwithname(newPwd, name, new Logic.OnNewPasswordResult() {
            @Override
            public void onResDataResult(Result result) {
                if (Result.checkResult(ChangePwdActivity2.this, result, true)) {
                    ToastUtil.show(context, "密码修改成功");
                    // The dialog is not hidden here, because login shows its own progress straight
                    // away.
                    login(App.user.getUsername(), newPwd);
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

    /**
     * 用新密码登录
     */
    private void login(final String account, final String passwd) {
        // Only the account is logged, never the password.
        Logger.d(TAG, "login", "account=" + account);
        showProgressDialog("正在登录...", false);
        Logic.get().userLogin(account, passwd, true, new Logic.OnUserLoginResult() {
            @Override
            public void onResDataResult(UserLoginRet result) {
                if (Result.checkResult(ChangePwdActivity2.this, result, true)) {
                    // Saves the new credentials together with the data returned by this login.
                    CustomUtil.save(ChangePwdActivity2.this, new Account(account, passwd), result.getData(), true);
                    // Home opens only after the report template request calls back, and skip2Home
                    // hides the dialog at that point.
                    LoginActivity.reportTemplate(ChangePwdActivity2.this::skip2Home);
                } else {
                    hideProgressDialog();
                    // A rejected login cannot undo the reset, so the user is sent to sign in by
                    // hand with the new password.
                    skip2Login();
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
                skip2Login();
            }

            // When the account has been closed, no message is shown here; the page only returns to
            // the login page.
            @Override
            public void onAccountLogoOff(UserLoginOffRet result) {
                hideProgressDialog();
                skip2Login();
            }
        });
    }

    private void skip2Home() {
        hideProgressDialog();
        // 清掉登录页/启动页，返回键不再回到它们
        startActivity(new Intent(this, HomeActivityLocal.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    /**
     * 新密码已设置但自动登录没有成功：回登录页用新密码登录
     */
    private void skip2Login() {
        // Clears the task the same way as skip2Home, so pressing back on the login page does not
        // return here.
        startActivity(new Intent(this, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
