/*
 * Sends blocking form-encoded POSTs through one shared OkHttp client with 10 s connect and 15 s
 * read timeouts. post checks connectivity through NetUtil, builds the form, executes the call and
 * reads the whole body. Each failure is logged with the URL and returned as null: no network, a
 * non-2xx status or an I/O error.
 */
package cn.selmemex.onlineexamstu.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.selmemex.onlineexamstu.utils.log.Logger;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 同步 POST（须在后台线程调用），返回服务器的正文。
 */
public class NetConnection {

    private static final String TAG = "NetConnection";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();

    private NetConnection() {
    }

    /**
     * 以表单方式 POST params（可以为 null：空表单）。
     *
     * @return 返回正文；没有网络、连不上或服务器回 HTTP 错误时为 null
     */
    public static String post(Context context, String url, Map<String, String> params) {
        if (!NetUtil.checkNet(context)) {
            Logger.e(TAG, "post", "no network, url=" + url);
            return null;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are sent as empty fields rather than handed to the form builder.
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // try-with-resources closes the response on every path. body.string() reads the full body
        // before that happens.
        try (Response response = CLIENT.newCall(request).execute()) {
            // isSuccessful covers statuses 200–299. A 404 or 500 also returns null, so callers
            // cannot tell it apart from no network.
            if (!response.isSuccessful()) {
                Logger.e(TAG, "post", "url=" + url + ", HTTP " + response.code());
                return null;
            }
            ResponseBody body = response.body();
            return body == null ? null : body.string();
        } catch (IOException e) {
            Logger.e(TAG, "post", "url=" + url + ", " + e);
            return null;
        }
    }
}
