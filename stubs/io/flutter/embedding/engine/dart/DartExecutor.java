/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.embedding.engine.dart;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * The engine's Dart side. No Dart runs here: it is the messenger between the app's channel
 * handlers and whoever plays Dart (see {@link BinaryMessenger}). Calls are delivered at once on the
 * calling thread (the main thread, as Flutter's platform thread is).
 */
public class DartExecutor implements BinaryMessenger {

    private static final String TAG = "DartExecutor";

    /** The app's handlers, by channel. */
    private final Map<String, MethodChannel.MethodCallHandler> appHandlers = new HashMap<>();
    /** Dart's handlers, by channel. */
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    /** The app's calls to Dart, by channel. */
    private final Map<String, List<MethodCall>> callsToDart = new HashMap<>();

    /** The messenger the app's channels use. */
    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            appHandlers.remove(channel);
        } else {
            appHandlers.put(channel, handler);
        }
    }

    @Override
    public void invokeOnDart(String channel, MethodCall call, MethodChannel.Result callback) {
        List<MethodCall> calls = callsToDart.get(channel);
        if (calls == null) {
            calls = new ArrayList<>();
            callsToDart.put(channel, calls);
        }
        calls.add(call);
        deliver(dartHandlers.get(channel), channel, call, callback);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        deliver(appHandlers.get(channel), channel, call, callback);
    }

    @Override
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            dartHandlers.remove(channel);
        } else {
            dartHandlers.put(channel, handler);
        }
    }

    @Override
    public List<MethodCall> getCallsToDart(String channel) {
        List<MethodCall> calls = callsToDart.get(channel);
        return calls == null ? Collections.<MethodCall>emptyList() : new ArrayList<>(calls);
    }

    /** Drops every handler (the engine is gone). */
    public void detach() {
        appHandlers.clear();
        dartHandlers.clear();
    }

    /**
     * Hands a call to a handler. Without a handler, or when the handler throws, the reply is what
     * Flutter gives: notImplemented(), or error("error", message, null).
     */
    private static void deliver(MethodChannel.MethodCallHandler handler, String channel, MethodCall call,
                                MethodChannel.Result callback) {
        MethodChannel.Result reply = callback != null ? callback : NO_REPLY;
        if (handler == null) {
            reply.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, reply);
        } catch (RuntimeException e) {
            Log.e(TAG, "Failed to handle method call " + call.method + " on channel " + channel, e);
            reply.error("error", e.getMessage(), null);
        }
    }

    /** The reply target of a call whose sender does not wait for a reply. */
    private static final MethodChannel.Result NO_REPLY = new MethodChannel.Result() {
        @Override
        public void success(Object result) {
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    };
}
