/*
 * Centered popup with one message and two labelled buttons, with all texts supplied by the
 * constructor. Cancel only dismisses. Confirm dismisses and then calls the listener's
 * onClickListenerBtn without a null check, so the listener must be set by then.
 */
package cn.selmemex.onlineexamstu.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.selmemex.onlineexamstu.R;

import com.lxj.xpopup.core.CenterPopupView;

public class CommonDialog2 extends CenterPopupView {
    public OnItemClickListener onItemClickListener;
    private String title;
    private String cancel;
    private String ok;
    private Context context;

    public CommonDialog2(@NonNull Context context, String title, String cancel, String ok, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.cancel = cancel;
        this.ok = ok;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView msgTv = findViewById(R.id.dialog_tv);
        msgTv.setText(title);
        TextView cancelTv = findViewById(R.id.cancel_tv);
        TextView containTv = findViewById(R.id.contain_tv);
        cancelTv.setText(cancel);
        containTv.setText(ok);
        cancelTv.setOnClickListener(v -> dismiss());
        containTv.setOnClickListener(v -> {
            dismiss();
            onItemClickListener.onClickListenerBtn();
        });
    }

    /**
     * The layout must contain dialog_tv, cancel_tv and contain_tv, which onCreate looks up and
     * uses without null checks.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edit;
    }

    public interface OnItemClickListener {
        void onClickListenerBtn();
    }

}
