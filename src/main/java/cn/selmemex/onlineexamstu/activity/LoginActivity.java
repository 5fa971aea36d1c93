/*
 * Signs a user in with account and password. initView fills the form from App.account, switches
 * the password between masked and plain text, checks both fields locally and passes them to
 * requestLogin. requestLogin calls Logic.userLogin and branches on its callback: a rejected result
 * stays here, a required password change opens ChangePwdActivity2 without closing this screen, and
 * a normal login fetches the report template and then opens HomeActivityLocal and finishes. The
 * progress dialog shown before the request is hidden on each of these paths.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.entity.ReporttemplateRet;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.UserLoginOffRet;
import cn.selmemex.onlineexamstu.entity.UserLoginRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.tencent.mmkv.MMKV;

/**
 * 登录页面：账号密码登录。
 * <p>
 * 成功后和启动页的自动登录一样保存登录信息（CustomUtil.save），再取报告模板，然后进入首页；
 * 服务器要求修改密码时进入 ChangePwdActivity2。账号已注销时把恢复用的令牌存入 MMKV "rever"，
 * 进入账号恢复页 AccountDetailActivity。
 */
public class LoginActivity extends BaseActivity {

    private static final String TAG = "LoginActivity";

    /** AccountDetailActivity 从这个 MMKV 键读取恢复账号用的令牌 */
    private static final String MMKV_KEY_REVER = "rever";

    private EditText accountEt;
    private EditText pwdEt;
    private CheckBox pwdVisibleCb;
    private Button loginBtn;
    private TextView forgetPwdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        accountEt = findViewById(R.id.account_et);
        pwdEt = findViewById(R.id.pwd_et);
        pwdVisibleCb = findViewById(R.id.pwd_visible_cb);
        loginBtn = findViewById(R.id.login_btn);
        forgetPwdTv = findViewById(R.id.forget_pwd_tv);

        initView();
    }

    private void initView() {
        // 上次登录的账号（退出登录时密码已被清空）
        if (App.account != null) {
            if (!TextUtils.isEmpty(App.account.account)) {
                accountEt.setText(App.account.account);
                // Places the cursor after the prefilled account so typing continues at its end.
                accountEt.setSelection(App.account.account.length());
            }
            String lastPwd = App.account.getPasswords();
            if (!TextUtils.isEmpty(lastPwd)) {
                pwdEt.setText(lastPwd);
            }
        }

        // Changing the transformation method can move the cursor, so after each switch it is put
        // back at the end of any non-empty text.
        pwdVisibleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置是否显示密码明文
                if (isChecked) {
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                String pwd = pwdEt.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    Selection.setSelection(pwdEt.getText(), pwd.length());
                }
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so spaces in the password are
                // sent as typed.
                String account = accountEt.getText().toString().trim();
                String passwd = pwdEt.getText().toString();
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.show(context, "请输入账号");
                    return;
                }
                if (TextUtils.isEmpty(passwd)) {
                    ToastUtil.show(context, "请输入密码");
                    return;
                }
                requestLogin(account, passwd);
            }
        });

        forgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, FindPwdActivity.class));
            }
        });
    }

    /**
     * 用户请求登录
     */
    private void requestLogin(final String account, final String passwd) {
        // Without a network connection no request is sent and no dialog is shown.
        if (!NetUtil.checkNet(this)) {
            ToastUtil.show(this, R.string.network_isnot_available);
            return;
        }
        Logger.d(TAG, "requestLogin", "account=" + account);
        showProgressDialog("正在登录...", false);
        Logic.get().userLogin(account, passwd, false, new Logic.OnUserLoginResult() {
            @Override
            public void onResDataResult(UserLoginRet result) {
                // 密码错误等情况由 checkResult 显示服务器的提示，停留在本页
                if (Result.checkResult(LoginActivity.this, result, true)) {
                    // 先保存登录信息：之后的请求（报告模板、修改密码）都要用到 App.userData 的令牌
                    CustomUtil.save(LoginActivity.this, new Account(account, passwd), result.getData(), true);
                    //判断是否需要修改密码
                    if (result.getData().isShowModifyPwd()) {
                        hideProgressDialog();
                        Intent intent = new Intent(LoginActivity.this, ChangePwdActivity2.class);
                        intent.putExtra("name", result.getData().getUser().getName());
                        // 本页保留：不改密码返回时回到登录页
                        startActivity(intent);
                    } else {
                        // The method reference delays skip2Home until the template request ends in
                        // either outcome; the dialog stays up until then.
                        reportTemplate(LoginActivity.this::skip2Home);
                    }
                } else {
                    hideProgressDialog();
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(LoginActivity.this, R.string.net_connect_error);
            }

            @Override
            public void onAccountLogoOff(UserLoginOffRet result) {
                hideProgressDialog();
                // 账号已注销：保存恢复用的令牌，进入账号恢复页
                MMKV.defaultMMKV().encode(MMKV_KEY_REVER, getRecoverToken(result));
                // The server's message is shown only when it is non-empty.
                if (!TextUtils.isEmpty(result.getMsg())) {
                    ToastUtil.show(LoginActivity.this, result.getMsg());
                }
                startActivity(new Intent(LoginActivity.this, AccountDetailActivity.class));
            }
        });
    }

    /**
     * 注销账号的登录应答里恢复账号用的令牌
     */
    private String getRecoverToken(UserLoginOffRet result) {
        // A response without a data part gives null instead of throwing.
        return result.getData() == null ? null : result.getData().getAuthtoken();
    }

    /**
     * 报告模板是可选的：失败也完成登录（next 照样执行），只在成功时设置 App.reporttemplate。
     * 修改初始密码后的自动登录（ChangePwdActivity2）也走这一步。
     */
    static void reportTemplate(Runnable next) {
        Logic.get().reporttemplate(new Logic.OnReporttemplateResult() {
            @Override
            public void onResDataResult(ReporttemplateRet result) {
                // On success the whole response object is stored as it arrives.
                App.reporttemplate = result;
                next.run();
            }

            @Override
            public void onFailed() {
                next.run();
            }
        });
    }

    private void skip2Home() {
        // Hides the dialog that requestLogin showed, just before leaving.
        hideProgressDialog();
        startActivity(new Intent(this, HomeActivityLocal.class));
        // Finishing removes the login screen from the back stack, so Back from the home screen
        // does not return here.
        finish();
    }
}
