/*
 * Posts one or more files plus text fields as a multipart form and blocks until the server
 * answers. uploadFile and uploadBatchFile both lead into upload. upload builds the form, derives a
 * client with a different read timeout when asked, and runs the call with execute on the calling
 * thread. The one instance from getInstance owns the base client.
 */
package cn.selmemex.onlineexamstu.utils.http;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.selmemex.onlineexamstu.utils.log.Logger;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件上传（multipart/form-data，同步，须在后台线程调用）。
 * <p>
 * 参数表的每一项作为一个文字字段（值取其文字形式，null 跳过），文件放在 fileField 字段里。
 * 返回服务器的正文；连不上或服务器回 HTTP 错误时返回 null。
 */
public class UploadUtil {

    private static final String TAG = "UploadUtil";

    private static UploadUtil sInstance;

    private final OkHttpClient mClient;

    private UploadUtil() {
        // Writing the request, file bytes included, may take up to 60 s before it times out.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized UploadUtil getInstance() {
        if (sInstance == null) {
            sInstance = new UploadUtil();
        }
        return sInstance;
    }

    /**
     * 上传一个文件。
     *
     * @param readTimeoutSec 读超时（秒），小于等于 0 时用默认值
     * @return 返回正文，失败时为 null
     */
    public String uploadFile(File file, String fileField, String url, Map<String, ?> params, int readTimeoutSec) {
        // singletonList lets the single-file case take the batch path unchanged.
        return upload(Collections.singletonList(file), fileField, url, params, readTimeoutSec);
    }

    /**
     * 一次上传多个文件，每个文件都放在 fileField 字段里。
     *
     * @return 返回正文，失败时为 null
     */
    public String uploadBatchFile(List<File> files, String fileField, String url, Map<String, Object> params,
                                  int readTimeoutSec) {
        return upload(files, fileField, url, params, readTimeoutSec);
    }

    private String upload(List<File> files, String fileField, String url, Map<String, ?> params, int readTimeoutSec) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    // Text fields go into the form before any file, in the map's iteration order.
                    builder.addFormDataPart(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        for (File file : files) {
            // Each file shares one field name, so the server gets repeated parts. The part's
            // filename is the bare name without directories, and the file is read only when the
            // body is written.
            builder.addFormDataPart(fileField, file.getName(), RequestBody.create(mediaTypeOf(file), file));
        }

        OkHttpClient client = mClient;
        if (readTimeoutSec > 0) {
            // newBuilder shares mClient's connection pool and dispatcher; for example 120 replaces
            // the 30 s read timeout for this upload only.
            client = mClient.newBuilder().readTimeout(readTimeoutSec, TimeUnit.SECONDS).build();
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        // execute blocks the current thread; on the main thread Android throws
        // NetworkOnMainThreadException, which this catch does not handle.
        try (Response response = client.newCall(request).execute()) {
            ResponseBody body = response.body();
            // The error body is never read; closing the response releases it.
            if (!response.isSuccessful()) {
                Logger.e(TAG, "upload", "url=" + url + ", HTTP " + response.code());
                return null;
            }
            return body == null ? null : body.string();
        } catch (IOException e) {
            Logger.e(TAG, "upload", "url=" + url + ", " + e);
            return null;
        }
    }

    private static MediaType mediaTypeOf(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        // The type is guessed from the file extension, with generic binary as the fallback when
        // nothing matches.
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }
}
