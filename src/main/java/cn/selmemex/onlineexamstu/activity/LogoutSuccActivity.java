/*
 * Shows the confirmation after an account is deregistered. The title back arrow, the button and
 * system back all lead to skip2Login. skip2Login deletes the stored user files, posts
 * LoginOutEvent and blanks the saved last-login password. It then starts LoginActivity in a new,
 * cleared task and finishes.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.entity.Account;
import cn.selmemex.onlineexamstu.event.LoginOutEvent;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 账号注销成功页。注销后本机的登录信息不再有效：离开本页时和退出登录一样清除保存的用户数据、
 * 清空上次登录账号的密码，回到登录页。
 */
public class LogoutSuccActivity extends BaseActivity {

    private static final String TAG = "LogoutSuccActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout_succ);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        View.OnClickListener backLoginListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip2Login();
            }
        };
        // The back arrow and the button share one listener, so both exits run the same cleanup.
        findViewById(R.id.title_back_iv).setOnClickListener(backLoginListener);
        findViewById(R.id.back_login_btn).setOnClickListener(backLoginListener);
    }

    @Override
    public void onBackPressedSupport() {
        skip2Login();
    }

    private void skip2Login() {
        // 清除保存的用户数据
        FileUtil.deleteFile(context.getFilesDir() + "/user");
        FileUtil.deleteFile(context.getFilesDir() + "/user_data");
        EventBus.getDefault().post(new LoginOutEvent());
        // 清空上次登录账号的密码
        Account account = (Account) FileUtil.getObjFromFile(context, "last_login_acount");
        if (account != null) {
            account.setPassword("");
            App.account = account;
            FileUtil.saveObjectToFile(context, "last_login_acount", account);
        }
        // NEW_TASK together with CLEAR_TASK removes every activity in the task, so only the login
        // screen remains.
        startActivity(new Intent(context, LoginActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
