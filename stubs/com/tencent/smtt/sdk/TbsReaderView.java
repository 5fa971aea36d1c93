/* Stand-in for the TBS (X5) document reader (com.tencent.smtt.sdk), whose downloaded core can't be had here: a plain view that keeps the file it is asked to open and shows its name. */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Document reader view. {@link #preOpen} tells whether a file type is one it takes (pdf, doc,
 * docx, xls, xlsx, ppt, pptx, txt); {@link #openFile} takes the bundle key "filePath" (and
 * "tempPath") and shows the file's name; {@link #onStop} closes the file.
 */
public class TbsReaderView extends FrameLayout {
    private static final String TAG = "TbsReaderView";

    private static final List<String> SUPPORTED =
            Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt");

    private final ReaderCallback callback;
    private final TextView nameView;
    private String filePath;
    private String tempPath;

    public TbsReaderView(Context context, ReaderCallback callback) {
        super(context);
        this.callback = callback;
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(Color.parseColor("#39393B"));
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Whether files with this extension can be opened. */
    public boolean preOpen(String fileType, boolean isFromDownload) {
        return fileType != null && SUPPORTED.contains(fileType.toLowerCase(Locale.ROOT));
    }

    public void openFile(Bundle bundle) {
        filePath = bundle.getString("filePath");
        tempPath = bundle.getString("tempPath");
        nameView.setText(filePath != null ? new File(filePath).getName() : "");
    }

    public void onStop() {
        filePath = null;
        tempPath = null;
        nameView.setText("");
    }

    /** Receives the reader's actions (actionType, args, result). */
    public interface ReaderCallback {
        void onCallBackAction(Integer actionType, Object args, Object result);
    }
}
