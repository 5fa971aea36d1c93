/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.plugin.common;

/**
 * The encoding of messages of type T on a channel. Messages are handed across as objects in this
 * stand-in, so a codec here only names the encoding.
 */
public interface MessageCodec<T> {
}
