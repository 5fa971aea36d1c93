/*
 * Runs a phone-binding flow in up to three steps on one screen: verify the currently bound number
 * with an SMS code, verify a new number, then show a success panel. The "old_num" Intent extra
 * picks the starting step, and refreshView shows the panel for the current step and wires its
 * input watchers. Each network action checks connectivity, shows a progress dialog, calls a method
 * on Logic.get() and handles the reply in a callback that may advance step and call refreshView
 * again. Resend countdowns run on a background thread that posts messages to a main-thread
 * Handler. That thread shares the flags isCountdown, hasVerifyVcodeSuccess and hasCancel with the
 * click and network callbacks.
 */
package cn.selmemex.onlineexamstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.entity.SmsRet;
import cn.selmemex.onlineexamstu.entity.UserInfoRet;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.ui.dialog.BindPhoneDialog;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.NetUtil;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.lxj.xpopup.XPopup;

/**
 * 绑定手机号 / 更换绑定手机号页
 */
public class BindPhoneActivity extends BaseActivity {
    private static final String TAG = "BindPhoneActivity";
    /**
     * Handler message for one countdown tick; arg1 carries the seconds left, and 0 means the
     * countdown has finished.
     */
    private static final int MSG_CONTROL_SEND = 0;
    /**
     * Handler message sent when a verification ends a running countdown early; it resets both send
     * buttons.
     */
    private static final int MSG_VERIFY_SUCCESS = 1;

    //绑定手机号第一步(验证旧手机号码)
    @BindView(R.id.check_old_num_ll)
    LinearLayout checkOldNumLl;
    /**
     * Shows the old number after it is passed through CustomUtil.getMobileInvisible.
     */
    @BindView(R.id.old_num_tv)
    TextView oldNumTv;
    @BindView(R.id.old_send_vcode_tv)
    TextView oldSendVcodeTv;
    @BindView(R.id.old_vcode_et)
    EditText oldVcodeEt;
    @BindView(R.id.old_next_tv)
    TextView oldNextTv;

    //绑定手机号第二步（验证新手机号码）
    @BindView(R.id.bind_num_ll)
    LinearLayout bindNumLl;
    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.vcode_et)
    EditText vcodeEt;
    @BindView(R.id.send_vcode_tv)
    TextView sendVcodeTv;
    @BindView(R.id.next_tv)
    TextView nextTv;

    //绑定成功页面
    @BindView(R.id.bind_success_ll)
    LinearLayout bindSuccessLl;
    @BindView(R.id.bind_success_ins_tv)
    TextView bindSuccessInsTv;
    @BindView(R.id.bind_success_num_ins_tv)
    TextView bindSuccessNumInsTv;
    @BindView(R.id.bind_success_num_tv)
    TextView bindSuccessNumTv;

    @BindView(R.id.title_tv)
    TextView titleTv;

    //将收到的旧手机号码存至该对象中
    private String oldNum;
    //将要绑定的新手机号码存至该对象中
    private String phoneNo;
    /**
     * Written by the countdown thread and read by the send-button clicks, which refuse to request
     * another code while it is true.
     */
    private boolean isCountdown = false;//是否正在倒计时
    /**
     * Set by verifyOldVcode and onBindPhone on success; the countdown thread reads it once per
     * second and stops early when it is true.
     */
    private boolean hasVerifyVcodeSuccess = false;//是否已经验证成功
    //1：已有绑定手机号，验证旧手机号码
    //2：验证新手机号码
    //3：绑定成功
    private int step = 1;
    /**
     * Set when the user leaves by the back arrow or back key; a running countdown thread checks it
     * and stops posting ticks.
     */
    private boolean hasCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);
        // initData must run first because it sets step, which refreshView reads to choose the
        // panel.
        initData();
        refreshView();
    }

    /**
     * Reads the currently bound number; with no Intent or an empty "old_num" the flow skips
     * old-number verification and starts at step 2. It also sets the title and success texts for
     * "change" versus "first bind".
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            oldNum = intent.getStringExtra("old_num");
        }

        //根据接收之旧手机号码信息判断 第一步骤的状态（验证旧号码 or 验证新号码）
        if (!TextUtils.isEmpty(oldNum)) {
            step = 1;
            titleTv.setText("更换绑定手机");
            bindSuccessInsTv.setText("您已成功更换绑定手机！");
            bindSuccessNumInsTv.setText("新绑定的手机号为");
        } else {
            step = 2;
            titleTv.setText("绑定手机");
            bindSuccessInsTv.setText("您已成功绑定手机！");
            bindSuccessNumInsTv.setText("绑定的手机号为");
        }
    }

    /**
     * Shows exactly one of the three panels according to step and hides the other two. It is
     * called from onCreate, after the old code verifies (step 2) and after binding succeeds (step
     * 3).
     */
    private void refreshView() {
        if (step == 1) {//验证旧手机号码
            checkOldNumLl.setVisibility(View.VISIBLE);
            oldNumTv.setText(CustomUtil.getMobileInvisible(oldNum));
            bindNumLl.setVisibility(View.GONE);
            bindSuccessLl.setVisibility(View.GONE);
            oldVcodeEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // The old-code Next button is enabled only while the code field has text:
                    // typing "1" enables it, and deleting it again disables it.
                    if (TextUtils.isEmpty(oldVcodeEt.getText().toString())) {
                        oldNextTv.setEnabled(false);
                    } else {
                        oldNextTv.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else if (step == 2) {//验证新手机号
            checkOldNumLl.setVisibility(View.GONE);
            bindNumLl.setVisibility(View.VISIBLE);
            bindSuccessLl.setVisibility(View.GONE);
            // One watcher is shared by both fields, so a change in either one re-checks both; Next
            // is enabled only when the phone and code fields are both non-empty.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (TextUtils.isEmpty(phoneEt.getText().toString()) || TextUtils.isEmpty(vcodeEt.getText().toString())) {
                        nextTv.setEnabled(false);
                    } else {
                        nextTv.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            phoneEt.addTextChangedListener(textWatcher);
            vcodeEt.addTextChangedListener(textWatcher);
        } else if (step == 3) {//绑定成功页
            checkOldNumLl.setVisibility(View.GONE);
            bindNumLl.setVisibility(View.GONE);
            bindSuccessLl.setVisibility(View.VISIBLE);
            // phoneNo holds the number captured when the new code was sent, which is the number
            // just bound.
            bindSuccessNumTv.setText(phoneNo);
        }
    }

    /**
     * Single click dispatcher for the back arrow and the send/next buttons of steps 1 and 2.
     */
    @OnClick({R.id.old_send_vcode_tv, R.id.old_next_tv, R.id.send_vcode_tv, R.id.next_tv, R.id.title_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back_iv:
                // Flagging the cancel before finishing lets a running countdown thread stop on its
                // next check.
                hasCancel = true;
                if (step == 3) {
                    // On the success step, any open UnBindActivity is finished as well as this
                    // screen.
                    ActivityUtils.finishActivity(UnBindActivity.class);
                }
                finish();
                break;
            case R.id.old_send_vcode_tv: {
                // While a countdown is running, only a toast is shown and no new code is
                // requested.
                if (isCountdown) {
                    ToastUtil.show(context, "验证码已发送");
                    return;
                }
                sendOldVcode();
                break;
            }
            case R.id.old_next_tv: {
                if (TextUtils.isEmpty(oldVcodeEt.getText().toString())) {
                    ToastUtil.show(context, "请输入验证码");
                    break;
                }
                hideInputMethod();
                verifyOldVcode();
                break;
            }
            case R.id.send_vcode_tv: {
                if (isCountdown) {
                    ToastUtil.show(context, "验证码已发送");
                    return;
                }
                if (phoneEt.getText().length() == 0) {
                    ToastUtil.show(context, "请输入要绑定的手机号");
                    return;
                }
                // Records the number the code is sent to; next_tv later compares the field against
                // it.
                phoneNo = phoneEt.getText().toString();
                sendNewVcode();
                break;
            }
            case R.id.next_tv: {
                // Checks run in this order: empty field; no code sent yet (phoneNo empty, reported
                // as a wrong code); field edited after sending; empty code. Example: a code is
                // sent to number A, the field is then changed to B, and pressing Next shows
                // "请输入正确的手机号" without contacting the server.
                String phoneNo1 = phoneEt.getText().toString();
                if (TextUtils.isEmpty(phoneNo1)) {
                    ToastUtil.show(context, "请输入您的手机号");
                    break;
                }
                if (TextUtils.isEmpty(phoneNo)) {
                    ToastUtil.show(context, "验证码错误");
                    break;
                }
                if (!TextUtils.isEmpty(phoneNo) && !phoneNo1.equals(phoneNo)) {
                    ToastUtil.show(context, "请输入正确的手机号");
                    break;
                }
                if (TextUtils.isEmpty(vcodeEt.getText().toString())) {
                    ToastUtil.show(context, "请输入验证码");
                    break;
                }
                hideInputMethod();
                verifyNewVcode();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does the same as the title back arrow: sets the cancel flag, closes UnBindActivity on the
     * success step, and finishes.
     */
    @Override
    public void onBackPressedSupport() {
        hasCancel = true;
        if (step == 3) {
            ActivityUtils.finishActivity(UnBindActivity.class);
        }
        finish();
        super.onBackPressedSupport();
    }

    /**
     * Asks the server to text a code to the currently bound number; no number is passed, only a
     * callback. On success it toasts the server message and starts a 60-second resend countdown.
     */
    private void sendOldVcode() {
        //如果没网络，则弹出提示
        if (!NetUtil.checkNet(this)) {
            ToastUtil.show(this, R.string.network_isnot_available);
            return;
        }
        showProgressDialog("正在发送验证码...");
        Logic.get().sendOldMobileVcode(new Logic.OnSendOldMobileVcodeResult() {

            @Override
            public void onResDataResult(Result result) {
                hideProgressDialog();
                // checkResult decides success. On failure, the codes listed below end the callback
                // with no toast, any other non-null code shows the server message, and a null code
                // shows nothing.
                if (result.checkResult(BindPhoneActivity.this, result, true)) {
                    ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    Thread thread = new ThreadForControlSend();
                    thread.start();
                } else {
                    if (result.getCode() != null) {
                        if ("600".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        if ("S3".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    }
                }
            }

            // Transport failure: the progress dialog is dismissed and a generic connection error
            // is shown.
            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(BindPhoneActivity.this, R.string.net_connect_error);
            }
        });

    }
    /**
     * Sends the typed old-number code for checking. On success it sets hasVerifyVcodeSuccess so a
     * running countdown stops and resets the buttons, then switches to step 2.
     */
    private void verifyOldVcode(){
        //如果没网络，则弹出提示
        if (!NetUtil.checkNet(this)) {
            ToastUtil.show(this, R.string.network_isnot_available);
            return;
        }
        showProgressDialog("正在验证验证码...");
        String vcode = oldVcodeEt.getText().toString();
        Logic.get().verifyOldMobileVcode(vcode, new Logic.OnVerifyOldMobileVcodeResult() {
            @Override
            public void onResDataResult(Result result) {
                hideProgressDialog();
                if (result.checkResult(BindPhoneActivity.this, result, true)) {
                    hasVerifyVcodeSuccess = true;
                    // step must change before refreshView, which reads it to show the new-number
                    // panel.
                    step = 2;
                    refreshView();
                } else {
                    if (result.getCode() != null) {
                        if ("600".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        if ("S3".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(BindPhoneActivity.this, R.string.net_connect_error);
            }
        });
    }

    /**
     * Requests a code for phoneNo, which the send_vcode_tv click sets just before calling this.
     * The success and error handling match sendOldVcode.
     */
    private void sendNewVcode() {
        //如果没网络，则弹出提示
        if (!NetUtil.checkNet(this)) {
            ToastUtil.show(this, R.string.network_isnot_available);
            return;
        }
        showProgressDialog("正在发送验证码...");
        Logic.get().sendVcode(phoneNo, new Logic.OnSendResult() {
            @Override
            public void onResDataResult(Result result) {
                hideProgressDialog();
                if (result.checkResult(BindPhoneActivity.this, result, true)) {
                    ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    Thread thread = new ThreadForControlSend();
                    thread.start();
                } else {
                    if (result.getCode() != null) {
                        if ("600".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        if ("S3".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(BindPhoneActivity.this, R.string.net_connect_error);
            }
        });
    }

    /**
     * Verification has two levels: checkResult must pass and the code must equal "SUCCESS". Only
     * then does the flow go on to the user lookup; other codes that pass checkResult show the
     * server message.
     */
    private void verifyNewVcode(){
        //如果没网络，则弹出提示
        if (!NetUtil.checkNet(this)) {
            ToastUtil.show(this, R.string.network_isnot_available);
            return;
        }
        showProgressDialog("正在验证验证码...");
        String vcode = vcodeEt.getText().toString();
        Logic.get().verifycode(vcode, phoneNo, new Logic.OnVerifyResult() {
            @Override
            public void onResDataResult(SmsRet result) {
                hideProgressDialog();
                if (result.checkResult(BindPhoneActivity.this, result, true)) {
                    if (result.getCode().equals("SUCCESS")) {
                        achieveUserInfo();
                    } else {
                        ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    }
                } else {
                    if (result.getCode() != null) {
                        if ("600".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        if ("S3".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                hideProgressDialog();
                ToastUtil.show(BindPhoneActivity.this, R.string.net_connect_error);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputMethod() {
        // Hides the keyboard using the window token of the view that currently has focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 根据手机号，获取用户信息
     */
    private void achieveUserInfo() {
        // Looks up any account that already holds phoneNo. No data means the number is free, so
        // binding starts at once. Otherwise a dialog shows that account's phone, username and user
        // type code, and binding only proceeds when the dialog calls onItemClickListener. No
        // progress dialog is shown here, and a failed checkResult adds no toast in this method.
        Logic.get().user_info(phoneNo, new Logic.OnUserByResult() {
            @Override
            public void onResDataResult(UserInfoRet result) {
                if (result.checkResult(BindPhoneActivity.this, result, true)) {
                    //该手机号码信息不存在，则更换绑定该手机号码
                    if (result.getData() == null) {
                        onBindPhone();
                    } else {
                        //已被其他用户绑定
                        new XPopup.Builder(BindPhoneActivity.this).asCustom(new BindPhoneDialog(BindPhoneActivity.this,
                                result.getData().getUser().getPhoneNumber(),
                                result.getData().getUser().getUsername(),
                                result.getData().getUser().getUsertypeCode(),
                                onItemClickListener)).show();
                    }
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.show(BindPhoneActivity.this, R.string.net_connect_error);
            }
        });
    }

    /**
     * Callback handed to BindPhoneDialog; when the dialog fires it, the bind request is sent even
     * though the number already belongs to another user.
     */
    public BindPhoneDialog.OnItemClickListener onItemClickListener = new BindPhoneDialog.OnItemClickListener() {
        @Override
        public void onItemClickListener() {
            onBindPhone();
        }
    };

    /**
     * 绑定手机号接口
     */
    private void onBindPhone() {
        // Binds phoneNo using the current text of the code field. On success it stops any
        // countdown through hasVerifyVcodeSuccess and moves to step 3, the success panel; failures
        // are handled like the other requests.
        Logic.get().exchange(phoneNo, vcodeEt.getText().toString(), new Logic.OnExResult() {
            @Override
            public void onResDataResult(Result result) {
                if (result.checkResult(BindPhoneActivity.this, result, true)) {
                    hasVerifyVcodeSuccess = true;
                    step = 3;
                    refreshView();
                } else {
                    if (result.getCode() != null) {
                        if ("600".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        if ("S3".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_ANOTHERNEW".equals(result.getCode())) {

                            return;
                        }
                        if ("AUTH_EXPIRED".equals(result.getCode())) {

                            return;
                        }
                        ToastUtil.show(BindPhoneActivity.this, result.getMsg());
                    }
                }
            }

            @Override
            public void onFailed() {
                ToastUtil.show(BindPhoneActivity.this, R.string.net_connect_error);
            }
        });

    }

    /**
     * Resend countdown that runs off the main thread and talks to the UI only through handler. It
     * posts one MSG_CONTROL_SEND per second: the first arrives after about 1s with arg1 60, and
     * the last arrives after about 61s with arg1 0, which restores the button.
     */
    private class ThreadForControlSend extends Thread {


        public ThreadForControlSend() {
            super(new Runnable() {
                @Override
                public void run() {
                    isCountdown = true;
                    // Counts from 60 down to 0 inclusive, which is 61 iterations, each sleeping
                    // one second before posting.
                    for (int i = 60; i > -1; i--) {
                        // The flags are checked before each sleep, so a stop takes effect within
                        // about one second. hasVerifyVcodeSuccess is cleared here and when a new
                        // countdown is created, so an earlier flag cannot stop a later countdown.
                        if (hasVerifyVcodeSuccess) {
                            // Dropping ticks that are queued but not yet handled keeps an old
                            // "Ns后重发" text from overwriting the reset that MSG_VERIFY_SUCCESS
                            // applies.
                            handler.removeMessages(MSG_CONTROL_SEND);
                            handler.sendEmptyMessage(MSG_VERIFY_SUCCESS);
                            isCountdown = false;
                            hasVerifyVcodeSuccess = false;
                            break;
                        } else if (hasCancel) {
                            // On cancel, queued ticks are dropped and nothing more is posted,
                            // since the screen is finishing.
                            handler.removeMessages(MSG_CONTROL_SEND);
                            break;
                        }
                        Message message = Message.obtain();
                        message.what = MSG_CONTROL_SEND;
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // arg1 is set after the sleep, so the value i is delivered about one
                        // second after the iteration starts.
                        message.arg1 = i;
                        handler.sendMessage(message);
                    }
                    // Reached after a normal finish or a break, so a new code can be requested
                    // again.
                    isCountdown = false;
                }
            });
            hasVerifyVcodeSuccess = false;
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity, the
     * main thread; all button text changes from the countdown happen here.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CONTROL_SEND:
                    // A non-zero arg1 shows the seconds left in the countdown colour on the
                    // current step's button; 0 restores "获取验证码" and the ready colour. Example:
                    // arg1 45 during step 2 sets sendVcodeTv to "45s后重发".
                    if(msg.arg1 != 0){
                        // step chooses the button, so ticks that arrive after moving to step 3
                        // change nothing on screen.
                        if (step == 1) {
                            oldSendVcodeTv.setText(msg.arg1 + "s后重发");
                            oldSendVcodeTv.setTextColor(0xFFC2C7D1);
                        }else if (step == 2) {
                            sendVcodeTv.setText(msg.arg1 + "s后重发");
                            sendVcodeTv.setTextColor(0xFFC2C7D1);
                        }
                    }else {
                        if (step == 1) {
                            oldSendVcodeTv.setText("获取验证码");
                            oldSendVcodeTv.setTextColor(0xFF5197FF);
                        }else if (step == 2) {
                            sendVcodeTv.setText("获取验证码");
                            sendVcodeTv.setTextColor(0xFF5197FF);
                        }
                    }
                    break;
                // Resets both buttons whatever the step is, because verification can end a
                // countdown started on either step.
                case MSG_VERIFY_SUCCESS:
                    oldSendVcodeTv.setText("获取验证码");
                    oldSendVcodeTv.setTextColor(0xFF5197FF);
                    sendVcodeTv.setText("获取验证码");
                    sendVcodeTv.setTextColor(0xFF5197FF);
                    break;
            }
        }
    };
}
