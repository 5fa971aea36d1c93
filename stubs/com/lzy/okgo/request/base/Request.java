/* Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: only the members the app calls, handed on to OkHttp. */
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;

/** A request for a URL with an optional tag (for {@link OkGo#cancelTag}); R is the request's own type. */
public abstract class Request<T, R extends Request> {
    private static final String TAG = "Request";

    protected final String url;
    protected Object tag;

    protected Request(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request for this one. */
    protected abstract okhttp3.Request generateRequest();

    /**
     * Runs the request in the background. The callback hears onStart, then (from convertResponse)
     * progress, then onSuccess or onError, all on the main thread. A failed connection, an HTTP
     * status outside 2xx, a cancel or an exception in convertResponse all end in onError.
     */
    public void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        final okhttp3.Request request = generateRequest();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart(Request.this);
            }
        });
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(mainHandler, callback, e, null);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(mainHandler, callback,
                                new IOException("HTTP " + response.code() + " for " + url), response);
                        return;
                    }
                    final T body = callback.convertResponse(response);
                    final Response<T> result = Response.success(body, response);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (Throwable t) {
                    deliverError(mainHandler, callback, t, response);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(Handler mainHandler, final Callback<T> callback, Throwable error,
                              okhttp3.Response raw) {
        final Response<T> result = Response.error(error, raw);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(result);
            }
        });
    }
}
