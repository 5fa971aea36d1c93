/*
 * Downloads a new APK itself and hands it to the system installer. The URL arrives in the "url"
 * extra. Once read/write permission is held, any old copy of onlineexamstu.apk under
 * Constants.BASE_NORMAL_FILE_DIR is deleted, and OkGo streams the file there while reporting
 * progress to two size labels and a bar. A missing permission is requested with code 4098, and a
 * granted result starts the same path again. On success the installer opens; on error the screen
 * closes. Pressing back twice within two seconds cancels the request by its URL tag and ends the
 * process.
 */
package cn.selmemex.onlineexamstu.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.constant.Constants;
import cn.selmemex.onlineexamstu.service.UpdateService;
import cn.selmemex.onlineexamstu.utils.PermissionManager;
import cn.selmemex.onlineexamstu.utils.StatusBarUtil;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.file.FileUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;

import java.io.File;

public class UpdateActivityNew extends Activity implements PermissionManager.OnPermissionListener {
    private TextView tvCurSize;
    private TextView tvTotalSize;
    private ProgressBar progressBar;
    private OkGo instance;//OkHttp3请求实例
    private String fileUrl;//文件下载链接

    private static final String TAG = "UpdateActivityNew";

    private static final int MSG_UPDATE = 0;
    private static final int MSG_EXIT = 1;
    private boolean isExit = false;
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
                        if (info.fileSize != 0) {
                            progressBar.setProgress((int) (info.downloadSize * 100.0 / info.fileSize));
                        }
                    }
                    break;
                case MSG_EXIT:
                    // Clears the double-press window two seconds after the first back press.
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
        // getData must run before downloadOrInstallApk, since it sets fileUrl and instance, which
        // downloadFile and exit use.
        getData();
        downloadOrInstallApk();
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
        StatusBarUtil.transparencyBar(UpdateActivityNew.this);
        StatusBarUtil.StatusBarLightMode(UpdateActivityNew.this);
        // 点击空白处不finish
        setFinishOnTouchOutside(false);
    }

    protected void initView() {
        tvCurSize = (TextView) findViewById(R.id.cur_size);
        tvTotalSize = (TextView) findViewById(R.id.total_size);
        progressBar = (ProgressBar) findViewById(R.id.pb);
    }

    protected void setView() {
        tvCurSize.setText("");
        tvTotalSize.setText("");
        progressBar.setProgress(0);
    }

    private void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            fileUrl = intent.getStringExtra("url");
        }
        instance = OkGo.getInstance();
    }


    /*下载Apk*/
    private void downloadOrInstallApk() {
        // Without permission nothing is downloaded yet; the request's success callback re-enters
        // this method, which checks again.
        if (PermissionManager.getInstance().checkPermissions(UpdateActivityNew.this, PermissionManager.PERMISSION_READ_WRITE)) {
            File destDir = new File(Constants.BASE_NORMAL_FILE_DIR);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            // Removes a copy left by an earlier attempt so the new download does not meet a stale
            // file.
            File file = new File(Constants.BASE_NORMAL_FILE_DIR + "/onlineexamstu.apk");
            if (file.exists()) {
                file.delete();
            }

            downloadFile();
        } else {
            PermissionManager.getInstance().requestPermissions(UpdateActivityNew.this,
                    4098,
                    PermissionManager.PERMISSION_READ_WRITE, this);
        }
    }

    private void downloadFile() {
        // Tagging the request with its own URL lets exit cancel it later through
        // cancelTag(fileUrl).
        GetRequest<File> request = OkGo.<File>get(fileUrl).tag(fileUrl);
        // The callback saves the body as onlineexamstu.apk in the same directory that installApk
        // later reads.
        request.execute(new FileCallback(Constants.BASE_NORMAL_FILE_DIR, "onlineexamstu.apk") {
            @Override
            public void onStart(Request<File, ? extends Request> request) {
                Logger.d(TAG,"downloadFile-onStart","onStart");
            }

            @Override
            public void onError(Response<File> response) {
                Logger.d(TAG, "downloadFile-onError", "response=" + response + "response");
                ToastUtil.show(UpdateActivityNew.this, "下载失败，请稍后重试");
                // A failed download shows a toast and closes the screen; nothing retries.
                finish();
            }

            @Override
            public void downloadProgress(Progress progress) {
                Logger.d(TAG,"downloadFile-downloadProgress","progress=" + progress);
                String downloadLength = Formatter.formatFileSize(UpdateActivityNew.this, progress.currentSize);
                String totalLength = Formatter.formatFileSize(UpdateActivityNew.this, progress.totalSize);

                tvCurSize.setText(downloadLength);
                tvTotalSize.setText(totalLength);

                // A maximum of 10000 gives hundredths of a percent, so a fraction of 0.4567 sets
                // the bar to 4567.
                progressBar.setMax(10000);
                progressBar.setProgress((int) (progress.fraction * 10000f));
            }

            @Override
            public void onSuccess(Response<File> response) {
                Logger.d(TAG,"downloadFile-onSuccess","onSuccess");
                installApk();
            }
        });
    }

    private void installApk() {
        File file = new File(Constants.BASE_NORMAL_FILE_DIR + "/onlineexamstu.apk");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //跳转到系统安装界面
            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            //Android 7.0 以上版本使用FileProvider
            Uri contentUri = FileProvider.getUriForFile(UpdateActivityNew.this, getString(R.string.install_apk_path), file);
            // setFlags replaces all flags, so it has to come before addFlags, or the read grant
            // would be lost.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            //跳转到手机系统默认下载安装程序
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Before Android 7.0 the installer is given a plain file Uri for the same path.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), R.string.press_again_exit, Toast.LENGTH_SHORT).show();
            handler.sendEmptyMessageDelayed(MSG_EXIT, 2000);
        } else {
            isStop = true;
            // Cancels the OkGo request tagged with fileUrl before the process ends.
            instance.cancelTag(fileUrl);
            finish();
            System.exit(0);
        }
    }

    /**
     * Called once the requested permission is granted; it re-runs the check and starts the
     * download.
     */
    @Override
    public void onPermissionSuccess() {
        downloadOrInstallApk();
    }

    /**
     * Only a toast is shown; the screen stays open with an empty bar and no download.
     */
    @Override
    public void onPermissionFail() {
        Toast.makeText(this, "获取权限失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the grant results to PermissionManager, whose request registered this activity as
        // the listener for onPermissionSuccess and onPermissionFail.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
