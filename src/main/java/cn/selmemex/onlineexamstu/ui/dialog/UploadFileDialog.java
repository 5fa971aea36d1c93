package cn.selmemex.onlineexamstu.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.selmemex.onlineexamstu.R;

/**
 * The "uploading" notice: a spinner and a line of text, shown while a screen sends its pictures
 * to OSS. The screens do the upload themselves (STS token, OSSClient.asyncPutObject, one file
 * after another) and show this dialog before asking for the token; they dismiss it when the last
 * file is sent, when a file fails or when the token cannot be had.
 */
public class UploadFileDialog extends Dialog {

    private static final String TAG = "UploadFileDialog";

    public UploadFileDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.dialog_upload_file, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
    }
}
