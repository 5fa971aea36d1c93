/* Stand-in for the Flutter embedding (io.flutter), whose engine (libflutter.so and the Dart code) can't run here: only the members the app calls. */
package io.flutter.plugin.platform;

/** The factories for the platform view types Dart may ask for, by view type name. */
public interface PlatformViewRegistry {

    /**
     * Registers the factory for a view type. Returns false (and keeps the first one) when the type
     * already has a factory.
     */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);

    /** The factory of a view type, or null; Dart's side uses it to create a view of that type. */
    PlatformViewFactory getFactory(String viewTypeId);
}
