/*
 * Collects a required suggestion and an optional phone number, checks both when submit is tapped,
 * and sends them through Logic.suggestion while a progress dialog shows. The server's answer
 * either thanks the user and closes the screen or, on a network failure, shows a connection error
 * and keeps the form.
 */
package cn.selmemex.onlineexamstu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.entity.Result;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

/**
 * 意见反馈：填写意见（必填）和联系电话（选填），用 Logic.suggestion 提交。
 */
public class SuggestionActivity extends BaseActivity {

    private static final String TAG = "SuggestionActivity";

    private EditText suggestionEt;
    private EditText suggestionPhoneEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.setStatusBarColor(this, R.color.statusBarColor);
        StatusBarUtil.StatusBarLightMode(this);

        suggestionEt = findViewById(R.id.suggestion_et);
        suggestionPhoneEt = findViewById(R.id.suggestion_phone_et);
        findViewById(R.id.title_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces counts as empty and is refused.
                String comment = suggestionEt.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtil.show(context, "请输入您的意见或建议");
                    return;
                }
                String phone = suggestionPhoneEt.getText().toString().trim();
                // The phone is optional: an empty field passes, but any length other than 11 is
                // refused, so "1380013800" (10 characters) stops here.
                if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                    ToastUtil.show(context, "请输入正确的手机号码");
                    return;
                }
                submit(comment, phone);
            }
        });
    }

    /**
     * The progress dialog opened here is closed in both callbacks, so either outcome of the
     * request hides it.
     */
    private void submit(String comment, String phone) {
        showProgressDialog("正在提交...");
        Logic.get().suggestion(comment, phone, new Logic.OnSuggestionResult() {
            @Override
            public void onResDataResult(Result result) {
                hideProgressDialog();
                // Only an accepted result thanks the user and finishes; otherwise the screen stays
                // open with the text still filled in.
                if (Result.checkResult(SuggestionActivity.this, result, true)) {
                    ToastUtil.show(context, "提交成功，感谢您的反馈");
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
