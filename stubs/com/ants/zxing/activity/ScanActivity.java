/* Stand-in for the QR scanner screen of com.ants (zxing), which the registry does not serve: a camera scanner can't run here, so this plain screen only says so and returns no result. */
package com.ants.zxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "扫码" screen. It is started for a result with the extra "msg_scan_target" (what the scan is
 * for). No camera scanning is done here: the screen shows its title and a close button, and it
 * always ends with RESULT_CANCELED and no data.
 */
public class ScanActivity extends Activity {
    private static final String TAG = "ScanActivity";

    /** What the caller scans for, from the extra "msg_scan_target". */
    private String scanTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scanTarget = getIntent().getStringExtra("msg_scan_target");
        Log.d(TAG, "onCreate: msg_scan_target=" + scanTarget);
        setResult(RESULT_CANCELED);

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);
        int padding = (int) (24 * density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText("扫码");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText("此设备无法使用相机扫码");
        hint.setTextColor(Color.LTGRAY);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, padding, 0, padding);
        root.addView(hint);

        Button close = new Button(this);
        close.setText("关闭");
        close.setOnClickListener(v -> finish());
        root.addView(close);

        setContentView(root);
    }
}
