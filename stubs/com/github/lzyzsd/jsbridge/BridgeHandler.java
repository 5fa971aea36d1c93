/* Stand-in for JsBridge (com.github.lzyzsd.jsbridge), which the registry does not serve: only the members the app calls. */
package com.github.lzyzsd.jsbridge;

/** Native code that a page calls by name; it answers through the given function. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
