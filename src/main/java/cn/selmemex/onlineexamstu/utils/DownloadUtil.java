/*
 * Downloads a URL to a file on OkHttp's worker threads and reports progress and the outcome on the
 * main thread. A single lazily created instance holds one client, with a 15 s connect timeout and
 * a 60 s read timeout. Each handled path (network failure, non-2xx status or missing body, I/O
 * error, completion) posts exactly one of onDownloadSuccess or onDownloadFailed, preceded by any
 * progress calls.
 */
package cn.selmemex.onlineexamstu.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import cn.selmemex.onlineexamstu.utils.log.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载（OkHttp，异步）：把地址的内容写到指定路径，进度和结果在主线程回调。
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";

    /**
     * Created on the first get() call and then shared, so every download uses one client and its
     * connection pool.
     */
    private static DownloadUtil sInstance;

    private final OkHttpClient mClient;
    /**
     * Bound to the main looper, so every listener method runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnDownloadListener {
        /** 下载完成，file 为保存的文件 */
        void onDownloadSuccess(File file);

        /** 下载失败（连不上、服务器错误或写不了文件） */
        void onDownloadFailed();

        /**
         * 下载中
         *
         * @param progress 已下载的字节数
         * @param total    总字节数，服务器没给长度时为 -1
         */
        void onDownloading(long progress, long total);
    }

    private DownloadUtil() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that two threads making the first call cannot create two instances.
     */
    public static synchronized DownloadUtil get() {
        if (sInstance == null) {
            sInstance = new DownloadUtil();
        }
        return sInstance;
    }

    /**
     * @param url      下载地址
     * @param savePath 保存的文件路径（上级目录不存在时会创建，已有文件被覆盖）
     */
    public void download(final String url, final String savePath, final OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL, which reaches
        // the caller directly instead of the listener.
        Request request = new Request.Builder().url(url).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "download", url + ": " + e);
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including early returns, which
                // frees the connection.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        Logger.e(TAG, "download", url + ": HTTP " + response.code());
                        postFailed(listener);
                        return;
                    }
                    final File file = new File(savePath);
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    // contentLength is -1 when the server sends no length; it is passed through to
                    // onDownloading unchanged.
                    final long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            final long progress = done;
                            // One message is posted per read of up to 8192 bytes. progress is a
                            // final copy because done keeps changing after the post.
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress, total);
                                }
                            });
                        }
                    }
                    // Posted only after the streams have closed, so the file is complete when the
                    // listener sees it.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (IOException e) {
                    // Read or write errors partway through also end in onDownloadFailed.
                    Logger.e(TAG, "download", url + ": " + e);
                    postFailed(listener);
                }
            }
        });
    }

    private void postFailed(final OnDownloadListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }
}
