/*
 * Confirms a login for the web client after the home screen scanned its QR code. onCreate reads
 * the scanned key from the Intent and wires the buttons. Confirming sends the key through
 * Logic.loginbykey, and the page closes only when the returned result passes Result.checkResult.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.view.View;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

/**
 * 扫码登录确认页：首页扫到网页端登录二维码后打开（extra "login_key"：扫到的整串内容），
 * 确认后用 Logic.loginbykey 让网页端登录当前账号。
 */
public class ScanLoginSuccessActivity extends BaseActivity {

    private static final String TAG = "ScanLoginSuccessActivity";

    private String loginKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_login_success);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        // Kept as given; a missing extra leaves it null, and it is still sent on confirm.
        loginKey = getIntent().getStringExtra("login_key");

        // One listener serves both the back icon and the cancel text, so both just close the page
        // without contacting the server.
        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.title_back_iv).setOnClickListener(closeListener);
        findViewById(R.id.cancel_login_tv).setOnClickListener(closeListener);
        findViewById(R.id.confirm_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByKey();
            }
        });
    }

    private void loginByKey() {
        Logger.d(TAG, "loginByKey", "loginKey=" + loginKey);
        showProgressDialog("正在登录...");
        Logic.get().loginbykey(loginKey, new Logic.OnLoginbykeyResult() {
            @Override
            public void onResDataResult(Result result) {
                // The dialog is hidden first on both paths so it never stays up after a response.
                hideProgressDialog();
                // 应答只有外层结果，由本页检查返回码
                if (Result.checkResult(ScanLoginSuccessActivity.this, result, true)) {
                    ToastUtil.show(context, "网页端登录成功");
                    // On a failed check the page stays open, so the user can confirm again.
                    finish();
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }
}
