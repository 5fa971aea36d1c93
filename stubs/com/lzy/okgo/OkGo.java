/* Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: only the members the app calls, handed on to OkHttp. */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/** Entry point: {@code OkGo.<T>get(url).tag(tag).execute(callback)}; requests run on one OkHttpClient. */
public class OkGo {
    private static final String TAG = "OkGo";

    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient okHttpClient = new OkHttpClient();

    private OkGo() {
    }

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** A GET request for the URL. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    /** The client every request runs on. */
    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** Cancels the waiting and running requests that carry this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
