/* Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: only the members the app calls, handed on to OkHttp. */
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

/** A GET request. */
public class GetRequest<T> extends Request<T, GetRequest<T>> {
    private static final String TAG = "GetRequest";

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest() {
        return new okhttp3.Request.Builder().url(url).tag(tag).get().build();
    }
}
