/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which the registry does not serve: only the members the app calls. */
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a bridge call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
