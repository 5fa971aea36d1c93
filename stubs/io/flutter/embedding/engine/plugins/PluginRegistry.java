/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.embedding.engine.plugins;

/** The plugins added to an engine. */
public interface PluginRegistry {

    /** Adds a plugin and attaches it to the engine; a second plugin of the same class is ignored. */
    void add(FlutterPlugin plugin);
}
