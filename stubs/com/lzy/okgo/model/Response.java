/* Stand-in for OkGo (com.lzy.okgo), which the registry does not serve: only the members the app calls, handed on to OkHttp. */
package com.lzy.okgo.model;

/** The outcome of a request: the converted body on success, or the error. */
public final class Response<T> {
    private final T body;
    private final Throwable exception;
    private final int code;

    private Response(T body, Throwable exception, int code) {
        this.body = body;
        this.exception = exception;
        this.code = code;
    }

    /** A successful response; raw may be null. */
    public static <T> Response<T> success(T body, okhttp3.Response raw) {
        return new Response<>(body, null, raw != null ? raw.code() : -1);
    }

    /** A failed response; raw is null when no HTTP answer came. */
    public static <T> Response<T> error(Throwable exception, okhttp3.Response raw) {
        return new Response<>(null, exception, raw != null ? raw.code() : -1);
    }

    @Override
    public String toString() {
        return "Response{code=" + code + ", body=" + body + ", exception=" + exception + "}";
    }
}
