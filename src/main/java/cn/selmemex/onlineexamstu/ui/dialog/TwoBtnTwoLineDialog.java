package cn.selmemex.onlineexamstu.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.selmemex.onlineexamstu.R;

/**
 * A TwoBtnDialog whose message may take two lines: the message (a line break in it starts the
 * second line) sits left-aligned above the two buttons. Buttons and listener behave as in
 * TwoBtnDialog: each closes the dialog and then tells the listener; back does nothing.
 */
public class TwoBtnTwoLineDialog extends TwoBtnDialog {

    private static final String TAG = "TwoBtnTwoLineDialog";

    private String content;
    private String okBtnStr;
    private String cancelBtnStr;

    public TwoBtnTwoLineDialog(Context context, String content, String okBtnStr, String cancelBtnStr, int theme,
                               OnDialogClickListener onDialogClickListener) {
        super(context, content, okBtnStr, cancelBtnStr, theme, onDialogClickListener);
        // TwoBtnDialog keeps its copies private; this layout needs them too.
        this.content = content;
        this.okBtnStr = okBtnStr;
        this.cancelBtnStr = cancelBtnStr;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds its own layout in place of TwoBtnDialog's one-line one (Dialog's own onCreate
        // does nothing, so skipping TwoBtnDialog's loses nothing else).
        View view = View.inflate(getContext(), R.layout.dialog_two_btn_two_line, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);

        tipTv = view.findViewById(R.id.tip_tv);
        cancel = view.findViewById(R.id.cancel);
        ok = view.findViewById(R.id.ok);
        View.OnClickListener buttonListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoBtnTwoLineDialog.this.onClick(v);
            }
        };
        ok.setOnClickListener(buttonListener);
        cancel.setOnClickListener(buttonListener);

        tipTv.setText(content);
        ok.setText(okBtnStr);
        cancel.setText(cancelBtnStr);

        setCancelable(false);
    }
}
