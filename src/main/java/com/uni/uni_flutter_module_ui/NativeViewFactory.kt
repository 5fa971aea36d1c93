/*
 * Builds one NativeEditView per platform-view request, passing along the shared messenger and the
 * creation arguments decoded by StandardMessageCodec.
 */
package com.uni.uni_flutter_module_ui

import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class NativeViewFactory(private val messenger: BinaryMessenger) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context, viewId: Int, args: Any?): PlatformView {
        // A null args value gives a view with all default settings.
        val creationParams = args as Map<String?, Any?>?
        return NativeEditView(context, viewId, creationParams, messenger)
    }
}
