/* Stand-in for Doodle (cn.hzw.doodle), which the registry does not serve; the app calls a modified build of it: only the members the app calls. */
package cn.hzw.doodle.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

/**
 * Dialogs of the doodle screen.
 */
public class DialogController {

    private DialogController() {
    }

    /**
     * Shows a dialog to type a text (filled with text, if given). On "确定" the button gets the
     * typed text as its tag and is passed to enterClick; on "取消" the button is passed to
     * cancelClick (either may be null). Both close the dialog.
     */
    public static void showInputTextDialog(Activity activity, String text, final View.OnClickListener enterClick,
                                           final View.OnClickListener cancelClick) {
        final EditText editText = new EditText(activity);
        editText.setHint("请输入文字");
        if (text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("输入文字")
                .setView(editText)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setTag(editText.getText().toString());
                dialog.dismiss();
                if (enterClick != null) {
                    enterClick.onClick(v);
                }
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (cancelClick != null) {
                    cancelClick.onClick(v);
                }
            }
        });
    }
}
