/*
 * Shows the progress of an update that UpdateService downloads. A background thread polls the
 * service's download info every 80 ms and posts it to the main-thread handler, which writes the
 * formatted sizes and a 0–100 percentage. Pressing back twice within two seconds stops the service
 * and ends the process. If the service has already stopped when the screen opens, it goes to
 * SplashActivity instead.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.service.UpdateService;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;

public class UpdateActivity extends Activity {
    private TextView tvCurSize;
    private TextView tvTotalSize;
    private ProgressBar progressBar;

    private static final int MSG_UPDATE = 0;
    private static final int MSG_EXIT = 1;
    private boolean isExit = false;
    /**
     * Set on the second back press to end the polling loop in getData.
     */
    private boolean isStop;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE:
                    UpdateService.DownLoadInfo info = (UpdateService.DownLoadInfo) msg.obj;
                    if (info != null) {
                        tvCurSize.setText(FileUtil.formatSize(info.downloadSize));
                        tvTotalSize.setText(FileUtil.formatSize(info.fileSize));
                        // Skips the bar until the total size is known and non-zero; the percentage
                        // is taken in double, so 512000 of 2048000 bytes gives 25.
                        if (info.fileSize != 0) {
                            progressBar.setProgress((int) (info.downloadSize * 100.0 / info.fileSize));
                        }
                    }
                    break;
                case MSG_EXIT:
                    // Sent two seconds after the first back press, closing the window in which a
                    // second press exits.
                    isExit = false;
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainView();
        initView();
        setView();
        getData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    protected void setMainView() {
        setContentView(R.layout.activity_update);
        StatusBarUtil.transparencyBar(UpdateActivity.this);
        StatusBarUtil.StatusBarLightMode(UpdateActivity.this);
        // 点击空白处不finish
        setFinishOnTouchOutside(false);
    }

    protected void initView() {
        tvCurSize = (TextView) findViewById(R.id.cur_size);
        tvTotalSize = (TextView) findViewById(R.id.total_size);
        progressBar = (ProgressBar) findViewById(R.id.pb);

        // onCreate still goes on to setView and getData after this finish; the polling thread then
        // returns at once, since the service reports stopped.
        if (UpdateService.hasStop()) {
            finish();
            Intent myIntent = new Intent(this, SplashActivity.class);
            startActivity(myIntent);
        }
    }

    protected void setView() {
        tvCurSize.setText("");
        tvTotalSize.setText("");
        progressBar.setProgress(0);
    }

    protected void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Ends on the exit flag or when the service stops, whichever comes first.
                while (!isStop) {
                    if (UpdateService.hasStop()) {
                        return;
                    }

                    Message msg = handler.obtainMessage();
                    msg.what = MSG_UPDATE;
                    msg.obj = UpdateService.getDownLoadInfo();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            // The first press only warns and arms the flag; the delayed MSG_EXIT clears it after
            // 2000 ms.
            Toast.makeText(getApplicationContext(), R.string.press_again_exit, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(MSG_EXIT, 2000);
        } else {
            isStop = true;
            // Stops the download service before System.exit ends the whole app process.
            stopService(new Intent(UpdateActivity.this, UpdateService.class));
            finish();
            System.exit(0);
        }
    }
}
