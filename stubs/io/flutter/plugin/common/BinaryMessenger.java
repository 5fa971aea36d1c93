/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.plugin.common;

import java.util.List;

/**
 * The connection between the app and Dart that channels use. The real messenger moves encoded
 * bytes to the Dart isolate; this one hands {@link MethodCall}s across directly. There is no Dart
 * here, so whoever plays Dart's part (the start, a test) uses the "Dart side" members: it sends
 * calls to the app's handlers with {@link #send}, and sees the app's calls to Dart through
 * {@link #setDartHandler} and {@link #getCallsToDart}.
 */
public interface BinaryMessenger {

    // ---- app side (used by MethodChannel) ----

    /** Sets (or, with null, removes) the app's handler for calls arriving on this channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * A call from the app to Dart on this channel. It is recorded, and handed to the Dart-side
     * handler of the channel; without one, callback (if any) gets notImplemented().
     */
    void invokeOnDart(String channel, MethodCall call, MethodChannel.Result callback);

    // ---- Dart side (played by the start or a test) ----

    /**
     * Sends a call, as Dart would, to the app's handler on this channel; its reply comes to
     * callback (which may be null). Without a handler the reply is notImplemented(); an exception
     * thrown by the handler comes back as error("error", message, null).
     */
    void send(String channel, MethodCall call, MethodChannel.Result callback);

    /** Sets (or, with null, removes) Dart's handler for the app's calls on this channel. */
    void setDartHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** The calls the app has made to Dart on this channel so far, oldest first. */
    List<MethodCall> getCallsToDart(String channel);
}
