/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which the registry does not serve: only the members the app calls. */
package com.github.lzyzsd.jsbridge;

import android.util.Log;

/**
 * Handles page calls whose name has no registered handler: logs the call and answers with an
 * empty string, so the page's callback is not left waiting.
 */
public class DefaultHandler implements BridgeHandler {
    private static final String TAG = "DefaultHandler";

    @Override
    public void handler(String data, CallBackFunction function) {
        Log.d(TAG, "unhandled bridge call, data=" + data);
        if (function != null) {
            function.onCallBack("");
        }
    }
}
