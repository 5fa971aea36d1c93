package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.selmemex.onlineexamstu.R;

/**
 * Asks before the marking of the current student is wiped (the eraser button of the marking
 * screen): "重新批阅" clears the scores, the answer flag and the drawing. OK closes the dialog and
 * tells the listener; cancel only closes it. Back does nothing, so one of the two is chosen.
 */
public class HomeworkRemarkDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "HomeworkRemarkDialog";

    private final OnDialogClickListener onDialogClickListener;

    public HomeworkRemarkDialog(Context context, int theme, OnDialogClickListener onDialogClickListener) {
        super(context, theme);
        this.onDialogClickListener = onDialogClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_homework_remark, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        view.findViewById(R.id.ok).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);

        setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ok) {
            dismiss();
            if (onDialogClickListener != null) {
                onDialogClickListener.onOkClick();
            }
        } else if (id == R.id.cancel) {
            dismiss();
        }
    }

    public interface OnDialogClickListener {
        /**
         * The teacher confirmed: clear the marking.
         */
        void onOkClick();
    }
}
