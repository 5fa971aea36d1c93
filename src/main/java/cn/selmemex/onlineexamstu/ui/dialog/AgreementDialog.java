/*
 * Shows a modal agreement notice in which the user-agreement, privacy-policy and child-privacy
 * phrases are coloured and tappable, and the user must accept or leave the app. Tapping a phrase
 * asks Logic for that document's URL by type. On success it opens the URL in a web page with a
 * matching title; on failure it shows a network error toast. Accept dismisses the dialog and then
 * calls the caller's callback; decline ends the process.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.logic.Logic;
import cn.selmemex.onlineexamstu.utils.CustomUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;

public class AgreementDialog extends Dialog {

    @BindView(R.id.agreement_ins_tv)
    TextView agreementInsTv;
    @BindView(R.id.txt_cancel)
    TextView txtCancel;
    @BindView(R.id.txt_confirm)
    TextView txtConfirm;

    /**
     * Context passed in, used for strings, colours, the web page launch and toasts.
     */
    private Context context;
    private OnCancelClick onCancelClick;

    public AgreementDialog(Context context, int themeResId, OnCancelClick onCancelClick) {
        super(context, themeResId);
        this.context = context;
        this.onCancelClick = onCancelClick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_agreement, null);
        // The no-title feature must be requested before setContentView, as Dialog requires for
        // window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ButterKnife.bind(this);
        // Neither the back key nor an outside tap can close the dialog, so only the two buttons
        // end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
    }

    private void initView() {
        String privacyTs = context.getString(R.string.agreement_ins);
        SpannableString ss = new SpannableString(privacyTs);
        int mColor = context.getResources().getColor(R.color.privacy_color);
        String appName = context.getString(R.string.license);
        String mApplicationName = context.getString(R.string.privacy);
        String childPrivacy = context.getString(R.string.child_privacy);
        ForegroundColorSpan mSpanAppName = new ForegroundColorSpan(mColor);
        ForegroundColorSpan mSpanApplicationName = new ForegroundColorSpan(mColor);
        // One colour span runs from the start of the license phrase to the end of the privacy
        // phrase, so it also tints any text between them; this assumes the license phrase comes
        // first. Each of the three phrases must occur in the notice, because indexOf returns -1
        // otherwise and setSpan rejects a negative start.
        ss.setSpan(mSpanAppName, privacyTs.indexOf(appName), privacyTs.indexOf(mApplicationName) + mApplicationName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(mSpanApplicationName, privacyTs.indexOf(childPrivacy), privacyTs.indexOf(childPrivacy) + childPrivacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan clickSpanPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getAppclientDoc("USER_AGREEMENT","用户协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickSpanClient = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getAppclientDoc("PRIVACY_POLICY","隐私政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickChildPolicy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                getAppclientDoc("KID_PRIVACY_PROTECTION_POLICY","儿童隐私保护政策");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(clickSpanPolicy, privacyTs.indexOf(appName), privacyTs.indexOf(appName) + appName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickSpanClient, privacyTs.indexOf(mApplicationName), privacyTs.indexOf(mApplicationName) + mApplicationName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(clickChildPolicy, privacyTs.indexOf(childPrivacy), privacyTs.indexOf(childPrivacy) + childPrivacy.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod routes taps to the clickable spans; without it they never fire.
        agreementInsTv.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops a tinted block from appearing over the tapped phrase.
        agreementInsTv.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        agreementInsTv.setText(ss);
        txtCancel.setOnClickListener(v -> {
            // Declining terminates the whole process, not just this dialog.
            System.exit(0);
        });
    }

    /**
     * Confirm dismisses first, then notifies the callback if one was given.
     */
    @OnClick({R.id.txt_confirm})
    public void onViewClicked() {
        dismiss();
        if (onCancelClick != null) {
            onCancelClick.onCancel();
        }
    }

    public interface OnCancelClick {
        void onCancel();
    }

    /**
     * type selects which document Logic fetches, and title labels the web page opened with the
     * returned URL.
     */
    private void getAppclientDoc(String type, final String title) {
        Logic.get().appclientDoc(type, new Logic.OnAppclientDocResult() {
            @Override
            public void onResDataResult(String url) {
                CustomUtil.skip2WebActivity(context, url,title);
            }

            @Override
            public void onFailed() {
                ToastUtil.show(context, R.string.net_connect_error);
            }
        });
    }

}
