package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog that sits at the bottom of the screen across its whole width, for menus that come up
 * from the bottom (the avatar picker: take photo / choose from album / cancel). The caller gives
 * the content with setContentView.
 */
public class CustomDialogHelper extends Dialog {

    private static final String TAG = "CustomDialogHelper";

    public CustomDialogHelper(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Set here, after the content: a floating dialog theme resets the size when the content
            // is set.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
