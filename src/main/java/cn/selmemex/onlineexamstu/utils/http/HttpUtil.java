/*
 * Sends asynchronous JSON or query-string requests with OkHttp and hands the outcome to an
 * OnJsonResponse on the main thread. The public post, get and delete methods build a body or a
 * query with appendQuery and pick a token with tokenOf. newBuilder then adds the AuthToken header,
 * enqueue runs the call on OkHttp's threads, and deliver posts the result through mMainHandler.
 * Each instance from newOkHttpUtil owns one OkHttpClient that all its requests share.
 */
package cn.selmemex.onlineexamstu.utils.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.selmemex.onlineexamstu.application.App;
import cn.selmemex.onlineexamstu.utils.log.Logger;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 接口请求工具（OkHttp，异步）。
 * <p>
 * POST 的参数表或数组作为 JSON 请求体发送；GET、DELETE 的参数拼成查询串。
 * 每个请求带请求头 AuthToken：参数表里有 "AuthToken" 时用它，否则用已登录的 App.userData 的令牌
 * （未登录时不带）。参数表里的 AuthToken 也照原样留在参数里。
 * <p>
 * 结果在主线程通过 {@link OnJsonResponse#onJsonReceived(String, int, String)} 返回：
 * result 为 0 时 json 是返回的正文；连不上服务器时 result 为 -1，服务器回 HTTP 错误时 result 为
 * HTTP 状态码，此时 json 是错误说明。
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";

    /** 请求头里令牌的名字，和参数里的名字相同 */
    private static final String HEADER_AUTH_TOKEN = "AuthToken";

    /** 连不上服务器（或读不到返回）时的结果码 */
    public static final int RESULT_NET_ERROR = -1;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mClient;
    /**
     * Bound to the main looper when the instance is built, so deliver can post from OkHttp's
     * worker threads.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface OnJsonResponse {
        /**
         * @param tag    请求地址
         * @param result 0 成功；-1 网络错误；其他为 HTTP 错误码
         * @param json   成功时为返回正文，失败时为错误说明
         * @return 调用方的处理结果（本类不使用）
         */
        int onJsonReceived(String tag, int result, String json);
    }

    private HttpUtil(OkHttpClient client) {
        mClient = client;
    }

    public static HttpUtil newOkHttpUtil() {
        // A connect, read or write timeout surfaces as an IOException, so the caller receives
        // RESULT_NET_ERROR.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        return new HttpUtil(client);
    }

    /**
     * POST，参数表转成 JSON 对象作为请求体（值可以是字符串、数字、布尔、JSONArray、JSONObject 或 null）。
     * params 为 null 时发送空请求体。
     */
    public void post(String url, Map<String, Object> params, OnJsonResponse onJsonResponse) {
        RequestBody body;
        if (params == null) {
            // A null content type with zero bytes still gives POST a body, which OkHttp requires
            // for that method.
            body = RequestBody.create(null, new byte[0]);
        } else {
            body = RequestBody.create(JSON, new JSONObject(params).toString());
        }
        Request request = newBuilder(url, tokenOf(params)).post(body).build();
        enqueue(url, request, null, onJsonResponse);
    }

    /**
     * POST，请求体就是这个 JSON 数组。
     */
    public void post(String url, JSONArray jsonArray, OnJsonResponse onJsonResponse) {
        RequestBody body = RequestBody.create(JSON, jsonArray.toString());
        Request request = newBuilder(url, null).post(body).build();
        enqueue(url, request, null, onJsonResponse);
    }

    /**
     * GET，参数按 UTF-8 编码拼成查询串。
     */
    public void get(String url, Map<String, String> params, OnJsonResponse onJsonResponse) {
        get(url, params, onJsonResponse, "UTF-8");
    }

    /**
     * GET，参数按 encode 指定的字符集编码拼成查询串，返回正文也按该字符集读取。
     */
    public void get(String url, Map<String, String> params, OnJsonResponse onJsonResponse, String encode) {
        String fullUrl = appendQuery(url, params, encode);
        Request request = newBuilder(fullUrl, tokenOf(params)).get().build();
        // The bare url, not fullUrl, is the tag handed back, so callers match replies without the
        // query string.
        enqueue(url, request, encode, onJsonResponse);
    }

    /**
     * DELETE，参数拼成查询串（值取其文字形式）。
     */
    public void delete(String url, Map<String, Object> params, OnJsonResponse onJsonResponse) {
        String fullUrl = appendQuery(url, params, "UTF-8");
        Request request = newBuilder(fullUrl, tokenOf(params)).delete().build();
        enqueue(url, request, null, onJsonResponse);
    }

    /**
     * Accepts either map type and stringifies a non-null value. A null map or an absent key gives
     * null, leaving newBuilder to fall back to the logged-in user.
     */
    private static String tokenOf(Map<String, ?> params) {
        if (params != null) {
            Object token = params.get(HEADER_AUTH_TOKEN);
            if (token != null) {
                return token.toString();
            }
        }
        return null;
    }

    private static Request.Builder newBuilder(String url, String token) {
        Request.Builder builder = new Request.Builder().url(url);
        // An empty token falls back just as a null one does; if App.userData is missing or its
        // token is empty, the request goes out without the header.
        if (TextUtils.isEmpty(token) && App.userData != null) {
            token = App.userData.getAuthtoken();
        }
        if (!TextUtils.isEmpty(token)) {
            builder.header(HEADER_AUTH_TOKEN, token);
        }
        return builder;
    }

    private static String appendQuery(String url, Map<String, ?> params, String charset) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // Keeps an existing query: "a?x=1" with {y: 2} becomes "a?x=1&y=2", while "a" becomes
        // "a?y=2".
        builder.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            Object value = entry.getValue();
            // Form encoding turns a space into "+" and "a&b" into "a%26b"; a null value gives
            // "key=".
            builder.append(encode(entry.getKey(), charset)).append('=')
                    .append(encode(value == null ? "" : value.toString(), charset));
        }
        return builder.toString();
    }

    private static String encode(String text, String charset) {
        try {
            return URLEncoder.encode(text, charset);
        } catch (UnsupportedEncodingException e) {
            // Unchecked, so it reaches the caller of get or delete on the calling thread before
            // anything is queued.
            throw new IllegalArgumentException("unsupported charset " + charset, e);
        }
    }

    private void enqueue(final String tag, Request request, final String charset, final OnJsonResponse onJsonResponse) {
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "onFailure", "url=" + tag + ", " + e);
                deliver(onJsonResponse, tag, RESULT_NET_ERROR, "网络错误: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path through this block, including
                // the early HTTP-error return.
                try (ResponseBody body = response.body()) {
                    // Only codes 200 to 299 count as success; a 404, for example, is delivered as
                    // result 404 with "HTTP 404 " plus the reason phrase.
                    if (!response.isSuccessful()) {
                        deliver(onJsonResponse, tag, response.code(),
                                "HTTP " + response.code() + " " + response.message());
                        return;
                    }
                    String text;
                    if (charset == null) {
                        // body.string() decodes with the response's declared charset, UTF-8 when
                        // none is declared; the other branch ignores the header and uses the
                        // caller's charset.
                        text = body == null ? "" : body.string();
                    } else {
                        text = body == null ? "" : new String(body.bytes(), Charset.forName(charset));
                    }
                    deliver(onJsonResponse, tag, 0, text);
                } catch (IOException e) {
                    Logger.e(TAG, "onResponse", "url=" + tag + ", " + e);
                    deliver(onJsonResponse, tag, RESULT_NET_ERROR, "网络错误: " + e.getMessage());
                }
            }
        });
    }

    private void deliver(final OnJsonResponse onJsonResponse, final String tag, final int result, final String json) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                onJsonResponse.onJsonReceived(tag, result, json);
            }
        });
    }
}
