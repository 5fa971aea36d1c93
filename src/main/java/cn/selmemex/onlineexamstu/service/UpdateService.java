/*
 * Runs at most one APK download at a time on a worker thread, tracked by two static volatile
 * fields that other threads read without locks. onStartCommand starts the worker; download()
 * streams the body to a fixed file and posts the outcome to the main thread. There the installer
 * is opened on success, or a toast is shown unless the call was cancelled, and then the service
 * stops.
 */
package cn.selmemex.onlineexamstu.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import cn.selmemex.onlineexamstu.R;
import cn.selmemex.onlineexamstu.utils.ToastUtil;
import cn.selmemex.onlineexamstu.utils.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载新版本 APK 的服务。启动时带 extra "url"；下载过程中把进度写入 {@link DownLoadInfo}
 * （UpdateActivity 轮询 {@link #getDownLoadInfo()} 显示进度），下载完成后打开系统安装界面，然后停止。
 * 文件保存在应用外部文件目录的 Download 下（不可用时用缓存目录），文件名 onlineexamstu.apk。
 */
public class UpdateService extends Service {
    private static final String TAG = "UpdateService";
    private static final String APK_NAME = "onlineexamstu.apk";

    /** 下载进度：已下载字节数与文件总字节数（总数未知时为 0）。 */
    public static class DownLoadInfo {
        public long downloadSize;
        public long fileSize;
    }

    /**
     * Starts true so the first start request is accepted; onStartCommand sets it false and the
     * worker sets it back to true when it ends, whether it succeeded or failed.
     */
    private static volatile boolean sStopped = true;
    /**
     * A fresh object for each download; null before the first one.
     */
    private static volatile DownLoadInfo sDownLoadInfo;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile Call mCall;

    /** 当前没有正在进行的下载时返回 true。 */
    public static boolean hasStop() {
        return sStopped;
    }

    public static DownLoadInfo getDownLoadInfo() {
        return sDownLoadInfo;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        Logger.d(TAG, "onStartCommand", "url=" + url + ", stopped=" + sStopped);
        // An empty request is ignored, and the service stops itself only when no download is
        // running, so an active one is not cut off.
        if (TextUtils.isEmpty(url)) {
            if (sStopped) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        if (!sStopped) {
            // 已经在下载，不再开始第二个
            return START_NOT_STICKY;
        }
        // Set on the main thread before the worker starts, so a second start arriving meanwhile is
        // rejected above.
        sStopped = false;
        sDownLoadInfo = new DownLoadInfo();
        final String apkUrl = url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(apkUrl);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private void download(String url) {
        // The app-specific external directory needs no storage permission; it is null when
        // external storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        final File apk = new File(dir, APK_NAME);
        if (apk.exists()) {
            apk.delete();
        }
        boolean ok = false;
        try {
            Request request = new Request.Builder().url(url).build();
            mCall = new OkHttpClient().newCall(request);
            Response response = mCall.execute();
            try {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                DownLoadInfo info = sDownLoadInfo;
                // contentLength() is -1 when the server sends no length; max turns that into 0,
                // meaning the total is unknown.
                info.fileSize = Math.max(body.contentLength(), 0);
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(apk);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        // Advances per chunk of up to 8192 bytes; a 20000-byte file read in full
                        // buffers reports 8192, 16384, then 20000.
                        info.downloadSize += n;
                    }
                } finally {
                    out.close();
                }
                ok = true;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            // A cancel from onDestroy also arrives here, as an IOException from OkHttp.
            Logger.e(TAG, "download", "failed: " + e);
        }
        // Marked stopped before posting, so a new start request can be accepted while the result
        // is still being delivered.
        sStopped = true;
        final boolean success = ok;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    installApk(apk);
                } else if (mCall == null || !mCall.isCanceled()) {
                    ToastUtil.show(getApplicationContext(), "下载失败，请稍后重试");
                }
                if (sStopped) {
                    stopSelf();
                }
            }
        });
    }

    private void installApk(File file) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            Uri contentUri = FileProvider.getUriForFile(this, getString(R.string.install_apk_path), file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Needed because the activity is started from a Service, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        Call call = mCall;
        if (call != null && !sStopped) {
            call.cancel();
        }
        super.onDestroy();
    }
}
