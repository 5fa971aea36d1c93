/*
 * Runs the password-reset screen: the user enters a phone number, requests a verification code,
 * and then enters the code and a new password twice. sendVcode stores the code the server returns
 * and starts ThreadForControlSend, which counts 300 seconds down through handler to relabel the
 * send button. The flag isSendSuccess is shared by that thread and the click handler. While it is
 * false a countdown is running: new codes are refused and confirming is allowed. The confirm
 * button checks every input locally, including comparing the typed code with the stored one,
 * before resetNewPwd calls the server and opens the login screen.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SendVcodeRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

public class FindPwdActivity extends BaseActivity {

    private static final String TAG = "FindPwdActivity";

    @BindView(R.id.back_iv)
    ImageView backIv;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.vcode_et)
    EditText vcodeEt;
    @BindView(R.id.send_vcode_btn)
    Button sendVcodeBtn;
    @BindView(R.id.new_pwd_et)
    EditText newPwdEt;
    @BindView(R.id.new_pwd_visible_cb)
    CheckBox newPwdVisibleCb;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;
    @BindView(R.id.confirm_pwd_visible_cb)
    CheckBox confirmPwdVisibleCb;
    @BindView(R.id.confirm_btn)
    Button confirmBtn;

    /**
     * True when no countdown is running, either before any code was sent or after the 300 seconds
     * ran out; the countdown thread sets it false while it runs.
     */
    private boolean isSendSuccess = true;
    /**
     * Number the last code was requested for; confirming requires the phone field to still hold
     * exactly this value.
     */
    private String phoneNo;
    /**
     * Code returned by the server for the last request, checked locally in checkCode.
     */
    private String retCheckNum;
    /**
     * Code typed by the user, sent with the new password in resetNewPwd.
     */
    private String checkNum;

    private String newPwd;

    private ThreadForControlSend controlSendThread;

    //获取验证码的倒计时
    private static final int MSG_CONTROL_SEND = 22;
    /**
     * Runs on the thread that created the activity and receives one message per second from the
     * countdown thread; arg1 carries the seconds remaining.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONTROL_SEND:
                    if (sendVcodeBtn == null) {
                        // the screen is gone (its views unbound on destroy)
                        break;
                    }
                    // A count of 0 ends the countdown, so the button goes back to its original
                    // label instead of showing "0s".
                    if (msg.arg1 != 0) {
                        sendVcodeBtn.setText(msg.arg1 + "s");
                    } else {
                        sendVcodeBtn.setText("获取验证码");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        newPwdVisibleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置是否显示密码明文
                if (isChecked) {
                    newPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    newPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Moves the cursor to the end of the text after the display mode changes; an empty
                // field is skipped.
                String pwd = newPwdEt.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    Selection.setSelection(newPwdEt.getText(), pwd.length());
                }
            }
        });
        confirmPwdVisibleCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //设置是否显示密码明文
                if (isChecked) {
                    confirmPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    confirmPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                String pwd = confirmPwdEt.getText().toString();
                if (!TextUtils.isEmpty(pwd)) {
                    Selection.setSelection(confirmPwdEt.getText(), pwd.length());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Interrupting the countdown makes its sleep throw, so run returns and posts nothing more
        // to a destroyed screen.
        if (controlSendThread != null) {
            controlSendThread.interrupt();
        }
        // Drops any countdown messages already queued but not yet handled.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @OnClick({R.id.back_iv, R.id.phone_et, R.id.vcode_et, R.id.send_vcode_btn, R.id.confirm_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_iv: //返回
                finish();
                break;
            case R.id.send_vcode_btn: //发送验证码
                // While a countdown is running, a second request is refused with a notice that the
                // code was already sent.
                if (!isSendSuccess) {
                    ToastUtil.show(context, "验证码已发送");
                    return;
                }
                Editable phoneNoEdt = phoneEt.getText();
                int phoneNum = phoneNoEdt.length();
                // Only the length is checked: any 11-character entry passes, and 10 or 12
                // characters are rejected.
                if (phoneNum != 11) {
                    ToastUtil.show(context, "请输入正确的手机号码");
                    return;
                }
                // Stored before the request so the confirm step can detect a number edited after
                // the code was sent.
                phoneNo = phoneEt.getText().toString();
                sendVcode();
                break;
            case R.id.confirm_btn: //确定
                String phone = phoneEt.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(context, "请输入手机号码");
                    return;
                }

                // An empty phoneNo means no code was ever requested, so this is reported as a code
                // error.
                if (TextUtils.isEmpty(phoneNo)) {
                    ToastUtil.show(context, "验证码错误");
                    return;
                }

                if (!TextUtils.isEmpty(phoneNo) && !phone.equals(phoneNo)) {
                    ToastUtil.show(context, "请输入正确的手机号码");
                    return;
                }

                Editable vEtEdt = vcodeEt.getText();
                if (vEtEdt.length() == 0) {
                    ToastUtil.show(context, "请输入验证码");
                    return;
                }

                // Reached with the flag true only when no countdown is running, meaning the 300
                // seconds have passed, so the code is treated as expired.
                if (isSendSuccess) {
                    ToastUtil.show(context, "验证码已过期");
                    return;
                }

                checkNum = vcodeEt.getText().toString();
                boolean checkSuccess = checkCode(checkNum);
                if (!checkSuccess) {
                    ToastUtil.show(context, "验证码超时或错误,请尝试重新发送");
                    return;
                }

                newPwd = newPwdEt.getText().toString();
                // When the password is rejected this method returns without a toast of its own.
                boolean validPwd = CustomUtil.isPwdValid(this, newPwd);
                if (!validPwd) {
                    return;
                }

                String confirmPwd = confirmPwdEt.getText().toString();
                if (!newPwd.equals(confirmPwd)) {
                    ToastUtil.show(context, "两次输入的密码不同");
                    return;
                }

                //重置密码
                resetNewPwd();
                break;
        }
    }

    private boolean checkCode(final String vcode) {
        // Returns false when either code is missing, which covers a confirm before any server
        // reply has arrived.
        if (vcode == null || retCheckNum == null) {
            return false;
        } else {
            // The comparison ignores case, so a typed "a1b2" matches a stored "A1B2".
            if (vcode.equalsIgnoreCase(retCheckNum)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void sendVcode() {
        // The network check runs before the progress dialog appears, so an offline tap shows only
        // the toast.
        if (!NetUtil.checkNet(this)) {
            ToastUtil.show(this, R.string.network_isnot_available);
            return;
        }
        showProgressDialog("正在发送验证码...");
        Logic.get().sendVcode(phoneNo, new Logic.OnSendVcodeResult() {
            @Override
            public void onResDataResult(SendVcodeRet result) {
                hideProgressDialog();
                if (Result.checkResult(FindPwdActivity.this, result, true)) {
                    // The returned code is kept for checkCode, and the countdown starts only after
                    // a successful reply.
                    retCheckNum = result.getVcode();
                    // 新建线程开始300秒的倒计时
                    controlSendThread = new ThreadForControlSend();
                    controlSendThread.start();
                } else {
                    //不需要告诉用户
                    if (result.getCode() != null && !("600".equals(result.getCode())
                            || "AUTH_ANOTHERNEW".equals(result.getCode())
                            || "AUTH_EXPIRED".equals(result.getCode())
                            || "S3".equals(result.getCode())
                            || "AUTH_ANOTHERNEW".equals(result.getCode())
                            || "AUTH_EXPIRED".equals(result.getCode()))) {
                        ToastUtil.show(FindPwdActivity.this, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(FindPwdActivity.this, R.string.net_connect_error);
            }
        });
    }

    private void resetNewPwd() {
        showProgressDialog("正在重置密码...");
        Logic.get().resetNewPwd(phoneNo, checkNum, newPwd, new Logic.OnResetNewPwdResult() {
            @Override
            public void onResDataResult(Result result) {
                hideProgressDialog();
                if (Result.checkResult(FindPwdActivity.this, result, true)) {
                    ToastUtil.show(FindPwdActivity.this, result.getMsg());
                    //跳转到登录界面
                    startActivity(new Intent(context, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } else {
                    //不需要告诉用户
                    if (result.getCode() != null && !("600".equals(result.getCode())
                            || "AUTH_ANOTHERNEW".equals(result.getCode())
                            || "AUTH_EXPIRED".equals(result.getCode())
                            || "S3".equals(result.getCode())
                            || "AUTH_ANOTHERNEW".equals(result.getCode())
                            || "AUTH_EXPIRED".equals(result.getCode()))) {
                        // Falls back to a fixed failure text when the server sends no message.
                        ToastUtil.show(FindPwdActivity.this, result.getMsg() == null ? "密码设置失败" : result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(FindPwdActivity.this, "密码设置失败，请重试");
            }
        });
    }


    /**
     * 控制获取验证码倒计时
     */
    private class ThreadForControlSend extends Thread {
        public ThreadForControlSend() {
            super(new Runnable() {
                @Override
                public void run() {
                    isSendSuccess = false;
                    // Counts from 300 down to 0 inclusive, which is 301 ticks. Each tick sleeps
                    // one second before posting, so "300s" appears after the first second and the
                    // label resets after about 301 seconds.
                    for (int i = 300; i > -1; i--) {
                        Message msgStartHandler = Message.obtain();
                        msgStartHandler.what = MSG_CONTROL_SEND;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            // An interrupt ends the run at once, without posting further counts or
                            // setting the flag back.
                            return;
                        }
                        msgStartHandler.arg1 = i;
                        FindPwdActivity.this.handler.sendMessage(msgStartHandler);
                    }
                    // Reopens code requests and makes confirming report an expired code.
                    isSendSuccess = true;
                }
            });
        }
    }
}
