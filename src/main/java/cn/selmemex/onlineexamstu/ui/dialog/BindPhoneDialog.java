/*
 * Popup that tells the user a phone number is already bound to an account and asks whether to
 * unbind it. onCreate turns the role code into a label and builds three sentences around the
 * phone, the name and that label. It then emphasises the account part of each sentence with bold
 * and colour spans. Cancel only dismisses; confirm dismisses and then calls the listener.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selmemex.onlineexamstu.R;

import com.lxj.xpopup.core.CenterPopupView;

public class BindPhoneDialog extends CenterPopupView {
    /**
     * Called without a null check on confirm, so it must be set before that button is tapped.
     */
    public OnItemClickListener onItemClickListener;
    private String phone;
    private String name;
    private String type;
    private Context context;

    public BindPhoneDialog(@NonNull Context context, String phone, String name, String type, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.phone = phone;
        this.name = name;
        this.type = type;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView msgTv = findViewById(R.id.msg_tv);
        TextView msgTv2 = findViewById(R.id.msg_tv2);
        TextView msgTv3 = findViewById(R.id.msg_tv3);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView containTv = findViewById(R.id.contain_tv);
        cancelTv.setOnClickListener(v -> dismiss());
        containTv.setOnClickListener(v -> {
            dismiss();
            onItemClickListener.onItemClickListener();
        });
        // type must not be null, since equals is called on it. Known codes become a role label,
        // and any other value is appended as given.
        if (type.equals("TEACHER")) {
            type = "(教师)";
        } else if (type.equals("STUDENT")) {
            type = "(学生)";
        } else if (type.equals("PARENT")) {
            type = "(家长)";
        } else if (type.equals("ADMIN")) {
            type = "(管理员)";
        } else if (type.equals("OPERATION_SPECIALIST")) {
            type = "(运营专员)";
        } else if (type.equals("MANAGEMENT_SPECIALIST")) {
            type = "(运营管理)";
        } else if (type.equals("SCANNER")) {
            type = "(运营扫描员)";
        } else if (type.equals("EDUCATION_BUREAU")) {
            type = "教育局";
        }
        // For name "A" and type TEACHER, s is "A(教师)".
        String s = name + type;
        String msg = phone + "已绑定账号" + s + "。";
        String msg2 = "请确认是否与账号" + s + "解除绑定。";
        String msg3 = "解除绑定后，账号" + name + "将无法使用" + phone + "找回密码或登录操作。";
        SpannableString spannableStringMsg = new SpannableString(msg);
        ForegroundColorSpan foregroundColorSpanMsg = new ForegroundColorSpan(context.getColor(R.color.plugin_camera_black));
        // Each span begins at the first 号, which closes the word for account, and ends at the
        // first 。, 解除 or 将, so a name that holds that marker cuts the emphasis short. In this
        // first sentence bold and colour both cover exactly s.
        spannableStringMsg.setSpan(new StyleSpan(Typeface.BOLD), msg.indexOf("号") + 1, msg.indexOf("。"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringMsg.setSpan(foregroundColorSpanMsg, msg.indexOf("号") + 1, msg.indexOf("。"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv.setText(spannableStringMsg);
        SpannableString spannableStringMsg2 = new SpannableString(msg2);
        ForegroundColorSpan foregroundColorSpanMsg2 = new ForegroundColorSpan(context.getColor(R.color.plugin_camera_black));
        spannableStringMsg2.setSpan(new StyleSpan(Typeface.BOLD), msg2.indexOf("号") + 1, msg2.indexOf("解除"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colour starts at 号 itself while bold starts one character later, so the 号 is coloured
        // but not bold; the third sentence does the same.
        spannableStringMsg2.setSpan(foregroundColorSpanMsg2, msg2.indexOf("号"), msg2.indexOf("解除"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv2.setText(spannableStringMsg2);
        SpannableString spannableStringMsg3 = new SpannableString(msg3);
        ForegroundColorSpan foregroundColorSpanMsg3 = new ForegroundColorSpan(context.getColor(R.color.plugin_camera_black));
        // In the third sentence only the name is emphasised, without the role label.
        spannableStringMsg3.setSpan(new StyleSpan(Typeface.BOLD), msg3.indexOf("号") + 1, msg3.indexOf("将"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringMsg3.setSpan(foregroundColorSpanMsg3, msg3.indexOf("号"), msg3.indexOf("将"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msgTv3.setText(spannableStringMsg3);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_bind_phone;
    }


    public interface OnItemClickListener {
        void onItemClickListener();
    }

}
