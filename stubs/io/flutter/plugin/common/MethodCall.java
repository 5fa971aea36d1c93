/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.plugin.common;

import java.util.Map;

/**
 * One method call on a channel: the method name and its arguments, as Dart sent them (or as the
 * app sends them to Dart).
 */
public final class MethodCall {

    /** Name of the called method. */
    public final String method;

    /** Arguments of the call: null, a value, a List or a Map. */
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The arguments, cast to the type the caller expects. */
    @SuppressWarnings("unchecked")
    public <T> T arguments() {
        return (T) arguments;
    }

    /**
     * The value under {@code key} when the arguments are a Map; null when there are no arguments.
     * Any other kind of arguments throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException("MethodCall arguments are not a Map: " + arguments.getClass().getName());
    }

    @Override
    public String toString() {
        return "MethodCall{" + method + ", " + arguments + "}";
    }
}
