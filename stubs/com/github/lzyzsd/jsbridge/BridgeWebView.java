/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which the registry does not serve: only the members the app calls. */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView with a two-way call bridge between the page's JavaScript and native handlers.
 * <p>
 * Page to native: the page calls {@code window.nativeBridge.send(handlerName, data, callbackId)};
 * the handler registered under that name (or the default handler when there is none) runs on the
 * main thread, and its answer goes back to the page as
 * {@code window.onNativeResponse(callbackId, data)}.
 * <p>
 * Native to page: {@link #callHandler} runs {@code window.onNativeCall(handlerName, data,
 * callbackId)} in the page; the page answers with {@code window.nativeBridge.respond(callbackId,
 * data)}, which reaches the given CallBackFunction.
 */
public class BridgeWebView extends WebView {
    private static final String TAG = "BridgeWebView";

    /** Name of the object the page sees as {@code window.nativeBridge}. */
    private static final String JS_OBJECT = "nativeBridge";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> pendingCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private long nextCallbackId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new PageBridge(), JS_OBJECT);
    }

    /** Handles the page's calls to the given name. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            handlers.remove(handlerName);
        } else {
            handlers.put(handlerName, handler);
        }
    }

    /** Handles the page's calls to names that have no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler of this name with the data; its answer goes to the callback. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "native_cb_" + (++nextCallbackId);
            pendingCallbacks.put(callbackId, callBack);
        }
        String script = "window.onNativeCall && window.onNativeCall("
                + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data == null ? "" : data) + ","
                + JSONObject.quote(callbackId) + ");";
        evaluateJavascript(script, null);
    }

    /**
     * Delivers a call as the page makes it: runs the handler registered under handlerName, or the
     * default handler, with the data; the handler's answer goes to callBack. Must run on the main
     * thread. With no handler at all the call is dropped.
     */
    private void dispatch(String handlerName, String data, CallBackFunction callBack) {
        BridgeHandler handler = handlerName != null ? handlers.get(handlerName) : null;
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler == null) {
            return;
        }
        handler.handler(data, callBack != null ? callBack : new CallBackFunction() {
            @Override
            public void onCallBack(String answer) {
            }
        });
    }

    /** The object the page's JavaScript calls; its calls come on a WebView thread. */
    private class PageBridge {
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    dispatch(handlerName, data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) {
                                return;
                            }
                            evaluateJavascript("window.onNativeResponse && window.onNativeResponse("
                                    + JSONObject.quote(callbackId) + ","
                                    + JSONObject.quote(answer == null ? "" : answer) + ");", null);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callBack = pendingCallbacks.remove(callbackId);
                    if (callBack != null) {
                        callBack.onCallBack(data);
                    }
                }
            });
        }
    }
}
